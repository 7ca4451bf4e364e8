package com.norveren.singkong;

import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only list of the interactive environment's variables, refreshed after each evaluation.
 */
final class InteractiveTable extends JTable {
  private SingkongEnvironment env;

  InteractiveTable(MainWindow window, SingkongEnvironment env) {
    super();
    this.env = env;
    refresh();
  }

  /**
   * Rebuilds the rows from the environment; names come sorted and upper-case.
   */
  final void refresh() {
    DefaultTableModel model = new DefaultTableModel(new String[]{"Name", "Type", "Value"}, 0);
    for (Iterator i = env.names().iterator(); i.hasNext(); ) {
      String name = (String) i.next();
      Value value = env.lookup(name);
      model.addRow(new Object[]{name, value.getType(), value.getValueString()});
    }
    setModel(model);
  }

  @Override
  public final boolean isCellEditable(int row, int col) {
    return false;
  }
}
