/*
 * Runs small scripts through Scripts.run and compares the returned text with the expected output;
 * that text holds whatever the script printed, followed by the printed form of its last value.
 * Most tests gather many built-in calls into one array literal, so a single comparison checks them
 * all. Some expectations rely on the elements being evaluated left to right. Errors come back as
 * text beginning "ERROR: [line: n]", which assertError matches by prefix. The nested Callee class
 * is the target that the script's call and call_info built-ins reach through its binary class
 * name.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Built-ins for text, arrays, hashes, numbers, dates, types, encodings and parsing. */
class DataBuiltinsTest {

    /** Reached by call / call_info through reflection. */
    public static class Callee {
        /**
         * With the argument [["x"], ["y", "z"]] that the script passes, a[0][0] is "x" and a[1][1]
         * is "z", so the result is "x+z".
         */
        public static String singkong(String[][] a) {
            return a[0][0] + "+" + a[1][1];
        }

        /**
         * Its return value is what call_info reports for the class, which the script expects to be
         * "adds".
         */
        public static String singkong_info() {
            return "adds";
        }
    }

    /**
     * Only the prefix is compared, so any text after the message is ignored. The script must fail
     * on its first line, because the prefix fixes "line: 1".
     */
    private static void assertError(String code, String message) {
        String out = Scripts.run(code);
        assertTrue(out.startsWith("ERROR: [line: 1] " + message), code + " gave " + out);
    }

    @Test
    void text() {
        // center("ab", 6) pads the four spare places evenly, two on each side. left and right pad
        // to width 4 on the right and on the left, and the "|" suffix makes trailing spaces
        // visible. isdigit("") is false, so an empty string does not count as all digits.
        assertEquals("""
                ["ab c", "ABC", "abc", "a+b+c", true, false, "a+b+c", true, ["1", "22"], \
                true, false, true, false, true, false, "ab  |", "  ab", "  ab  |", "A", 65]""",
                Scripts.run("""
                        [trim("  ab c  "), upper("abc"), lower("ABC"), join(split("a,b,c", ","), "+"),
                         startswith("hello", "he"), endswith("hello", "x"), replace("a-b-c", "-", "+"),
                         matches("abc123", "[a-z]+[0-9]+"), extract("a1b22", "[0-9]+"),
                         islower("abc"), isupper("aBC"), isalpha("ab"), isdigit("12a"), isalnum("a1"),
                         isdigit(""), left("ab", 4) + "|", right("ab", 4), center("ab", 6) + "|",
                         chr(65), ord("A")]"""));
        // extract_group gives one array per match, holding the whole match first and then each
        // capture group, so "k1=v1;k2=v2" yields two rows of three. The doubled backslash in the
        // Java text leaves \w in the script string.
        assertEquals("[[\"k1=v1\", \"k1\", \"v1\"], [\"k2=v2\", \"k2\", \"v2\"]]",
                Scripts.run("extract_group(\"k1=v1;k2=v2\", \"(\\w+)=(\\w+)\")"));
        // Digests come back as lowercase hex: 96 and 128 are the hex digit counts of 384-bit and
        // 512-bit digests. A number argument such as 168 is accepted as well as a string.
        assertEquals("""
                ["900150983cd24fb0d6963f7d28e17f72", "a9993e364706816aba3e25717850c26c9cd0d89d", \
                "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", 96, 128, \
                "006f52e9102a8d3be2fe5614f42ba989", "0ade7c2cf97f75d009975f4d720d1fa6c19f4897"]""",
                Scripts.run("""
                        [md5("abc"), sha1("abc"), sha256("abc"), len(sha384("abc")), len(sha512("abc")),
                         md5(168), sha1("9")]"""));
    }

    @Test
    void arrays() {
        // The printed prefix comes from each, whose callback receives the element and then its
        // index. push and pop return new arrays and leave a unchanged, as the later a in the list
        // still prints [3, 1, 2]. copy is deep, so setting inside d[0] changes d but not c.
        // sort_number after shuffle gives [1, 2, 3] whatever order shuffle chose. index returns
        // every matching position, and type names given to is_array_of and is_array_and_of are
        // trimmed and compared without case.
        assertEquals("""
                0=3 1=1 2=2 [3, 5, 3, 2, [1, 2], [3, 1, 2, 4], [3, 1], [1, 2], "el", [2, 1, 3], "cba", \
                [1, 2, 3], 5, 6, 2, 1, 3, 2, true, [0, 2], [0, 0], [9, 1, 2], [3, 1, 2], \
                [[1, 2], {"x": [3]}], [[5, 2], {"x": [3]}], true, true, true, false, false]""",
                Scripts.run("""
                        let a = [3, 1, 2];
                        each(a, fn(x, i) { print(string(i) + "=" + x + " ") });
                        let c = [[1, 2], {"x": [3]}];
                        let d = copy(c);
                        set(d[0], 0, 5);
                        [len(a), len("hello"), first(a), last(a), rest(a), push(a, 4), pop(a), slice(a, 1, 3),
                         slice("hello", 1, 3), reverse(a), reverse("abc"), sort_number(shuffle(a)),
                         len(shuffle([1, 2, 3, 4, 5])), sum(a), average(a), min(a), max(a), count([1, 2, 1], 1),
                         in(a, 2), index([1, 2, 1], 1), array(2, 0), set(copy(a), 0, 9), a, c, d,
                         is_array_of(a, " number "), is_array_and_of(["s"], "STRING"), is_rect_array([[1, 2], [3, 4]]),
                         is_rect_array_of([[1, "a"]], "NUMBER"), is_array_of_component_of([1], "button")]"""));
        // array_equals ignores order, so [1, 2] and [2, 1] compare equal, while [0, 100] and [1,
        // 69] do not.
        assertEquals("[false, true]", Scripts.run("[array_equals([0, 100], [1, 69]), array_equals([1, 2], [2, 1])]"));
    }

    @Test
    void hashes() {
        // keys and values follow insertion order, and a number key such as 3 keeps its type. set
        // changes h itself and returns it, which is why it can be chained and why keys(h)
        // afterwards gains "z" while k and v, taken earlier, keep three entries. copy makes g
        // independent down to nested arrays: setting g["b"][0] to 9 leaves values(h) showing [2].
        assertEquals("""
                [["a", "b", 3], [1, [2], "c"], ["a", "b", 3, "z"], [10, [2], "c", 0], [1, [9], "c"], \
                4, false, true]""",
                Scripts.run("""
                        let h = {"a": 1, "b": [2], 3: "c"};
                        let g = copy(h);
                        set(g["b"], 0, 9);
                        let k = keys(h);
                        let v = values(h);
                        set(set(h, "a", 10), "z", 0);
                        [k, v, keys(h), values(h), values(g), len(keys(h)), empty(h), empty({})]"""));
    }

    @Test
    void numbers() {
        // Numbers that are not whole print with four decimals, and number("x") gives 0. integer
        // truncates toward zero (-5.9 gives -5), while round takes halves away from zero (2.5
        // gives 3, -2.5 gives -3). unsigned_right_shift works on 32 bits: -16 is 0xFFFFFFF0, so
        // shifting by 28 leaves 0xF, that is 15. The signed right_shift by 2 keeps the sign and
        // gives -4.
        assertEquals("""
                [12.5000, 0, 5, -5, 3, -3, 2, 6, 28.6479, 3.1416, "FF", 255, "10", 15, "101", 5, \
                5, 7, 2, -6, 16, -4, 15, "one thousand two hundred thirty-four", \
                "seribu dua ratus tiga puluh empat", "satu juta seribu seratus lima belas"]""",
                Scripts.run("""
                        [number("12.5"), number("x"), integer(5.9), integer(-5.9), round(2.5), round(-2.5),
                         round(2.4), integer_gcd(12, 18), to_degrees(0.5), to_radians(180), to_hex(255),
                         from_hex("ff"), to_oct(8), from_oct("17"), to_bin(5), from_bin("101"),
                         number_xor(6, 3), number_or(6, 3), number_and(6, 3), number_not(5), left_shift(1, 4),
                         right_shift(-16, 2), unsigned_right_shift(-16, 28), words_en("1234"),
                         words_id("1234"), words_id("1001115")]"""));
        // from_bin(to_bin(4294967296)) returns the same value, so binary conversion is not limited
        // to 32 bits; abs leaves neg itself at -5.
        assertEquals("[-5, 5, 4294967296]", Scripts.run("let neg = -5; let x = abs(neg); [neg, x, from_bin(to_bin(4294967296))]"));
    }

    @Test
    void dates() {
        // Date arithmetic rolls over month ends and leap days: two days after 2024-02-28 is
        // 2024-03-01 because 2024 has a February 29, and 25 hours later is 2024-02-29 01:00:00.
        // diff counts days from its first argument to its second, negative when the second is
        // earlier, with fractions: 12 hours is 0.5. part splits a datetime into year, month, day,
        // hour, minute and second.
        assertEquals("""
                ["2024-02-28", "2024-02-28 13:45:10", "13:45:10", "2024-03-01", "2024-01-31", \
                "2024-01-28", "2025-02-28", "2024-02-29 01:00:00", "2024-02-27 23:59:00", \
                "2024-02-28 00:01:01", 30, -30, 0.5000, "4 year(s) 2 month(s) 4 day(s)", \
                [2024, 2, 28, 13, 45, 10], true, false, 29, 28]""",
                Scripts.run("""
                        let d = date("2024-02-28");
                        let t = datetime("2024-02-28 13:45:10");
                        [format_date(d), format_datetime(t), format_time(t), format_date(day(d, 2)),
                         format_date(day(d, -28)), format_date(month(d, -1)), format_date(year(d, 1)),
                         format_datetime(hour(d, 25)), format_datetime(minute(d, -1)),
                         format_datetime(second(d, 61)), diff(date("2024-01-01"), date("2024-01-31")),
                         diff(date("2024-01-31"), date("2024-01-01")), diff(d, hour(d, 12)),
                         format_diff(date("2020-01-15"), date("2024-03-20")), part(t),
                         is_leap_year(2024), is_leap_year(1900), days_of_month(2024, 2), days_of_month(2023, 2)]"""));
    }

    @Test
    void typesAndIntrospection() throws Exception {
        // The leading "xx" is printed by do, which runs its function twice, and do itself yields
        // null, the last element. is accepts " string " since it trims and ignores case, and param
        // gives the parameter count of a function or built-in. call hands the nested array to
        // Callee.singkong and returns "x+z", while an unknown class gives null rather than an
        // error. variables() is keyed by upper-cased name; element 0 of an entry is the type and
        // element 1 the value.
        assertEquals("""
                xx[["NUMBER", "BUILTIN", "DATE"], 12, true, false, true, false, \
                ["#", "ELSE", "FALSE", "FN", "IF", "LET", "NULL", "REPEAT", "RETURN", "TRUE", "VAR"], \
                true, true, "1.5000", "null", 5, 3, 2, 1, 1, "x+z", "adds", null, ["FUNCTION", 7], null]""",
                Scripts.run("""
                        let f = fn(a, b) { a + b };
                        let g = 7;
                        let callee = "com.norveren.singkong.DataBuiltinsTest$Callee";
                        let r = do(2, fn() { print("x") });
                        [[type(1), type(len), type(@)], len(types()), is("a", " string "), is([], "HASH"),
                         empty(""), empty([1]), keywords(), in(builtins(), "LEN"), help(len) == string(len), string(1.5),
                         string(null), ifnull(null, 5), ifnull(3, 5), param(f), param(len), param(number_not),
                         call(callee, [["x"], ["y", "z"]]), call_info(callee), call("NoSuchClass", []),
                         [variables()["F"][0], variables()["G"][1]], r]"""));
        // Scripts.main returns a Result whose out holds the text. disabled() starts as an empty
        // list and disabled([upper]) lists "upper", after which calling upper fails instead of
        // running.
        Scripts.Result r = Scripts.main("println(disabled()); println(disabled([upper])); upper(\"a\")");
        assertTrue(r.out.startsWith("[]\n[\"upper\"]\nERROR: [line: 1] built-in function \"upper\" is disabled"), r.out);
    }

    @Test
    void encodingsAndParsing() {
        // The byte helpers are big-endian. 258 is 0x0102, so number_to_byte_array and
        // unsigned_to_byte_array give [1, 2] and bytes_to_unsigned(1, 2) gives 258; 16909060 is
        // 0x01020304. byte_to_unsigned and unsigned_to_byte map -1 and 255 into each other. uuid
        // gives 36 characters and differs between calls. interpolate leaves {nope} as written
        // because no such variable exists, while template evaluates each $...$ part, so $1 + 2$
        // becomes 3 and $null$ becomes empty.
        assertEquals("""
                ["aGVsbG8=", "hello", "hello", "kAFQmDzST7DWlj99KOF/cg==", "a+b%26c%3Dd", "a b&c", 36, \
                false, "A", [104, 105], "hi", [1, 2], 127, 255, -1, 258, 16909060, [1, 2], [1, 2, 3, 4], \
                "Hi Ann {nope}", "<p>Ann 3 </p>", "1,234,567.891", "1.234.567,891", "1,234.50"]""",
                Scripts.run("""
                        let name = "Ann";
                        [base64_encode("hello"), base64_decode("aGVsbG8="), x_base64_decode(x_base64_encode("hello")),
                         x_base64_md5("abc"), url_encode("a b&c=d"), url_decode("a+b%26c"), len(uuid()),
                         uuid() == uuid(), utf16("41"), string_to_byte_array("hi"),
                         string_from_byte_array([104, 105]), number_to_byte_array(258), number_to_byte(127),
                         byte_to_unsigned(-1), unsigned_to_byte(255), bytes_to_unsigned(1, 2),
                         bytes_to_unsigned32(1, 2, 3, 4), unsigned_to_byte_array(258),
                         unsigned32_to_byte_array(16909060), interpolate("Hi {name} {nope}"),
                         template("<p>$name$ $1 + 2$ $null$</p>"), number_group(1234567.891, ",", "."),
                         number_group(1234567.891, ".", ","), number_group(1234.5, ",", ".", "#,##0.00")]"""));
        // quote() supplies the double-quote character, so the hash text can be built inside a Java
        // text block. Plain parse_hash keeps number keys and turns @2020 into a date. With true
        // and 1, keys become strings and the date stays as the text "2020"; with 2 the result is
        // null. parse_array evaluates expressions, so "[1 + 1]" gives [2]. number_scale changes
        // how many decimals later numbers print, so the two 1 / 3 elements show 0.33 and 0.3333,
        // each following a different scale call.
        assertEquals("""
                [{"a": 1, 2: [true, null], "d": 2020-01-01 00:00:00}, {"a": 1, "2": [true, null], "d": "2020"}, \
                null, {}, [1, "a", [2]], [2], null, "ab", null, true, 0.33, true, 0.3333]""",
                Scripts.run("""
                        let q = quote();
                        let hs = "{" + q + "a" + q + ": 1, 2: [true, null], " + q + "d" + q + ": @2020}";
                        [parse_hash(hs), parse_hash(hs, true, 1), parse_hash(hs, true, 2), parse_hash("x", false),
                         parse_array("[1, " + q + "a" + q + ", [2]]"), parse_array("[1 + 1]"),
                         parse_array("[1 + 1]", true, 2), parse_string(q + "ab" + q), parse_string("ab"),
                         number_scale(2), 1 / 3, number_scale(4), 1 / 3]"""));
    }

    @Test
    void wrongArgumentCountsAndTypesGiveErrors() {
        // Each message names what was received and what was wanted. Where a built-in accepts
        // alternatives, as slice does with an array or a string first, the wanted part lists them
        // joined by "or".
        assertError("len()", "wrong number of arguments, got=0, want=1");
        assertError("len({})", "argument to \"len\" not supported, got HASH");
        assertError("last(1)", "argument to \"last\" must be ARRAY, got NUMBER");
        assertError("rest(\"a\")", "argument to \"rest\" must be ARRAY, got STRING");
        assertError("slice([1], \"a\", 1)", "type mismatch: got=ARRAY, STRING, and NUMBER, want=ARRAY or STRING, NUMBER, and NUMBER");
        assertError("slice([1], 0)", "wrong number of arguments, got=2, want=3");
        assertError("set(1, 2, 3)", "type mismatch: got=NUMBER, want=ARRAY or HASH");
        assertError("join(\"a\", \"b\")", "type mismatch: got=STRING and STRING, want=ARRAY and STRING");
        assertError("each(1, 2)", "argument to \"each\" must be ARRAY and (FUNCTION or BUILTIN), got NUMBER and NUMBER");
        // sort_array needs a second argument, the number of the column to sort by.
        assertError("sort_array([[1]])", "wrong number of arguments, got=1, want=2");
        assertError("sort_array([[1]], \"a\")", "type mismatch: got=ARRAY and STRING, want=ARRAY and NUMBER");
        assertError("keys([])", "type mismatch: got=ARRAY, want=HASH");
        assertError("keywords(1)", "wrong number of arguments, got=1, want=0");
        assertError("is(1, 2)", "type mismatch: got=NUMBER, want=STRING");
        assertError("empty(1)", "type mismatch: got=NUMBER, want=ARRAY, HASH, or STRING");
        assertError("is_array_of(1, \"NUMBER\")", "type mismatch: got=NUMBER and STRING, want=ARRAY and STRING");
        assertError("is_rect_array(1)", "type mismatch: got=NUMBER, want=ARRAY");
        assertError("isupper(1)", "type mismatch: got=NUMBER, want=STRING");
        assertError("round(\"1\")", "type mismatch: got=STRING, want=NUMBER");
        assertError("integer_gcd(1, \"a\")", "type mismatch: got=NUMBER and STRING, want=NUMBER and NUMBER");
        assertError("md5()", "wrong number of arguments, got=0, want=1");
        assertError("day(1, 1)", "type mismatch: got=NUMBER and NUMBER, want=DATE and NUMBER");
        assertError("format_diff(@2020, 1)", "type mismatch: got=DATE and NUMBER, want=DATE and DATE");
        assertError("days_of_month(2024)", "wrong number of arguments, got=1, want=2");
    }

    @Test
    void badInputGivesNull() {
        // Out-of-range or malformed input gives null rather than an error. slice fails when the
        // end passes the length or the start passes the end. set rejects index 1 of a one-element
        // array and a string index for an array. date and datetime need the dash-separated form,
        // and datetime also needs a time. The is_rect checks give false for an empty array or
        // empty rows, and words_en gives an empty string for a 16-digit number and for a negative
        // one.
        assertEquals("[null, null, null, null, null, null, null, null, null, null, null, false, false, \"\", \"\"]",
                Scripts.run("""
                        [slice([1, 2], 1, 3), slice("ab", 2, 1), set([1], 1, 0), set([1], "0", 0), rest([]),
                         last([]), sum(["a"]), date("2024/01/01"), datetime("2024-01-01"), days_of_month(2024, 13),
                         from_hex("zz"), is_rect_array([]), is_rect_array_of([[]], "NUMBER"),
                         words_en("1234567890123456"), words_en("-5")]"""));
    }

    @Test
    void sortRejectsMixedTypesAndSortsByKey() {
        // Each sort_* built-in gives null when an element is not of its type, when a hash lacks
        // the key, or when a row lacks the column. sort_array keeps rows with equal keys in input
        // order, so [1, "b"] stays before [1, "a"]. sort_string puts "C" before "a" and "b", and
        // sort_hash here orders the number key 1 before the string "b".
        assertEquals("""
                [null, null, null, null, [[1, "b"], [1, "a"], [2, "c"]], [{"k": 1}, {"k": "b"}], \
                [false, true], ["C", "a", "b"], [2020-01-01 00:00:00, 2021-01-01 00:00:00]]""",
                Scripts.run("""
                        [sort_number([1, "a", 2]), sort_string(["b", 1]), sort_hash([{"k": 1}, {"j": 2}], "k"),
                         sort_array([[1], []], 0), sort_array([[2, "c"], [1, "b"], [1, "a"]], 0),
                         sort_hash([{"k": "b"}, {"k": 1}], "k"), sort_boolean([true, false]),
                         sort_string(["b", "C", "a"]), sort_date([@2021, @2020])]"""));
    }
}
