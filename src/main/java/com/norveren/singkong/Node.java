/*
 * Base syntax tree node holding its source token; its text and description both derive from it.
 */
package com.norveren.singkong;

class Node
{
    protected Token
           token;

    public final void setToken(Token value) {token = value;}
    public final Token getToken() {return  token;}
    /**
     * Needs a non-null token.
     */
    public String getText() {return token.getLiteral();}

    @Override
    public String toString() {return "";}
    public String getDescription() {return toString();}
}
