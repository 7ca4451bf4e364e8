/*
 * Handles closing of the main frame, whose own close operation does nothing. Closing is refused
 * while the editor has unsaved changes. Otherwise, after a yes, the style, font size and window
 * size are written to Singkong.properties in the working directory, which buildWindow reads at
 * startup, and the program exits. When the window opens, focus goes to the interactive input.
 */
package com.norveren.singkong;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

final class WindowCloseListener extends WindowAdapter {
  private MainWindow window;

  WindowCloseListener(MainWindow window) {
    super();
    this.window = window;
  }

  public final void windowClosing(WindowEvent e) {
    if (window.editor.hasUnsavedChanges()) {
      MainWindow.showMessage(window.frame, "Editor is open", "Information");
      return;
    }

    int choice = MainWindow.confirm(
      window.frame,
      "Are you sure you want to quit this application?",
      "Please confirm"
      );
    if (choice == JOptionPane.YES_OPTION) {
      Properties p = new Properties();
      p.setProperty("style", window.statusBar.getStyle());
      // The font size is read from interactiveInput, which always gets the same font as the other
      // text areas.
      p.setProperty("font", "" + window.interactiveInput.getFont().getSize());
      p.setProperty("width", "" + window.frame.getWidth());
      p.setProperty("height", "" + window.frame.getHeight());
      try {
        // A failure to write the settings is ignored, so the program still exits.
        p.store(new FileOutputStream(new File("Singkong.properties")), "Singkong 11.5");
      } catch (Throwable t) {}

      System.exit(0);
    }
  }

  public final void windowOpened(WindowEvent e) {
    window.interactiveInput.requestFocusInWindow();
  }
}
