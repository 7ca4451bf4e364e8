package com.norveren.singkong;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.undo.UndoManager;

/**
 * The Editor tab's text area in its own scroll pane, with the file it was loaded from or saved to
 * and a flag for unsaved changes. The status label shows the file name and a "*" while modified.
 */
final class Editor extends JScrollPane implements DocumentListener {
  private JFrame frame;
  private JTextArea input;
  private JLabel statusLabel;
  private UndoManager mgr = new UndoManager();

  /**
   * Null until the text is opened from or saved to a file.
   */
  private File file = null;
  private boolean modified = false;

  Editor(MainWindow window, JFrame frame, JTextArea editorInput, JTextArea outputArea,
         JLabel statusLabel, JPanel editorStatusPanel) {
    // Taking editorInput as the view moves it out of the scroll pane MainWindow wrapped it in.
    super(editorInput);
    this.frame = frame;
    this.input = editorInput;
    this.statusLabel = statusLabel;

    input.getDocument().addUndoableEditListener(mgr);
    input.addMouseListener(new EditPopupListener(input, mgr));
    input.getDocument().addDocumentListener(this);

    editorStatusPanel.add(statusLabel);
    updateStatus();
  }

  private void updateStatus() {
    String name = (file == null) ? "Untitled" : file.getAbsolutePath();
    statusLabel.setText(modified ? name + " *" : name);
  }

  /**
   * Replaces the text without counting it as a change or keeping it for undo.
   */
  private void load(String text, File f) {
    input.setText(text);
    input.setCaretPosition(0);
    mgr.discardAllEdits();
    file = f;
    modified = false;
    updateStatus();
  }

  /**
   * True while there are unsaved changes; WindowCloseListener then refuses to quit.
   */
  final boolean hasUnsavedChanges() {
    return modified;
  }

  final String getText() {
    return input.getText();
  }

  /**
   * Unsaved changes are dropped only after the user confirms.
   */
  private boolean canDiscard() {
    if (!modified) return true;
    int choice = MainWindow.confirm(frame, "Discard unsaved changes?", "Please confirm");
    return choice == JOptionPane.YES_OPTION;
  }

  final void newFile() {
    if (canDiscard()) load("", null);
  }

  final void openFile() {
    if (!canDiscard()) return;
    JFileChooser chooser = new JFileChooser(file);
    if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) return;
    File f = chooser.getSelectedFile();
    String text = Utils.readFileText(f.getAbsolutePath());
    if (text == null) {
      MainWindow.showMessage(frame, "Could not read " + f.getAbsolutePath(), "Error");
      return;
    }
    load(text, f);
  }

  /**
   * Saves to the current file, asking for one first when there is none.
   */
  final void saveFile() {
    File f = file;
    if (f == null) {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) return;
      f = chooser.getSelectedFile();
    }
    if (!Utils.writeTextFile(f.getAbsolutePath(), input.getText())) {
      MainWindow.showMessage(frame, "Could not write " + f.getAbsolutePath(), "Error");
      return;
    }
    file = f;
    modified = false;
    updateStatus();
  }

  final void applyFont(Font font) {
    input.setFont(font);
  }

  // The next three go to the text area. JScrollPane's constructor calls the color setters before
  // input is set, hence the null checks.
  public final void setForeground(Color c) {
    super.setForeground(c);
    if (input != null) input.setForeground(c);
  }

  public final void setBackground(Color c) {
    super.setBackground(c);
    if (input != null) input.setBackground(c);
  }

  public final boolean requestFocusInWindow() {
    return input.requestFocusInWindow();
  }

  public final void insertUpdate(DocumentEvent e) {
    changed();
  }

  public final void removeUpdate(DocumentEvent e) {
    changed();
  }

  public final void changedUpdate(DocumentEvent e) {
  }

  private void changed() {
    if (!modified) {
      modified = true;
      updateStatus();
    }
  }
}
