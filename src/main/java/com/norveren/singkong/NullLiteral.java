/*
 * Expression node for null whose printed form is the literal of the new Token it creates.
 */
package com.norveren.singkong;

final class NullLiteral extends Expression
{
    public NullLiteral(String token)
    {
        this.token = new Token();
    }

    @Override
    public final String toString()
    {
        return token.getLiteral();
    }
}
