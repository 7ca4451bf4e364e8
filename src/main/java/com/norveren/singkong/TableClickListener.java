/*
 * On a double click on a row of the database tables list, puts a SELECT * FROM query for that
 * table into the SQL area. Clicks outside any row give index -1 and are ignored.
 */
package com.norveren.singkong;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

final class TableClickListener extends MouseAdapter {
  private MainWindow window;

  TableClickListener(MainWindow window) {
    super();
    this.window = window;
  }

  public final void mouseClicked(MouseEvent e) {
    Point p = e.getPoint();
    int r = window.tablesTable.rowAtPoint(p);

    if (e.getClickCount() == 2) {
      if (r >= 0) {
        String name = window.tablesTable.getTableName(r);
        String sql = Utils.trimOrEmpty(window.sqlArea.getText(), true);
        String str = "SELECT * FROM " + name;

        // Existing SQL is replaced only after a yes; text made only of whitespace counts as empty
        // because it is trimmed first.
        if (sql.length() > 0) {
          String msg = "Replace current SQL command with: " + str + "?";
          int choice = MainWindow.confirm(window.frame, msg, "Please confirm");
          if (choice != JOptionPane.YES_OPTION) return;
        }
        window.sqlArea.setText(str);
      }
    }
  }
}
