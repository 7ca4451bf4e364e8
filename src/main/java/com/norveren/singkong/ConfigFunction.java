/*
 * Implements the interpreter's config builtin, which changes one setting of a GUI component picked
 * by a key string and then returns NULL. call first checks that a GUI exists and that the
 * arguments are a COMPONENT, a STRING key and a value. It then branches on the component's type
 * name and then on the key, both compared without regard to case, and passes the value to one of
 * the private apply helpers. Helpers that need a specific Swing class cast the component to the
 * class that matches the type name. Many of them quietly skip values of the wrong kind, so bad
 * input mostly changes nothing instead of raising an interpreter error. The fromResource field is
 * the only state kept between calls: an optional fourth BOOLEAN argument sets it, and
 * applyContents reads it.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

/**
 * Holds one instance field, so a fromResource value set by one call stays in effect for later
 * calls on the same instance that leave out the fourth argument.
 */
final class ConfigFunction implements BuiltinFunction {
	
	/**
	 * Written only in call, and only when a fourth argument is a BOOLEAN; otherwise it keeps what
	 * an earlier call left, starting at false. When true, the contents key on edit, password,
	 * text, mask and view treats the value as a name under /resource/, and the image type passes
	 * the flag on to ImagePanel.setPath.
	 */
	private boolean fromResource = false;
	
	/**
	 * The metadata getters below return fixed strings that describe the builtin. getArity reports
	 * three, while call also accepts a fourth BOOLEAN argument, which getDetails describes.
	 */
	@Override
	public final StringValue2 getDescription() {
		return new StringValue2("config: configures a COMPONENT. Non-applicable configuration will be ignored -- no errors will be returned. Valid keys: border (all supported components, STRING (title)), enabled (all components, BOOLEAN), visible (all components, BOOLEAN), focus (all components, BOOLEAN), foreground/background (all components, STRING (color name or RGB value)), font (all components, ARRAY [STRING (font name), NUMBER (0=plain, 1=bold, 2=italic, 3=bold and italic), NUMBER (size)]), text (label of button/checkbox/label/progress/radio, selected item of combobox, title of barchart/piechart, STRING), active (checkbox/radio BOOLEAN, progress BOOLEAN (indeterminate), combobox/tab/table NUMBER (selected index), button NUMBER (mnemonic index), text NUMBER (column, applicable in grid)), contents (contents of edit/mask/password/text/view STRING, file of image STRING, ARRAY of ARRAY (table), ARRAY (of STRING, or of [STRING, STRING], combobox), DATE/STRING (date), NUMBER (progress/spin), ARRAY of ARRAY (of [NUMBER (value), STRING (label), STRING (color name or RGB value)], barchart/piechart)), margin (button ARRAY of NUMBER [top, left, bottom, right] applicable in grid, table ARRAY of NUMBER [horizontal, vertical]), align (button/label/mask/password/text, horizontal alignment, NUMBER(0=left, 1=center, 2=right, 3=leading, 4=trailing)), border_painted (button, BOOLEAN).");
	}
	
	@Override
	public final NumberValue getArity() {
		return new NumberValue(3);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("3: COMPONENT, STRING (key), and <any type> (value)");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("4: BOOLEAN (default: false, key: contents, type of value: STRING, type of COMPONENT is one of: edit/image/password/text/view; read /resource/<value> in interpreter file)");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}
	
	@Override
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	/**
	 * Like applyVisible, acts only when the value is a BOOLEAN; any other value type leaves the
	 * component as it was, and call still returns NULL.
	 */
	private static void applyEnabled(Value argument, Component component) {
		if (argument instanceof BooleanValue2) {
			component.setEnabled(((BooleanValue2) argument).getFlag());
		}
	}
	
	private static void applyVisible(Value argument, Component component) {
		if (argument instanceof BooleanValue2) {
			component.setVisible(((BooleanValue2) argument).getFlag());
		}
	}
	
	/**
	 * Focus can only be requested here: false does nothing and cannot take focus away.
	 * requestFocusInWindow may be refused by Swing, for example when the component is not showing
	 * or cannot take focus, and its boolean result is not checked.
	 */
	private static void applyFocus(Value argument, Component component) {
		if (argument instanceof BooleanValue2) {
			final boolean flag = ((BooleanValue2) argument).getFlag();
			if (flag) {
				component.requestFocusInWindow();
			}
		}
	}
	
	/**
	 * Tries the text first as a decimal integer RGB value and then as a colour name through
	 * Utils.nameToColor. For "16711680" (0xFF0000) parseInt succeeds, and new Color(int) takes
	 * bits 16 to 23 as red, 8 to 15 as green and 0 to 7 as blue, which gives red 255, green 0,
	 * blue 0, fully opaque. For a name, parseInt throws and the name lookup decides. The result
	 * may be null, and every caller checks for that before applying it.
	 */
	private static Color parseColor(String colorStr) {
		final Color color;
		
		int colorIn = 0;
		boolean colorIn_success = false;
		
		// Catching Throwable turns any parse failure into the name fallback, so text such as
		// "#ff0000" or "red" goes to nameToColor.
		try {
			colorIn = Integer.parseInt(colorStr);
			colorIn_success = true;
		} catch (final Throwable e) {
			colorIn_success = false;
		}
		
		// Negative numbers parse as well; new Color(int) keeps only the low 24 bits, so "-1" (all
		// bits set) gives opaque white.
		if (colorIn_success) {
			color = new Color(colorIn);
		} else {
			color = Utils.nameToColor(colorStr);
		}
		
		return color;
	}
	
	/**
	 * Wraps the value's plain text in a titled border. The text and the type name both pass
	 * through Utils.nullToEmpty first. Each branch casts the component to the Swing class expected
	 * for that type name. A type name not listed here leaves the border unchanged.
	 */
	private static void applyBorder(Value argument, Component component, ComponentValue compComponent) {
		final String textIn = Utils.nullToEmpty(argument.toPlainString());
		final String compTypeStr = Utils.nullToEmpty(compComponent.getType2());
		try {
			if (compTypeStr.equalsIgnoreCase("button")) {
				final JButton button = (JButton) component;
				button.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("checkbox")) {
				final JCheckBox checkbox = (JCheckBox) component;
				checkbox.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("combobox")) {
				final JComboBox<ValuePair> combobox = (JComboBox) component;
				combobox.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("edit")) {
				final JTextArea textarea = (JTextArea) component;
				textarea.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("image")) {
				final JPanel panel = (JPanel) component;
				panel.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("label")) {
				final JLabel label = (JLabel) component;
				label.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("password")) {
				final JPasswordField password = (JPasswordField) component;
				password.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("radio")) {
				final JRadioButton radio = (JRadioButton) component;
				radio.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("table")) {
				final JTable table = (JTable) component;
				table.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("text")) {
				final JTextField textfield = (JTextField) component;
				textfield.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("mask")) {
				final JFormattedTextField formattedtextfield = (JFormattedTextField) component;
				formattedtextfield.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("view")) {
				final JEditorPane viewer = (JEditorPane) component;
				viewer.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("date")) {
				final JSpinner spinner = (JSpinner) component;
				spinner.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("spin")) {
				final JSpinner spinner = (JSpinner) component;
				spinner.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("progress")) {
				final JProgressBar progress = (JProgressBar) component;
				progress.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("panel")) {
				final JPanel panel = (JPanel) component;
				panel.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("draw")) {
				final JPanel panel = (JPanel) component;
				panel.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("grid")) {
				final JPanel panel = (JPanel) component;
				panel.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("tab")) {
				final JTabbedPane tabbedpane = (JTabbedPane) component;
				tabbedpane.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("barchart")) {
				final JPanel panel = (JPanel) component;
				panel.setBorder(BorderFactory.createTitledBorder(textIn));
			} else if (compTypeStr.equalsIgnoreCase("piechart")) {
				final JPanel panel = (JPanel) component;
				panel.setBorder(BorderFactory.createTitledBorder(textIn));
			}
		} catch (final Throwable e) {
			try {
				final JComponent jcomponent = (JComponent) component;
				jcomponent.setBorder(BorderFactory.createTitledBorder(textIn));
			} catch (final Throwable ex) {
				// do nothing
			}
		}
	}
	
	/**
	 * The text is lowercased before parseColor, so colour names are matched in lower case and
	 * numbers are not affected. "65280" (0x00FF00) gives pure green. A null colour leaves the
	 * foreground as it was.
	 */
	private static void applyForeground(Value argument, Component component) {
		final Color color;
		
		color = parseColor(argument.toPlainString().toLowerCase());
		
		if (color != null) {
			component.setForeground(color);
		}
	}
	
	/**
	 * Chart panels keep their own foreground through setChartForeground instead of
	 * Component.setForeground. The two type tests run one after the other, and at most one can
	 * match because a type name cannot equal both strings.
	 */
	private static void applyChartForeground(Value argument, Component component, ComponentValue compComponent) {
		final Color color;
		
		color = parseColor(argument.toPlainString().toLowerCase());
		
		if (color != null) {
			if (compComponent.getType2().equalsIgnoreCase("barchart")) {
				final BarChartPanel chart = (BarChartPanel) component;
				chart.setChartForeground(color);
			}
			
			if (compComponent.getType2().equalsIgnoreCase("piechart")) {
				final PieChartPanel chart = (PieChartPanel) component;
				chart.setChartForeground(color);
			}
		}
	}
	
	/**
	 * Same parsing and null rule as applyForeground, applied to Component.setBackground.
	 */
	private static void applyBackground(Value argument, Component component) {
		final Color color;
		
		color = parseColor(argument.toPlainString().toLowerCase());
		
		if (color != null) {
			component.setBackground(color);
		}
	}
	
	/**
	 * Chart counterpart of applyBackground; the colour goes to the chart's own setChartBackground
	 * instead of the component's background.
	 */
	private static void applyChartBackground(Value argument, Component component, ComponentValue compComponent) {
		final Color color;
		
		color = parseColor(argument.toPlainString().toLowerCase());
		
		if (color != null) {
			if (compComponent.getType2().equalsIgnoreCase("barchart")) {
				final BarChartPanel chart = (BarChartPanel) component;
				chart.setChartBackground(color);
			}
			
			if (compComponent.getType2().equalsIgnoreCase("piechart")) {
				final PieChartPanel chart = (PieChartPanel) component;
				chart.setChartBackground(color);
			}
		}
	}
	
	/**
	 * Needs an ARRAY of exactly three elements: a STRING font name, a NUMBER style code and a
	 * NUMBER point size. Any other shape or element type is ignored. So ["Serif", 3, 14] gives
	 * 14-point bold italic Serif, while ["Serif", 7, 14] gives plain 14-point Serif. java.awt.Font
	 * does not reject an unknown family name; the platform substitutes a default family.
	 */
	private static void applyFont(Value argument, Component component) {
		if (argument instanceof ArrayValue2) {
			final List<Value> args = ((ArrayValue2) argument).getElements();
			if (args.size() == 3) {
				final Value arg1 = args.get(0);
				final Value arg2 = args.get(1);
				final Value arg3 = args.get(2);
				if (arg1 instanceof StringValue2 && arg2 instanceof NumberValue && arg3 instanceof NumberValue) {
					final String fontName = arg1.toPlainString();
					final int styleCode = ((NumberValue) arg2).getInt();
					final int fontSize = ((NumberValue) arg3).getInt();
					
					final int fontStyle;
					// Codes 0 to 3 map to plain, bold, italic and bold-italic, and any other code
					// falls back to plain, so an out-of-range style never reaches the Font
					// constructor.
					if (styleCode == 0) {
						fontStyle = Font.PLAIN;
					} else if (styleCode == 1) {
						fontStyle = Font.BOLD;
					} else if (styleCode == 2) {
						fontStyle = Font.ITALIC;
					} else if (styleCode == 3) {
						// Combining the flags gives 1 | 2 = 3, so code 3 equals the AWT value for
						// bold italic, just as codes 0, 1 and 2 equal PLAIN, BOLD and ITALIC.
						fontStyle = Font.BOLD | Font.ITALIC;
					} else {
						fontStyle = Font.PLAIN;
					}
					
					component.setFont(new Font(fontName, fontStyle, fontSize));
				}
			}
		}
	}
	
	/**
	 * Reads the value in one of two ways, depending on the type. For a button, an ARRAY of four
	 * NUMBERs in the order top, left, bottom, right becomes the button's Insets, so [2, 8, 2, 8]
	 * gives 2 pixels above and below the caption and 8 on each side. For a table, two NUMBERs
	 * become the horizontal and vertical gap between cells, so [4, 1] gives 4 pixels between
	 * columns and 1 between rows. Other lengths, non-NUMBER elements and other types are skipped.
	 */
	private static void applyMargin(Value argument, Component component, ComponentValue compComponent) {
		if (argument instanceof ArrayValue2 && compComponent.getType2().equalsIgnoreCase("button")) {
			final List<Value> args = ((ArrayValue2) argument).getElements();
			if (args.size() == 4) {
				final Value arg1 = args.get(0);
				final Value arg2 = args.get(1);
				final Value arg3 = args.get(2);
				final Value arg4 = args.get(3);
				if (arg1 instanceof NumberValue && arg2 instanceof NumberValue && arg3 instanceof NumberValue && arg4 instanceof NumberValue) {
					final int marginTop = ((NumberValue) arg1).getInt();
					final int marginLeft = ((NumberValue) arg2).getInt();
					final int marginBottom = ((NumberValue) arg3).getInt();
					final int marginRight = ((NumberValue) arg4).getInt();
					
					final JButton button = (JButton) component;
					// Failures from Swing are swallowed, so the button keeps its old margin if
					// setMargin throws.
					try {
						button.setMargin(new Insets(marginTop, marginLeft, marginBottom, marginRight));
					} catch (final Throwable e) {
						// do nothing
					}
				}
			}
		} else if (argument instanceof ArrayValue2 && compComponent.getType2().equalsIgnoreCase("table")) {
			final List<Value> args = ((ArrayValue2) argument).getElements();
			if (args.size() == 2) {
				final Value arg1 = args.get(0);
				final Value arg2 = args.get(1);
				if (arg1 instanceof NumberValue && arg2 instanceof NumberValue) {
					final int horVal = ((NumberValue) arg1).getInt();
					final int verVal = ((NumberValue) arg2).getInt();
					
					final JTable table = (JTable) component;
					// The intercell spacing changes only the gaps between cells; any failure
					// leaves the old spacing in place.
					try {
						table.setIntercellSpacing(new Dimension(horVal, verVal));
					} catch (final Throwable e) {
						// do nothing
					}
				}
			}
		}
	}
	
	/**
	 * Parses the value exactly as applyFont does, with the same three-element shape and the same
	 * style codes. It then builds a title font at the given size and a label font derived from it,
	 * and hands both to the chart's setFonts instead of Component.setFont.
	 */
	private static void applyChartFont(Value argument, Component component, ComponentValue compComponent) {
		if (argument instanceof ArrayValue2) {
			final List<Value> args = ((ArrayValue2) argument).getElements();
			if (args.size() == 3) {
				final Value arg1 = args.get(0);
				final Value arg2 = args.get(1);
				final Value arg3 = args.get(2);
				if (arg1 instanceof StringValue2 && arg2 instanceof NumberValue && arg3 instanceof NumberValue) {
					final String fontName = arg1.toPlainString();
					final int styleCode = ((NumberValue) arg2).getInt();
					final int fontSize = ((NumberValue) arg3).getInt();
					
					final int fontStyle;
					if (styleCode == 0) {
						fontStyle = Font.PLAIN;
					} else if (styleCode == 1) {
						fontStyle = Font.BOLD;
					} else if (styleCode == 2) {
						fontStyle = Font.ITALIC;
					} else if (styleCode == 3) {
						fontStyle = Font.BOLD | Font.ITALIC;
					} else {
						fontStyle = Font.PLAIN;
					}
					final Font titleFont = new Font(fontName, fontStyle, fontSize);
					
					// The label font shares the title font's name and style, with its size scaled
					// by BarChartPanel.labelFontRatio. The int cast truncates, so a product of 11.9
					// becomes 11. Both chart kinds use this same ratio.
					final int labelFontSize = (int) (fontSize * BarChartPanel.labelFontRatio);
					final Font labelFont = new Font(fontName, fontStyle, labelFontSize);
					
					if (compComponent.getType2().equalsIgnoreCase("barchart")) {
						final BarChartPanel chart = (BarChartPanel) component;
						chart.setFonts(titleFont, labelFont);
					}
					
					if (compComponent.getType2().equalsIgnoreCase("piechart")) {
						final PieChartPanel chart = (PieChartPanel) component;
						chart.setFonts(titleFont, labelFont);
					}
				}
			}
		}
	}
	
	/**
	 * Sets the caption of buttons, checkboxes, labels and radio buttons to the value's plain text,
	 * so a value of any type is shown in its plain-text form. Progress bars and comboboxes are
	 * handled differently below, and other types are ignored.
	 */
	private static void applyText(Value argument, Component component, ComponentValue compComponent) {
		final String textIn = argument.toPlainString();
		if (compComponent.getType2().equalsIgnoreCase("button")) {
			final JButton button = (JButton) component;
			button.setText(textIn);
		} else if (compComponent.getType2().equalsIgnoreCase("checkbox")) {
			final JCheckBox checkbox = (JCheckBox) component;
			checkbox.setText(textIn);
		} else if (compComponent.getType2().equalsIgnoreCase("label")) {
			final JLabel label = (JLabel) component;
			label.setText(textIn);
		} else if (compComponent.getType2().equalsIgnoreCase("progress")) {
			final JProgressBar progress = (JProgressBar) component;
			// The string is painted only when Utils.trimOrEmpty leaves a non-empty result;
			// otherwise painting is switched off. The untrimmed text is stored with setString in
			// both cases.
			final String trimmedText = Utils.trimOrEmpty(textIn, true);
			if (trimmedText.length() > 0) {
				progress.setStringPainted(true);
			} else {
				progress.setStringPainted(false);
			}
			progress.setString(textIn);
		} else if (compComponent.getType2().equalsIgnoreCase("radio")) {
			final JRadioButton radio = (JRadioButton) component;
			radio.setText(textIn);
		} else if (compComponent.getType2().equalsIgnoreCase("combobox")) {
			// Selects the first item whose getText equals the value exactly, case included. Null
			// items are skipped, and if nothing matches, the current selection stays. With items
			// "Apple" and "apple", the text "apple" selects index 1.
			final JComboBox<ValuePair> combobox = (JComboBox) component;
			for (int i = 0; i < combobox.getItemCount(); i++) {
				final ValuePair eachItem = combobox.getItemAt(i);
				if (eachItem != null) {
					if (textIn.equals(eachItem.getText())) {
						combobox.setSelectedIndex(i);
						break;
					}
				}
			}
		}
	}
	
	private static void applyChartText(Value argument, Component component, ComponentValue compComponent) {
		final String textIn = argument.toPlainString();
		if (compComponent.getType2().equalsIgnoreCase("barchart")) {
			final BarChartPanel chart = (BarChartPanel) component;
			chart.setTitle(textIn);
		}
		
		if (compComponent.getType2().equalsIgnoreCase("piechart")) {
			final PieChartPanel chart = (PieChartPanel) component;
			chart.setTitle(textIn);
		}
	}
	
	/**
	 * What the value does depends on both its kind and the component type. A BOOLEAN ticks a
	 * checkbox or radio button, or switches a progress bar into indeterminate mode. A NUMBER
	 * selects an index in a combobox, table or tab pane, sets a text field's width in columns, or
	 * picks a button's mnemonic character. Pairs that do not match, such as a BOOLEAN for a table,
	 * do nothing.
	 */
	private static void applyActive(Value argument, Component component, ComponentValue compComponent) {
		if (argument instanceof BooleanValue2) {
			final boolean active = ((BooleanValue2) argument).getFlag();
			if (compComponent.getType2().equalsIgnoreCase("checkbox")) {
				final JCheckBox checkbox = (JCheckBox) component;
				checkbox.setSelected(active);
			} else if (compComponent.getType2().equalsIgnoreCase("progress")) {
				final JProgressBar progress = (JProgressBar) component;
				progress.setIndeterminate(active);
			} else if (compComponent.getType2().equalsIgnoreCase("radio")) {
				final JRadioButton radio = (JRadioButton) component;
				radio.setSelected(active);
			}
		} else if (argument instanceof NumberValue) {
			final int intVal = ((NumberValue) argument).getInt();
			if (compComponent.getType2().equalsIgnoreCase("combobox")) {
				final JComboBox<ValuePair> combobox = (JComboBox) component;
				// JComboBox throws IllegalArgumentException for an index below -1 or at or past
				// the item count, and the catch keeps the old selection. -1 is accepted and clears
				// the selection.
				try {
					combobox.setSelectedIndex(intVal);
				} catch (final Throwable e) {
					// do nothing
				}
			} else if (compComponent.getType2().equalsIgnoreCase("table")) {
				final JTable table = (JTable) component;
				try {
					// The interval runs from intVal to intVal, so that row becomes the only
					// selected row. An index outside the table's rows throws
					// IllegalArgumentException, which is swallowed.
					table.setRowSelectionInterval(intVal, intVal);
				} catch (final Throwable e) {
					// do nothing
				}
			} else if (compComponent.getType2().equalsIgnoreCase("tab")) {
				final JTabbedPane tabbedpane = (JTabbedPane) component;
				try {
					// JTabbedPane throws IndexOutOfBoundsException for an index below -1 or at or
					// past the tab count; -1 clears the selection, and a failure keeps the current
					// tab.
					tabbedpane.setSelectedIndex(intVal);
				} catch (final Throwable e) {
					// do nothing
				}
			} else if (compComponent.getType2().equalsIgnoreCase("text")) {
				final JTextField textfield = (JTextField) component;
				try {
					// Math.abs lets a negative count still set a width, so -12 gives 12 columns.
					// Math.abs(Integer.MIN_VALUE) stays negative, and setColumns then throws
					// IllegalArgumentException into the catch. The invalidate, validate and
					// repaint calls ask Swing to lay out and redraw the field with its new
					// preferred width.
					textfield.setColumns(Math.abs(intVal));
					textfield.invalidate();
					textfield.validate();
					textfield.repaint();
				} catch (final Throwable e) {
					// do nothing
				}
			} else if (compComponent.getType2().equalsIgnoreCase("button")) {
				final JButton button = (JButton) component;
				// The caption is read at the moment of the call, so the text key should come
				// before this one: with an empty caption every index is out of range and nothing
				// happens.
				final String buttonText = Utils.nullToEmpty(button.getText());
				try {
					// The index must fall inside the current caption. For "Save", only 0 to 3 are
					// used: 0 makes 'S' the mnemonic and underlines the first character, while 4
					// or -1 is ignored.
					if (intVal >= 0 && intVal < buttonText.length()) {
						final char mnemonicChar;
						mnemonicChar = buttonText.charAt(intVal);
						button.setMnemonic(mnemonicChar);
						button.setDisplayedMnemonicIndex(intVal);
					}
				} catch (final Throwable e) {
					// do nothing
				}
			}
		}
	}
	
	/**
	 * An instance method, unlike the other helpers, because it reads fromResource. The plain text
	 * is worked out once at the start and used by the text-like types. Progress, spin, combobox
	 * and table look at the value's own type instead, and date uses the text only when the value
	 * is not a DATE.
	 */
	private void applyContents(Value argument, Component component, ComponentValue compComponent) {
		final String textIn = argument.toPlainString();
		if (compComponent.getType2().equalsIgnoreCase("edit")) {
			final JTextArea textarea = (JTextArea) component;
			// With fromResource false, the value is the text itself. With it true, the value is a
			// name appended to "/resource/", so "help.txt" is read as /resource/help.txt through
			// MainWindow.readResource, and the result passes through Utils.nullToEmpty before it
			// is set. The same choice is made for password, text, mask and view.
			if (!fromResource) {
				textarea.setText(textIn);
			} else {
				final String content = MainWindow.readResource("/resource/" + textIn);
				textarea.setText(Utils.nullToEmpty(content));
			}
		} else if (compComponent.getType2().equalsIgnoreCase("password")) {
			final JPasswordField password = (JPasswordField) component;
			if (!fromResource) {
				password.setText(textIn);
			} else {
				final String content = MainWindow.readResource("/resource/" + textIn);
				password.setText(Utils.nullToEmpty(content));
			}
		} else if (compComponent.getType2().equalsIgnoreCase("progress")) {
			final JProgressBar progress = (JProgressBar) component;
			if (argument instanceof NumberValue) {
				final int intLevel = ((NumberValue) argument).getInt();
				// Only 0 to 100 inclusive is applied; 150 or -1 leaves the bar as it was, and a
				// non-NUMBER value is ignored. The bar's own minimum and maximum are not consulted
				// here.
				if (intLevel >= 0 && intLevel <= 100) {
					progress.setValue(intLevel);
				}
			}
		} else if (compComponent.getType2().equalsIgnoreCase("text")) {
			final JTextField textfield = (JTextField) component;
			if (!fromResource) {
				textfield.setText(textIn);
			} else {
				final String content = MainWindow.readResource("/resource/" + textIn);
				textfield.setText(Utils.nullToEmpty(content));
			}
		} else if (compComponent.getType2().equalsIgnoreCase("mask")) {
			final JFormattedTextField formattedtextfield = (JFormattedTextField) component;
			if (!fromResource) {
				formattedtextfield.setText(textIn);
			} else {
				final String content = MainWindow.readResource("/resource/" + textIn);
				formattedtextfield.setText(Utils.nullToEmpty(content));
			}
		} else if (compComponent.getType2().equalsIgnoreCase("view")) {
			final JEditorPane viewer = (JEditorPane) component;
			if (!fromResource) {
				viewer.setText(textIn);
			} else {
				final String content = MainWindow.readResource("/resource/" + textIn);
				viewer.setText(Utils.nullToEmpty(content));
			}
		} else if (compComponent.getType2().equalsIgnoreCase("date")) {
			final JSpinner spinner = (JSpinner) component;
			// The cast requires the date spinner to carry a SpinnerDateModel. A DATE value is set
			// directly. Any other value is turned into text and parsed by the DateValue
			// constructor, and a failure to parse or to set leaves the spinner's date unchanged.
			final SpinnerDateModel model = (SpinnerDateModel) spinner.getModel();
			if (argument instanceof DateValue) {
				final DateValue dateVal = (DateValue) argument;
				model.setValue(dateVal.getDate());
			} else {
				try {
					final DateValue dateVal = new DateValue(textIn);
					model.setValue(dateVal.getDate());
				} catch (final Throwable e) {
					// do nothing
				}
			}
		} else if (compComponent.getType2().equalsIgnoreCase("spin")) {
			final JSpinner spinner = (JSpinner) component;
			// The spinner must carry a SpinnerNumberModel. Only NUMBER values are used; they go in
			// through getInt as an Integer, and a failure from setValue is swallowed.
			final SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
			if (argument instanceof NumberValue) {
				final NumberValue num = (NumberValue) argument;
				try {
					model.setValue(num.getInt());
				} catch (final Throwable e) {
					// do nothing
				}
			}
		} else if (compComponent.getType2().equalsIgnoreCase("image")) {
			// The image type does not read the file or resource itself: it passes the text and the
			// current fromResource flag to ImagePanel.setPath, which decides where to load from.
			final ImagePanel panel = (ImagePanel) component;
			panel.setPath(textIn, fromResource);
		} else if (compComponent.getType2().equalsIgnoreCase("combobox")) {
			final JComboBox<ValuePair> combobox = (JComboBox) component;
			if (argument instanceof ArrayValue2) {
				// Only an ARRAY value reaches this point. removeAllItems runs first, so the new
				// items replace the old ones instead of adding to them, while a non-ARRAY value
				// keeps the existing items.
				combobox.removeAllItems();
				
				final ArrayValue2 arg = (ArrayValue2) argument;
				final List<Value> elements = arg.getElements();
				for (final Value eachElement : elements) {
					ValuePair valuePair = null;
					// Each element becomes one ValuePair. A sub-array gives a pair built from two
					// strings: [] gives two empty strings, ["x"] repeats "x" in both places, and
					// ["k", "Key", "extra"] uses the first two and drops the rest. Any other
					// element, such as "plain" or 42, uses the one-argument ValuePair constructor
					// with its plain text.
					if (eachElement instanceof ArrayValue2) {
						final ArrayValue2 subArray = (ArrayValue2) eachElement;
						final List<Value> subArrayElements = subArray.getElements();
						if (subArrayElements.size() == 0) {
							valuePair = new ValuePair(new StringValue2(""), new StringValue2(""));
						} else if (subArrayElements.size() == 1) {
							final Value subArrayElement1 = subArrayElements.get(0);
							valuePair = new ValuePair(new StringValue2(subArrayElement1.toPlainString()), new StringValue2(subArrayElement1.toPlainString()));
						} else if (subArrayElements.size() >= 2) {
							final Value subArrayElement1 = subArrayElements.get(0);
							final Value subArrayElement2 = subArrayElements.get(1);
							valuePair = new ValuePair(new StringValue2(subArrayElement1.toPlainString()), new StringValue2(subArrayElement2.toPlainString()));
						}
					} else {
						valuePair = new ValuePair(new StringValue2(eachElement.toPlainString()));
					}
					if (valuePair != null) {
						combobox.addItem(valuePair);
					}
				}
			}
		} else if (compComponent.getType2().equalsIgnoreCase("table")) {
			final JTable table = (JTable) component;
			// The column count comes from the table as it stands, so contents never adds or
			// removes columns; addTableRows fits every row to this width.
			final int totalColumn = table.getColumnCount();
			if (argument instanceof ArrayValue2) {
				// setRowCount(0) empties the model first, so the new rows replace all old ones.
				// The cast requires the table's model to be a DefaultTableModel. A non-ARRAY value
				// leaves the rows untouched.
				final DefaultTableModel model = (DefaultTableModel) table.getModel();
				model.setRowCount(0);
				
				final ArrayValue2 arg = (ArrayValue2) argument;
				addTableRows(model, arg.getElements(), totalColumn);
			}
		}
	}

	/** Adds one row for each ARRAY among the elements (table contents and table_add). */
	static void addTableRows(final DefaultTableModel model, final List<Value> elements, final int totalColumn) {
		// Every row array is exactly totalColumn long. Short sub-arrays are padded with empty
		// strings and long ones are cut, so with 3 columns ["x"] adds ["x", "", ""] and ["a", "b",
		// "c", "d"] adds ["a", "b", "c"]. Elements that are not ARRAYs add no row. With
		// totalColumn 0, each ARRAY still adds a row with no cells.
		for (final Value eachElement : elements) {
			if (eachElement instanceof ArrayValue2) {
				final ArrayValue2 subArray = (ArrayValue2) eachElement;
				final List<Value> subElements = subArray.getElements();
				
				final String[] eachRow = new String[totalColumn];
				for (int i = 0; i < totalColumn; i++) {
					if (subElements.size() > i) {
						eachRow[i] = subElements.get(i).toPlainString();
					} else {
						eachRow[i] = "";
					}
				}
				
				model.addRow(eachRow);
			}
		}
	}
	
	/**
	 * Builds three parallel lists in which index i of values, labels and colours describes one bar
	 * or slice. The lists go to setBarData for a bar chart or setData for a pie chart. Both
	 * branches expect an ARRAY of sub-arrays, each starting with a NUMBER, a STRING label and a
	 * STRING colour, so [[10, "Q1", "blue"], [4, "Q2", "red"]] gives two entries in that order. A
	 * non-ARRAY value leaves the chart's data as it was.
	 */
	private static void applyChartContents(Value argument, Component component, ComponentValue compComponent) {
		argument.toPlainString();
		
		if (compComponent.getType2().equalsIgnoreCase("barchart")) {
			if (argument instanceof ArrayValue2) {
				final ArrayValue2 arg = (ArrayValue2) argument;
				final List<Value> elements = arg.getElements();
				final List<BigDecimal> barValues = new ArrayList<>();
				final List<String> barLabels = new ArrayList<>();
				final List<Color> barColors = new ArrayList<>();
				for (final Value eachElement : elements) {
					if (eachElement instanceof ArrayValue2) {
						final ArrayValue2 subArray = (ArrayValue2) eachElement;
						final List<Value> subElements = subArray.getElements();
						// A sub-array shorter than three, or with the wrong types in its first
						// three places, is dropped as a whole, so the three lists always stay the
						// same length. Elements past the third are ignored.
						if (subElements.size() >= 3) {
							final Value subElement1 = subElements.get(0);
							final Value subElement2 = subElements.get(1);
							final Value subElement3 = subElements.get(2);
							if (subElement1 instanceof NumberValue && subElement2 instanceof StringValue2 && subElement3 instanceof StringValue2) {
								final BigDecimal barValue = ((NumberValue) subElement1).getValue();
								final String barLabel = ((StringValue2) subElement2).getText();
								final String barColorStr = ((StringValue2) subElement3).getText();
								// The colour goes straight to Utils.nameToColor rather than
								// through parseColor, so, unlike the foreground and background
								// keys, the text is not lowercased and is not tried as an integer
								// first.
								final Color barColor = Utils.nameToColor(barColorStr);
								barValues.add(barValue);
								barLabels.add(barLabel);
								// An entry whose colour resolves to null takes the chart's
								// foreground, as the padding does, so the lists stay lined up.
								barColors.add(barColor != null ? barColor : ((BarChartPanel) component).getChartForeground());
							}
						}
					}
				}
				
				final BarChartPanel chart = (BarChartPanel) component;
				// The lists are passed even when they are empty, so an ARRAY with no valid entries
				// hands the chart three empty lists.
				chart.setBarData(barValues, barLabels, barColors);
			}
		}
		
		// Follows the bar branch step for step and reuses the bar-named lists; only the final
		// cast, the fallback colour's source and the setData call differ.
		if (compComponent.getType2().equalsIgnoreCase("piechart")) {
			if (argument instanceof ArrayValue2) {
				final ArrayValue2 arg = (ArrayValue2) argument;
				final List<Value> elements = arg.getElements();
				final List<BigDecimal> barValues = new ArrayList<>();
				final List<String> barLabels = new ArrayList<>();
				final List<Color> barColors = new ArrayList<>();
				for (final Value eachElement : elements) {
					if (eachElement instanceof ArrayValue2) {
						final ArrayValue2 subArray = (ArrayValue2) eachElement;
						final List<Value> subElements = subArray.getElements();
						if (subElements.size() >= 3) {
							final Value subElement1 = subElements.get(0);
							final Value subElement2 = subElements.get(1);
							final Value subElement3 = subElements.get(2);
							if (subElement1 instanceof NumberValue && subElement2 instanceof StringValue2 && subElement3 instanceof StringValue2) {
								final BigDecimal barValue = ((NumberValue) subElement1).getValue();
								final String barLabel = ((StringValue2) subElement2).getText();
								final String barColorStr = ((StringValue2) subElement3).getText();
								final Color barColor = Utils.nameToColor(barColorStr);
								barValues.add(barValue);
								barLabels.add(barLabel);
								barColors.add(barColor != null ? barColor : ((PieChartPanel) component).getChartForeground());
							}
						}
					}
				}
				
				final PieChartPanel chart = (PieChartPanel) component;
				chart.setData(barValues, barLabels, barColors);
			}
		}
	}
	
	/**
	 * The NUMBER is looked up in Utils.indexToCode, and the Integer found there goes to
	 * setHorizontalAlignment. A null lookup result or a non-NUMBER value leaves the alignment
	 * alone. Only button, label, mask, password and text are handled, each in its own independent
	 * test.
	 */
	private static void applyAlign(Value argument, Component component, ComponentValue compComponent) {
		if (argument instanceof NumberValue) {
			final int alignVal = ((NumberValue) argument).getInt();
			Integer code = (Integer) Utils.indexToCode.get(alignVal);
			if (code != null) {
				if (compComponent.getType2().equalsIgnoreCase("button")) {
					final JButton button = (JButton) component;
					button.setHorizontalAlignment(code.intValue());
				}
				
				if (compComponent.getType2().equalsIgnoreCase("label")) {
					final JLabel label = (JLabel) component;
					label.setHorizontalAlignment(code.intValue());
				}
				
				if (compComponent.getType2().equalsIgnoreCase("mask")) {
					final JFormattedTextField formattedtextfield = (JFormattedTextField) component;
					formattedtextfield.setHorizontalAlignment(code.intValue());
				}
				
				if (compComponent.getType2().equalsIgnoreCase("password")) {
					final JPasswordField password = (JPasswordField) component;
					password.setHorizontalAlignment(code.intValue());
				}
				
				if (compComponent.getType2().equalsIgnoreCase("text")) {
					final JTextField textfield = (JTextField) component;
					textfield.setHorizontalAlignment(code.intValue());
				}
			}
		}
	}
	
	/**
	 * Returns an interpreter error value in exactly three cases: no GUI, fewer than three
	 * arguments, or a first argument that is not a COMPONENT or a second that is not a STRING.
	 * Every other path returns NULL, including unknown keys, unknown component types and values of
	 * the wrong kind.
	 */
	@Override
	public final Value call(Evaluator evaluator, List<Value> args) {
		// Checked before the argument count, so without a GUI even a malformed call reports only
		// that the GUI is missing.
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		
		// More than three arguments is allowed; only a fourth is ever read, and any arguments
		// after it are ignored.
		if (args.size() < 3) {
			return Evaluator.newError(evaluator,
					String.format("wrong number of arguments, got=%s, want=3 (at least)", Integer.valueOf(args.size())));
		}
		
		final Value arg1 = args.get(0);
		final Value arg2 = args.get(1);
		final Value arg3 = args.get(2);
		Value arg4;
		
		if (arg1 instanceof ComponentValue && arg2 instanceof StringValue2) {
			// The assignment inside the condition fetches the fourth argument only when one
			// exists. A fourth argument that is not a BOOLEAN, or no fourth argument, leaves
			// fromResource at its previous value, so a call with true followed by a plain
			// three-argument call still reads from resources.
			if (args.size() > 3 && (arg4 = args.get(3)) instanceof BooleanValue2) {
				fromResource = ((BooleanValue2) arg4).getFlag();
			}
			final ComponentValue compComponent = (ComponentValue) arg1;
			final Component component = compComponent.getComponent();
			final String keyStr = ((StringValue2) arg2).getText();
			// Dispatch has two levels: the component type decides which keys are honoured, and the
			// key then chooses a helper. The branches marked do nothing are keys accepted without
			// effect for that type, and keys not listed at all are ignored in the same way.
			final String compTypeStr = compComponent.getType2();
			if (compTypeStr.equalsIgnoreCase("button")) {
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("margin")) {
					applyMargin(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("align")) {
					applyAlign(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border_painted")) {
					// Takes only a BOOLEAN; false stops the button painting its border, while the
					// border object itself stays set.
					if (arg3 instanceof BooleanValue2) {
						final boolean painted = ((BooleanValue2) arg3).getFlag();
						try {
							if (compTypeStr.equalsIgnoreCase("button")) {
								final JButton button = (JButton) component;
								button.setBorderPainted(painted);
							}
						} catch (final Throwable e) {
							// do nothing
						}
					}
				}
			} else if (compTypeStr.equalsIgnoreCase("checkbox")) {
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("combobox")) {
				// For a combobox, text selects an item by its text, active selects by index, and
				// contents rebuilds the whole item list.
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("edit")) {
				// Text-holding types such as edit take their words through contents; the text key
				// is accepted but has no effect for them.
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("image")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("label")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("align")) {
					applyAlign(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("password")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("align")) {
					applyAlign(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("radio")) {
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("table")) {
				// Tables take active as a row index to select, margin as the spacing between
				// cells, and contents as a full replacement of the rows.
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("margin")) {
					applyMargin(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("text")) {
				// For the text type, active sets the field's width in columns instead of any
				// selection state.
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("align")) {
					applyAlign(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("mask")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("align")) {
					applyAlign(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("view")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("date")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("spin")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("progress")) {
				// A progress bar takes text as its painted caption, active as indeterminate mode,
				// and contents as its 0 to 100 level.
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("panel")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("draw")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					// Unlike applyBackground, the draw type also paints the new colour over its
					// whole off-screen image, which erases anything drawn on it so far. A null
					// colour skips both steps.
					final Color color;
					color = parseColor(arg3.toPlainString().toLowerCase());
					
					if (color != null) {
						component.setBackground(color);
						if (compComponent.getType2().equalsIgnoreCase("draw")) {
							// also fill the drawing buffer with the new background color
							try {
								final BufferedPanel drawPanel = (BufferedPanel) component;
								final Graphics imageGraphics = drawPanel.getImageGraphics();
								// The Graphics colour is saved and restored, so later drawing
								// calls keep the colour they had set before this fill.
								final Color previousColor = imageGraphics.getColor();
								imageGraphics.setColor(color);
								imageGraphics.fillRect(0, 0, drawPanel.getImageWidth(), drawPanel.getImageHeight());
								imageGraphics.setColor(previousColor);
							} catch (final Throwable e) {
								// do nothing
							}
						}
					}
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("grid")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("tab")) {
				if (keyStr.equalsIgnoreCase("active")) {
					applyActive(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("contents")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyForeground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyBackground(arg3, component);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyFont(arg3, component);
				} else if (keyStr.equalsIgnoreCase("text")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("barchart")) {
				// Chart types send foreground, background, font, text and contents to the
				// chart-specific helpers, which set chart properties instead of the plain Swing
				// ones. Enabled, visible, focus and border still act on the component itself.
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyChartContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyChartForeground(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyChartBackground(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyChartFont(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyChartText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			} else if (compTypeStr.equalsIgnoreCase("piechart")) {
				if (keyStr.equalsIgnoreCase("active")) {
					// do nothing
				} else if (keyStr.equalsIgnoreCase("contents")) {
					applyChartContents(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("enabled")) {
					applyEnabled(arg3, component);
				} else if (keyStr.equalsIgnoreCase("visible")) {
					applyVisible(arg3, component);
				} else if (keyStr.equalsIgnoreCase("focus")) {
					applyFocus(arg3, component);
				} else if (keyStr.equalsIgnoreCase("foreground")) {
					applyChartForeground(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("background")) {
					applyChartBackground(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("font")) {
					applyChartFont(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("text")) {
					applyChartText(arg3, component, compComponent);
				} else if (keyStr.equalsIgnoreCase("border")) {
					applyBorder(arg3, component, compComponent);
				}
			}
		} else {
			// Reached when either of the first two arguments has the wrong type. The fourth
			// argument is not examined on this path, so fromResource keeps its previous value.
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=COMPONENT and STRING", arg1.getType(), arg2.getType()));
		}
		
		// NULL is the result both for a setting that was applied and for one that was silently
		// ignored, so a script cannot tell the two apart from the return value.
		return Evaluator.NULL_VALUE;
	}
	
}
