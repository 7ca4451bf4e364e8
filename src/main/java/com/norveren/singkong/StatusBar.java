package com.norveren.singkong;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bottom bar of the main frame: a style chooser and the buttons that enlarge or shrink the font of
 * all text areas.
 */
final class StatusBar extends JPanel implements ActionListener {
  private MainWindow window;

  private JComboBox styleCombo;
  private JButton increaseButton;
  private JButton decreaseButton;

  StatusBar(MainWindow window, JFrame frame) {
    super(new FlowLayout(FlowLayout.RIGHT, 4, 2));
    this.window = window;

    // The first item restores the default colors; MainWindow.applyStyle knows the other two.
    styleCombo = new JComboBox(new String[]{"Default", "Classic", "Nostalgia"});
    increaseButton = new JButton("A+");
    decreaseButton = new JButton("A-");

    styleCombo.addActionListener(this);
    increaseButton.addActionListener(this);
    decreaseButton.addActionListener(this);

    add(new JLabel("Style"));
    add(styleCombo);
    add(increaseButton);
    add(decreaseButton);
  }

  public final void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == increaseButton) {
      window.adjustFontSize(1, increaseButton, decreaseButton);
    } else if (source == decreaseButton) {
      window.adjustFontSize(-1, increaseButton, decreaseButton);
    } else {
      window.applyStyle(getStyle());
    }
  }

  /**
   * The name saved on quit.
   */
  final String getStyle() {
    return (String) styleCombo.getSelectedItem();
  }

  /**
   * Selects the item matching the saved style, ignoring case. Unknown or empty names select
   * Default.
   */
  final void setStyle(String style) {
    int index = 0;
    for (int i = 0; i < styleCombo.getItemCount(); i++) {
      if (((String) styleCombo.getItemAt(i)).equalsIgnoreCase(style)) index = i;
    }
    styleCombo.setSelectedIndex(index);
  }

  final JButton getIncreaseButton() {
    return increaseButton;
  }

  final JButton getDecreaseButton() {
    return decreaseButton;
  }
}
