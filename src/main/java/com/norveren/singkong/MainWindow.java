/*
 * Builds and holds the application's single Swing window, which has a status bar and four tabs:
 * Interactive for evaluating input beside a table, Editor with file buttons and an output area,
 * Database for connecting and running SQL, and Help with a search bar. The constructor only calls
 * buildWindow. That method creates every component, wires listeners that receive this object and
 * read its package-visible fields, applies saved settings from Singkong.properties, and only then
 * shows the frame. Font and style changes act on the same six text components, and the font size
 * is kept between 8 and 24.
 */
package com.norveren.singkong;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.undo.UndoManager;

final class MainWindow {
  /**
   * Colours used by createIcon for the background fill and the drawn text.
   */
  private static Color iconBackground = Color.WHITE;
  private static Color iconForeground = Color.BLACK;

  public static java.util.List history;

  /**
   * Current font size of the text components; adjustFontSize and the saved-settings step in
   * buildWindow keep it within 8 to 24.
   */
  private int fontSize = 12;

  /**
   * Package-visible so listeners such as WindowCloseListener and TableClickListener can use it as
   * the parent of their dialogs.
   */
  JFrame frame;

  private JPanel interactivePanel;
  private JPanel interactiveConsolePanel;
  private JPanel interactiveTablePanel;
  private JPanel evalPanel;
  private JPanel editorTabPanel;
  private JPanel editorInputPanel;
  private JPanel editorStatusPanel;
  private JPanel editorOutputPanel;
  private JPanel editorPanel;
  private JPanel editorButtonPanel;
  private JPanel helpPanel;
  private JPanel editorTopPanel;
  private JPanel databasePanel;
  private JPanel connectionPanel;
  private JPanel sqlPanel;
  private JPanel databaseSqlPanel;
  private JPanel resultPanel;

  /**
   * Tab indices follow the addTab order in buildWindow (0 Interactive, 1 Editor, 2 Database, 3
   * Help), which TabChangeListener relies on.
   */
  JTabbedPane tabs;

  StatusBar statusBar;

  private JTextArea interactiveOutput;
  JTextArea interactiveInput;
  JButton evalButton;
  private InteractiveTable interactiveTable;

  /**
   * Created in the field initializer, so it exists before the constructor runs buildWindow; its
   * text comes from the bundled /Singkong.txt, and readResource gives empty text if that resource
   * is absent.
   */
  final HelpText helpText = new HelpText(this, readResource("/Singkong.txt"));
  Editor editor;
  private JTextArea outputArea;
  private JButton newButton;
  private JButton openButton;
  private JButton saveButton;
  private JButton runButton;
  private JTextArea editorInput;

  JButton connectButton;
  JButton databaseRunButton;
  JTextField urlField;
  JTextField usernameField;
  JPasswordField passwordField;
  JComboBox driverCombo;
  JTextArea sqlArea;
  TablesTable tablesTable;
  ResultGrid resultGrid;
  JScrollPane resultScroll;
  JLabel resultLabel;

  private JLabel statusLabel;

  /**
   * Colours captured from interactiveInput in buildWindow; applyStyle falls back to them for any
   * style name other than Classic or Nostalgia.
   */
  private Color defaultForeground;
  private Color defaultBackground;

  Connection connection = null;

  public static Image createIcon() {
    int width = 16;
    int height = 16;
    // A 16 by 16 one-bit image; the text is drawn with its baseline at y = 12 (height - 4).
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
    Font font = new Font("monospaced", Font.PLAIN, 12);

    Graphics2D g = image.createGraphics();
    g.setColor(iconBackground);
    g.fillRect(0, 0, width, height);

    g.setFont(font);
    g.setColor(iconForeground);
    g.drawString(":)", 1, height - 4);

    g.dispose();

    return image;
  }

  /**
   * Shows a yes/no dialog and returns the JOptionPane option chosen; callers compare it with
   * YES_OPTION, so closing the dialog counts as a no.
   */
  public static int confirm(Component parent, String message, String title) {
    return JOptionPane.showConfirmDialog(
      parent,
      message,
      title,
      JOptionPane.YES_NO_OPTION,
      JOptionPane.PLAIN_MESSAGE,
      null
      );
  }

  public static void showMessage(Component parent, String message, String title) {
    JOptionPane.showMessageDialog(
      parent,
      message,
      title,
      JOptionPane.PLAIN_MESSAGE,
      null
      );
  }

  public static void showNotice(Component parent, String message, String title) {
    JOptionPane.showMessageDialog(
      parent,
      message,
      title,
      JOptionPane.PLAIN_MESSAGE,
      null
      );
  }

  /**
   * Reads a classpath resource, resolved against the Singkong class, one line at a time and ends
   * every line with Singkong.lineSeparator, so non-empty results always end with a separator. A
   * missing resource gives an empty string, and a read error is swallowed, returning whatever was
   * read up to that point.
   */
  public static String readResource(String name) {
    StringBuilder buf = new StringBuilder();

    InputStream is = Singkong.class.getResourceAsStream(name);
    if (is == null) return buf.toString();

    try (BufferedReader r = new BufferedReader(new InputStreamReader(is))) {
      String s;
      while ((s = r.readLine()) != null) {
        buf.append(s + Singkong.lineSeparator);
      }
    } catch (Throwable t) {}

    return buf.toString();
  }

  /**
   * Adds offset to the size, clamps it to 8..24, and applies one bold monospaced font to all six
   * text components. For example, at 23 an offset of +2 gives 25, which is clamped to 24 and
   * disables increaseButton. Both buttons passed in are enabled or disabled to match the limits.
   */
  public final void adjustFontSize(int offset, JButton increaseButton, JButton decreaseButton) {
    fontSize += offset;
    if (fontSize < 8) fontSize = 8;
    if (fontSize > 24) fontSize = 24;

    Font font = new Font("monospaced", Font.BOLD, fontSize);
    interactiveInput.setFont(font);
    interactiveOutput.setFont(font);
    editor.applyFont(font);
    outputArea.setFont(font);
    helpText.setFont(font);
    sqlArea.setFont(font);

    increaseButton.setEnabled(fontSize < 24);
    decreaseButton.setEnabled(fontSize > 8);
  }

  /**
   * Classic means white on black and Nostalgia white on blue, matched ignoring case; any other
   * name, including an empty one, restores the captured defaults. The null check skips every
   * change while those defaults are not yet known.
   */
  public final void applyStyle(String style) {
    Color foreground = defaultForeground;
    Color background = defaultBackground;

    if (style.equalsIgnoreCase("Classic")) {
      foreground = Color.white;
      background = Color.black;
    } else if (style.equalsIgnoreCase("Nostalgia")) {
      foreground = Color.white;
      background = Color.blue;
    }

    if ((foreground != null) && (background != null)) {
      interactiveInput.setForeground(foreground);
      interactiveInput.setBackground(background);

      interactiveOutput.setForeground(foreground);
      interactiveOutput.setBackground(background);

      editor.setForeground(foreground);
      editor.setBackground(background);

      outputArea.setForeground(foreground);
      outputArea.setBackground(background);

      helpText.setForeground(foreground);
      helpText.setBackground(background);

      sqlArea.setForeground(foreground);
      sqlArea.setBackground(background);
    }
  }

  private void buildWindow() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    double screenWidth = screenSize.getWidth();
    double screenHeight = screenSize.getHeight();
    // Exits when the screen is smaller than the frame's 310 by 210 minimum size.
    if ((screenWidth < 310.0) || (screenHeight < 210.0)){
      showMessage(null, "Screen size is too small", "Error");
      System.exit(0);
    }

    // The window is 80% of the screen, and each panel is half of the window less a 10-pixel margin
    // on each side. A 1920 by 1080 screen gives a 1536 by 864 window and 758 by 422 panels.
    int windowWidth = (int) (screenWidth * 0.8);
    int windowHeight = (int) (screenHeight * 0.8);
    int panelWidth = (int) ((windowWidth - 2 * 10) * 0.5);
    int panelHeight = (int) ((windowHeight - 2 * 10) * 0.5);

    Font font = new Font("monospaced", Font.BOLD, 12);

    // create window
    frame = new JFrame("Singkong");
    frame.setSize(windowWidth, windowHeight);
    frame.setMinimumSize(new Dimension(310, 210));
    frame.setLocationRelativeTo(null);
    // Closing is left to WindowCloseListener, added below, which asks before exiting and saves
    // settings.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.setIconImage(createIcon());

    // create context
    SingkongEnvironment env = SingkongEnvironment.createRoot();

    // interactive tab
    interactivePanel = new JPanel();
    interactivePanel.setLayout(new BoxLayout(interactivePanel, BoxLayout.X_AXIS));

    interactiveConsolePanel = new JPanel();
    interactiveConsolePanel.setLayout(new BorderLayout());
    interactiveConsolePanel.setPreferredSize(new Dimension(panelWidth, panelHeight));

    // interactive output
    interactiveOutput = new JTextArea();
    interactiveOutput.setLineWrap(true);
    interactiveOutput.setFont(font);
    // Read-only areas get an EditPopupListener with no UndoManager.
    interactiveOutput.addMouseListener(new EditPopupListener(interactiveOutput, null));
    interactiveOutput.setEditable(false);
    JScrollPane interactiveOutputScroll = new JScrollPane(
      interactiveOutput,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    interactiveConsolePanel.add(interactiveOutputScroll);

    // interactive input
    interactiveInput = new JTextArea(4, 0);
    interactiveInput.setLineWrap(true);
    interactiveInput.setFont(font);
    // Each editable area gets its own UndoManager; it records edits to that area's document and is
    // shared with the area's popup listener.
    UndoManager mgr = new UndoManager();
    interactiveInput.getDocument().addUndoableEditListener(mgr);
    interactiveInput.addMouseListener(new EditPopupListener(interactiveInput, mgr));
    JScrollPane interactiveInputScroll = new JScrollPane(
      interactiveInput,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );

    // interactive table
    interactiveTable = new InteractiveTable(this, env);
    JScrollPane interactiveTableScroll = new JScrollPane(
      interactiveTable,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    // Any failure from setFillsViewportHeight is ignored, so window building continues.
    try {
      interactiveTable.setFillsViewportHeight(true);
    } catch (Throwable t) {}

    // eval button
    evalButton = new JButton("Eval");
    evalButton.setMnemonic('V');
    // EvalAction receives the same root environment as interactiveTable, along with the input,
    // output and table it works on.
    evalButton.addActionListener(
      new EvalAction(
        this,
        frame,
        env,
        interactiveInput,
        interactiveOutput,
        interactiveTable
        )
      );
    // [Enter] evaluates
    interactiveInput.addKeyListener(new EvalKeyAdapter(this));
    evalPanel = new JPanel();
    evalPanel.setLayout(new BorderLayout());
    evalPanel.add(interactiveInputScroll);
    evalPanel.add(evalButton, BorderLayout.EAST);

    interactiveConsolePanel.add(evalPanel, BorderLayout.SOUTH);

    interactiveTablePanel = new JPanel();
    interactiveTablePanel.setLayout(new BorderLayout());
    interactiveTablePanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
    interactiveTablePanel.add(interactiveTableScroll);

    interactivePanel.add(interactiveConsolePanel);
    interactivePanel.add(Box.createRigidArea(new Dimension(8, 8)));
    interactivePanel.add(interactiveTablePanel);

    // editor tab
    editorTabPanel = new JPanel();
    editorTabPanel.setLayout(new BoxLayout(editorTabPanel, BoxLayout.X_AXIS));

    editorPanel = new JPanel();
    editorPanel.setLayout(new BorderLayout());

    editorInput = new JTextArea();
    JScrollPane editorInputScroll = new JScrollPane(
      editorInput,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    editorTopPanel = new JPanel();
    editorTopPanel.setLayout(
      new BoxLayout(editorTopPanel, BoxLayout.X_AXIS)
      );
    editorTopPanel.add(editorInputScroll);

    editorPanel.add(editorTopPanel, BorderLayout.NORTH);
    editorPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));

    outputArea = new JTextArea();
    statusLabel = new JLabel("");
    editorStatusPanel = new JPanel();
    // Editor is given the input area, output area, status label and status panel, which are all
    // created before this call.
    editor = new Editor(this, frame, editorInput, outputArea, statusLabel, editorStatusPanel);
    editor.applyFont(font);
    editorInputPanel = new JPanel();
    editorInputPanel.setLayout(new BorderLayout());
    editorInputPanel.add(editor, BorderLayout.CENTER);
    editorInputPanel.add(editorStatusPanel, BorderLayout.SOUTH);
    newButton = new JButton("New");
    newButton.setMnemonic('N');
    newButton.addActionListener(new NewAction(this, frame, editor));
    openButton = new JButton("Open");
    openButton.setMnemonic('O');
    openButton.addActionListener(new OpenAction(this, frame, editor));
    saveButton = new JButton("Save");
    saveButton.setMnemonic('S');
    saveButton.addActionListener(new SaveAction(this, frame, editor));
    runButton = new JButton("Run");
    runButton.setMnemonic('R');
    // RunAction is given outputArea, the read-only area shown in the Output panel.
    runButton.addActionListener(new RunAction(this, frame, editor, outputArea));

    editorButtonPanel = new JPanel();
    editorButtonPanel.setLayout(new BoxLayout(editorButtonPanel, BoxLayout.X_AXIS));
    editorButtonPanel.add(newButton);
    editorButtonPanel.add(openButton);
    editorButtonPanel.add(saveButton);
    // Glue pushes Run to the right edge, apart from the file buttons.
    editorButtonPanel.add(Box.createHorizontalGlue());
    editorButtonPanel.add(runButton);

    editorPanel.add(editorInputPanel);
    editorPanel.add(editorButtonPanel, BorderLayout.SOUTH);

    editorOutputPanel = new JPanel();
    editorOutputPanel.setLayout(new BorderLayout());
    editorOutputPanel.add(new JLabel("Output"), BorderLayout.NORTH);
    editorOutputPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));

    outputArea.setLineWrap(true);
    outputArea.setFont(font);
    outputArea.addMouseListener(new EditPopupListener(outputArea, null));
    outputArea.setEditable(false);
    JScrollPane outputAreaScroll = new JScrollPane(
      outputArea,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    editorOutputPanel.add(outputAreaScroll);

    editorTabPanel.add(editorPanel);
    editorTabPanel.add(Box.createRigidArea(new Dimension(8, 8)));
    editorTabPanel.add(editorOutputPanel);

    // help tab
    helpPanel = new JPanel();
    helpPanel.setLayout(new BorderLayout());

    helpText.setLineWrap(false);
    helpText.setFont(font);
    helpText.addMouseListener(new EditPopupListener(helpText, null));
    helpText.setEditable(false);
    JScrollPane helpTextScroll = new JScrollPane(
      helpText,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    helpPanel.add(helpTextScroll);

    // search text
    JPanel findPanel = new JPanel(new BorderLayout(4, 4));
    Border padding = new EmptyBorder(4, 0, 4, 0);
    findPanel.setBorder(padding);
    JLabel label = new JLabel("Find ");
    JTextField field = new JTextField();
    JButton button = new JButton("Next");
    // Alt+X presses Next; the label's Alt+F mnemonic moves focus to the field through setLabelFor.
    button.setMnemonic('x');
    findPanel.add(label, BorderLayout.WEST);
    findPanel.add(field, BorderLayout.CENTER);
    findPanel.add(button, BorderLayout.EAST);
    label.setDisplayedMnemonic(KeyEvent.VK_F);
    label.setLabelFor(field);
    // One FindAction serves both Enter in the field and the Next button, so both continue the same
    // search.
    FindAction findAction = new FindAction(this, field);
    field.addActionListener(findAction);
    button.addActionListener(findAction);

    helpPanel.add(findPanel, BorderLayout.SOUTH);

    // database tab
    databasePanel = new JPanel();
    databasePanel.setLayout(new BorderLayout(8, 8));

    driverCombo = new JComboBox();
    driverCombo.setEditable(true);
    // Every entry of Singkong.jdbcDrivers is listed as a choice; the combo is editable, so other
    // values can be typed.
    for (Iterator i = Singkong.jdbcDrivers.iterator(); i.hasNext(); ) {
      String driver = (String) i.next();
      driverCombo.addItem(driver);
    }
    urlField = new JTextField();
    usernameField = new JTextField();
    passwordField = new JPasswordField();
    connectButton = new JButton("Connect");
    connectButton.setMnemonic('c');
    connectButton.addActionListener(new ConnectAction(this));
    connectionPanel = new JPanel();
    connectionPanel.setLayout(new BoxLayout(connectionPanel, BoxLayout.X_AXIS));
    connectionPanel.add(new JLabel("Driver"));
    connectionPanel.add(driverCombo);
    connectionPanel.add(Box.createHorizontalStrut(8));
    connectionPanel.add(new JLabel("URL"));
    connectionPanel.add(urlField);
    connectionPanel.add(Box.createHorizontalStrut(8));
    connectionPanel.add(new JLabel("Username"));
    connectionPanel.add(usernameField);
    connectionPanel.add(Box.createHorizontalStrut(8));
    connectionPanel.add(new JLabel("Password"));
    connectionPanel.add(passwordField);
    connectionPanel.add(Box.createHorizontalGlue());
    connectionPanel.add(connectButton);

    tablesTable = new TablesTable(this);
    JScrollPane tablesTableScroll = new JScrollPane(
      tablesTable,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    // A double click on a row fills sqlArea with a query for that table through
    // TableClickListener.
    tablesTable.addMouseListener(new TableClickListener(this));

    sqlArea = new JTextArea(4, 0);
    sqlArea.setLineWrap(true);
    // A fresh UndoManager keeps the SQL area's undo history apart from the interactive input's.
    mgr = new UndoManager();
    sqlArea.getDocument().addUndoableEditListener(mgr);
    sqlArea.addMouseListener(new EditPopupListener(sqlArea, mgr));
    sqlArea.setFont(font);
    JScrollPane sqlAreaScroll = new JScrollPane(
      sqlArea,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      );
    databaseRunButton = new JButton("Run");
    databaseRunButton.setMnemonic('R');
    // Run starts disabled; a doClick from RunKeyAdapter on a disabled button fires no action.
    databaseRunButton.setEnabled(false);
    databaseRunButton.addActionListener(new RunQueryAction(this));

    sqlArea.addKeyListener(new RunKeyAdapter(this));

    databaseSqlPanel = new JPanel(new BorderLayout(8, 8));
    sqlPanel = new JPanel();
    sqlPanel.setLayout(new BorderLayout());
    sqlPanel.add(sqlAreaScroll);
    sqlPanel.add(databaseRunButton, BorderLayout.EAST);
    databaseSqlPanel.add(sqlPanel, BorderLayout.NORTH);

    resultPanel = new JPanel(new BorderLayout(8, 8));
    resultLabel = new JLabel(" ");
    resultGrid = new ResultGrid(this, new String[]{});
    resultScroll = new JScrollPane();
    resultScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    resultScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    resultPanel.add(resultLabel, BorderLayout.NORTH);
    resultPanel.add(resultScroll);

    databaseSqlPanel.add(resultPanel);
    // The result area starts with an empty label in its viewport rather than resultGrid.
    resultScroll.setViewportView(new JLabel());

    databasePanel.add(connectionPanel, BorderLayout.NORTH);
    databasePanel.add(tablesTableScroll, BorderLayout.WEST);
    databasePanel.add(databaseSqlPanel);

    // main view
    tabs = new JTabbedPane();

    tabs.addTab("Interactive", interactivePanel);
    // Mnemonic indices must match the addTab order.
    tabs.setMnemonicAt(0, KeyEvent.VK_I);
    tabs.addTab("Editor", editorTabPanel);
    tabs.setMnemonicAt(1, KeyEvent.VK_E);
    tabs.addTab("Database", databasePanel);
    tabs.setMnemonicAt(2, KeyEvent.VK_D);
    tabs.addTab("Help", helpPanel);
    tabs.setMnemonicAt(3, KeyEvent.VK_H);
    tabs.addChangeListener(new TabChangeListener(this));

    // status bar
    statusBar = new StatusBar(this, frame);

    // Captured after the input area is built and before applyStyle runs on the saved style, since
    // applyStyle falls back to these colours.
    defaultForeground = interactiveInput.getForeground();
    defaultBackground = interactiveInput.getBackground();

    // finalize
    frame.getContentPane().add(tabs);
    frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
    frame.addWindowListener(new WindowCloseListener(this));

    // Settings are loaded from Singkong.properties in the working directory. If the file is
    // missing or unreadable, the exception skips the whole block and the defaults computed above
    // stay. A failure partway through leaves the earlier settings applied.
    try {
      Properties p = new Properties();
      try (FileInputStream in = new FileInputStream(new File("Singkong.properties"))) {
        p.load(in);
      }

      String style = Utils.trimOrEmpty(p.getProperty("style"), true);
      applyStyle(style);
      statusBar.setStyle(style);

      String str = Utils.trimOrEmpty(p.getProperty("font"), true);
      // The saved size is clamped like adjustFontSize; for example, a saved 30 becomes 24 and
      // disables the increase button. The fallback passed to Utils.parseIntOr is 12.
      int size = Utils.parseIntOr(str, 12);
      JButton increaseButton = statusBar.getIncreaseButton();
      JButton decreaseButton = statusBar.getDecreaseButton();
      fontSize = size;
      if (fontSize < 8) fontSize = 8;
      if (fontSize > 24) fontSize = 24;
      Font savedFont = new Font("monospaced", Font.BOLD, fontSize);
      interactiveInput.setFont(savedFont);
      interactiveOutput.setFont(savedFont);
      editor.applyFont(savedFont);
      outputArea.setFont(savedFont);
      helpText.setFont(savedFont);
      sqlArea.setFont(savedFont);
      increaseButton.setEnabled(fontSize < 24);
      decreaseButton.setEnabled(fontSize > 8);

      str = Utils.trimOrEmpty(p.getProperty("width"), true);
      // The fallbacks passed to Utils.parseIntOr are the frame's current 80%-of-screen width and
      // height.
      int savedWidth = Utils.parseIntOr(str, frame.getWidth());
      str = Utils.trimOrEmpty(p.getProperty("height"), true);
      int savedHeight = Utils.parseIntOr(str, frame.getHeight());
      frame.setSize(savedWidth, savedHeight);
    } catch (Throwable t) {}

    // Shown only after the saved settings are applied, so the window does not first appear with
    // the default style and size.
    frame.setVisible(true);
  }

  /**
   * When the constructor returns, the frame is built and visible, and helpText is already loaded.
   */
  public MainWindow() {
    buildWindow();
  }
}
