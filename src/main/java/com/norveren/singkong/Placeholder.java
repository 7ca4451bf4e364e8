package com.norveren.singkong;

final class Placeholder extends Expression
{
    public Placeholder(String token)
    {
        this.token = new Token();
    }

    /**
     * Prints the literal of whatever token is currently set.
     */
    @Override
    public final String toString()
    {
        return token.getLiteral();
    }
}
