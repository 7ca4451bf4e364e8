package com.norveren.singkong;

/**
 * a comment statement: the text from '#' up to and including the next ';'
 */
final class CommentStatement extends Statement2 {

    private String text = null;

    /**
     * text starts empty, so toString does not return null unless setText(null) is called.
     */
    public CommentStatement() {
        token = new Token();
        text = "";
    }

    public final void setText(String pText) {
        text = pText;
    }

    public final String toString() {
        return text;
    }

}
