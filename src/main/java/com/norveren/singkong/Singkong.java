/*
 * Entry point and shared state of the interpreter. A static initializer decides once whether the
 * GUI may be used, builds the main frame and status bar when it can, sets up the decimal contexts
 * and reads the DISABLE property into the lists of disabled built-ins. main then runs an embedded
 * /main.singkong program, a file or source text given as the first argument, a console
 * read-eval-print loop when headless, or the Swing window. The evaluate family lexes, parses and
 * runs source against a SingkongEnvironment, while evaluateToHash and evaluateToList turn a
 * literal into a value by reading the parse tree alone, without running code.
 */
package com.norveren.singkong;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Singkong {

    public static final String lineSeparator = System.getProperty("line.separator");

    public static final BigDecimal daysPerYear = new BigDecimal("365.2425");
    public static final BigDecimal averageMonthLength = new BigDecimal("30.44");
    public static final BigDecimal thirtyDays = new BigDecimal("30");
    public static final BigDecimal thirtyOneDays = new BigDecimal("31");

    /**
     * Set by main just before it runs the embedded /main.singkong program.
     */
    public static boolean resourceMode = false;

    /**
     * Built when the class loads, so it holds the path getJarPath reports at that moment, or the
     * text "null" if no path could be found.
     */
    private static String nonEmptyMainNote
            = "Note: main.singkong is not empty but interpreter file name contains \"Singkong\"." +
            lineSeparator + "Please rename the interpreter file: " + lineSeparator + getJarPath();

    /**
     * All three contexts are assigned once in the static block: bigMathContext keeps 10240
     * significant digits with half-even rounding and is used here when negating number literals,
     * precisionContext keeps 6 digits, and roundingContext keeps 2 with half-up rounding.
     */
    public static final MathContext bigMathContext;
    static int scale = 4;
    static String zeroPad = "0000";
    public static final RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public static final MathContext roundingContext;
    public static final MathContext precisionContext;
    private static RoundingMode defaultRounding = RoundingMode.HALF_UP;

    /**
     * Final and assigned once: true only when the environment is not headless and the SINGKONG
     * system property is not "0".
     */
    public static final boolean guiAvailable;
    public static List argList = new ArrayList();
    public static final Random random = new Random();
    /**
     * Both are filled from the DISABLE property; disabledNames may be the very list object held in
     * disabledList, while startupDisabledNames is always a separate list.
     */
    public static List disabledNames = new ArrayList();
    public static List startupDisabledNames = new ArrayList();
    private static List disabledList = new ArrayList();
    public static JFrame frame;
    public static JPanel centerPanel;
    public static JPanel statusBar;
    public static boolean buttonsEnabled;
    /**
     * Null when there is no GUI, as are frame, centerPanel and statusBar.
     */
    public static List statusLabels;
    public static String closingMessage = "";
    public static String closingTitle = "";
    public static boolean closeListenerAdded = false;
    public static List timers = new ArrayList();
    public static List popups = new ArrayList();
    public static PopupFactory popupFactory;
    public static List dialogs = new ArrayList();
    public static List jdbcDrivers;
    static ConcurrentHashMap threads = new ConcurrentHashMap();

    static {
        // A headless environment starts with the GUI off, and the property below can only turn it
        // off, never on.
        boolean gui = !GraphicsEnvironment.isHeadless();
        String prop;
        // -DSINGKONG=0 turns the GUI off
        if ((prop = System.getProperty("Singkong".toUpperCase())) != null && prop.equals("0")) {
            gui = false;
        }
        guiAvailable = gui;
        if (guiAvailable) {
            int leftRight = 8;
            try {
                // A look-and-feel failure is ignored, so the frame is still built with the default
                // look.
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            } catch (Throwable t) {
            }
            Dimension screenSize;
            double w = (screenSize = Toolkit.getDefaultToolkit().getScreenSize()).getWidth();
            double h = screenSize.getHeight();
            // The frame takes 60% of each screen dimension, truncated to whole pixels: a 1920×1080
            // screen gives 1152×648.
            final int wnow = (int) (w * 0.6);
            final int hnow = (int) (h * 0.6);
            frame = new JFrame();
            // Clicking close does nothing by itself, so any closing has to be handled by a window
            // listener.
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.setSize(wnow, hnow);
            frame.setIconImage(MainWindow.createIcon());
            centerPanel = new JPanel();
            centerPanel.setLayout(new BorderLayout());
            frame.getContentPane().add(centerPanel, BorderLayout.CENTER);
            final int cellCount = 8;
            // One row of eight cells with 8-pixel gaps. Each cell is a JLabel padded by 4 pixels,
            // stored in statusLabels in the same order as its position.
            statusBar = new JPanel(new GridLayout(1, cellCount,
                    leftRight, leftRight));
            buttonsEnabled = false;
            statusLabels = new ArrayList();
            for (int e = 0; e <= cellCount - 1; e++) {
                JLabel l;
                (l = new JLabel())
                        .setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
                statusLabels.add(l);
                statusBar.add(l, e);
            }
            statusBar.setBorder(
                    BorderFactory.createEmptyBorder());
            for (Object o : statusLabels) {
                ((Component) o).setEnabled(true);
            }
            frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
            popupFactory = PopupFactory.getSharedInstance();
        } else {
            frame = null;
            centerPanel = null;
            statusBar = null;
            buttonsEnabled = false;
            statusLabels = null;
        }
        closingMessage = "";
        closingTitle = "";
        closeListenerAdded = false;
        timers = new ArrayList();
        popups = new ArrayList();
        dialogs = new ArrayList();
        bigMathContext = new MathContext(10240, roundingMode);
        precisionContext = new MathContext(6, roundingMode);
        roundingContext = new MathContext(2, defaultRounding);

        String disabled;
        // Without the DISABLE property both lists stay empty and nothing is disabled at startup.
        if ((disabled = System.getProperty("DISABLE")) != null) {
            if ((disabledList = Utils.trimUpperNonEmpty(disabled.split(","))).size() > 0) {
                // a leading "-" disables every built-in that is not listed
                if (((String) disabledList.get(0)).equals("-")) {
                    // Each name is added to the two lists separately, so later changes to
                    // disabledNames leave startupDisabledNames as it was.
                    for (Object o : Builtins.table.getNames()) {
                        if (!disabledList.contains(o)) {
                            disabledNames.add(o);
                            startupDisabledNames.add(o);
                        }
                    }
                } else {
                    // Here disabledNames shares its list object with disabledList, and the startup
                    // list gets a copy, so it keeps the startup state if disabledNames changes
                    // later.
                    disabledNames = disabledList;
                    startupDisabledNames = new ArrayList(disabledList);
                }
            } else {
                // A property that yields no usable names leaves both fields empty.
                disabledNames = disabledList;
                startupDisabledNames = new ArrayList(disabledList);
            }
        }
        // Sorted case-insensitively.
        Collections.sort(disabledNames, String.CASE_INSENSITIVE_ORDER);
        Collections.sort(startupDisabledNames, String.CASE_INSENSITIVE_ORDER);

        (jdbcDrivers = new ArrayList()).add("org.apache.derby.jdbc.ClientDriver");
        jdbcDrivers.add("org.apache.derby.jdbc.EmbeddedDriver");
        jdbcDrivers.add("org.postgresql.Driver");
    }

    /**
     * Returns only the last path element of where this class was loaded from, such as the jar file
     * name, or null if that location cannot be turned into a file.
     */
    public static String getJarFileName() {
        File file = null;
        String abspath = null;
        try {
            file = new File(
                    Singkong.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            abspath = file.getName();
        } catch (Throwable t) {
        }
        return abspath;
    }

    /**
     * Same lookup as getJarFileName but returns the absolute path, again null on any failure.
     */
    public static String getJarPath() {
        File file = null;
        String abspath = null;
        try {
            file = new File(Singkong.class.getProtectionDomain().getCodeSource().getLocation()
                    .toURI());
            abspath = file.getAbsolutePath();
        } catch (Throwable t) {
        }
        return abspath;
    }

    /**
     * One scanner serves all console input: a new one per call would drop the lines it buffered.
     */
    private static final Scanner inputScanner = new Scanner(System.in);

    /**
     * At end of input nextLine throws and this returns "", which the console loop in main treats
     * as quit.
     */
    public static String readInput(String prompt) {
        String input;
        Scanner scanner = inputScanner;
        // The prompt is printed without a newline, so the input is typed on the same line.
        System.out.print(prompt);
        try {
            input = scanner.nextLine();
        } catch (Exception ex) {
            input = "";
        }
        return input;
    }

    private static void echo(String text) {
        System.out.println(text);
    }

    public static
    void printTo(String text, PrintStream out) {
        out.println(text);
    }

    /**
     * With a GUI the text is shown in a modal plain dialog and is also written to the stream;
     * without one it only goes to the stream. The newline flag adds a line break to the dialog
     * text and chooses println over print.
     */
    public static void showMessage(final String text, final PrintStream ps,
                                   final boolean newline) {
        if (guiAvailable) {
            String s;
            if (newline) {
                s = Utils.nullToEmpty(text) + "\n";
            } else {
                s = text;
            }
            JOptionPane.showMessageDialog(frame, s, "", JOptionPane.PLAIN_MESSAGE);
        }
        if (newline) {
            ps.println(text);
        } else {
            ps.print(text);
        }
    }

    /**
     * Builds a fresh environment with no outer scope from a Java map: keys become variable names
     * through toString, String values become STRING, Boolean becomes the shared TRUE or FALSE
     * value, Integer becomes NUMBER, and anything else is stored as its toString text.
     */
    public static
    SingkongEnvironment environmentFromMap(Map map) {
        SingkongEnvironment env = new SingkongEnvironment();
        for (Object o : map.keySet()) {
            Object val = map.get(o);
            String varName;
            if (!(o instanceof String)) {
                varName = o.toString();
            } else {
                varName = (String) o;
            }
            Value value;
            if (val instanceof String) {
                value = new StringValue2((String) val);
            } else if (val instanceof Boolean) {
                boolean flag, bool;
                // Booleans map to the shared TRUE_VALUE and FALSE_VALUE objects rather than to new
                // values.
                if (bool = (flag = ((Boolean) val).booleanValue())) {
                    value = Evaluator.TRUE_VALUE;
                } else {
                    value = Evaluator.FALSE_VALUE;
                }
            } else if (val instanceof Integer) {
                // Only Integer maps to a number; a Long or Double falls to the last branch and
                // becomes a STRING such as "2.5".
                val = ((Integer) val).intValue();
                value = new NumberValue((int) val);
            } else {
                value = new StringValue2(val.toString());
            }
            if (varName != null && value != null) {
                env.define(varName, value);
            }
        }
        return env;
    }

    public static
    SingkongEnvironment environmentFromDictionary(Map map) {
        return environmentFromMap(map);
    }

    /**
     * Prints each message on its own line with a PARSER ERROR: prefix; the callers here return
     * right after it, so no evaluation follows a parse error.
     */
    public static void printParserErrors(List errors, PrintStream out) {
        for (Object erroro : errors) {
            String error = (String) erroro;
            out.println(String.format("PARSER ERROR: %s", error));
        }
    }

    private static void printLineTo(String text, PrintStream out) {
        out.println(text);
    }

    /**
     * Turns source holding a hash literal into a HashValue without running it. The input is parsed
     * once to reject syntax errors, then findMapLiteral supplies the key and value expressions.
     * Keys become STRING values of each key expression's toString text; values must be literals,
     * and nested arrays and hashes are converted recursively. In strict mode any non-string key or
     * non-literal value makes the whole call return null; otherwise such values are kept as their
     * source text.
     */
    public static
    Value evaluateToHash(String input, SingkongEnvironment env, PrintStream out,
                         boolean hideOnClose, String[] disabled,
                         final boolean toStrict) {
        if (env == null || !(env instanceof SingkongEnvironment)) {
            SingkongEnvironment.createRoot();
        }

        // This first full parse only checks for syntax errors, which make the call return null
        // without printing them.
        Lexer lex = Lexer.create(input);
        Parser p = Parser.create(lex);
        p.parseProgram();
        List errors = p.getErrors();
        if (!errors.isEmpty()) {
            return null;
        }
        Value result;
        try {
            Map map;
            // findMapLiteral works on a fresh lexer and parser over the same input, not on the
            // pair used for the error check.
            lex = Lexer.create(input);
            p = Parser.create(lex);
            if ((map = p.findMapLiteral()) != null) {
                result = new HashValue();
                // A LinkedHashMap keeps pairs in the order the parser's map yields them; if two
                // keys produce equal hash keys, the later pair replaces the earlier one but keeps
                // the earlier position.
                Map entries = new LinkedHashMap();
                for (Object expressiono : map.keySet()) {
                    // In strict mode only string keys are accepted, so a key such as 1 or true
                    // rejects the whole hash.
                    if (toStrict && !(expressiono instanceof StringLiteral)) {
                        return null;
                    }
                    Expression expression = (Expression) expressiono;
                    Expression value = (Expression) map.get(expression);
                    HashPair hashPair = new HashPair();
                    StringValue2 key = new StringValue2(expression.toString());
                    hashPair.setKey(key);
                    if (value instanceof NumberLiteral) {
                        BigDecimal decValue = ((NumberLiteral) value).getValue();
                        NumberValue numVal = new NumberValue(decValue);
                        numVal.normalizeScale();
                        hashPair.setValue(numVal);
                    } else {
                        if (value instanceof BooleanLiteral) {
                            boolean flag, bool;
                            if (bool =
                                    (flag = ((BooleanLiteral) value).getValue())) {
                                hashPair.setValue(Evaluator.TRUE_VALUE);
                            } else {
                                hashPair.setValue(Evaluator.FALSE_VALUE);
                            }
                        } else if (value instanceof NullLiteral) {
                            hashPair.setValue(Evaluator.NULL_VALUE);
                        } else if (value instanceof ArrayLiteral) {
                            Value arrayValue;
                            // A nested array is converted from the literal's getDescription text
                            // with the same flags; if that gives null, the pair gets NULL unless
                            // strict, where the whole hash fails.
                            if ((arrayValue = evaluateToList(value.getDescription(), env, out,
                                    hideOnClose, disabled, toStrict)) == null) {
                                if (toStrict) {
                                    return null;
                                }
                                arrayValue = Evaluator.NULL_VALUE;
                            }
                            hashPair.setValue(arrayValue);
                        } else if (value instanceof HashLiteral) {
                            Value hashValue;
                            // Nested hashes recurse the same way, so strictness applies at every
                            // depth.
                            if ((hashValue = evaluateToHash(value.getDescription(), env, out,
                                    hideOnClose, disabled, toStrict)) == null) {
                                if (toStrict) {
                                    return null;
                                }
                                hashValue = Evaluator.NULL_VALUE;
                            }
                            hashPair.setValue(hashValue);
                        } else if (value instanceof StringLiteral) {
                            StringValue2 string = new StringValue2(
                                    ((StringLiteral) value).getValue());
                            hashPair.setValue(string);
                        } else if (value instanceof PrefixExpression) {
                            // Only "-" applied directly to a number literal becomes a number:
                            // "-5" gives 5 × -1 = -5. Anything else, such as "-x", is kept as its
                            // source text in lenient mode.
                            PrefixExpression prefix = (PrefixExpression) value;
                            Expression prefValue = prefix.getRight();
                            String prefixOpr;
                            if (!(prefixOpr = prefix.getOperator()).equals("-") ||
                                    !(prefValue instanceof NumberLiteral)) {
                                if (toStrict) {
                                    return null;
                                }
                                StringValue2 string = new StringValue2(
                                        value.toString());
                                hashPair.setValue(string);
                            } else {
                                BigDecimal decValue = ((NumberLiteral) prefValue).getValue();
                                NumberValue numVal = new NumberValue(decValue.multiply(
                                        BigDecimal.valueOf(-1L), bigMathContext));
                                numVal.normalizeScale();
                                hashPair.setValue(numVal);
                            }
                        } else {
                            // Any other expression, such as x or f(1), fails strict mode and is
                            // otherwise stored as its source text.
                            if (toStrict) {
                                return null;
                            }
                            StringValue2 string = new StringValue2(
                                    value.toString());
                            hashPair.setValue(string);
                        }
                    }
                    entries.put(key.getHashKey(), hashPair);
                }
                ((HashValue) result).setEntries(entries);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * Array counterpart of evaluateToHash: findListLiteral supplies the element expressions, each
     * literal becomes its value in order, nested arrays and hashes recurse through their
     * description text, and non-literals fail strict mode or become their source text. It returns
     * null on syntax errors, when no list literal is found, in strict mode on any rejected
     * element, or on any exception.
     */
    public static
    Value evaluateToList(String input, SingkongEnvironment env, PrintStream out,
                         boolean hideOnClose, String[] disabled,
                         final boolean strict) {
        if (env == null || !(env instanceof SingkongEnvironment)) {
            SingkongEnvironment.createRoot();
        }
        Lexer lex = Lexer.create(input);
        Parser p = Parser.create(lex);
        p.parseProgram();
        List errors = p.getErrors();

        if (!errors.isEmpty()) {
            return null;
        }
        Value result;
        try {
            List list;
            lex = Lexer.create(input);
            p = Parser.create(lex);
            if ((list = p.findListLiteral()) != null) {
                result = new ArrayValue2();
                List elements = new ArrayList();
                for (Object ao : list) {
                    Expression expression;
                    if (!((expression = (Expression) ao) instanceof NumberLiteral)) {
                        if (expression instanceof BooleanLiteral) {
                            boolean flag, bool;
                            if (bool = (
                                    (flag = ((BooleanLiteral) expression).getValue()))) {
                                elements.add(Evaluator.TRUE_VALUE);
                                continue;
                            }
                            elements.add(Evaluator.FALSE_VALUE);
                            continue;
                        }
                        if (expression instanceof NullLiteral) {
                            elements.add(Evaluator.NULL_VALUE);
                            continue;
                        }
                        if (expression instanceof ArrayLiteral) {
                            Value arrayValue;

                            // A nested list that comes back null keeps its slot as NULL in lenient
                            // mode, so later elements keep their positions.
                            if ((arrayValue = evaluateToList(
                                    expression.getDescription(), env, out, hideOnClose,
                                    disabled, strict)) == null) {
                                if (strict) {
                                    return null;
                                }
                                elements.add(Evaluator.NULL_VALUE);
                            } else {
                                elements.add(arrayValue);
                            }
                            continue;
                        }
                        if (expression instanceof HashLiteral) {
                            Value hashValue;
                            if ((hashValue = evaluateToHash(
                                    expression.getDescription(), env, out, hideOnClose,
                                    disabled, strict)) == null) {
                                if (strict) {
                                    return null;
                                }
                                elements.add(Evaluator.NULL_VALUE);
                            } else {
                                elements.add(hashValue);
                            }
                            continue;
                        }
                        if (expression instanceof StringLiteral) {
                            StringValue2 stringValue = new StringValue2(((StringLiteral) expression).getValue());
                            elements.add(stringValue);
                            continue;
                        }
                        if (expression instanceof PrefixExpression) {
                            PrefixExpression prefix = (PrefixExpression) expression;
                            Expression prefValue = prefix.getRight();
                            String prefixOpr = prefix.getOperator();
                            // As in evaluateToHash, only a minus sign directly before a number
                            // literal becomes a negative number; "-x" or "!true" is kept as text
                            // when not strict.
                            if (!prefixOpr.equals("-") || !(prefValue instanceof NumberLiteral))
                            {
                                if (strict) {
                                    return null;
                                }
                                StringValue2 stringValue = new StringValue2(
                                        expression.toString());
                                elements.add(stringValue);
                                continue;
                            }
                            BigDecimal decValue = ((NumberLiteral) prefValue).getValue();
                            NumberValue numVal = new NumberValue(decValue
                                    .multiply(BigDecimal.valueOf(-1L), bigMathContext));
                            numVal.normalizeScale();
                            elements.add(numVal);
                            continue;
                        }
                        // Any other expression kind ends here: it is rejected in strict mode and
                        // stored as its toString text otherwise.
                        if (strict) {
                            return null;
                        }
                        StringValue2 stringValue = new StringValue2(
                                expression.toString());
                        elements.add(stringValue);
                        continue;
                    }
                    // Only plain number literals reach here; every other kind was handled above
                    // and left the iteration through continue.
                    BigDecimal decValue = ((NumberLiteral) expression).getValue();
                    NumberValue numVal = new NumberValue(decValue);
                    numVal.normalizeScale();
                    elements.add(numVal);
                }
                ((ArrayValue2) result).setElements(elements);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * Lexes, parses and runs source in env, creating a new root environment when env is null, and
     * returns the evaluator's result, or NULL when that result is null, on parser errors or on an
     * exception. Parser errors are printed to out before returning; an exception prints only a
     * generic line, not its message.
     */
    public static
    Value evaluate(String input, SingkongEnvironment env, PrintStream out,
                   boolean hideOnClose, String[] disabled) {
        if (env == null || !(env instanceof SingkongEnvironment)) {
            env = SingkongEnvironment.createRoot();
        }
        Lexer lex = Lexer.create(input);
        Parser p = Parser.create(lex);
        Program prog = p.parseProgram();
        List errors = p.getErrors();
        if (!errors.isEmpty()) {
            printParserErrors(errors, out);
            return Evaluator.NULL_VALUE;
        }
        Evaluator evaluator;
        (evaluator = Evaluator.create(p)).setEnvironment(env);
        // out becomes the evaluator's output stream, so program output and the error line below go
        // to the same place.
        evaluator.setPrintStream(out);
        evaluator.setHideOnClose(hideOnClose);
        // setDisabledNames is called on the class, not on this evaluator, so it replaces whatever an
        // earlier call set.
        Evaluator.setDisabledNames(disabled);
        try {
            Value evaluated;
            if ((evaluated = evaluator.eval(prog, env)) != null) {
                return evaluated;
            }
            return Evaluator.NULL_VALUE;
        } catch (Throwable t) {
            printLineTo("Error evaluating code", out);
            return Evaluator.NULL_VALUE;
        }
    }

    /**
     * Same steps as evaluate, but instead of returning the result it prints the result's
     * getValueString to out, skipping null results and results whose type is NULL.
     */
    private static
    void evaluatePrinting(String input, SingkongEnvironment env, PrintStream out,
                          boolean hideOnClose, String[] disabled) {
        if (env == null || !(env instanceof SingkongEnvironment)) {
            env = SingkongEnvironment.createRoot();
        }
        Lexer lex = Lexer.create(input);
        Parser p = Parser.create(lex);
        Program prog = p.parseProgram();
        List errors = p.getErrors();
        if (!errors.isEmpty()) {
            printParserErrors(errors, out);
            return;
        }
        Evaluator evaluator;
        (evaluator = Evaluator.create(p)).setEnvironment(env);
        evaluator.setPrintStream(out);
        evaluator.setHideOnClose(hideOnClose);
        Evaluator.setDisabledNames(disabled);
        try {
            Value evaluated;
            if ((evaluated = evaluator.eval(prog, env)) != null &&
                    !evaluated.getType().equalsIgnoreCase("NULL")) {
                out.println(evaluated.getValueString());
            }
            return;
        } catch (Throwable t) {
            printLineTo("Error evaluating code", out);
        }
    }

    /**
     * Runs source with an empty disabled-name array and prints the result.
     */
    public static
    void evaluateAndPrint(String input, SingkongEnvironment env, PrintStream out,
                          boolean hideOnClose) {
        evaluatePrinting(input, env, out, hideOnClose, new String[0]);
    }

    public static
    void evaluatorString(String input, SingkongEnvironment env, PrintStream out,
                         String[] disabled) {
        evaluatePrinting(input, env, out, false, disabled);
    }

    public static
    void evaluatorString(String input, SingkongEnvironment env, PrintStream out) {
        evaluateAndPrint(input, env, out, false);
    }

    /**
     * Captures everything printed during evaluation, including parser errors and program output
     * sent to the evaluator's stream, and returns it as one string, decoded with the platform
     * default charset; it returns "" if building the string throws.
     */
    public static
    String evaluatorString(String input, SingkongEnvironment env,
                           String[] disabled) {
        String result = "";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            evaluatePrinting(input, env, new PrintStream(stream), false, disabled);
            result = stream.toString();
        } catch (Exception ex) {
        }
        return result;
    }

    public static
    String evaluatorString(String input, SingkongEnvironment env) {
        return evaluatorString(input, env, new String[0]);
    }

    /**
     * A null env makes evaluatePrinting start from a fresh root environment, so no variables carry
     * over between calls.
     */
    public static String evaluatorString(String input, String[] disabled) {
        return evaluatorString(input, null, disabled);
    }

    public static
    String evaluatorString(String input) {
        return evaluatorString(input, null, new String[0]);
    }

    /**
     * Records every argument in argList, then chooses a mode. With no arguments an embedded
     * /main.singkong program runs first; otherwise the console loop runs when headless, and the
     * Swing window runs when a GUI is available. With arguments, the first one is run as a file
     * path, or as source text when no such file exists.
     */
    public static void main(String[] args) {
        for (int ary = 0; ary < args.length; ary++) {
            String arg = args[ary];
            argList.add(arg);
        }
        if (args.length <= 0) {
            // Only a non-empty result read from the /main.singkong resource selects resource mode;
            // an empty one falls through to the console or the GUI.
            String resource = Utils.trimOrEmpty(MainWindow.readResource("/main.singkong"), true);
            if (resource.length() > 0) {
                // The notice appears only when the resource is non-empty and the upper-cased jar
                // file name contains "SINGKONG": a jar named singkong.jar with a program inside
                // shows it, while app.jar does not.
                String internal = Utils.trimOrEmpty(MainWindow.readResource("/main.singkong"), true);
                String jarName = Utils.trimOrEmpty(getJarFileName(), true).toUpperCase();
                String program = "Singkong".toUpperCase();
                String s;
                if ((s = Utils.trimOrEmpty((internal.length() > 0) && (jarName.indexOf(program) != -1) ?
                        nonEmptyMainNote : "", true)).length() > 0) {
                    if (guiAvailable) {
                        MainWindow.showNotice(null, s, "Information");
                    } else {
                        echo(s);
                    }
                }
                // resourceMode is already true when the embedded program runs, and its output goes
                // to standard output.
                resourceMode = true;
                evaluatorString(resource, null, System.out);
            } else if (!guiAvailable) {
                echo("Singkong 11.5");
                echo("Press ENTER to quit");
                // One root environment lasts across all console lines, so a variable defined on
                // one line is visible on the next.
                SingkongEnvironment env = SingkongEnvironment.createRoot();
                String input;
                // A line holding only spaces also ends the loop, because the input is trimmed
                // before the length check.
                while ((input = readInput("> ").trim()).length() != 0) {
                    Lexer lex = Lexer.create(input);
                    Parser p = Parser.create(lex);
                    Program prog = p.parseProgram();
                    List errors = p.getErrors();
                    if (!errors.isEmpty()) {
                        for (Object erroro : errors) {
                            String error = (String) erroro;
                            echo(String.format("PARSER ERROR: %s", error));
                        }
                    } else {
                        Evaluator evaluator;
                        (evaluator = Evaluator.create(p)).setHideOnClose(true);
                        evaluator.setEnvironment(env);
                        try {
                            Value evaluated;
                            if ((evaluated = evaluator.eval(prog, env)) !=
                                    null && !evaluated.getType().equalsIgnoreCase("NULL")) {
                                String result = evaluated.getValueString();
                                echo(result);
                            }
                        } catch (Throwable t) {
                            echo("Error evaluating code");
                        }
                    }
                }
            } else {
                // The window is built on the Swing event thread; main returns right after
                // scheduling it.
                SwingUtilities.invokeLater(new GuiRunner());
            }
        } else {
            String source = args[0];
            String contents = source;
            File file = new File(source);
            if (file.exists()) {
                try {
                    contents = Utils.readTextFile(
                            Utils.nullToEmpty(file.getAbsolutePath()));
                } catch (Exception ex) {
                }
            }
            // An empty argument or an empty file runs nothing.
            if (contents.length() > 0) {
                evaluatorString(contents, null, System.out);
            }
        }
    }
}
