/*
 * Reads one setting back from a GUI component held in a ComponentValue and returns it as a script
 * value, as a two-argument built-in function. call first checks that a GUI exists and that it
 * received a COMPONENT and a STRING key. It then branches on the component's type name and on the
 * key, both compared case-insensitively. Each branch either reads a Swing property directly or
 * delegates to a private static helper, which casts the component to the class the type name
 * implies and converts the result. A key that the type does not handle, or an unknown type name,
 * ends in the NULL value rather than an error. No state is kept between calls; every call reads
 * the live component.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Stateless built-in: the metadata getters return fixed values and call does all the work, so one
 * instance can serve any number of calls without interference.
 */
final class GetFunction
implements BuiltinFunction {

    /**
     * The help text lists keys per component type, but it is only text; the branches in call
     * decide what each key really returns. A change to a branch there needs a matching edit to
     * this string, or the two will disagree.
     */
    public final StringValue2 getDescription() {
        return new StringValue2("get: returns a configuration of a COMPONENT."
            + " Non-applicable configuration will be ignored and NULL will be"
            + " returned. Valid keys: border (all supported components, STRING"
            + " (title)), enabled (all components, BOOLEAN), visible (all"
            + " components, BOOLEAN), focus (all components, BOOLEAN),"
            + " foreground/background (all components, STRING (color name or"
            + " RGB value)), font (all components, ARRAY [STRING (font name),"
            + " NUMBER (0=plain, 1=bold, 2=italic, 3=bold and italic), NUMBER"
            + " (size)]), text (label of button/checkbox/label/progress/radio,"
            + " selected item of combobox, STRING), active (checkbox/radio"
            + " BOOLEAN, progress BOOLEAN (indeterminate), combobox/tab/table"
            + " NUMBER, button NUMBER, text NUMBER), contents (contents of"
            + " edit/mask/password/text/view STRING, file of image STRING,"
            + " ARRAY of ARRAY (of STRING, table), ARRAY (of STRING, or of"
            + " [STRING, STRING], combobox), DATE (date), NUMBER (progress/"
            + "spin)), margin (button ARRAY of NUMBER [top, left, bottom,"
            + " right], table ARRAY of NUMBER [horizontal, vertical]), align"
            + " (button/label/mask/password/text, horizontal alignment,"
            + " NUMBER(0=left, 1=center, 2=right, 3=leading, 4=trailing)),"
            + " border_painted (button, BOOLEAN).");
    }

    /**
     * Declares two arguments. call checks the same count itself and returns an error value for any
     * other count, so this number and that check must stay in step.
     */
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    /**
     * Signature text for the two arguments in order: the component first, then the key string.
     */
    public final StringValue2 getSignature() {
        return new StringValue2("2: COMPONENT and STRING (key)");
    }

    /**
     * No extra details; an empty STRING is returned, not null.
     */
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    /**
     * The result type depends on the key: NUMBER, STRING, BOOLEAN, ARRAY, DATE or NULL, as the
     * branches in call show, so no single type can be declared.
     */
    public final StringValue2 getReturnType() {
        return new StringValue2("<any type>");
    }

    /**
     * No example text; an empty STRING is returned.
     */
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    /**
     * No notes; an empty STRING is returned.
     */
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    /**
     * Returns the caption of a button, checkbox, label or radio, the progress bar's string, or the
     * text of the selected combobox entry. Any other type name yields the empty string. Each cast
     * follows the type name, so the name must match the component's real class or the cast throws
     * ClassCastException.
     */
    private static String getComponentText(
        Component a, ComponentValue b) {
        // The empty default covers types not listed below and a combobox with nothing selected.
        String x = "";
        if(b.getType2().equalsIgnoreCase("button")) {
            JButton c = (JButton)a;
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("checkbox")) {
            JCheckBox c = (JCheckBox)a;
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("label")) {
            JLabel c = (JLabel)a;
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("progress")) {
            JProgressBar c = (JProgressBar)a;
            // Progress bars expose their overlay text through getString rather than getText.
            x = c.getString();
        } else if(b.getType2().equalsIgnoreCase("radio")) {
            JRadioButton c = (JRadioButton)a;
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("combobox")) {
            JComboBox c = (JComboBox)a;
            // getSelectedIndex is -1 when nothing is selected, which skips the lookup and leaves
            // the empty string. With items A and B and B selected it is 1, so the pair at index 1
            // supplies the text.
            int i = c.getSelectedIndex();
            if(i >= 0) {
                // Combobox items are stored as ValuePair objects, so the display text comes from
                // the pair's getText; a null item also leaves the empty string.
                ValuePair d = (ValuePair)c.getItemAt(i);
                if(d != null) {
                    x = d.getText();
                }
            }
        }
        return x;
    }

    /**
     * Maps the active key to a boolean: the selection state for checkbox and radio, the
     * indeterminate flag for a progress bar, and false for every other type name.
     */
    private static boolean isComponentActive(
        Component a, ComponentValue b) {
        // false is the answer for any type not matched below, so callers cannot tell an unselected
        // box from an unsupported type by this value alone.
        boolean x = false;
        if(b.getType2().equalsIgnoreCase("checkbox")) {
            JCheckBox c = (JCheckBox)a;
            x = c.isSelected();
        } else if(b.getType2().equalsIgnoreCase("progress")) {
            JProgressBar c = (JProgressBar)a;
            x = c.isIndeterminate();
        } else if(b.getType2().equalsIgnoreCase("radio")) {
            JRadioButton c = (JRadioButton)a;
            x = c.isSelected();
        }
        return x;
    }

    /**
     * Gives the numeric active value: selected index for combobox and tab, selected row for table,
     * the column count for a text field, and the displayed mnemonic index for a button. Types not
     * listed keep the starting value.
     */
    private static int getComponentIndex(
        Component a, ComponentValue b) {
        // -1 serves both as Swing's 'nothing selected' and as the result for types handled nowhere
        // below.
        int x = -1;
        if(b.getType2().equalsIgnoreCase("combobox")) {
            JComboBox c = (JComboBox)a;
            x = c.getSelectedIndex();
        } else if(b.getType2().equalsIgnoreCase("table")) {
            JTable c = (JTable)a;
            // getSelectedRow is an index in the table's view order and is -1 when no row is
            // selected.
            x = c.getSelectedRow();
        } else if(b.getType2().equalsIgnoreCase("tab")) {
            JTabbedPane c = (JTabbedPane)a;
            x = c.getSelectedIndex();
        } else if(b.getType2().equalsIgnoreCase("text")) {
            JTextField c = (JTextField)a;
            // For text fields the number is the width setting in columns, not a selection or caret
            // position; a field created with 20 columns gives 20, and one created without a column
            // count gives 0.
            x = c.getColumns();
        } else if(b.getType2().equalsIgnoreCase("button")) {
            JButton c = (JButton)a;
            // Any throwable from the mnemonic lookup is swallowed so x stays -1; Swing also
            // reports -1 when no mnemonic character is shown.
            try {
                x = c.getDisplayedMnemonicIndex();
            } catch(Throwable d) {
                // pass
            }
        }
        return x;
    }

    /**
     * Reads the free text of edit, password, image, text, mask and view components as one string;
     * other types return the empty string.
     */
    private static String getComponentContents(
        Component a, ComponentValue b) {
        String x = "";
        if(b.getType2().equalsIgnoreCase("edit")) {
            JTextArea c = (JTextArea)a;
            // A text area's getText returns the whole text with its line breaks.
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("password")) {
            JPasswordField c = (JPasswordField)a;
            // getPassword returns a char array, which is turned into a String here so it can
            // become a script STRING.
            x = new String(c.getPassword());
        } else if(b.getType2().equalsIgnoreCase("image")) {
            ImagePanel c = (ImagePanel)a;
            // For an image panel the contents are the path string the panel holds, not the image
            // data.
            x = c.getPath();
        } else if(b.getType2().equalsIgnoreCase("text")) {
            JTextField c = (JTextField)a;
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("mask")) {
            JFormattedTextField c = (JFormattedTextField)a;
            // For a formatted field getText returns the displayed text, which can differ from the
            // field's committed value until it is committed.
            x = c.getText();
        } else if(b.getType2().equalsIgnoreCase("view")) {
            JEditorPane c = (JEditorPane)a;
            // For an editor pane getText returns the document in its content type, so an HTML pane
            // yields its markup.
            x = c.getText();
        }
        return x;
    }

    /**
     * Numeric contents: the current value of a progress bar or a number spinner. Any other type
     * name returns 0.
     */
    private static int getComponentNumber(
        Component a, ComponentValue b) {
        // 0 is both the result for unhandled types and the fallback when the spinner value cannot
        // be read as an Integer.
        int x = 0;
        if(b.getType2().equalsIgnoreCase("progress")) {
            JProgressBar c = (JProgressBar)a;
            x = c.getValue();
        } else if(b.getType2().equalsIgnoreCase("spin")) {
            JSpinner c = (JSpinner)a;
            // The spinner's model must be a SpinnerNumberModel; this cast sits outside the try
            // below, so another model class throws to the caller.
            SpinnerNumberModel d = (SpinnerNumberModel)c.getModel();
            try {
                // Only an Integer value converts. A Double such as 2.5 raises ClassCastException,
                // which is caught and leaves the result at 0.
                x = ((Integer)d.getValue()).intValue();
            } catch(Throwable e) {
                // pass
            }
        }
        return x;
    }

    /**
     * Collects the non-null ValuePair items of a combobox in index order. Any other type, or an
     * empty combobox, gives an empty list; an item that is not a ValuePair makes the cast throw.
     */
    private static List getComboItems(Component a, ComponentValue b) {
        List c = new ArrayList();
        if(b.getType2().equalsIgnoreCase("combobox")) {
            JComboBox d = (JComboBox)a;
            // getItemCount is read on each pass, so the loop follows the model's current size.
            for(int i = 0; i < d.getItemCount(); i++) {
                ValuePair e = (ValuePair)d.getItemAt(i);
                if(e != null) {
                    c.add(e);
                }
            }
        }
        return c;
    }

    /**
     * Copies the table's cells into a list of row lists of strings, row by row: a table with 2
     * rows and 3 columns gives two inner lists of three strings each. Cells are read through a
     * DefaultTableModel, so the model must be of that class and every cell a String or null.
     */
    private static List getTableRows(Component a, ComponentValue b) {
        List c = new ArrayList();
        if(b.getType2().equalsIgnoreCase("table")) {
            JTable d = (JTable)a;
            DefaultTableModel e = (DefaultTableModel)d.getModel();
            // Counts are read once before the loops; zero rows yields an empty outer list and zero
            // columns yields empty inner lists.
            int columns = d.getColumnCount();
            int rows = d.getRowCount();
            for(int i = 0; i < rows; i++) {
                List f = new ArrayList();
                for(int j = 0; j < columns; j++) {
                    // A null cell is kept as null in the row list; call later hands it to
                    // StringValue2 unchanged.
                    String k = (String)e.getValueAt(i, j);
                    f.add(k);
                }
                c.add(f);
            }
        }
        return c;
    }

    /**
     * Turns the component's foreground color into the text produced by Utils.colorToName; a null
     * color gives the empty string.
     */
    private static String getForegroundColor(Component a) {
        String x = "";
        Color y = a.getForeground();
        if(y != null) {
            x = Utils.colorToName(y);
        }
        return x;
    }

    /**
     * Returns the title of the component's TitledBorder, or the empty string when there is no
     * border.
     */
    private static String getBorderTitle(Component a) {
        String x = "";
        // The casts to JComponent and TitledBorder throw for any other component or border class;
        // the catch turns that into the empty-string result instead of an error.
        try {
            JComponent b = (JComponent)a;
            Border c = b.getBorder();
            if(c != null) {
                TitledBorder d = (TitledBorder)c;
                if(d != null) {
                    // The title passes through Utils.nullToEmpty before it is stored in x.
                    x = Utils.nullToEmpty(d.getTitle());
                }
            }
        } catch(Throwable e) {
            // pass
        }
        return x;
    }

    /**
     * Charts keep their own foreground setting, read from the chart panel rather than from the AWT
     * component; non-chart type names give the empty string.
     */
    private static String getChartForeground(
        Component a, ComponentValue b) {
        String x = "";
        if(b.getType2().equalsIgnoreCase("barchart")) {
            BarChartPanel c = (BarChartPanel)a;
            x = Utils.colorToName(c.getChartForeground());
        } else if(b.getType2().equalsIgnoreCase("piechart")) {
            PieChartPanel c = (PieChartPanel)a;
            x = Utils.colorToName(c.getChartForeground());
        }
        return x;
    }

    /**
     * Same as getForegroundColor, for the background: the text from Utils.colorToName, or the
     * empty string when the color is null.
     */
    private static String getBackgroundColor(Component a) {
        String x = "";
        Color y = a.getBackground();
        if(y != null) {
            x = Utils.colorToName(y);
        }
        return x;
    }

    /**
     * Reads the chart panel's own background setting for bar and pie charts; other type names give
     * the empty string.
     */
    private static String getChartBackground(
        Component a, ComponentValue b) {
        String x = "";
        if(b.getType2().equalsIgnoreCase("barchart")) {
            BarChartPanel c = (BarChartPanel)a;
            x = Utils.colorToName(c.getChartBackground());
        } else if(b.getType2().equalsIgnoreCase("piechart")) {
            PieChartPanel c = (PieChartPanel)a;
            x = Utils.colorToName(c.getChartBackground());
        }
        return x;
    }

    /**
     * Builds the [name, style, size] array for the font key. Style is reported as 0 plain, 1 bold,
     * 2 italic, 3 bold and italic, matching Java's own flag values. A 14-point bold font gives
     * [its name, 1, 14]; with no font the array is empty.
     */
    private static ArrayValue2 getFontSpec(Component a) {
        ArrayValue2 x = new ArrayValue2();
        List objects = new ArrayList();
        Font y = a.getFont();
        if(y != null) {
            String font = Utils.nullToEmpty(y.getFontName());
            // style starts at 0 so any style value outside the four checked below is reported as
            // plain.
            int style = 0;
            int z = y.getStyle();
            if(z == Font.PLAIN) {
                style = 0;
            } else if(z == Font.BOLD) {
                style = 1;
            } else if(z == Font.ITALIC) {
                style = 2;
            } else if(z == (Font.BOLD|Font.ITALIC)) {
                style = 3;
            }
            // getSize is the font's integer point size.
            int size = y.getSize();
            objects.add(new StringValue2(font));
            objects.add(new NumberValue(style));
            objects.add(new NumberValue(size));
        }
        // The array is set even when empty, so the caller always gets an ARRAY and never NULL from
        // this helper.
        x.setElements(objects);
        return x;
    }

    /**
     * Button margins come back as four numbers in the order top, left, bottom, right; tables give
     * their intercell spacing as width then height. Any other type gives an empty array.
     */
    private static ArrayValue2 getMarginSpec(
        Component a, ComponentValue b) {
        ArrayValue2 x = new ArrayValue2();
        List objects = new ArrayList();
        if(b.getType2().equalsIgnoreCase("button")) {
            JButton y = (JButton)a;
            // The Insets fields are read in top, left, bottom, right order, so insets of 2, 14, 2,
            // 14 yield [2, 14, 2, 14].
            Insets z = y.getMargin();
            objects.add(new NumberValue(z.top));
            objects.add(new NumberValue(z.left));
            objects.add(new NumberValue(z.bottom));
            objects.add(new NumberValue(z.right));
        } else if(b.getType2().equalsIgnoreCase("table")) {
            JTable y = (JTable)a;
            // The spacing width is the horizontal gap between cells and the height the vertical
            // gap, giving the two-element [horizontal, vertical] array.
            Dimension z = y.getIntercellSpacing();
            objects.add(new NumberValue(z.width));
            objects.add(new NumberValue(z.height));
        }
        x.setElements(objects);
        return x;
    }

    /**
     * Same [name, style, size] encoding as getFontSpec, but read from the chart panel's title font
     * rather than the component's font.
     */
    private static ArrayValue2 getChartFontSpec(
        Component a, ComponentValue b) {
        ArrayValue2 x = new ArrayValue2();
        List objects = new ArrayList();
        if(b.getType2().equalsIgnoreCase("barchart")) {
            BarChartPanel y = (BarChartPanel)a;
            Font z = y.getTitleFont();
            // A chart with no title font leaves the array empty.
            if(z != null) {
                String font = Utils.nullToEmpty(z.getFontName());
                int style = 0;
                int w = z.getStyle();
                if(w == Font.PLAIN) {
                    style = 0;
                } else if(w == Font.BOLD) {
                    style = 1;
                } else if(w == Font.ITALIC) {
                    style = 2;
                } else if(w == (Font.BOLD|Font.ITALIC)) {
                    style = 3;
                }
                int size = z.getSize();
                objects.add(new StringValue2(font));
                objects.add(new NumberValue(style));
                objects.add(new NumberValue(size));
            }
        }
        // This test is a separate if rather than else-if, but one type name cannot equal both
        // strings, so at most one block adds elements.
        if(b.getType2().equalsIgnoreCase("piechart")) {
            PieChartPanel y = (PieChartPanel)a;
            Font z = y.getTitleFont();
            if(z != null) {
                String font = Utils.nullToEmpty(z.getFontName());
                int style = 0;
                int w = z.getStyle();
                if(w == Font.PLAIN) {
                    style = 0;
                } else if(w == Font.BOLD) {
                    style = 1;
                } else if(w == Font.ITALIC) {
                    style = 2;
                } else if(w == (Font.BOLD|Font.ITALIC)) {
                    style = 3;
                }
                int size = z.getSize();
                objects.add(new StringValue2(font));
                objects.add(new NumberValue(style));
                objects.add(new NumberValue(size));
            }
        }
        // As in getFontSpec, an empty array is still returned as an ARRAY value.
        x.setElements(objects);
        return x;
    }

    /**
     * Reads the Swing horizontal alignment code for a button, label, mask, password or text
     * component, then converts it to the script numbering through Utils.codeToIndex. An unlisted
     * type and a code missing from the map both give -1.
     */
    private static NumberValue getAlignment(
        Component a, ComponentValue b) {
        // When no block below matches, this -1 is what gets looked up, and the map result decides
        // the outcome.
        int x = -1;
        if(b.getType2().equalsIgnoreCase("button")) {
            JButton y = (JButton)a;
            x = y.getHorizontalAlignment();
        }
        if(b.getType2().equalsIgnoreCase("label")) {
            JLabel y = (JLabel)a;
            x = y.getHorizontalAlignment();
        }
        if(b.getType2().equalsIgnoreCase("mask")) {
            JFormattedTextField y = (JFormattedTextField)a;
            x = y.getHorizontalAlignment();
        }
        if(b.getType2().equalsIgnoreCase("password")) {
            JPasswordField y = (JPasswordField)a;
            x = y.getHorizontalAlignment();
        }
        if(b.getType2().equalsIgnoreCase("text")) {
            JTextField y = (JTextField)a;
            x = y.getHorizontalAlignment();
        }
        // x is boxed to an Integer key for the lookup; a null result means the code has no script
        // number.
        Integer z = (Integer)Utils.codeToIndex.get(x);
        if(z != null) {
            return new NumberValue(z.intValue());
        }
        return new NumberValue(-1);
    }

    /**
     * Entry point from the evaluator: a is used only to build error values and b holds the
     * evaluated arguments. The checks run in order, so with no GUI the GUI error is reported even
     * when the argument list is also wrong.
     */
    public final Value call(Evaluator a, List b) {
        // Without a GUI no component can be queried, so an error value is returned rather than
        // NULL.
        if(!Singkong.guiAvailable) {
            return Evaluator.newError(a, "GUI is not available");
        }
        // Errors are returned as values, not thrown; the message gives the actual count, for
        // example got=3, want=2.
        if(b.size() != 2) {
            return Evaluator.newError(a, String.format(
                "wrong number of arguments, got=%s, want=2",
                Integer.valueOf(b.size())));
        }
        Value c = (Value)b.get(0);
        Value d = (Value)b.get(1);
        // Both arguments are checked before either cast below, so a NUMBER key or a non-component
        // first argument gives a type mismatch error rather than an exception.
        if(!(c instanceof ComponentValue) || !(d instanceof StringValue2)) {
            return Evaluator.newError(a, String.format(
                "type mismatch: got=%s and %s, want=COMPONENT and STRING",
                c.getType(), d.getType()));
        }
        ComponentValue e = (ComponentValue)c;
        // f is the live component that the helpers cast; e keeps the type name that picks the
        // branch here and the cast inside each helper.
        Component f = e.getComponent();
        StringValue2 g = (StringValue2)d;
        // h is the key. Every comparison uses equalsIgnoreCase, so Active and ACTIVE behave like
        // active.
        String h = g.getText();
        // Type names are matched case-insensitively too. In each type branch a key handled there
        // returns at once; keys marked pass, and keys not listed, drop out of the chain to the
        // NULL at the end.
        if(e.getType2().equalsIgnoreCase("button")) {
            // For a button active is a NUMBER, the displayed mnemonic index, and -1 when no
            // mnemonic is shown.
            if(h.equalsIgnoreCase("active")) {
                int j = getComponentIndex(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                // enabled, visible and focus read plain AWT state; focus is true only while this
                // component is the current focus owner.
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                // Colors come back as the text produced by Utils.colorToName, or the empty string
                // for a null color.
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // The caption comes from getComponentText, which casts to JButton for this type
                // name.
                String j = getComponentText(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("margin")) {
                // For a button, margin is the four-element inset array from getMarginSpec.
                ArrayValue2 j = getMarginSpec(f, e);
                return j;
            } else if(h.equalsIgnoreCase("align")) {
                // align goes through the alignment map; an unmapped Swing code gives -1.
                NumberValue j = getAlignment(f, e);
                return j;
            } else if(h.equalsIgnoreCase("border_painted")) {
                BooleanValue2 j;
                // Inside the button branch this test holds, so the answer is the button's own
                // isBorderPainted flag.
                if(e.getType2().equalsIgnoreCase("button")) {
                    JButton k = (JButton)f;
                    j = Evaluator.nativeBoolean(k.isBorderPainted());
                } else {
                    j = Evaluator.nativeBoolean(true);
                }
                return j;
            }
        } else if(e.getType2().equalsIgnoreCase("checkbox")) {
            // For a checkbox active is the selection state as a BOOLEAN; contents has no value and
            // gives NULL.
            if(h.equalsIgnoreCase("active")) {
                boolean j = isComponentActive(f, e);
                BooleanValue2 k = Evaluator.nativeBoolean(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // text is the checkbox caption.
                String j = getComponentText(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("combobox")) {
            // For a combobox active is the selected index as a NUMBER, -1 with no selection.
            if(h.equalsIgnoreCase("active")) {
                int j = getComponentIndex(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // contents rebuilds the item list. A single-valued pair adds its first element as
                // stored; a two-valued pair becomes a nested two-element array. Items A and a pair
                // of k and V yield [A, [k, V]].
                ArrayValue2 j = new ArrayValue2();
                List k = new ArrayList();
                List l = getComboItems(f, e);
                for(int x = 0; x < l.size(); x++) {
                    ValuePair m = (ValuePair)l.get(x);
                    // isSingle decides the shape; the elements from getFirst and getSecond are
                    // added without any conversion.
                    if(m.isSingle()) {
                        Object y = m.getFirst();
                        k.add(y);
                    } else {
                        ArrayValue2 y = new ArrayValue2();
                        List objects = new ArrayList();
                        Object z = m.getFirst();
                        Object w = m.getSecond();
                        objects.add(z);
                        objects.add(w);
                        y.setElements(objects);
                        k.add(y);
                    }
                }
                j.setElements(k);
                return j;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // text is the text of the selected entry, or the empty string when nothing is
                // selected.
                String j = getComponentText(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("edit")) {
            // An edit area has no active value, so that key gives NULL; its contents are the whole
            // text as one STRING.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                String j = getComponentContents(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                // Every type in this chain answers border the same way, through getBorderTitle.
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("image")) {
            // For an image the contents are the panel's path string; active and text give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                String j = getComponentContents(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("label")) {
            // Labels answer text and align, but active and contents give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // text is the label caption as a STRING.
                String j = getComponentText(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("align")) {
                // Label alignment goes through the same map as buttons and text fields.
                NumberValue j = getAlignment(f, e);
                return j;
            }
        } else if(e.getType2().equalsIgnoreCase("password")) {
            // A password field gives no active value; its contents come back as a plain STRING.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // The password is returned as ordinary text, built from the char array in
                // getComponentContents.
                String j = getComponentContents(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("align")) {
                NumberValue j = getAlignment(f, e);
                return j;
            }
        } else if(e.getType2().equalsIgnoreCase("radio")) {
            // For a radio button active is the selection state as a BOOLEAN, as for a checkbox.
            if(h.equalsIgnoreCase("active")) {
                boolean j = isComponentActive(f, e);
                BooleanValue2 k = Evaluator.nativeBoolean(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // text is the radio button's caption.
                String j = getComponentText(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("table")) {
            // For a table active is the selected row as a NUMBER, -1 with no row selected.
            if(h.equalsIgnoreCase("active")) {
                int j = getComponentIndex(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // contents turns the row lists into an ARRAY of ARRAYs of STRING; a null cell is
                // handed to StringValue2 as null.
                ArrayValue2 j = new ArrayValue2();
                List k = new ArrayList();
                List l = getTableRows(f, e);
                // Rows keep table order, and cells keep column order within each row.
                for(int x = 0; x < l.size(); x++) {
                    List m = (List)l.get(x);
                    ArrayValue2 y = new ArrayValue2();
                    List objects = new ArrayList();
                    for(int z = 0; z < m.size(); z++) {
                        String w = (String)m.get(z);
                        StringValue2 u = new StringValue2(w);
                        objects.add(u);
                    }
                    y.setElements(objects);
                    k.add(y);
                }
                j.setElements(k);
                return j;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("margin")) {
                // For a table, margin is the two-element [horizontal, vertical] spacing array.
                ArrayValue2 j = getMarginSpec(f, e);
                return j;
            }
        } else if(e.getType2().equalsIgnoreCase("text")) {
            // For a text field active is the column count from getComponentIndex, not a caret or
            // selection position.
            if(h.equalsIgnoreCase("active")) {
                int j = getComponentIndex(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // contents is the field's current text.
                String j = getComponentContents(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("align")) {
                // align goes through Utils.codeToIndex like the other text components.
                NumberValue j = getAlignment(f, e);
                return j;
            }
        } else if(e.getType2().equalsIgnoreCase("mask")) {
            // A formatted field gives no active value; its contents are the displayed text, not
            // the committed value.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                String j = getComponentContents(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("align")) {
                // align reads the formatted field's horizontal alignment through the same map.
                NumberValue j = getAlignment(f, e);
                return j;
            }
        } else if(e.getType2().equalsIgnoreCase("view")) {
            // For an editor pane contents is whatever getText returns in its content type; active
            // and text give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                String j = getComponentContents(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("date")) {
            // A date component is a spinner with a SpinnerDateModel; contents gives a DATE, and
            // active and text give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                Date j = null;
                if(e.getType2().equalsIgnoreCase("date")) {
                    JSpinner i = (JSpinner)f;
                    // The model must be a SpinnerDateModel, or this cast throws ClassCastException
                    // to the caller.
                    SpinnerDateModel k = (SpinnerDateModel)i.getModel();
                    j = k.getDate();
                }
                // A null model date gives NULL rather than a DateValue with no date.
                if(j == null) {
                    return Evaluator.NULL_VALUE;
                }
                // The Date is stored in a new DateValue through setDate.
                DateValue k = new DateValue();
                k.setDate(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("spin")) {
            // A number spinner gives no active value; contents is its Integer value as a NUMBER,
            // or 0 when the value is not an Integer.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                int j = getComponentNumber(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("panel")) {
            // Panels answer only the common keys: enabled, visible, focus, colors, font and
            // border; active and contents give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("draw")) {
            // Draw areas answer the same common keys as panels and nothing else.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("grid")) {
            // Grids also answer only the common keys; active and contents give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("tab")) {
            // For a tabbed pane active is the selected tab index, -1 when no tab is selected;
            // contents gives NULL.
            if(h.equalsIgnoreCase("active")) {
                int j = getComponentIndex(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("barchart")) {
            // Charts give foreground, background and font from their own chart settings through
            // the chart helpers, not from the AWT component; active and contents give NULL.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                // The chart foreground is read from the BarChartPanel and converted with
                // Utils.colorToName.
                String j = getChartForeground(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getChartBackground(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                // font is the chart's title font array, empty when no title font is set.
                ArrayValue2 j = getChartFontSpec(f, e);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("piechart")) {
            // Pie charts follow the bar chart rules, with the casts to PieChartPanel made in the
            // helpers.
            if(h.equalsIgnoreCase("active")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("contents")) {
                // pass: NULL
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getChartForeground(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getChartBackground(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                // Title font of the pie chart, in the same [name, style, size] form.
                ArrayValue2 j = getChartFontSpec(f, e);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                // pass
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        } else if(e.getType2().equalsIgnoreCase("progress")) {
            // For a progress bar active is the indeterminate flag, contents the current value as a
            // NUMBER, and text the string from getString.
            if(h.equalsIgnoreCase("active")) {
                boolean j = isComponentActive(f, e);
                BooleanValue2 k = Evaluator.nativeBoolean(j);
                return k;
            } else if(h.equalsIgnoreCase("contents")) {
                int j = getComponentNumber(f, e);
                NumberValue k = new NumberValue(j);
                return k;
            } else if(h.equalsIgnoreCase("enabled")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isEnabled());
                return j;
            } else if(h.equalsIgnoreCase("visible")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isVisible());
                return j;
            } else if(h.equalsIgnoreCase("focus")) {
                BooleanValue2 j = Evaluator.nativeBoolean(f.isFocusOwner());
                return j;
            } else if(h.equalsIgnoreCase("foreground")) {
                String j = getForegroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("background")) {
                String j = getBackgroundColor(f);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("font")) {
                ArrayValue2 j = getFontSpec(f);
                return j;
            } else if(h.equalsIgnoreCase("text")) {
                String j = getComponentText(f, e);
                StringValue2 k = new StringValue2(j);
                return k;
            } else if(h.equalsIgnoreCase("border")) {
                String j = getBorderTitle(f);
                StringValue2 k = new StringValue2(j);
                return k;
            }
        }
        // Reached for an unknown type name, an unhandled key, and every branch marked pass: the
        // script gets NULL instead of an error.
        return Evaluator.NULL_VALUE;
    }
}
