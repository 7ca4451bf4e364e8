/*
 * Searches the help text for the find field's text when Enter is pressed in the field or Next is
 * clicked, since buildWindow registers one instance on both. When helpText.find fails, the user is
 * asked whether to wrap. A yes moves the caret to 0 and searches once more from the top. If that
 * search also fails, a Not found message is shown.
 */
package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

final class FindAction implements ActionListener {
  private MainWindow window;
  private JTextField searchField;

  FindAction(MainWindow window, JTextField searchField) {
    this.window = window;
    this.searchField = searchField;
  }

  public final void actionPerformed(ActionEvent e) {
    String text = searchField.getText();
    boolean found = window.helpText.find(text);

    // handle search failure
    if (!found) {
      int choice = JOptionPane.showConfirmDialog(
        Singkong.frame,
        "No more matches. Wrap search?",
        "Please confirm",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.PLAIN_MESSAGE
        );
      if (choice == JOptionPane.YES_OPTION) {
        window.helpText.setCaretPosition(0);
        found = window.helpText.find(text);
        if (!found) {
          JOptionPane.showMessageDialog(
            Singkong.frame,
            "Not found.",
            "Information",
            JOptionPane.PLAIN_MESSAGE
            );
        }
      }
    }
  }
}
