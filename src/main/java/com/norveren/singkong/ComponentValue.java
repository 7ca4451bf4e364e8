/*
 * Script value wrapping one Swing component, chosen by a case-insensitive type name and set up
 * from a single text argument whose meaning depends on the type. The constructor builds the
 * component and records whether it should sit in a scroll pane. The static componentTypes list
 * backs isComponentType and getTypeList, and for tables columnAlignments is seeded with zero
 * horizontal and vertical entries per header.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSpinner.DefaultEditor;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableColumnModel;
import javax.swing.text.MaskFormatter;
import javax.swing.undo.UndoManager;

final class ComponentValue extends Value {
	private Component component;
	/**
	 * type holds the lowercased type name and text2 the raw text argument, both shown by
	 * getValueString.
	 */
	private String type, text2;
	private boolean needsScrollPane;
	private boolean readOnly;
	/**
	 * Each key is a column header followed by "_horizontal" or "_vertical", so two columns with
	 * the same header share their entries.
	 */
	private HashMap columnAlignments;
	
	public ComponentValue() {
		columnAlignments = new HashMap();
		text = "COMPONENT";
		component = null;
		type = "";
		text2 = "";
		needsScrollPane = false;
		readOnly = false;
	}
	
	/**
	 * type2 must match one of componentTypes; any other name leaves component null, and the
	 * setName call at the end then throws NullPointerException.
	 */
	public ComponentValue(String type2, String text22, boolean readOnly2) {
		this();
		type = type2.toLowerCase();
		text2 = text22;
		readOnly = readOnly2;
		
		if (type2.equalsIgnoreCase("button"))
			component = new JButton(text22);
		else if (type2.equalsIgnoreCase("barchart"))
			component = new BarChartPanel(text22);
		else if (type2.equalsIgnoreCase("piechart"))
			component = new PieChartPanel(text22);
		else if (type2.equalsIgnoreCase("checkbox"))
			component = new JCheckBox(text22);
		else if (type2.equalsIgnoreCase("combobox")) {
			component = new JComboBox();
			// The text is a comma-separated list, and each item becomes a ValuePair holding a
			// string value, in order.
			List list = Utils.splitByComma(text22);
			Iterator i = list.iterator();
			while (i.hasNext()) {
				String name = (String)i.next();
				ValuePair vp = new ValuePair(new StringValue2(name));
				((JComboBox)component).addItem(vp);
			}
		} else if (type2.equalsIgnoreCase("edit")) {
			// Each text-editing type gets its own UndoManager listening to its document, and the
			// same manager is handed to its mouse listener.
			component = new JTextArea(text22);
			JTextArea obj = (JTextArea)component;
			UndoManager manager = new UndoManager();
			obj.getDocument().addUndoableEditListener(manager);
			obj.addMouseListener(new EditPopupListener(obj, manager));
			obj.setEditable(!readOnly2);
			needsScrollPane = true;
		} else if (type2.equalsIgnoreCase("image"))
			component = new ImagePanel(text22);
		else if (type2.equalsIgnoreCase("label"))
			component = new JLabel(text22);
		else if (type2.equalsIgnoreCase("panel")) {
			// A null layout means child components must be placed with explicit bounds.
			component = new JPanel();
			((JPanel)component).setLayout(null);
		} else if (type2.equalsIgnoreCase("draw")) {
			// The text is "width,height": "320,240" gives 320 by 240, fewer than two parts or a
			// bad first number keeps 100 by 100, and "320,abc" gives 320 by 100 because width is
			// assigned before the height parse fails.
			List list = Utils.splitByComma(text22);
			int width = 100;
			int height = 100;
			if (list.size() >= 2)
				try {
					width = Integer.parseInt(((String)list.get(0)).trim());
					height = Integer.parseInt(((String)list.get(1)).trim());
				} catch (Throwable t) {
				}
			component = new BufferedPanel(width, height);
		} else if (type2.equalsIgnoreCase("grid")) {
			component = new JPanel();
			((JPanel)component).setLayout(new GridBagLayout());
		} else if (type2.equalsIgnoreCase("tab"))
			component = new JTabbedPane();
		else if (type2.equalsIgnoreCase("password")) {
			component = new JPasswordField(text22);
			((JPasswordField)component).setEditable(!readOnly2);
		} else if (type2.equalsIgnoreCase("progress"))
			component = new JProgressBar(0, 100);
		else if (type2.equalsIgnoreCase("radio"))
			component = new JRadioButton(text22);
		else if (type2.equalsIgnoreCase("table")) {
			// Headers come from the text, and each column gets a ColoredCellRenderer for its
			// index; single-row selection is set, and column reordering is turned off so a view
			// column index stays equal to its model index.
			Vector vhead = Utils.splitToVector(text22);
			component = new ComponentTable(this, new Vector(), vhead, readOnly2);
			Iterator i = vhead.iterator();
			while (i.hasNext()) {
				String name = (String)i.next();
				columnAlignments.put(name+"_horizontal", Integer.valueOf(0));
				columnAlignments.put(name+"_vertical", Integer.valueOf(0));
			}
			needsScrollPane = true;
			JTable obj = (JTable)component;
			
			obj.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			obj.getTableHeader().setReorderingAllowed(false);
			
			TableColumnModel tcm = obj.getColumnModel();
			for (int j=0; j<tcm.getColumnCount(); j++) {
				ColoredCellRenderer comp = new ColoredCellRenderer(j);
				tcm.getColumn(j).setCellRenderer(comp);
			}
		} else if (type2.equalsIgnoreCase("view")) {
			// The text is HTML, and this view is never editable, whatever readOnly2 says.
			component = new JEditorPane("text/html", text22);
			JEditorPane obj = (JEditorPane)component;
			UndoManager manager = new UndoManager();
			obj.getDocument().addUndoableEditListener(manager);
			obj.addMouseListener(new EditPopupListener(obj, manager));
			obj.setEditable(false);
			needsScrollPane = true;
		} else if (type2.equalsIgnoreCase("text")) {
			component = new JTextField(text22);
			JTextField obj = (JTextField)component;
			UndoManager manager = new UndoManager();
			obj.getDocument().addUndoableEditListener(manager);
			obj.addMouseListener(new EditPopupListener(obj, manager));
			obj.setEditable(!readOnly2);
		} else if (type2.equalsIgnoreCase("mask")) {
			// The text is a MaskFormatter pattern, with '_' shown for unfilled positions; an
			// invalid pattern falls back to an unformatted field.
			MaskFormatter mf = null;
			try {
				mf = new MaskFormatter(text22);
				mf.setPlaceholderCharacter('_');
			} catch (Throwable t) {
				mf = null;
			}
			if (mf!=null)
				component = new JFormattedTextField(mf);
			else
				component = new JFormattedTextField();
			JFormattedTextField obj = (JFormattedTextField)component;
			UndoManager manager = new UndoManager();
			obj.getDocument().addUndoableEditListener(manager);
			obj.addMouseListener(new EditPopupListener(obj, manager));
			obj.setEditable(!readOnly2);
		} else if (type2.equalsIgnoreCase("date")) {
			// The spinner starts at the current date with no bounds and steps by day. The text is
			// a date pattern, and a blank or invalid one falls back to yyyy-MM-dd. The editor's
			// field is made read-only, so users step the date instead of typing it.
			SpinnerModel sm = new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH);
			component = new JSpinner(sm);
			JSpinner obj = (JSpinner)component;
			JSpinner.DateEditor editor = null;
			text22 = Utils.nullToEmpty(text22);
			if (text22.trim().length()<=0)
				editor = new JSpinner.DateEditor(obj, "yyyy-MM-dd");
			else
				try {
					editor = new JSpinner.DateEditor(obj, text22);
				} catch (Throwable t) {
					editor = new JSpinner.DateEditor(obj, "yyyy-MM-dd");
				}
			editor.getTextField().setEditable(false);
			obj.setEditor(editor);
		} else if (type2.equalsIgnoreCase("spin")) {
			SpinnerModel sm = new SpinnerNumberModel();
			// The text is "value,min,max,step", so "5,0,10,1" gives 5 within 0..10 by steps of 1.
			// With fewer than four parts, a non-number, or a value outside min..max (which
			// SpinnerNumberModel rejects), the default unbounded model starting at 0 is kept.
			List list = Utils.splitByComma(text22);
			if (list.size()>=4)
				try {
					int value = Integer.parseInt(Utils.trimOrEmpty((String)list.get(0),true));
					int min = Integer.parseInt(Utils.trimOrEmpty((String)list.get(1),true));
					int max = Integer.parseInt(Utils.trimOrEmpty((String)list.get(2),true));
					int step = Integer.parseInt(Utils.trimOrEmpty((String)list.get(3),true));
					sm = new SpinnerNumberModel(value, min, max, step);
				} catch (Throwable t) {
				}
			component = new JSpinner(sm);
			JSpinner obj = (JSpinner)component;
			DefaultEditor editor = (DefaultEditor)obj.getEditor();
			editor.getTextField().setEditable(false);
		}
		
		// The name is the text argument, which for date is its null-to-empty form.
		component.setName(text22);
	}
	
	public final HashMap getColumnAlignments() {
		return columnAlignments;
	}
	
	/**
	 * Names are kept in alphabetical order, and getTypeList reports them in this order.
	 */
	private static List componentTypes = null;
	
	static {
		componentTypes = new ArrayList();
		componentTypes.add("barchart");
		componentTypes.add("button");
		componentTypes.add("checkbox");
		componentTypes.add("combobox");
		componentTypes.add("date");
		componentTypes.add("draw");
		componentTypes.add("edit");
		componentTypes.add("grid");
		componentTypes.add("image");
		componentTypes.add("label");
		componentTypes.add("mask");
		componentTypes.add("panel");
		componentTypes.add("password");
		componentTypes.add("piechart");
		componentTypes.add("progress");
		componentTypes.add("radio");
		componentTypes.add("spin");
		componentTypes.add("tab");
		componentTypes.add("table");
		componentTypes.add("text");
		componentTypes.add("view");
	}
	
	/**
	 * Case-insensitive linear match; a null name matches no entry and gives false.
	 */
	public static boolean isComponentType(String name) {
		String s;
		Iterator i = componentTypes.iterator();
		while (i.hasNext()) {
			s = (String)i.next();
			if (s.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
	/**
	 * A new array of string values is built on every call.
	 */
	public static ArrayValue2 getTypeList() {
		ArrayValue2 lv = new ArrayValue2();
		List list = new ArrayList();
		Iterator i = componentTypes.iterator();
		while (i.hasNext()) {
			String s = (String)i.next();
			list.add(new StringValue2(s));
		}
		lv.setElements(list);
		return lv;
	}
	
	public final boolean needsScrollPane() {
		return needsScrollPane;
	}
	
	public final Component getComponent() {
		return component;
	}
	
	public final String getType2() {
		return type;
	}
	
	public final String getText() {
		return text2;
	}
	
	public final boolean isReadOnly() {
		return readOnly;
	}
	
	@Override
	public final String getValueString() {
		String s;
		if (readOnly)
			s = " read-only";
		else
			s = "";
		return "COMPONENT: "+type+" ("+text2+")"+s;
	}
	
	@Override
	public final String toPlainString() {
		String s;
		if (readOnly)
			s = " read-only";
		else
			s = "";
		return "COMPONENT: "+type+" ("+text2+")"+s;
	}
	
	/**
	 * Mixing in the component's hashCode keeps two components with the same type and text as
	 * distinct keys.
	 */
	@Override
	public final HashKey getHashKey() {
		return new HashKey(text+component.hashCode(), getValueString().hashCode());
	}
}
