package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * The Database tab's Run button. A query shows its rows in a new ResultGrid; any other statement
 * shows its update count and reloads the table list, since it may have created or dropped one.
 */
final class RunQueryAction implements ActionListener {
  private MainWindow window;

  RunQueryAction(MainWindow window) {
    this.window = window;
  }

  public final void actionPerformed(ActionEvent e) {
    // A trailing ';' is dropped: some databases, Derby for one, reject it.
    String sql = Utils.trimOrEmpty(window.sqlArea.getText(), true);
    if (sql.endsWith(";")) sql = sql.substring(0, sql.length() - 1).trim();
    if ((sql.length() == 0) || (window.connection == null)) return;

    Statement st = null;
    ResultSet rs = null;
    try {
      st = window.connection.createStatement();
      if (st.execute(sql)) {
        rs = st.getResultSet();
        ResultSetMetaData md = rs.getMetaData();
        int columns = md.getColumnCount();
        String[] labels = new String[columns];
        for (int i = 0; i < columns; i++) {
          labels[i] = md.getColumnLabel(i + 1);
        }
        ResultGrid grid = new ResultGrid(window, labels);
        int rows = 0;
        while (rs.next()) {
          Object[] row = new Object[columns];
          for (int i = 0; i < columns; i++) {
            Object o = rs.getObject(i + 1);
            row[i] = (o == null) ? "NULL" : o.toString();
          }
          grid.addRow(row);
          rows++;
        }
        window.resultGrid = grid;
        window.resultScroll.setViewportView(grid);
        window.resultLabel.setText(rows + " row(s)");
      } else {
        window.resultLabel.setText(st.getUpdateCount() + " row(s) affected");
        window.tablesTable.load(window.connection);
      }
    } catch (Throwable t) {
      MainWindow.showMessage(window.frame, t.toString(), "Error");
    } finally {
      // Both helpers ignore null.
      Utils.closeResultSet(rs);
      Utils.closeStatement(st);
    }
  }
}
