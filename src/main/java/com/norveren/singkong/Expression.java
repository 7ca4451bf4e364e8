package com.norveren.singkong;

// *************************************************************************
/**
 * Base class of all expressions.
 */
class Expression
    extends Node
{
    /**
     * Carries no state of its own; ExpressionStatement uses a bare instance as its initial
     * expression.
     */
    public Expression()
    {
    }
}
