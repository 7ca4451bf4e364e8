/*
 * Static helpers used by the interpreter for audio playback, file and classpath-resource I/O,
 * closing JDBC objects, reading Swing fields, converting colors, and splitting, padding, searching
 * and regex-matching strings. Most methods catch Throwable and report failure through their return
 * value instead of throwing, so callers must check for null, false, an empty string or list, or
 * Evaluator.NULL_VALUE. The only static state is three maps filled once in the static initializer.
 * Several helpers depend on Singkong's shared random, its disabledNames list, and resources under
 * /resource/ and /singkong/ on Singkong's classpath.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;

final class Utils {
  /**
   * The paired lowercase and uppercase constants are equal Colors, so each pair leaves a single
   * entry keyed by that color.
   */
  private static Map colorNames;
  /**
   * Keys and values are autoboxed Integers, so lookups must also pass Integers; codeToIndex holds
   * the same five pairs swapped, for example index 3 with code 10.
   */
  public final static Map indexToCode = new HashMap();
  public final static Map codeToIndex = new HashMap();

  static {
    colorNames = new HashMap();
    colorNames.put(Color.white, "white");
    colorNames.put(Color.WHITE, "white");
    colorNames.put(Color.lightGray, "lightgray");
    colorNames.put(Color.LIGHT_GRAY, "lightgray");
    colorNames.put(Color.gray, "gray");
    colorNames.put(Color.GRAY, "gray");
    colorNames.put(Color.darkGray, "darkgray");
    colorNames.put(Color.DARK_GRAY, "darkgray");
    colorNames.put(Color.black, "black");
    colorNames.put(Color.BLACK, "black");
    colorNames.put(Color.red, "red");
    colorNames.put(Color.RED, "red");
    colorNames.put(Color.pink, "pink");
    colorNames.put(Color.PINK, "pink");
    colorNames.put(Color.orange, "orange");
    colorNames.put(Color.ORANGE, "orange");
    colorNames.put(Color.yellow, "yellow");
    colorNames.put(Color.YELLOW, "yellow");
    colorNames.put(Color.green, "green");
    colorNames.put(Color.GREEN, "green");
    colorNames.put(Color.magenta, "magenta");
    colorNames.put(Color.MAGENTA, "magenta");
    colorNames.put(Color.cyan, "cyan");
    colorNames.put(Color.CYAN, "cyan");
    colorNames.put(Color.blue, "blue");
    colorNames.put(Color.BLUE, "blue");

    // The two maps must stay inverses of each other, so a pair added to one needs the swapped pair
    // in the other.
    indexToCode.put(0, 2);
    indexToCode.put(1, 0);
    indexToCode.put(2, 4);
    indexToCode.put(3, 10);
    indexToCode.put(4, 11);

    codeToIndex.put(2, 0);
    codeToIndex.put(0, 1);
    codeToIndex.put(4, 2);
    codeToIndex.put(10, 3);
    codeToIndex.put(11, 4);
  }

  /**
   * Starts playback of a classpath sound and returns without waiting for it to finish; a missing
   * resource or any audio error returns silently.
   */
  public static void playResource (String file) {
    AudioInputStream audioIn = null;
    InputStream in = null;
    Clip clip = null;
    try {
      clip = AudioSystem.getClip();
      in = Singkong.class.getResourceAsStream("/resource/" + file);
      // Returning inside the try still runs the finally block.
      if (in == null) { return; }
      audioIn = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
      clip.open(audioIn);
      // The clip is not kept anywhere, so this listener closes its line when playback stops to
      // release it.
      clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
      clip.start();
    } catch (Throwable e) {
    } finally {
      try {
        // Closing the source here is fine because clip.open has already read the audio data into
        // the clip.
        if (in != null) { in.close(); }
      } catch (Throwable ee) { }
    }
  }

  /**
   * Same as playResource, except the sound is read from a filesystem path.
   */
  public static void playFile (String file) {
    AudioInputStream audioIn = null;
    InputStream in = null;
    Clip clip = null;
    try {
      clip = AudioSystem.getClip();
      in = new FileInputStream(new File(file));
      audioIn = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
      clip.open(audioIn);
      clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
      clip.start();
    } catch (Throwable e) {
    } finally {
      try {
        in.close();
      } catch (Throwable f) { }
    }
  }

  /**
   * Returns the absolute path of a newly created temp file as a string value, or NULL_VALUE on any
   * failure.
   */
  public static Value createTempFile (String prefix, String suffix) {
    String afix = null;
    try {
      afix = Utils.trimOrEmpty(prefix, true);
      String aend = Utils.trimOrEmpty(suffix, true);
      // File.createTempFile needs a prefix of at least three characters, so any prefix shorter
      // than five gets a random number from 10000 to 20000 appended; for example, "" becomes
      // something like "13452".
      if (afix.length() < 5) {
        afix = afix + String.valueOf(randomInRange(10000, 20000));
      }
      // aend is never null, so an empty suffix gives a name with no extension rather than the
      // default .tmp.
      File file = File.createTempFile(afix, aend);
      return new StringValue2(file.getAbsolutePath());
    } catch (Throwable e) {
    }
    return Evaluator.NULL_VALUE;
  }

  public static Value readFileAsBase64 (String file) {
    DataInputStream objIn = null;
    try {
      File f = new File(file);
      objIn = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
      // The buffer is sized from the file's reported length, and readFully fills exactly that many
      // bytes.
      byte[] bytes = new byte[(int)f.length()];
      objIn.readFully(bytes);
      String base64encoded = Base64.getEncoder().encodeToString(bytes);
      objIn.close();
      return new StringValue2(base64encoded);
    } catch (Throwable e) {
      try { objIn.close(); } catch (Throwable ee) { }
    }
    return Evaluator.NULL_VALUE;
  }

  /**
   * Returns a true boolean value on success, but NULL_VALUE rather than false on any failure.
   */
  public static Value writeBase64File (String file, String content) {
    DataOutputStream objOut = null;
    try {
      File f = new File(file);
      // Decoded first, so content that is not Base64 leaves the file as it was.
      byte[] bytes = Base64.getDecoder().decode(content);
      objOut = new DataOutputStream(new FileOutputStream(f));
      objOut.write(bytes);
      objOut.close();
      return Evaluator.booleanObject(true);
    } catch (Throwable e) { }
    return Evaluator.NULL_VALUE;
  }

  /**
   * A missing user.dir property becomes an empty path.
   */
  public static File getUserDir () {
    try {
      String userdir = Utils.nullToEmpty(System.getProperty("user.dir"));
      File userdirFile = new File(userdir);
      return userdirFile;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Returns false on any exception, including a null argument, so the caller can continue its
   * cleanup.
   */
  public static boolean closeConnection (Connection conn) {
    try {
      conn.close();
      return true;
    } catch (Throwable e) { return false; }
  }

  public static boolean closeResultSet (ResultSet rset) {
    try {
      rset.close();
      return true;
    } catch (Throwable e) { return false; }
  }

  public static boolean closeStatement (Statement stmt) {
    try {
      stmt.close();
      return true;
    } catch (Throwable e) { return false; }
  }

  /**
   * Returns "" if the field cannot be read, for example when it is null.
   */
  public static String getPasswordText (JPasswordField passwordField) {
    String text = "";
    try {
      text = new String(passwordField.getPassword());
    } catch (Throwable g) { }
    return text;
  }

  /**
   * A selected item that is not a String makes the cast throw, which gives ""; no selection gives
   * null.
   */
  public static String getSelectedText (JComboBox comboBox) {
    String text = "";
    try {
      text = (String)comboBox.getSelectedItem();
    } catch (Throwable g) { }
    return text;
  }

  /**
   * The value is trimmed before parsing, so " 42 " gives 42, while "4.2" or null gives dfault.
   */
  public static int parseIntOr (String value, int dfault) {
    int result = dfault;
    value = trimOrEmpty(value, true);
    try {
      result = Integer.parseInt(value);
    } catch (Throwable e) { }
    return result;
  }

  /**
   * Unnamed colors come back as their signed ARGB int in decimal; for example, new Color(0,0,128)
   * gives "-16777088", which parseColor turns back into the same color.
   */
  public static String colorToName (Color color) {
    String result = "";
    if (color == null) { return result; }
    result = (String)colorNames.get(color);
    if (result == null) {
      result = String.valueOf(color.getRGB());
    }
    return result;
  }

  /**
   * Looks up a public static field of java.awt.Color by exact name, such as "red" or "RED"; any
   * other name, including "", returns null.
   */
  public static Color nameToColor (String color) {
    Color result = null;
    color = nullToEmpty(color);
    try {
      Field field = Class.forName("java.awt.Color").getField(color);
      result = (Color)field.get(null);
    } catch (Throwable e) { }
    return result;
  }

  /**
   * Numeric text is tried first and read as 0xRRGGBB with full opacity, so "255" is blue; anything
   * else falls back to a lookup by field name.
   */
  public static Color parseColor (String color) {
    int rgb = 0;
    boolean isRgb = false;
    try {
      rgb = Integer.parseInt(color);
      isRgb = true;
    } catch (Throwable e) { }
    if (isRgb) {
      return new Color(rgb);
    }
    return nameToColor(color);
  }

  /**
   * Elements must be Strings, otherwise the cast throws; an empty list gives null.
   */
  public static String lastElement (List items) {
    int itemCount = items.size();
    if (itemCount > 0) {
      return (String)items.get(itemCount - 1);
    } else {
      return null;
    }
  }

  public static List splitByComma (String value) {
    return
      splitBy(value, ",");
  }

  public static List splitBySpace (String value) {
    return
      splitBy(value, " ");
  }

  /**
   * Same comma split as splitByComma, but collected into a Vector.
   */
  public static Vector splitToVector (String value) {
    String by = ",";
    value = nullToEmpty(value);
    by = nullToEmpty(by);
    Vector strings = new Vector();
    for (String s: value.split(Pattern.quote(by))) {
      strings.add(s);
    }
    return strings;
  }

  /**
   * Pattern.quote makes the separator literal. String.split drops trailing empty strings, so
   * "a,b,," gives [a, b], while null or "" gives a single empty string.
   */
  private static List splitBy (String value, String by) {
    value = nullToEmpty(value);
    by = nullToEmpty(by);
    List strings = new ArrayList();
    for (String s: value.split(Pattern.quote(by))) {
      strings.add(s);
    }
    return strings;
  }

  /**
   * Null and whitespace-only items are dropped, and the rest are trimmed, keeping their order.
   */
  public static List trimNonEmpty (String[] items) {
    List trimmedItems = new ArrayList();
    for (int i = 0; i < items.length; i++) {
      String item = items[i];
      if (item != null && item.trim().length() > 0) {
        trimmedItems.add(item.trim());
      }
    }
    return trimmedItems;
  }

  /**
   * Works like trimNonEmpty, but also uppercases each item using the default locale.
   */
  public static List trimUpperNonEmpty (String[] items) {
    List trimmedItems = new ArrayList();
    for (int i = 0; i < items.length; i++) {
      String item = items[i];
      if (item != null && item.trim().length() > 0) {
        trimmedItems.add(item.trim().toUpperCase());
      }
    }
    return trimmedItems;
  }

  /**
   * Case-insensitive match against Singkong.disabledNames, whose elements must be Strings for the
   * loop to work.
   */
  public static boolean isDisabledName (String word) {
    word = nullToEmpty(word);
    @SuppressWarnings("unchecked")
    List<String> names = (List<String>)Singkong.disabledNames;
    for (String name: names) {
      if (word.equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

  public static int countOccurrences (String sentence, String word) {
    int count = 0, pos = 0;
    sentence = nullToEmpty(sentence);
    word = nullToEmpty(word);
    // an empty word would never advance the search position
    if (word.length() == 0) { return count; }
    while (pos != -1) {
      pos = sentence.indexOf(word, pos);
      if (pos != -1) {
        count++;
        // Skipping past the whole match counts only non-overlapping matches, so "aa" in "aaaa"
        // counts 2.
        pos += word.length();
      }
    }
    return count;
  }

  /**
   * Start positions of non-overlapping matches, in ascending order; for example, "aa" in "aaaa"
   * gives [0, 2].
   */
  public static List indexesOf (String sentence, String word) {
    List indexes = new ArrayList();
    int pos = 0;
    sentence = nullToEmpty(sentence);
    word = nullToEmpty(word);
    // an empty word would never advance the search position
    if (word.length() == 0) { return indexes; }
    while (pos != -1) {
      pos = sentence.indexOf(word, pos);
      if (pos != -1) {
        indexes.add(pos);
        pos += word.length();
      }
    }
    return indexes;
  }

  /**
   * Every element must be an Identifier, or the cast throws.
   */
  public static String joinObjects (List items) {
    List strings = new ArrayList();
    Iterator iter = items.iterator();
    while (iter.hasNext()) {
      Identifier item = (Identifier)iter.next();
      strings.add(item.toString());
    }
    // Names are joined with a bare comma and no spaces.
    return join(",", strings);
  }

  /**
   * Always returns exactly one character, using a space for null or empty input, so the padders
   * always have a single-character pad.
   */
  public static String firstChar (String value) {
    value = nullToEmpty(value);
    if (value.length() <= 0) {
      return " ";
    } else if (value.length() > 1) {
      value = value.substring(0, 1);
    }
    return value;
  }

  /**
   * Text already at or past length is returned unchanged; only the first character of pad is used.
   */
  public static String padLeft (String text, int length, String pad) {
    text = nullToEmpty(text);
    pad = firstChar(pad);
    while (text.length() < length) {
      text = pad + text;
    }
    return text;
  }

  public static String padCenter (String text, int length, String pad) {
    text = nullToEmpty(text);
    pad = firstChar(pad);
    int diffLength = length - text.length();
    if (diffLength <= 0) {
      return text;
    }
    // An odd gap puts the extra pad on the right; for example, "ab" padded to 7 with "*" gives
    // left 2 and right 3, which is "**ab***".
    int leftLength = diffLength / 2;
    int rightLength = diffLength - leftLength;
    return
      repeat(leftLength, pad) + text + repeat(rightLength, pad);
  }

  public static String padRight (String text, int length, String pad) {
    text = nullToEmpty(text);
    pad = firstChar(pad);
    while (text.length() < length) {
      text = text + pad;
    }
    return text;
  }

  /**
   * Both ends are inclusive. nextInt gives 0 to max-min, so for 10000 to 20000 it calls
   * nextInt(10001); if min is greater than max the bound is not positive and nextInt throws.
   */
  public static int randomInRange (int min, int max) {
    Random random = Singkong.random;
    return random.nextInt((max - min) + 1) + min;
  }

  /**
   * A zero or negative count gives "".
   */
  public static String repeat (int times, String text) {
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < times; i++) {
      buffer.append(text);
    }
    return buffer.toString();
  }

  public static String join (String glue, List strings) {
    StringBuilder buffer = new StringBuilder();
    int last = strings.size(), i = 0;
    Iterator iter = strings.iterator();
    while (iter.hasNext()) {
      buffer.append(iter.next().toString());
      // Glue goes only between items, so ["a","b"] with "," gives "a,b". Each element's toString
      // is called, so elements must be non-null.
      if (i < last - 1) { buffer.append(glue); }
      i++;
    }
    return buffer.toString();
  }

  /**
   * Every line, including the last, ends in "\n", and "\r\n" endings become "\n". A missing file
   * gives "", the same as an empty file.
   */
  public static String readTextFile (String file) {
    StringBuilder sb = new StringBuilder();
    Scanner scanner = null;
    try {
      File f = new File(file);
      scanner = new Scanner(f);
      while (scanner.hasNextLine()) {
        sb.append(scanner.nextLine());
        sb.append("\n");
      }
      scanner.close();
    } catch (Exception ex) {
    }
    return sb.toString();
  }

  public static String nullToEmpty (String value) {
    if (value == null) { return ""; }
    return value;
  }

  public static String trimOrEmpty (String value, boolean toUpperCase) {
    if (value == null) { return ""; }
    return value.trim();
  }

  /**
   * Reports File.delete's result; false also covers any exception.
   */
  public static boolean deleteFile (String file) {
    try {
      File f = new File(file);
      return f.delete();
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * mkdirs also returns false when the directory already exists.
   */
  public static boolean makeDirs (String dir) {
    try {
      File f = new File(dir);
      return f.mkdirs();
    } catch (Throwable e) {
      return false;
    }
  }

  public static boolean renameFile (String from, String to) {
    try {
      File ff = new File(from);
      return ff.renameTo(new File(to));
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Copies a classpath resource in 4 KB chunks and returns false if it is missing or the copy
   * fails; the finally block closes the streams on every path.
   */
  public static boolean copyResource (String resourceName, String destFile){
    InputStream in = null;
    FileOutputStream out = null;
    try {
      in = Singkong.class.getResourceAsStream("/resource/" + resourceName);
      if (in == null) { return false; }
      out = new FileOutputStream(destFile);
      byte[] buffer = new byte[1024*4];
      int n = 0;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    } catch (Throwable e) {
      return false;
    } finally {
      try {
        if (in != null) { in.close(); }
        out.close();
      } catch (Throwable g) { }
    }
    return true;
  }

  /**
   * Works like copyResource, but the source is a filesystem path; an existing destination is
   * overwritten.
   */
  public static boolean copyFile (String fromFile, String destFile) {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(fromFile);
      out = new FileOutputStream(destFile);
      byte[] buffer = new byte[1024*4];
      int n = 0;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    } catch (Throwable e) {
      return false;
    } finally {
      try {
        in.close();
        out.close();
      } catch (Throwable g) { }
    }
    return true;
  }

  /**
   * Returns null on failure, while an empty file gives an empty array, so callers can tell the two
   * apart.
   */
  public static byte[] readFileBytes (String file) {
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024*4];
      int n = 0;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      byte[] content = out.toByteArray();
      return content;
    } catch (Throwable e) {
      return null;
    } finally {
      try {
        in.close();
      } catch (Throwable g) { }
    }
  }

  /**
   * An existing file is truncated before writing.
   */
  public static boolean writeFileBytes (String file, byte[] bytes) {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      out.write(bytes);
    } catch (Throwable e) {
      return false;
    } finally {
      try {
        out.close();
      } catch (Throwable g) { }
    }
    return true;
  }

  /**
   * Reads /singkong/<program>.singkong from the classpath and decodes it with the platform default
   * charset; returns null if it is missing or unreadable.
   */
  public static String readSinkongResource (String program) {
    InputStream in = null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    String content = null;
    try {
      in = Singkong.class.getResourceAsStream("/singkong/" + program + ".singkong");
      if (in == null) { return null; }
      byte[] buffer = new byte[1024*4];
      int n = 0;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      content = out.toString();
    } catch (Throwable g) {
      return null;
    } finally {
      try {
        in.close();
        out.close();
      } catch (Throwable g) { content = null; }
    }
    return content;
  }

  /**
   * Works like readSinkongResource, but reads the named file under /resource/.
   */
  public static String readResourceText (String fileName) {
    InputStream in = null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    String content = null;
    try {
      in = Singkong.class.getResourceAsStream("/resource/" + fileName);
      if (in == null) { return null; }
      byte[] buffer = new byte[1024*4];
      int n = 0;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      content = out.toString();
    } catch (Throwable g) {
      return null;
    } finally {
      try {
        in.close();
        out.close();
      } catch (Throwable g) { content = null; }
    }
    return content;
  }

  public static String readResourceString (String sql) {
    return readResourceText(sql);
  }

  /**
   * With append set to false, an existing file is overwritten.
   */
  public static boolean writeTextFile (String file, String text, boolean append) {
    BufferedWriter br = null;
    FileWriter fw = null;
    text = nullToEmpty(text);
    boolean isSuccess = false;
    try {
      File f = new File(file);
      fw = new FileWriter(f, append);
      br = new BufferedWriter(fw);
      br.write(text);
      isSuccess = true;
    } catch (Throwable ex) {
    } finally {
      try {
        // Closing the buffered writer flushes its text and closes fw too, so the second close has
        // nothing left to do; a failure here turns the result into false, because the text may not
        // have reached the file.
        if (br != null) { br.close(); }
        if (fw != null) { fw.close(); }
      } catch (Throwable ignored) { isSuccess = false; }
    }
    return isSuccess;
  }

  public static boolean writeTextFile (String file, String text) {
    return writeTextFile(file, text, false);
  }

  /**
   * Decodes with the platform default charset, one char at a time; any error gives null, while an
   * empty file gives "".
   */
  public static String readFileText (String file) {
    java.io.CharArrayWriter out = new java.io.CharArrayWriter();
    FileInputStream in = null;
    InputStreamReader isr = null;
    boolean isError = false;
    try {
      File f = new File(file);
      in = new FileInputStream(f);
      isr = new InputStreamReader(in);
      int c = -1;
      while ((c = isr.read()) != -1) {
        out.write(c);
      }
    } catch (Throwable ex) {
      isError = true;
    } finally {
      try {
        if (isr != null) { isr.close(); }
        if (in != null) { in.close(); }
      } catch (Throwable ignored) {
        isError = true;
      }
    }
    if (isError) { return null; }
    return out.toString();
  }

  public static int javaMajorVersion () {
    int javaVerNum = 0;
    try {
      String javaVersion = System.getProperty("java.version");
      if (javaVersion != null) {
        // Version can be 1.6, 1.7, .. 1.8, 9, 10, 11, 12, etc..
        // Assume its 1 digit major version
        if (javaVersion.startsWith("1.")) {
          // For example, "1.8.0_292" takes the character at index 2, which gives 8.
          javaVerNum = Integer.parseInt(javaVersion.substring(2,3));
        } else {
          int pt = javaVersion.indexOf(".");
          if (pt > 0) {
            // For example, "11.0.2" takes the text before the first dot, which gives 11; a version
            // that cannot be parsed leaves 0.
            javaVerNum = Integer.parseInt(javaVersion.substring(0, pt));
          }
        }
        if (javaVerNum == 0 && nullToEmpty(javaVersion).matches("[0-9]+")) {
          // Version given as a plain number without dots
          javaVerNum = Integer.parseInt(javaVersion);
        }
      }
    } catch (Throwable ignored) {
    }
    return javaVerNum;
  }

  /**
   * Collects every non-overlapping match in order. An invalid regex gives an empty list, and an
   * empty regex matches between characters, so "ab" gives three empty strings.
   */
  public static List findMatches (String sentence, String regex) {
    sentence = nullToEmpty(sentence);
    regex = nullToEmpty(regex);
    List result = new ArrayList();
    try {
      Pattern p = Pattern.compile(regex);
      Matcher m = p.matcher(sentence);
      while (m.find()) {
        result.add(m.group());
      }
    } catch (Throwable ignored) {
    }
    return result;
  }

  /**
   * Each match becomes a list whose index 0 is the whole match, followed by each group, with null
   * for groups that did not take part; for example, "(a)(b)?" on "ac" gives [["a", "a", null]].
   */
  public static ArrayList findGroups (String sentence, String regex) {
    sentence = nullToEmpty(sentence);
    regex = nullToEmpty(regex);
    ArrayList result = new ArrayList();
    try {
      Pattern p = Pattern.compile(regex);
      Matcher m = p.matcher(sentence);
      while (m.find()) {
        ArrayList groups = new ArrayList();
        for (int i = 0; i <= m.groupCount(); i++) {
          groups.add(m.group(i));
        }
        result.add(groups);
      }
    } catch (Throwable ignored) {
    }
    return result;
  }
}
