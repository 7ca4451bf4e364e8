/*
 * Lets Enter in the SQL area run the query by clicking the database Run button, which fires
 * nothing while disabled.
 */
package com.norveren.singkong;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RunKeyAdapter extends KeyAdapter {
  private MainWindow window;

  RunKeyAdapter(MainWindow window) {
    super();
    this.window = window;
  }

  public final void keyPressed(KeyEvent ke) {
    // [Enter]
    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
      window.databaseRunButton.doClick();
    }
  }
}
