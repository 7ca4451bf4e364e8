package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Runs the editor's code in a fresh environment. Its output goes to the output area, including
 * output printed later by callbacks, timers or threads the code started.
 */
final class RunAction implements ActionListener {
  private Editor editor;
  private JTextArea outputArea;

  RunAction(MainWindow window, JFrame frame, Editor editor, JTextArea outputArea) {
    this.editor = editor;
    this.outputArea = outputArea;
  }

  public final void actionPerformed(ActionEvent e) {
    String code = editor.getText();
    if (code.trim().length() == 0) return;

    outputArea.setText("");
    // PrintStream passes each print on as one write; the text is appended on the event thread.
    PrintStream out = new PrintStream(new OutputStream() {
      public void write(int b) {
        write(new byte[]{(byte) b}, 0, 1);
      }

      public void write(byte[] b, int off, int len) {
        final String s = new String(b, off, len);
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            outputArea.append(s);
          }
        });
      }
    }, true);
    Singkong.evaluatorString(code, null, out);
  }
}
