/*
 * Runs each database script twice through both: once against an embedded Derby database in the
 * JUnit temporary folder, once against a local PostgreSQL server. The placeholders DB and T in a
 * script are swapped for the connection call and a table name before each run. Derby's log is
 * pointed into the temporary folder before any test runs, and the Derby database is shut down
 * after all of them. One test bypasses both and builds its own environment to inject unconnected
 * and closed DatabaseValue objects.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * database, database_connected, query and database_metadata against embedded Derby (a
 * folder database under @TempDir) and the PostgreSQL server on localhost (user, password and
 * database "singkong"). Each script runs against both; PostgreSQL tables get names unique to this
 * run and are dropped by the scripts.
 */
class DatabaseTest {

    @TempDir
    static Path dir;

    /**
     * The process id plus the current time in base 36 keeps names distinct between runs. All of it
     * is lower case, which matches how PostgreSQL folds unquoted table names in the metadata
     * check.
     */
    private static final String RUN = "i7_" + ProcessHandle.current().pid() + "_" + Long.toString(System.currentTimeMillis(), 36);
    /**
     * The last argument is the password; the connection test swaps it by replacing the only
     * "singkong" that is followed by a closing parenthesis.
     */
    private static final String PG = "database(\"org.postgresql.Driver\", \"jdbc:postgresql://localhost:5432/singkong\", \"singkong\", \"singkong\")";

    private static String derby() {
        // create=true makes Derby build the folder database on first use, so every test can start
        // from an empty folder.
        return "database(\"org.apache.derby.jdbc.EmbeddedDriver\", \"jdbc:derby:" + dir.resolve("db") + ";create=true\", \"\", \"\")";
    }

    /** The script with DB replaced by each connection and T by a table name, output per database. */
    private static List<String> both(String script, String table) {
        // T is replaced before DB, so a capital T inside the inserted connection text, such as one
        // in the temporary folder path, is left alone. Derby gets the bare table name because each
        // run has its own folder.
        return List.of(Scripts.run(script.replace("T", table).replace("DB", derby())),
                Scripts.run(script.replace("T", RUN + "_" + table).replace("DB", PG)));
    }

    @BeforeAll
    static void derbyLogInTempDir() {
        // Set before any Derby connection opens, so derby.log is written into the temporary folder
        // rather than the working directory.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
    }

    @AfterAll
    static void shutDownDerby() {
        try {
            DriverManager.getConnection("jdbc:derby:" + dir.resolve("db") + ";shutdown=true");
        } catch (Exception expected) {
            // Derby reports a completed shutdown as an exception
        }
    }

    @Test
    void connectsToDerbyAndPostgresql() {
        assertEquals(List.of("true", "true"), both("database_connected(DB)", ""));
        // A wrong password makes database return null rather than an error. So does a Derby folder
        // that does not exist and lacks create=true, here with an empty driver name.
        assertEquals("null", Scripts.run("println(" + PG.replace("\"singkong\")", "\"wrong\")") + ")"));
        assertEquals("null", Scripts.run("println(database(\"\", \"jdbc:derby:" + dir.resolve("absent") + "\", \"\", \"\"))"));
    }

    @Test
    void queryCreatesInsertsAndSelects() {
        String script = "let d = DB\n"
                + "println(query(d, [[\"create table T (id bigint, name varchar(9), d timestamp, b boolean, n decimal(5, 2))\", []],"
                + " [\"insert into T values (?, ?, ?, ?, ?)\", [12345678901, \"one\", @20240102, true, 1.5]],"
                + " [\"insert into T values (?, ?, ?, ?, ?)\", [2, null, null, false, null]]]))\n"
                + "println(query(d, [[\"select * from T order by id\", []]]))\n"
                + "println(query(d, [[\"select name from T where id = ?\", [12345678901]]], true))\n"
                + "query(d, [[\"drop table T\", []]])";
        // Update counts come first: 0 for create, 1 for each insert. A select returns one array of
        // rows per statement, ordered by id; passing true puts a row of [column name, type] pairs
        // before the data. The output is lower-cased because Derby reports names and types in
        // upper case. The last line is the drop's count, printed as the script's value.
        String want = "[0, 1, 1]\n"
                + "[[[2, null, null, false, null], [12345678901, \"one\", 2024-01-02 00:00:00, true, 1.5000]]]\n"
                + "[[[[\"name\", \"varchar\"]], [\"one\"]]]\n[0]";
        for (String out : both(script, "q")) {
            assertEquals(want, out.toLowerCase());
        }
    }

    @Test
    void metadataDescribesTheConnectionAndListsTables() {
        // m is taken before the drop, so its table list, the last printed value, still includes
        // the table. The checks read the product name at 0, element 5 and that list at 6; Derby
        // shows the table upper-cased as "M".
        String script = "let d = DB\nquery(d, [[\"create table T (id int)\", []]])\nlet m = database_metadata(d)\n"
                + "query(d, [[\"drop table T\", []]])\nprintln(len(m))\nprintln(m[0])\nprintln(m[5])\nm[6]";
        List<String> out = both(script, "m");
        assertTrue(out.get(0).startsWith("7\nApache Derby\nAPP\n"), out.get(0));
        assertTrue(out.get(0).contains("\"M\""), out.get(0));
        assertTrue(out.get(1).startsWith("7\nPostgreSQL\nsingkong\n"), out.get(1));
        assertTrue(out.get(1).contains("\"" + RUN + "_m\""), out.get(1));
    }

    @Test
    void failingStatementRollsBackTheWholeCall() {
        String script = "let d = DB\nquery(d, [[\"create table T (id int)\", []]])\n"
                + "println(query(d, [[\"insert into T values (?)\", [1]], [\"select nosuch from T\", []]]))\n"
                + "println(query(d, [[\"select count(*) from T\", []], [\"drop table T\", []]]))";
        // The insert succeeds but selecting a missing column fails, so query returns null and
        // undoes the insert as well, which the later count of 0 confirms.
        assertEquals(List.of("null\n[[[0]], 0]", "null\n[[[0]], 0]"), both(script, "r"));
    }

    @Test
    void notConnectedAndWrongTypes() throws Exception {
        // The environment is built by hand, so the script can see a DatabaseValue that never
        // connected and one whose connection was closed.
        SingkongEnvironment env = new SingkongEnvironment();
        env.define("none", new DatabaseValue());
        DatabaseValue closed = new DatabaseValue("", "jdbc:derby:" + dir.resolve("db") + ";create=true", "", "");
        closed.getConnection().close();
        env.define("closed", closed);
        String out = Singkong.evaluatorString("println(database_connected(none))\nprintln(database_connected(closed))\n"
                + "println(query(closed, []))\nprintln(database_metadata(closed))\nquery(none, [])", env).trim();
        // A closed connection makes query and database_metadata return null, while a value that
        // never connected raises an error, reported at the query(none, []) call.
        assertEquals("false\nfalse\nnull\nnull\nERROR: [line: 5] DATABASE: not connected", out);
        assertEquals("ERROR: [line: 1] DATABASE: not connected", Singkong.evaluatorString("database_metadata(none)", env).trim());

        // database wants four strings, and query wants a database and an array.
        assertEquals("ERROR: [line: 1] type mismatch: got=NUMBER, STRING, STRING, and STRING, want=STRING, STRING, STRING, and STRING",
                Scripts.run("database(1, \"\", \"\", \"\")"));
        assertEquals("ERROR: [line: 1] type mismatch: got=STRING and ARRAY, want=DATABASE and ARRAY", Scripts.run("query(\"db\", [])"));
        assertEquals("ERROR: [line: 1] type mismatch: got=DATABASE and STRING, want=DATABASE and ARRAY", Scripts.run("query(" + derby() + ", \"select\")"));
        assertEquals("ERROR: [line: 1] type mismatch: got=NULL, want=DATABASE", Scripts.run("database_connected(null)"));
        assertEquals("ERROR: [line: 1] type mismatch: got=NUMBER, want=DATABASE", Scripts.run("database_metadata(1)"));
    }
}
