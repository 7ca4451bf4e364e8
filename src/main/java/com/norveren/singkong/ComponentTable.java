/*
 * JTable built from row and header vectors: every cell is editable unless the table was created
 * read-only, in which case none is.
 */
package com.norveren.singkong;

import java.util.Vector;

import javax.swing.JTable;

final class ComponentTable extends JTable {
	private boolean readOnly;

	ComponentTable(ComponentValue comp, Vector vdata, Vector vhead, boolean readonly) {
		super(vdata, vhead);
		readOnly = readonly;
	}
    
    @Override
    public final boolean isCellEditable(int row, int col) {
        if (readOnly)
        	return false;
        else
        	return true;
    } 
}
