package com.norveren.singkong;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only grid for one query result. RunQueryAction makes a new one per query.
 */
final class ResultGrid extends JTable {
  ResultGrid(MainWindow window, String[] columnNames) {
    super(new DefaultTableModel(columnNames, 0));
  }

  final void addRow(Object[] row) {
    ((DefaultTableModel) getModel()).addRow(row);
  }

  @Override
  public final boolean isCellEditable(int row, int col) {
    return false;
  }
}
