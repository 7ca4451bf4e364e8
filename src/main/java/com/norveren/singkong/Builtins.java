/*
 * Builds the single table that maps script-visible names to the interpreter's built-in functions,
 * and answers lookups against it. A static initializer fills the shared registry once, during
 * class initialization, by wrapping a fresh implementation object in a BuiltinValue under each
 * name. Many names share one implementation class and differ only by a constructor argument, such
 * as a mode integer, a pattern string, an algorithm name, a Calendar field or a fixed string.
 * Adding a variant is usually one more register line rather than a new class. The lookup method
 * reads the same registry, and Java finishes the static block before a first call to lookup from
 * another class runs its body, so callers see the filled table.
 */
package com.norveren.singkong;

import java.io.File;
import java.math.RoundingMode;
import java.util.Calendar;
import javax.swing.SwingConstants;

/**
 * A holder with no instance state. Everything lives in the static registry and the static lookup
 * method, so callers use the class name rather than an instance.
 */
final class Builtins  {
    /**
     * The one registry behind every lookup through this class. final pins only the reference, not
     * the contents: the registry object is public and reachable, so code elsewhere can still call
     * register on it after this class has initialized.
     */
    public static final FunctionRegistry table = new FunctionRegistry();

    static {
        // Registrations run top to bottom, once, while the class initializes. Each line builds a
        // new implementation object, wraps it in a BuiltinValue and stores it under a key.
        // Throughout this block the key is also passed as the BuiltinValue's second argument, so
        // renaming a built-in means changing both strings together to keep them matching.
        table.register("len", new BuiltinValue(new LenFunction(), "len"));
        table.register("first", new BuiltinValue(new ArrayFirstFunction(), "first"));
        table.register("last", new BuiltinValue(new LastFunction(), "last"));
        table.register("rest", new BuiltinValue(new RestFunction(), "rest"));
        table.register("push", new BuiltinValue(new PushFunction(), "push"));
        table.register("pop", new BuiltinValue(new PopFunction(), "pop"));
        // puts here and println further down both pass true, while print passes false. That flag
        // is the only difference between print and the other two in this table, so puts and
        // println are two separate but identically built instances.
        table.register("puts", new BuiltinValue(new PutsFunction(true), "puts"));
        table.register("type", new BuiltinValue(new TypeOf(), "type"));
        table.register("input", new BuiltinValue(new InputFunction(), "input"));
        table.register("password", new BuiltinValue(new PasswordFunction(), "password"));
        table.register("message", new BuiltinValue(new MessageFunction(), "message"));
        table.register("confirm", new BuiltinValue(new ConfirmFunction(), "confirm"));
        table.register("string", new BuiltinValue(new ToStringFunction(), "string"));
        table.register("do", new BuiltinValue(new DoLoop(), "do"));
        table.register("builtins", new BuiltinValue(new BuiltinsFunction(), "builtins"));
        table.register("trim", new BuiltinValue(new TrimFunction(), "trim"));
        table.register("lower", new BuiltinValue(new ToLowerCase(), "lower"));
        table.register("upper", new BuiltinValue(new UpperFunction(), "upper"));
        table.register("equals", new BuiltinValue(new EqualsIgnoreCase(), "equals"));
        table.register("replace", new BuiltinValue(new ReplaceAll(), "replace"));
        table.register("split", new BuiltinValue(new SplitString(), "split"));
        // The six date-arithmetic names share DateAddFunction and differ only in the
        // java.util.Calendar field constant passed in. hour uses HOUR_OF_DAY, the 0 to 23 field,
        // not the 12-hour HOUR. day uses DATE, which Calendar defines as the same field as
        // DAY_OF_MONTH.
        table.register("second", new BuiltinValue(new DateAddFunction(Calendar.SECOND), "second"));
        table.register("minute", new BuiltinValue(new DateAddFunction(Calendar.MINUTE), "minute"));
        table.register("hour", new BuiltinValue(new DateAddFunction(Calendar.HOUR_OF_DAY), "hour"));
        table.register("day", new BuiltinValue(new DateAddFunction(Calendar.DATE), "day"));
        table.register("month", new BuiltinValue(new DateAddFunction(Calendar.MONTH), "month"));
        table.register("year", new BuiltinValue(new DateAddFunction(Calendar.YEAR), "year"));
        table.register("slice", new BuiltinValue(new SliceFunction(), "slice"));
        table.register("set", new BuiltinValue(new SetFunction(), "set"));
        table.register("number", new BuiltinValue(new NumberConverter(), "number"));
        table.register("integer", new BuiltinValue(new IntegerFunction(), "integer"));
        // date and format_date get identical pattern strings, as do datetime and format_datetime.
        // If one of a pair changes without the other, text formatted by one name may no longer
        // match what its partner parses. The patterns are case-sensitive in the usual Java date
        // letters: MM is month, mm is minute and HH is the 0 to 23 hour.
        table.register("date", new BuiltinValue(new DateParseFunction("yyyy-MM-dd"), "date"));
        table.register("datetime", new BuiltinValue(new DateParseFunction("yyyy-MM-dd HH:mm:ss"), "datetime"));
        table.register("format_date", new BuiltinValue(new DateFormatFunction("yyyy-MM-dd"), "format_date"));
        table.register("format_datetime", new BuiltinValue(new DateFormatFunction("yyyy-MM-dd HH:mm:ss"), "format_datetime"));
        // newline takes Singkong.lineSeparator, evaluated once here while the class initializes,
        // so later changes to that field are not seen by this instance. lf, cr, crlf and tab below
        // use literal escapes instead and do not vary by platform.
        table.register("newline", new BuiltinValue(new SpecialCharacterFunction(Singkong.lineSeparator), "newline"));
        table.register("print", new BuiltinValue(new PutsFunction(false), "print"));
        table.register("println", new BuiltinValue(new PutsFunction(true), "println"));
        table.register("read", new BuiltinValue(new ReadFunction(), "read"));
        table.register("write", new BuiltinValue(new WriteFunction(), "write"));
        table.register("append", new BuiltinValue(new AppendFunction(), "append"));
        table.register("hash", new BuiltinValue(new HashFunction(), "hash"));
        table.register("diff", new BuiltinValue(new DateDiffFunction(), "diff"));
        table.register("format_diff", new BuiltinValue(new DateFormatDiffFunction(), "format_diff"));
        // Both number-to-words names share NumberToWords and pass a short language code. That code
        // string is the only thing separating words_id from words_en in this table.
        table.register("words_id", new BuiltinValue(new NumberToWords("id"), "words_id"));
        table.register("words_en", new BuiltinValue(new NumberToWords("en"), "words_en"));
        table.register("properties_read", new BuiltinValue(new PropertiesReadFunction(), "properties_read"));
        table.register("properties_write", new BuiltinValue(new PropertiesWriteFunction(), "properties_write"));
        table.register("arguments", new BuiltinValue(new ArgumentsFunction(), "arguments"));
        table.register("abs", new BuiltinValue(new AbsFunction(), "abs"));
        table.register("delay", new BuiltinValue(new DelayFunction(), "delay"));
        // info uses the no-argument SystemInfoFunction. cwd, user and userhome further down pass
        // the standard Java system property keys user.dir, user.name and user.home, so each of
        // those three wraps one fixed property.
        table.register("info", new BuiltinValue(new SystemInfoFunction(), "info"));
        table.register("singkong", new BuiltinValue(new SingkongFunction(), "singkong"));
        // keys and values share HashKeysValuesFunction; 1 is paired with keys and 2 with values.
        // Swapping the integers would swap what the two script names do.
        table.register("keys", new BuiltinValue(new HashKeysValuesFunction(1), "keys"));
        table.register("values", new BuiltinValue(new HashKeysValuesFunction(2), "values"));
        // round is fixed to RoundingMode.HALF_UP. In that mode a tie rounds away from zero, so 2.5
        // becomes 3 and -2.5 becomes -3, and 2.4 becomes 2. Scripts get no other rounding mode
        // through this table.
        table.register("round", new BuiltinValue(new RoundFunction(RoundingMode.HALF_UP), "round"));
        // quote and the control-character names below reuse SpecialCharacterFunction, the same
        // class behind newline and separator, each with a fixed one- or two-character string.
        table.register("quote", new BuiltinValue(new SpecialCharacterFunction("\""), "quote"));
        table.register("lf", new BuiltinValue(new SpecialCharacterFunction("\n"), "lf"));
        table.register("cr", new BuiltinValue(new SpecialCharacterFunction("\r"), "cr"));
        table.register("crlf", new BuiltinValue(new SpecialCharacterFunction("\r\n"), "crlf"));
        table.register("tab", new BuiltinValue(new SpecialCharacterFunction("\t"), "tab"));
        table.register("random", new BuiltinValue(new RandomFunction(), "random"));
        // The digest family passes the standard Java MessageDigest algorithm names, hyphens
        // included, such as SHA-256 rather than SHA256. The same five names are repeated for the
        // file digests and the x_base64 digests further down; keep the three lists in step.
        table.register("md5", new BuiltinValue(new DigestFunction("MD5"), "md5"));
        table.register("sha1", new BuiltinValue(new DigestFunction("SHA-1"), "sha1"));
        table.register("sha256", new BuiltinValue(new DigestFunction("SHA-256"), "sha256"));
        table.register("sha384", new BuiltinValue(new DigestFunction("SHA-384"), "sha384"));
        table.register("sha512", new BuiltinValue(new DigestFunction("SHA-512"), "sha512"));
        // left, right and center share Justify, with modes 1, 2 and 3 in that order. The mode
        // integer alone selects the alignment.
        table.register("left", new BuiltinValue(new Justify(1), "left"));
        table.register("right", new BuiltinValue(new Justify(2), "right"));
        table.register("center", new BuiltinValue(new Justify(3), "center"));
        table.register("part", new BuiltinValue(new DatePartArrayFunction(), "part"));
        table.register("range", new BuiltinValue(new Range(), "range"));
        table.register("join", new BuiltinValue(new JoinFunction(), "join"));
        table.register("each", new BuiltinValue(new EachFunction(), "each"));
        table.register("system", new BuiltinValue(new RunCommandFunction(), "system"));
        // exit is registered only in its true form. No name in this table builds an ExitFunction
        // with false.
        table.register("exit", new BuiltinValue(new ExitFunction(true), "exit"));
        table.register("load", new BuiltinValue(new LoadFunction(), "load"));
        table.register("sum", new BuiltinValue(new SumFunction(), "sum"));
        table.register("average", new BuiltinValue(new Average(), "average"));
        // min passes 2 and max passes 1, the reverse of their order on the page. Keep this pairing
        // if the lines are reordered.
        table.register("min", new BuiltinValue(new ArrayMinMax(2), "min"));
        table.register("max", new BuiltinValue(new ArrayMinMax(1), "max"));
        table.register("count", new BuiltinValue(new CountFunction(), "count"));
        // separator wraps java.io.File.separator, which is a backslash on Windows and a forward
        // slash on Unix-like systems. It is captured once here, like newline.
        table.register("separator", new BuiltinValue(new SpecialCharacterFunction(File.separator), "separator"));
        table.register("empty", new BuiltinValue(new EmptyFunction(), "empty"));
        table.register("is", new BuiltinValue(new IsFunction(), "is"));
        table.register("types", new BuiltinValue(new TypeList(), "types"));
        table.register("cwd", new BuiltinValue(new SystemInfoFunction("user.dir"), "cwd"));
        table.register("user", new BuiltinValue(new SystemInfoFunction("user.name"), "user"));
        table.register("stat", new BuiltinValue(new StatFunction(), "stat"));
        table.register("dir", new BuiltinValue(new DirectoryListFunction(), "dir"));
        table.register("in", new BuiltinValue(new InFunction(), "in"));
        table.register("index", new BuiltinValue(new IndexOfFunction(), "index"));
        table.register("param", new BuiltinValue(new ParamCountFunction(), "param"));
        table.register("gui", new BuiltinValue(new GuiAvailableFunction(), "gui"));
        table.register("disabled", new BuiltinValue(new DisabledBuiltinsFunction(), "disabled"));
        table.register("help", new BuiltinValue(new HelpFunction(), "help"));
        table.register("eval", new BuiltinValue(new EvalFunction(), "eval"));
        table.register("components", new BuiltinValue(new ComponentsFunction(), "components"));
        table.register("component", new BuiltinValue(new ComponentFunction(), "component"));
        table.register("component_type", new BuiltinValue(new ComponentTypeFunction(), "component_type"));
        // show and hide share ShowHideFunction; true is paired with show and false with hide.
        table.register("show", new BuiltinValue(new ShowHideFunction(true), "show"));
        table.register("hide", new BuiltinValue(new ShowHideFunction(false), "hide"));
        table.register("closing", new BuiltinValue(new ClosingFunction(), "closing"));
        // The five add names pass exactly the string values of java.awt.BorderLayout's CENTER,
        // EAST, NORTH, SOUTH and WEST constants. BorderLayout matches these exact strings, so
        // "Center" cannot become "CENTER". The bare name maps to Center, and the suffix letters e,
        // n, s, w map to the other four regions.
        table.register("add", new BuiltinValue(new AddFunction("Center"), "add"));
        table.register("add_e", new BuiltinValue(new AddFunction("East"), "add_e"));
        table.register("add_n", new BuiltinValue(new AddFunction("North"), "add_n"));
        table.register("add_s", new BuiltinValue(new AddFunction("South"), "add_s"));
        table.register("add_w", new BuiltinValue(new AddFunction("West"), "add_w"));
        table.register("open", new BuiltinValue(new FileOpenFunction(), "open"));
        table.register("save", new BuiltinValue(new FileSaveFunction(), "save"));
        table.register("directory", new BuiltinValue(new DirectoryChooserFunction(), "directory"));
        table.register("config", new BuiltinValue(new ConfigFunction(), "config"));
        table.register("title", new BuiltinValue(new FrameTitle(), "title"));
        table.register("array", new BuiltinValue(new ArrayFunction(), "array"));
        table.register("table_add", new BuiltinValue(new TableAddFunction(), "table_add"));
        table.register("table_remove", new BuiltinValue(new TableRemoveRow(), "table_remove"));
        table.register("radio_group", new BuiltinValue(new RadioGroup(), "radio_group"));
        table.register("get", new BuiltinValue(new GetFunction(), "get"));
        table.register("event", new BuiltinValue(new EventFunction(), "event"));
        table.register("printer", new BuiltinValue(new PrinterFunction(), "printer"));
        table.register("database", new BuiltinValue(new DatabaseFunction(), "database"));
        table.register("database_connected", new BuiltinValue(new DatabaseConnectedFunction(), "database_connected"));
        table.register("query", new BuiltinValue(new SqlQuery(), "query"));
        table.register("screen", new BuiltinValue(new ScreenFunction(), "screen"));
        table.register("size", new BuiltinValue(new SizeFunction(), "size"));
        table.register("timer", new BuiltinValue(new TimerCreate(), "timer"));
        table.register("stop", new BuiltinValue(new StopAllTimers(), "stop"));
        // The remove family mirrors the add family above, using the same five region strings and
        // the same suffix-to-region pairing. A new region added to one family needs the matching
        // line in the other.
        table.register("remove", new BuiltinValue(new RemoveRegion("Center"), "remove"));
        table.register("remove_e", new BuiltinValue(new RemoveRegion("East"), "remove_e"));
        table.register("remove_n", new BuiltinValue(new RemoveRegion("North"), "remove_n"));
        table.register("remove_s", new BuiltinValue(new RemoveRegion("South"), "remove_s"));
        table.register("remove_w", new BuiltinValue(new RemoveRegion("West"), "remove_w"));
        table.register("clear", new BuiltinValue(new ClearFunction(), "clear"));
        table.register("interactive", new BuiltinValue(new InteractiveFunction(), "interactive"));
        table.register("frame", new BuiltinValue(new FrameInfoFunction(), "frame"));
        table.register("reset", new BuiltinValue(new ResetFunction(), "reset"));
        table.register("call", new BuiltinValue(new CallFunction(), "call"));
        table.register("random_string", new BuiltinValue(new RandomString(), "random_string"));
        table.register("call_info", new BuiltinValue(new CallInfoFunction(), "call_info"));
        table.register("array_number", new BuiltinValue(new ArrayNumber(), "array_number"));
        table.register("array_string", new BuiltinValue(new ArrayString(), "array_string"));
        // The sort_ names pass SortFunction an uppercase type label that is the name's suffix in
        // capitals; for example, sort_number gets NUMBER. A new sort variant follows the same
        // rule.
        table.register("sort_array", new BuiltinValue(new SortFunction("ARRAY"), "sort_array"));
        table.register("sort_boolean", new BuiltinValue(new SortFunction("BOOLEAN"), "sort_boolean"));
        table.register("sort_date", new BuiltinValue(new SortFunction("DATE"), "sort_date"));
        table.register("sort_hash", new BuiltinValue(new SortFunction("HASH"), "sort_hash"));
        table.register("sort_number", new BuiltinValue(new SortFunction("NUMBER"), "sort_number"));
        table.register("sort_string", new BuiltinValue(new SortFunction("STRING"), "sort_string"));
        table.register("reverse", new BuiltinValue(new ReverseFunction(), "reverse"));
        table.register("shuffle", new BuiltinValue(new ShuffleFunction(), "shuffle"));
        // startswith and endswith share StartsEndsWith; 1 is paired with startswith and 2 with
        // endswith.
        table.register("startswith", new BuiltinValue(new StartsEndsWith(1), "startswith"));
        table.register("endswith", new BuiltinValue(new StartsEndsWith(2), "endswith"));
        table.register("matches", new BuiltinValue(new RegexMatches(), "matches"));
        table.register("fonts", new BuiltinValue(new FontsFunction(), "fonts"));
        table.register("number_group", new BuiltinValue(new NumberGrouping(), "number_group"));
        table.register("keywords", new BuiltinValue(new KeywordsFunction(), "keywords"));
        table.register("parse_hash", new BuiltinValue(new ParseHashFunction(), "parse_hash"));
        table.register("parse_array", new BuiltinValue(new ParseArrayFunction(), "parse_array"));
        table.register("parse_string", new BuiltinValue(new ParseStringFunction(), "parse_string"));
        // The URL codec pair uses mode 1 for encode and 2 for decode. Base64Codec and
        // Base64Function further down follow the same 1 and 2 convention.
        table.register("url_encode", new BuiltinValue(new UrlCodecBuiltin(1), "url_encode"));
        table.register("url_decode", new BuiltinValue(new UrlCodecBuiltin(2), "url_decode"));
        table.register("http_get", new BuiltinValue(new HttpGet(), "http_get"));
        table.register("http_get_file", new BuiltinValue(new HttpGetFile(), "http_get_file"));
        table.register("http_post", new BuiltinValue(new HttpPost(), "http_post"));
        table.register("http_post_override", new BuiltinValue(new HttpPostOverride(), "http_post_override"));
        table.register("http_put", new BuiltinValue(new HttpPut(), "http_put"));
        table.register("http_delete", new BuiltinValue(new HttpDelete(), "http_delete"));
        table.register("http_head", new BuiltinValue(new HttpHead(), "http_head"));
        table.register("env", new BuiltinValue(new EnvFunction(), "env"));
        table.register("parts", new BuiltinValue(new DatePartStringFunction(), "parts"));
        table.register("stdin", new BuiltinValue(new ReadStdin(), "stdin"));
        // The six table alignment names pass a SwingConstants value plus an axis number: 0 with
        // LEFT, RIGHT or CENTER, and 1 with TOP, BOTTOM or CENTER. table_center and table_middle
        // both pass SwingConstants.CENTER, so the leading 0 or 1 is the only argument that tells
        // them apart.
        table.register("table_left", new BuiltinValue(new TableAlignFunction(0, SwingConstants.LEFT), "table_left"));
        table.register("table_right", new BuiltinValue(new TableAlignFunction(0, SwingConstants.RIGHT), "table_right"));
        table.register("table_center", new BuiltinValue(new TableAlignFunction(0, SwingConstants.CENTER), "table_center"));
        table.register("table_top", new BuiltinValue(new TableAlignFunction(1, SwingConstants.TOP), "table_top"));
        table.register("table_bottom", new BuiltinValue(new TableAlignFunction(1, SwingConstants.BOTTOM), "table_bottom"));
        table.register("table_middle", new BuiltinValue(new TableAlignFunction(1, SwingConstants.CENTER), "table_middle"));
        table.register("is_update_available", new BuiltinValue(new UpdateAvailableFunction(), "is_update_available"));
        table.register("login_dialog", new BuiltinValue(new LoginDialogFunction(), "login_dialog"));
        table.register("cgi_header", new BuiltinValue(new CgiHeaderFunction(), "cgi_header"));
        table.register("cgi_contents", new BuiltinValue(new CgiContentsFunction(), "cgi_contents"));
        table.register("cgi_get", new BuiltinValue(new CgiGetFunction(), "cgi_get"));
        table.register("cgi_post", new BuiltinValue(new CgiPostFunction(), "cgi_post"));
        table.register("cgi_post_hash", new BuiltinValue(new CgiPostHashFunction(), "cgi_post_hash"));
        // base64_encode and base64_decode use Base64Codec. The x_base64_encode and x_base64_decode
        // names further down are a separate class, Base64Function, so changing one pair does not
        // affect the other.
        table.register("base64_encode", new BuiltinValue(new Base64Codec(1), "base64_encode"));
        table.register("base64_decode", new BuiltinValue(new Base64Codec(2), "base64_decode"));
        table.register("delete", new BuiltinValue(new DeleteFunction(), "delete"));
        table.register("mkdir", new BuiltinValue(new MkdirFunction(), "mkdir"));
        table.register("rename", new BuiltinValue(new RenameFunction(), "rename"));
        table.register("require", new BuiltinValue(new RequireFunction(), "require"));
        table.register("http_response_ok", new BuiltinValue(new HttpResponseOk(), "http_response_ok"));
        table.register("singkong_interpreter", new BuiltinValue(new SingkongInterpreterFunction(), "singkong_interpreter"));
        table.register("copy_resource", new BuiltinValue(new CopyResourceFunction(), "copy_resource"));
        table.register("inet_address", new BuiltinValue(new InetAddressList(), "inet_address"));
        table.register("inet_address_local", new BuiltinValue(new InetAddressLocal(), "inet_address_local"));
        table.register("panel_add", new BuiltinValue(new PanelAddFunction(), "panel_add"));
        table.register("panel_remove", new BuiltinValue(new PanelRemoveFunction(), "panel_remove"));
        table.register("panel_clear", new BuiltinValue(new PanelClearFunction(), "panel_clear"));
        table.register("resizable", new BuiltinValue(new ResizableFunction(), "resizable"));
        table.register("islower", new BuiltinValue(new IsLowerFunction(), "islower"));
        table.register("isupper", new BuiltinValue(new IsUpperFunction(), "isupper"));
        table.register("isalpha", new BuiltinValue(new IsAlphaFunction(), "isalpha"));
        table.register("isdigit", new BuiltinValue(new IsDigitFunction(), "isdigit"));
        table.register("tab_add", new BuiltinValue(new TabAddFunction(), "tab_add"));
        table.register("tab_remove", new BuiltinValue(new TabRemoveFunction(), "tab_remove"));
        table.register("tab_clear", new BuiltinValue(new TabClearFunction(), "tab_clear"));
        table.register("panel_dialog", new BuiltinValue(new PanelDialogFunction(), "panel_dialog"));
        table.register("button_image", new BuiltinValue(new ButtonImageFunction(), "button_image"));
        table.register("event_mouse", new BuiltinValue(new EventMouseFunction(), "event_mouse"));
        table.register("event_mouse_frame", new BuiltinValue(new EventMouseFrameFunction(), "event_mouse_frame"));
        table.register("table_scroll", new BuiltinValue(new TableScroll(), "table_scroll"));
        table.register("event_keyboard_frame", new BuiltinValue(new EventKeyboardFrameFunction(), "event_keyboard_frame"));
        table.register("chr", new BuiltinValue(new ChrFunction(), "chr"));
        table.register("ord", new BuiltinValue(new OrdFunction(), "ord"));
        table.register("table_column", new BuiltinValue(new TableColumnWidthFunction(), "table_column"));
        table.register("table_print", new BuiltinValue(new TablePrint(), "table_print"));
        table.register("x_edit_print", new BuiltinValue(new PrintEditFunction(), "x_edit_print"));
        table.register("x_base64_encode_file", new BuiltinValue(new Base64EncodeFileFunction(), "x_base64_encode_file"));
        table.register("x_base64_decode_file", new BuiltinValue(new Base64DecodeFileFunction(), "x_base64_decode_file"));
        table.register("temp_file", new BuiltinValue(new TempFile(), "temp_file"));
        table.register("clipboard_set", new BuiltinValue(new ClipboardSetFunction(), "clipboard_set"));
        table.register("clipboard_get", new BuiltinValue(new ClipboardGetFunction(), "clipboard_get"));
        table.register("stop_timer", new BuiltinValue(new StopTimer(), "stop_timer"));
        table.register("event_frame", new BuiltinValue(new EventFrameFunction(), "event_frame"));
        table.register("start", new BuiltinValue(new StartFunction(), "start"));
        table.register("start_timer", new BuiltinValue(new StartTimerFunction(), "start_timer"));
        table.register("timer_running", new BuiltinValue(new TimerRunning(), "timer_running"));
        table.register("wait", new BuiltinValue(new WaitBuiltin(), "wait"));
        table.register("beep", new BuiltinValue(new BeepFunction(), "beep"));
        table.register("play_sound", new BuiltinValue(new PlaySoundFunction(), "play_sound"));
        // The file-digest names repeat the algorithm strings used by md5 through sha512 above,
        // character for character.
        table.register("md5_file", new BuiltinValue(new FileDigest("MD5"), "md5_file"));
        table.register("sha1_file", new BuiltinValue(new FileDigest("SHA-1"), "sha1_file"));
        table.register("sha256_file", new BuiltinValue(new FileDigest("SHA-256"), "sha256_file"));
        table.register("sha384_file", new BuiltinValue(new FileDigest("SHA-384"), "sha384_file"));
        table.register("sha512_file", new BuiltinValue(new FileDigest("SHA-512"), "sha512_file"));
        table.register("variables", new BuiltinValue(new VariablesBuiltin(), "variables"));
        table.register("modules", new BuiltinValue(new ModuleList(), "modules"));
        table.register("load_module", new BuiltinValue(new LoadModuleFunction(), "load_module"));
        table.register("load_resource", new BuiltinValue(new LoadResourceFunction(), "load_resource"));
        table.register("copy", new BuiltinValue(new CopyFunction(), "copy"));
        table.register("number_scale", new BuiltinValue(new NumberScale(), "number_scale"));
        table.register("is_array_of", new BuiltinValue(new IsArrayOfFunction(), "is_array_of"));
        // The math constants and functions each pass a string equal to their own key, such as
        // "_pi" for _pi or "sqrt" for sqrt. If a key is renamed, the constructor string stays as
        // it was unless it is changed too, so edit both together.
        table.register("_e", new BuiltinValue(new MathConstant("_e"), "_e"));
        table.register("_pi", new BuiltinValue(new MathConstant("_pi"), "_pi"));
        table.register("sin", new BuiltinValue(new TrigFunction("sin"), "sin"));
        table.register("cos", new BuiltinValue(new TrigFunction("cos"), "cos"));
        table.register("tan", new BuiltinValue(new TrigFunction("tan"), "tan"));
        table.register("asin", new BuiltinValue(new TrigFunction("asin"), "asin"));
        table.register("acos", new BuiltinValue(new TrigFunction("acos"), "acos"));
        table.register("atan", new BuiltinValue(new TrigFunction("atan"), "atan"));
        // to_degrees and to_radians follow the same rule: AngleConversionFunction gets the key
        // itself as its argument.
        table.register("to_degrees", new BuiltinValue(new AngleConversionFunction("to_degrees"), "to_degrees"));
        table.register("to_radians", new BuiltinValue(new AngleConversionFunction("to_radians"), "to_radians"));
        table.register("exp", new BuiltinValue(new MathFunction("exp"), "exp"));
        table.register("log", new BuiltinValue(new MathFunction("log"), "log"));
        table.register("log10", new BuiltinValue(new MathFunction("log10"), "log10"));
        table.register("sqrt", new BuiltinValue(new MathFunction("sqrt"), "sqrt"));
        table.register("cbrt", new BuiltinValue(new MathFunction("cbrt"), "cbrt"));
        table.register("sinh", new BuiltinValue(new HyperbolicFunction("sinh"), "sinh"));
        table.register("cosh", new BuiltinValue(new HyperbolicFunction("cosh"), "cosh"));
        table.register("tanh", new BuiltinValue(new HyperbolicFunction("tanh"), "tanh"));
        table.register("frame_close", new BuiltinValue(new FrameCloseFunction(), "frame_close"));
        table.register("is_array_of_component_of", new BuiltinValue(new IsArrayOfComponentOfFunction(), "is_array_of_component_of"));
        table.register("is_rect_array", new BuiltinValue(new IsRectArrayFunction(), "is_rect_array"));
        table.register("is_rect_array_of", new BuiltinValue(new IsRectArrayOfFunction(), "is_rect_array_of"));
        table.register("rect_array_size", new BuiltinValue(new RectArraySize(), "rect_array_size"));
        table.register("rect_array_size_of", new BuiltinValue(new RectArraySizeOf(), "rect_array_size_of"));
        table.register("statusbar", new BuiltinValue(new StatusBarFunction(), "statusbar"));
        table.register("thread", new BuiltinValue(new ThreadStart(), "thread"));
        table.register("thread_alive", new BuiltinValue(new ThreadAlive(), "thread_alive"));
        table.register("thread_join", new BuiltinValue(new ThreadJoin(), "thread_join"));
        table.register("menubar", new BuiltinValue(new MenuBarFunction(), "menubar"));
        table.register("is_leap_year", new BuiltinValue(new IsLeapYearFunction(), "is_leap_year"));
        table.register("array_extend", new BuiltinValue(new ArrayExtend(), "array_extend"));
        table.register("array_equals", new BuiltinValue(new ArrayEqualsFunction(), "array_equals"));
        table.register("number_boolean", new BuiltinValue(new BooleanToNumber(), "number_boolean"));
        table.register("grid_add", new BuiltinValue(new GridAddFunction(), "grid_add"));
        table.register("grid_remove", new BuiltinValue(new GridRemoveFunction(), "grid_remove"));
        table.register("grid_clear", new BuiltinValue(new GridClearFunction(), "grid_clear"));
        // read_byte and read_byte_unsigned are two classes, not one class with a mode flag.
        // write_byte has a single form.
        table.register("read_byte", new BuiltinValue(new ReadBytes(), "read_byte"));
        table.register("read_byte_unsigned", new BuiltinValue(new ReadBytesUnsigned(), "read_byte_unsigned"));
        table.register("write_byte", new BuiltinValue(new WriteByteBuiltin(), "write_byte"));
        table.register("array_extend_all", new BuiltinValue(new ArrayExtendAll(), "array_extend_all"));
        // to_hex, to_oct and to_bin pass radix 16, 8 and 2, and from_hex, from_oct and from_bin
        // pass the same radices to ParseRadixFunction. Each to_ and from_ pair shares one radix
        // value.
        table.register("to_hex", new BuiltinValue(new RadixFormat(16), "to_hex"));
        table.register("to_oct", new BuiltinValue(new RadixFormat(8), "to_oct"));
        table.register("to_bin", new BuiltinValue(new RadixFormat(2), "to_bin"));
        table.register("from_hex", new BuiltinValue(new ParseRadixFunction(16), "from_hex"));
        table.register("from_oct", new BuiltinValue(new ParseRadixFunction(8), "from_oct"));
        table.register("from_bin", new BuiltinValue(new ParseRadixFunction(2), "from_bin"));
        table.register("string_to_byte_array", new BuiltinValue(new StringToBytes(), "string_to_byte_array"));
        table.register("number_to_byte_array", new BuiltinValue(new NumberToByteArray(), "number_to_byte_array"));
        table.register("string_from_byte_array", new BuiltinValue(new BytesToString(), "string_from_byte_array"));
        table.register("number_to_byte", new BuiltinValue(new NumberToByte(), "number_to_byte"));
        // The bitwise modes here start at 0, unlike the 1-based modes used by Justify and the
        // codecs: 0 is paired with xor, 1 with or and 2 with and. number_not is a separate class
        // with no mode.
        table.register("number_xor", new BuiltinValue(new BitwiseOperation(0), "number_xor"));
        table.register("number_or", new BuiltinValue(new BitwiseOperation(1), "number_or"));
        table.register("number_and", new BuiltinValue(new BitwiseOperation(2), "number_and"));
        table.register("number_not", new BuiltinValue(new BitwiseNot(), "number_not"));
        table.register("boolean_xor", new BuiltinValue(new BooleanXorFunction(), "boolean_xor"));
        table.register("isalnum", new BuiltinValue(new IsAlnumFunction(), "isalnum"));
        table.register("userhome", new BuiltinValue(new SystemInfoFunction("user.home"), "userhome"));
        table.register("load_file_or_resource", new BuiltinValue(new LoadFileOrResourceFunction(), "load_file_or_resource"));
        table.register("table_row_count", new BuiltinValue(new TableRowCount(), "table_row_count"));
        table.register("table_column_count", new BuiltinValue(new TableColumnCountFunction(), "table_column_count"));
        table.register("table_column_name", new BuiltinValue(new TableColumnName(), "table_column_name"));
        table.register("table_get_value", new BuiltinValue(new TableGetValue(), "table_get_value"));
        table.register("table_set_value", new BuiltinValue(new SetTableValue(), "table_set_value"));
        // format_time reuses DateFormatFunction with a time-only pattern. Unlike format_date and
        // format_datetime, it has no parsing partner registered in this table.
        table.register("format_time", new BuiltinValue(new DateFormatFunction("HH:mm:ss"), "format_time"));
        table.register("is_array_and_of", new BuiltinValue(new IsArrayAndOfFunction(), "is_array_and_of"));
        table.register("table_column_info", new BuiltinValue(new TableColumnInfoFunction(), "table_column_info"));
        table.register("color_chooser", new BuiltinValue(new ColorChooserFunction(), "color_chooser"));
        // The drawing names pair 1 with an outline and 2 with a filled form for DrawRect, DrawArc,
        // DrawOval and DrawRoundRect. DrawPolygon also takes 3 for draw_polyline. DrawString and
        // DrawLine are registered only with mode 1.
        table.register("draw_rect", new BuiltinValue(new DrawRect(1), "draw_rect"));
        table.register("draw_width", new BuiltinValue(new DrawWidthFunction(), "draw_width"));
        table.register("fill_rect", new BuiltinValue(new DrawRect(2), "fill_rect"));
        table.register("draw_arc", new BuiltinValue(new DrawArc(1), "draw_arc"));
        table.register("fill_arc", new BuiltinValue(new DrawArc(2), "fill_arc"));
        table.register("draw_oval", new BuiltinValue(new DrawOval(1), "draw_oval"));
        table.register("fill_oval", new BuiltinValue(new DrawOval(2), "fill_oval"));
        table.register("draw_round_rect", new BuiltinValue(new DrawRoundRect(1), "draw_round_rect"));
        table.register("fill_round_rect", new BuiltinValue(new DrawRoundRect(2), "fill_round_rect"));
        table.register("draw_string", new BuiltinValue(new DrawString(1), "draw_string"));
        table.register("draw_line", new BuiltinValue(new DrawLine(1), "draw_line"));
        table.register("draw_polygon", new BuiltinValue(new DrawPolygon(1), "draw_polygon"));
        table.register("fill_polygon", new BuiltinValue(new DrawPolygon(2), "fill_polygon"));
        table.register("draw_polyline", new BuiltinValue(new DrawPolygon(3), "draw_polyline"));
        table.register("draw_read", new BuiltinValue(new ReadImage(), "draw_read"));
        // The three image writers differ only in the lowercase format string, png, jpg or bmp.
        // jpg, not jpeg, is the spelling used here.
        table.register("draw_write_png", new BuiltinValue(new WriteImage("png"), "draw_write_png"));
        table.register("draw_write_jpg", new BuiltinValue(new WriteImage("jpg"), "draw_write_jpg"));
        table.register("draw_write_bmp", new BuiltinValue(new WriteImage("bmp"), "draw_write_bmp"));
        table.register("draw_get_pixel", new BuiltinValue(new GetPixel(), "draw_get_pixel"));
        table.register("draw_set_pixel", new BuiltinValue(new SetPixel(), "draw_set_pixel"));
        // BitShift, like BitwiseOperation, uses 0-based modes: 0 is paired with left_shift, 1 with
        // right_shift and 2 with unsigned_right_shift.
        table.register("left_shift", new BuiltinValue(new BitShift(0), "left_shift"));
        table.register("right_shift", new BuiltinValue(new BitShift(1), "right_shift"));
        table.register("unsigned_right_shift", new BuiltinValue(new BitShift(2), "unsigned_right_shift"));
        table.register("integer_gcd", new BuiltinValue(new IntegerGcdFunction(), "integer_gcd"));
        table.register("database_metadata", new BuiltinValue(new DatabaseMetadataFunction(), "database_metadata"));
        table.register("frame_top", new BuiltinValue(new FrameAlwaysOnTopFunction(), "frame_top"));
        table.register("component_info", new BuiltinValue(new ComponentInfoFunction(), "component_info"));
        table.register("event_focus", new BuiltinValue(new EventFocusFunction(), "event_focus"));
        table.register("frame_location", new BuiltinValue(new FrameLocationFunction(), "frame_location"));
        table.register("popup_show", new BuiltinValue(new PopupShowFunction(), "popup_show"));
        table.register("popup_component", new BuiltinValue(new PopupComponentFunction(), "popup_component"));
        table.register("popup_hide", new BuiltinValue(new PopupHideFunction(), "popup_hide"));
        table.register("runtime_version", new BuiltinValue(new RuntimeVersionFunction(), "runtime_version"));
        table.register("days_of_month", new BuiltinValue(new DaysOfMonthFunction(), "days_of_month"));
        table.register("custom_dialog", new BuiltinValue(new CustomDialogFunction(), "custom_dialog"));
        table.register("custom_dialog_close", new BuiltinValue(new CustomDialogCloseFunction(), "custom_dialog_close"));
        table.register("frame_image", new BuiltinValue(new FrameImageFunction(), "frame_image"));
        table.register("table_set_color", new BuiltinValue(new TableSetColor(), "table_set_color"));
        table.register("table_set_row_height", new BuiltinValue(new TableSetRowHeight(), "table_set_row_height"));
        table.register("table_set_renderer", new BuiltinValue(new TableSetRenderer(), "table_set_renderer"));
        table.register("main_resource", new BuiltinValue(new MainResourceFunction(), "main_resource"));
        table.register("require_runtime", new BuiltinValue(new RequireRuntimeFunction(), "require_runtime"));
        table.register("uuid", new BuiltinValue(new UuidBuiltin(), "uuid"));
        table.register("ifnull", new BuiltinValue(new IfNullFunction(), "ifnull"));
        // The x_base64 digest names reuse the algorithm list a third time, after the plain and
        // file digests.
        table.register("x_base64_md5", new BuiltinValue(new Base64Digest("MD5"), "x_base64_md5"));
        table.register("x_base64_sha1", new BuiltinValue(new Base64Digest("SHA-1"), "x_base64_sha1"));
        table.register("x_base64_sha256", new BuiltinValue(new Base64Digest("SHA-256"), "x_base64_sha256"));
        table.register("x_base64_sha384", new BuiltinValue(new Base64Digest("SHA-384"), "x_base64_sha384"));
        table.register("x_base64_sha512", new BuiltinValue(new Base64Digest("SHA-512"), "x_base64_sha512"));
        table.register("x_base64_encode", new BuiltinValue(new Base64Function(1), "x_base64_encode"));
        table.register("x_base64_decode", new BuiltinValue(new Base64Function(2), "x_base64_decode"));
        table.register("extract", new BuiltinValue(new RegexExtract(), "extract"));
        table.register("extract_group", new BuiltinValue(new RegexExtractGroups(), "extract_group"));
        table.register("interpolate", new BuiltinValue(new Interpolate(), "interpolate"));
        table.register("template", new BuiltinValue(new TemplateEngine(), "template"));
        table.register("utf16", new BuiltinValue(new Utf16Builtin(), "utf16"));
        table.register("file_contents", new BuiltinValue(new FileContentsFunction(), "file_contents"));
        table.register("x_base64_contents", new BuiltinValue(new Base64Contents(), "x_base64_contents"));
        table.register("runtime_command", new BuiltinValue(new RuntimeCommandFunction(), "runtime_command"));
        // The UDP names each use their own class with no mode argument.
        table.register("udp_socket", new BuiltinValue(new UdpOpen(), "udp_socket"));
        table.register("udp_socket_port", new BuiltinValue(new UdpSocketPortBuiltin(), "udp_socket_port"));
        table.register("udp_close", new BuiltinValue(new UdpClose(), "udp_close"));
        table.register("udp_receive", new BuiltinValue(new UdpReceiveBuiltin(), "udp_receive"));
        table.register("udp_send", new BuiltinValue(new UdpSendBuiltin(), "udp_send"));
        table.register("udp_send_byte_array", new BuiltinValue(new UdpSendByteArrayBuiltin(), "udp_send_byte_array"));
        // In the unsigned byte-conversion names, the suffix-less forms carry the 16-bit case.
        // unsigned_to_byte_array maps to Unsigned16ToByteArrayBuiltin, while the 24- and 32-bit
        // variants carry the width in the name. Keep this in mind when adding a width.
        table.register("byte_to_unsigned", new BuiltinValue(new ByteToUnsignedFunction(), "byte_to_unsigned"));
        table.register("unsigned_to_byte", new BuiltinValue(new UnsignedToByteBuiltin(), "unsigned_to_byte"));
        table.register("bytes_to_unsigned", new BuiltinValue(new BytesToUnsignedFunction(), "bytes_to_unsigned"));
        table.register("bytes_to_unsigned24", new BuiltinValue(new BytesToUnsigned24Function(), "bytes_to_unsigned24"));
        table.register("bytes_to_unsigned32", new BuiltinValue(new BytesToUnsigned32Function(), "bytes_to_unsigned32"));
        table.register("unsigned_to_byte_array", new BuiltinValue(new Unsigned16ToByteArrayBuiltin(), "unsigned_to_byte_array"));
        table.register("unsigned24_to_byte_array", new BuiltinValue(new Unsigned24ToByteArrayBuiltin(), "unsigned24_to_byte_array"));
        table.register("unsigned32_to_byte_array", new BuiltinValue(new Unsigned32ToByteArrayBuiltin(), "unsigned32_to_byte_array"));
        // This is the last registration. A new built-in goes after it, with a key not already used
        // above. What register does with a repeated key is decided by FunctionRegistry, not by
        // this block.
        table.register("udp_set_timeout", new BuiltinValue(new UdpSetTimeout(), "udp_set_timeout"));
    }

    /** Look up a built-in function by name.
     *
     * @param name the function name
     * @return the registered `BuiltinValue`
     */
    public static BuiltinValue lookup(final String name) {
        // Delegates straight to the shared registry, so the result depends only on what the static
        // block, and any later register calls on the public field, have stored under this name.
        return table.lookup(name);
    }
}
