/*
 * Moves keyboard focus to the main text component of the newly selected tab. Indices 0 to 3 rely
 * on buildWindow adding the tabs in the order Interactive, Editor, Database, Help; any other
 * index, including -1 for no selection, changes nothing.
 */
package com.norveren.singkong;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
  private MainWindow window;

  TabChangeListener(MainWindow window) {
    this.window = window;
  }

  public final void stateChanged(ChangeEvent e) {
    int index = window.tabs.getSelectedIndex();
    if (index == 0) {
      window.interactiveInput.requestFocusInWindow();
    } else if (index == 1) {
      window.editor.requestFocusInWindow();
    } else if (index == 2) {
      window.sqlArea.requestFocusInWindow();
    } else if (index == 3) {
      window.helpText.requestFocusInWindow();
    }
  }
}
