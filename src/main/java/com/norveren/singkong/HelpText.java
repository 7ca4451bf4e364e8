package com.norveren.singkong;

import javax.swing.JTextArea;

/**
 * The Help tab's text. It is built by a MainWindow field initializer, before buildWindow, so it
 * uses no field of the window.
 */
final class HelpText extends JTextArea {
  HelpText(MainWindow window, String text) {
    super();
    setText(text);
    setCaretPosition(0);
  }

  /**
   * Finds text from the caret onward, ignoring case, and selects the match. The caret ends after
   * the match, so the next call continues from there. FindAction handles wrapping.
   */
  final boolean find(String s) {
    String text = getText();
    int len = s.length();
    for (int i = getCaretPosition(); i + len <= text.length(); i++) {
      if (text.regionMatches(true, i, s, 0, len)) {
        select(i, i + len);
        // Focus stays in the Find field, where the caret would hide the selection.
        getCaret().setSelectionVisible(true);
        try {
          scrollRectToVisible(modelToView2D(i).getBounds());
        } catch (Exception e) {}
        return true;
      }
    }
    return false;
  }
}
