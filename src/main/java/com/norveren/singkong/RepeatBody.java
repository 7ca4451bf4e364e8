/*
 * The statements of a repeat body form one list, returned by both getItems and getStatements, so
 * additions through either are seen by both. Printing puts a line break and "{" first, then each
 * statement on its own line ending in ";", then "}" and a line break.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a repeat expression: statements that run again and again.
 */
final class RepeatBody extends Statement2 {

    private List items;

    public RepeatBody() {
        this.token = new Token();
        this.items = new ArrayList();
    }

    public List getItems() {
        return items;
    }

    /**
     * The same list as getItems.
     */
    public List getStatements() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        ret.append(String.format("%s{%s", Singkong.lineSeparator, Singkong.lineSeparator));
        for (Object st : items) {
            ret.append(String.format("%s;%s", st, Singkong.lineSeparator));
        }
        ret.append(String.format("}%s", Singkong.lineSeparator));
        return ret.toString();
    }
}
