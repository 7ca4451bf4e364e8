package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The Interactive tab's Eval button. All evaluations share one environment, so definitions persist
 * from one input to the next.
 */
final class EvalAction implements ActionListener {
  private SingkongEnvironment env;
  private JTextArea input;
  private JTextArea output;
  private InteractiveTable table;

  EvalAction(MainWindow window, JFrame frame, SingkongEnvironment env, JTextArea input,
             JTextArea output, InteractiveTable table) {
    this.env = env;
    this.input = input;
    this.output = output;
    this.table = table;
  }

  public final void actionPerformed(ActionEvent e) {
    String text = input.getText().trim();
    // Cleared later: on Enter, EvalKeyAdapter runs before the text area inserts its newline.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        input.setText("");
      }
    });
    if (text.length() == 0) return;

    String out = Singkong.evaluatorString(text, env);
    output.append("> " + text + "\n" + out);
    output.setCaretPosition(output.getDocument().getLength());
    table.refresh();
  }
}
