/*
 * Statement node holding a name and an expression, printed as the token's text, the name, '=', the
 * expression and ';'.
 */
package com.norveren.singkong;

final class Declaration extends Statement2
{
    private Identifier
            name;

    /**
     * The defaults give every field a non-null object, so toString and getText can run before
     * setName and setValue are called.
     */
    public Declaration()
    {
        token  = new Token();
        name = new Identifier("");
        value = new Expression();
    }

    // EXPRESSION
    private Expression
            value;

    public final Expression getValue() {return value;}

    // METHODS
    public final Identifier getName() {return  name;}
    public final void setName(Identifier value) {name = value;}

    public final void setValue(Expression value) {this.value = value;}

    @Override
    public final String toString()
    {
        StringBuilder result = new StringBuilder();

        result.append(getText());
        result.append(" ");
        result.append(name);
        result.append(" = ");
        // A null value from setValue prints as nothing, giving text that ends in ' = ;'.
        if (value != null)
            result.append(value);
        result.append(";");

        return result.toString();
    }
}
