package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Right-click menu for a text component: Undo and Redo (only with an UndoManager), Cut, Paste and
 * Delete (only when editable), Copy and Select All (always). Read-only areas pass no UndoManager.
 */
final class EditPopupListener extends MouseAdapter implements ActionListener {

	private final JTextComponent component;
	private final UndoManager manager;

	EditPopupListener(JTextComponent component, UndoManager manager) {
		this.component = component;
		this.manager = manager;
	}

	// The popup trigger is mousePressed on some platforms and mouseReleased on others.
	@Override
	public final void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		// Built on every trigger, so the items follow the current undo and editable states.
		JPopupMenu popup = new JPopupMenu();
		boolean editable = component.isEditable();
		if (manager != null) {
			addItem(popup, "Undo").setEnabled(manager.canUndo());
			addItem(popup, "Redo").setEnabled(manager.canRedo());
			popup.addSeparator();
		}
		if (editable) {
			addItem(popup, "Cut");
		}
		addItem(popup, "Copy");
		if (editable) {
			addItem(popup, "Paste");
			addItem(popup, "Delete");
		}
		popup.addSeparator();
		addItem(popup, "Select All");
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	private JMenuItem addItem(JPopupMenu popup, String text) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(text);
		item.addActionListener(this);
		popup.add(item);
		return item;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		try {
			if (cmd.equals("Undo")) {
				if (manager.canUndo()) {
					manager.undo();
				}
			} else if (cmd.equals("Redo")) {
				if (manager.canRedo()) {
					manager.redo();
				}
			} else if (cmd.equals("Cut")) {
				component.cut();
			} else if (cmd.equals("Copy")) {
				component.copy();
			} else if (cmd.equals("Paste")) {
				component.paste();
			} else if (cmd.equals("Delete")) {
				component.replaceSelection("");
			} else if (cmd.equals("Select All")) {
				component.requestFocusInWindow();
				component.selectAll();
			}
		} catch (Throwable t) {
			// ignored
		}
	}
}
