/*
 * Forwards each action event to Editor.openFile; the constructor keeps only the editor and ignores
 * the window and frame it receives.
 */
package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The Editor tab's Open button.
 */
final class OpenAction implements ActionListener {
  private Editor editor;

  OpenAction(MainWindow window, JFrame frame, Editor editor) {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent e) {
    editor.openFile();
  }
}
