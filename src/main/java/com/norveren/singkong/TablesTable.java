package com.norveren.singkong;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only list of the connected database's tables and views, shown at the Database tab's left.
 */
final class TablesTable extends JTable {
  private DefaultTableModel model;

  TablesTable(MainWindow window) {
    super();
    model = new DefaultTableModel(new String[]{"Tables"}, 0);
    setModel(model);
    // JTable's default 450 wide would take most of the tab.
    setPreferredScrollableViewportSize(new Dimension(200, 400));
  }

  final void load(Connection connection) throws SQLException {
    clear();
    ResultSet rs = connection.getMetaData().getTables(null, null, "%", new String[]{"TABLE", "VIEW"});
    try {
      while (rs.next()) {
        model.addRow(new Object[]{rs.getString("TABLE_NAME")});
      }
    } finally {
      Utils.closeResultSet(rs);
    }
  }

  final void clear() {
    model.setRowCount(0);
  }

  /**
   * The name as the database reports it, unquoted.
   */
  final String getTableName(int row) {
    return (String) model.getValueAt(row, 0);
  }

  @Override
  public final boolean isCellEditable(int row, int col) {
    return false;
  }
}
