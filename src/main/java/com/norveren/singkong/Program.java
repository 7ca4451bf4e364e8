/*
 * Root of the syntax tree: an ordered list of statements that callers fill through getStatements.
 * It prints by joining each statement's toString with no separator.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * The root node: the statements of a whole source text.
 */
final class Program extends Node {

    private List statements = new ArrayList();

    public Program() {
        this.token = new Token();
    }

    public final List getStatements() {
        return statements;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object st : statements) {
            sb.append(st.toString());
        }
        return sb.toString();
    }
}
