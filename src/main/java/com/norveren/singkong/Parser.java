package com.norveren.singkong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singkong parser per.
 */
final class Parser {

    /**
     * Precedence terendah per.
     */
    private static final int LOWEST = 1;

    private Lexer lexer = Lexer.create("");

    /**
     * Package-visible so the parse function objects can read the current token.
     */
    Token currentToken = new Token();

    private Token peekToken = new Token();

    /**
     * Package-visible so parse functions and callers share one list of error messages.
     */
    List errors = new ArrayList();

    private Map prefixParseFns = new LinkedHashMap();

    private Map infixParseFns = new LinkedHashMap();

    /**
     * Higher binds tighter: | 2, & 3, == != 4, comparisons 5, + - 6, * / % 7, call ( 9, ^ 10,
     * index [ 11. Tokens not listed count as LOWEST.
     */
    private static Map precedences = new LinkedHashMap();
    static {
        precedences.put("(", 9);
        precedences.put("==", 4);
        precedences.put("!=", 4);
        precedences.put("<", 5);
        precedences.put("<=", 5);
        precedences.put(">", 5);
        precedences.put(">=", 5);
        precedences.put("+", 6);
        precedences.put("-", 6);
        precedences.put("/", 7);
        precedences.put("*", 7);
        precedences.put("%", 7);
        precedences.put("^", 10);
        precedences.put("[", 11);
        precedences.put("&", 3);
        precedences.put("|", 2);
    }

    /**
     * Konstruktor per.
     */
    public Parser() {
        // Prefix functions are looked up by the current token's type. Infix ones are looked up by
        // the peek token's type in parseExpression.
        registerPrefix("IDENT", new IdentifierParser(this));
        registerPrefix("NUMBER", new NumberParser(this));
        registerPrefix("!", new PrefixOperatorParser(this));
        registerPrefix("-", new PrefixOperatorParser(this));
        registerPrefix("true", new BooleanLiteralParser(this));
        registerPrefix("false", new BooleanLiteralParser(this));
        registerPrefix("null", new NullParser(this));
        registerPrefix("(", new GroupedParser(this));
        registerPrefix("if", new IfParser(this));
        registerPrefix("repeat", new RepeatParser(this));
        registerPrefix("FUNCTION", new FunctionParser(this));
        registerPrefix("STRING", new StringParser(this));
        registerPrefix("[", new ArrayLiteralParser(this));
        registerPrefix("{", new HashParser(this));
        registerPrefix("DATE", new DateLiteralParser(this));

        registerInfix("+", new InfixOperatorParser(this));
        registerInfix("-", new InfixOperatorParser(this));
        registerInfix("/", new InfixOperatorParser(this));
        registerInfix("*", new InfixOperatorParser(this));
        registerInfix("%", new InfixOperatorParser(this));
        registerInfix("^", new InfixOperatorParser(this));
        registerInfix("&", new InfixOperatorParser(this));
        registerInfix("|", new InfixOperatorParser(this));
        registerInfix("==", new InfixOperatorParser(this));
        registerInfix("!=", new InfixOperatorParser(this));
        registerInfix("<", new InfixOperatorParser(this));
        registerInfix("<=", new InfixOperatorParser(this));
        registerInfix(">", new InfixOperatorParser(this));
        registerInfix(">=", new InfixOperatorParser(this));
        registerInfix("(", new CallParser(this));
        registerInfix("[", new IndexParser(this));
    }

    /**
     * Mengembalikan semua kesalahan yang diperoleh selama parsing per.
     *
     * @return List berisi kesalahan yang diperoleh selama parsing per.
     */
    public final List getErrors() {
        return this.errors;
    }

    /**
     * Melakukan pergeseran token per.
     */
    final void nextToken() {
        // Keeps a two-token window: peek becomes current and the lexer supplies the next peek.
        this.currentToken = this.peekToken;

        this.peekToken = this.lexer.nextToken();
    }

    /**
     * Nomor baris per.
     *
     * @return String berisi label nomor baris dari current token per.
     */
    private String lineLabel() {
        final StringBuilder out = new StringBuilder();
        out.append("[line: ");
        out.append(this.currentToken.getLine());
        out.append("] ");

        return out.toString();
    }

    /**
     * Melakukan parsing data source code input per.
     *
     * @return Program berisi hasil parsing per.
     */
    final Program parseProgram() {
        final Program program = new Program();

        // Each statement leaves currentToken on its own last token, so one nextToken reaches the
        // next statement. Statements that fail return null and are skipped, and their messages
        // stay in errors.
        while (!currentToken.getType().equals("EOF")) {
            final Statement2 stmt = parseStatement();

            if (stmt != null) {
                program.getStatements().add(stmt);
            }

            nextToken();
        }

        return program;
    }

    /**
     * Mencari literal map per.
     *
     * @return Map berisi item literal map per.
     */
    final Map findMapLiteral() {
        // Returns the pairs of the first top-level expression statement that is a hash literal.
        // Returns null when EOF comes first.
        while (!currentToken.getType().equals("EOF")) {
            final Statement2 stmt = parseStatement();

            if (stmt instanceof ExpressionStatement) {
                final ExpressionStatement expr = (ExpressionStatement) stmt;

                final Expression e = expr.getExpression();

                if (e instanceof HashLiteral) {
                    final HashLiteral lit = (HashLiteral) e;

                    return lit.getPairs();
                }
            }

            nextToken();
        }

        return null;
    }

    /**
     * Mencari literal list per.
     *
     * @return List berisi item dari literal list per.
     */
    final List findListLiteral() {
        // Works like findMapLiteral but for an array literal. Returns null when none is found.
        while (!currentToken.getType().equals("EOF")) {
            final Statement2 stmt = parseStatement();

            if (stmt instanceof ExpressionStatement) {
                final ExpressionStatement expr = (ExpressionStatement) stmt;

                final Expression e = expr.getExpression();

                if (e instanceof ArrayLiteral) {
                    final ArrayLiteral lit = (ArrayLiteral) e;

                    return lit.getItems();
                }
            }

            nextToken();
        }

        return null;
    }

    /**
     * Melakukan parsing data statement per.
     *
     * @return Statement2 berisi hasil parsing statement per.
     */
    private Statement2 parseStatement() {
        Statement2 result = null;

        // let and var share one form: a name, '=', an expression and an optional ';'. A missing
        // name or '=' records an error and yields null.
        if (currentToken.getType().equals("LET") || currentToken.getType().equals("VAR")) {
            final Declaration declStmt = new Declaration();
            declStmt.setToken(currentToken);

            if (!expectPeek("IDENT")) {
                result = null;
            } else {
                final Identifier literal = new Identifier(currentToken.getLiteral());
                literal.setToken(currentToken);
                declStmt.setName(literal);

                if (!expectPeek("=")) {
                    result = null;
                } else {
                    nextToken();

                    final Expression value = parseExpression(LOWEST);
                    declStmt.setValue(value);

                    if (isPeekToken(";")) {
                        nextToken();
                    }

                    result = declStmt;
                }
            }
        } else if (currentToken.getType().equals("COMMENT")) {
            // Comment tokens become statements that carry their text.
            final CommentStatement text = new CommentStatement();
            text.setToken(currentToken);
            text.setText(currentToken.getLiteral());

            result = text;
        } else if (currentToken.getType().equals("return")) {
            final ReturnStatement stmt = new ReturnStatement();
            stmt.setToken(currentToken);

            // Step past 'return' before parsing the returned expression.
            nextToken();

            result = stmt;

            final Expression value = parseExpression(LOWEST);
            stmt.setValue(value);

            if (isPeekToken(";")) {
                nextToken();
            }
        } else {
            final ExpressionStatement stmt = new ExpressionStatement();
            stmt.setToken(currentToken);

            final Expression expr = parseExpression(LOWEST);
            stmt.setExpression(expr);

            result = stmt;

            // A trailing semicolon is optional. When present, the statement ends on it.
            if (isPeekToken(";")) {
                nextToken();
            }
        }

        return result;
    }

    /**
     * Melakukan parsing source code yang menjadi block per.
     *
     * @return {@link StatementBlock} per.
     */
    final StatementBlock parseBlock() {
        // Entered with currentToken on '{'. The loop stops on '}' or EOF and leaves currentToken
        // there, so an unclosed block ends quietly at EOF.
        final StatementBlock block = new StatementBlock();
        block.setToken(currentToken);
        nextToken();

        while (!isCurrentToken("}") && !isCurrentToken("EOF")) {
            final Statement2 stmt = parseStatement();

            if (stmt != null) {
                block.getItems().add(stmt);
            }

            nextToken();
        }

        return block;
    }

    /**
     * Melakukan parsing source code yang menjadi block di body of repeat per.
     *
     * @return {@link RepeatBody} per.
     */
    final RepeatBody parseRepeatBody() {
        // Same loop as parseBlock, but builds a RepeatBody.
        final RepeatBody block = new RepeatBody();
        block.setToken(currentToken);
        nextToken();

        while (!isCurrentToken("}") && !isCurrentToken("EOF")) {
            final Statement2 stmt = parseStatement();

            if (stmt != null) {
                block.getItems().add(stmt);
            }

            nextToken();
        }

        return block;
    }

    /**
     * Melakukan parsing expression per.
     *
     * @param precedence
     *                     Nilai precedence per.
     * @return {@link Expression} hasil parsing per.
     */
    final Expression parseExpression(int precedence) {
        final PrefixParseFn prefix = (PrefixParseFn) prefixParseFns.get(currentToken.getType());

        // A token with no prefix function records an error and hands the caller a null expression.
        if (prefix == null) {
            errors.add(String.format("%s no prefix parse function for %s found", lineLabel(), currentToken.getType()));

            return null;
        }

        Expression leftExp = prefix.parse();

        // precedence dari peek token
        Integer peekPrecedence;

        // Folds operators while the peek token binds tighter than the caller's precedence, so 1 +
        // 2 * 3 keeps 2 * 3 together. A ';' or an unlisted token, counted as LOWEST, stops the
        // loop.
        while (!isPeekToken(";") && precedence < ((peekPrecedence = (Integer) precedences.get(peekToken.getType())) != null ? peekPrecedence.intValue() : LOWEST)) {
            final InfixParseFn infix = (InfixParseFn) infixParseFns.get(peekToken.getType());

            // A token can have a precedence but no infix function. The expression then ends before
            // that token.
            if (infix == null) {
                return leftExp;
            }

            nextToken();

            leftExp = infix.parse(leftExp);
        }

        return leftExp;
    }

    /**
     * Melakukan parsing parameter function per.
     *
     * @return List parameter per.
     */
    final List parseFunctionParams() {
        final List params = new ArrayList();

        // () gives an empty list and leaves ')' as the current token.
        if (isPeekToken(")")) {
            nextToken();

            return params;
        }

        nextToken();

        // Each parameter is taken as the literal of a single token, and its type is not checked.
        Identifier ident = new Identifier("");
        ident.setToken(currentToken);
        ident.setValue(currentToken.getLiteral());
        params.add(ident);

        while (isPeekToken(",")) {
            nextToken();

            nextToken();

            ident = new Identifier("");
            ident.setToken(currentToken);
            ident.setValue(currentToken.getLiteral());
            params.add(ident);
        }

        // A missing ')' records an error and returns null instead of a partial list.
        if (!expectPeek(")")) {
            return null;
        }

        return params;
    }

    /**
     * Melakukan parsing list expression dari function per.
     *
     * @param end
     *              Literal pembatas per.
     * @return List berisi hasil parsing per.
     */
    final List parseExpressionList(String end) {
        final List list = new ArrayList();

        // An end token right away gives an empty list, as in f() or [].
        if (isPeekToken(end)) {
            nextToken();

            return list;
        }

        nextToken();

        final Expression arg = parseExpression(LOWEST);

        list.add(arg);

        while (isPeekToken(",")) {
            // Two steps: onto ',' and then onto the first token of the next item.
            nextToken();
            nextToken();

            final Expression arg2 = parseExpression(LOWEST);

            list.add(arg2);
        }

        // A missing end token records an error and returns null.
        if (!expectPeek(end)) {
            return null;
        }

        return list;
    }

    /**
     * Memeriksa apakah token aktif adalah literal type parameter per.
     *
     * @param literal
     *                  Tipe literal token per.
     * @return boolean per.
     */
    final boolean isCurrentToken(final String literal) {
        return currentToken.getType().equals(literal);
    }

    /**
     * Memeriksa apakah next token adalah literal type parameter per.
     *
     * @param literal
     *                  Tipe literal token per.
     * @return boolean per.
     */
    final boolean isPeekToken(String literal) {
        return peekToken.getType().equals(literal);
    }

    /**
     * Memeriksa next token per.
     *
     * @param literal
     *                  Tipe literal token per.
     * @return boolean per.
     */
    final boolean expectPeek(String literal) {
        // Advances only on a match, so a failed check leaves both tokens as they were.
        if (isPeekToken(literal)) {
            nextToken();

            return true;
        } else {
            errors.add(String.format("%s expected next token to be %s, got %s instead", lineLabel(), literal, peekToken.getType()));

            return false;
        }
    }

    /**
     * Mendaftarkan jenis prefix per.
     */
    private void registerPrefix(String tokenType, PrefixParseFn fn) {
        prefixParseFns.put(tokenType, fn);
    }

    /**
     * Mendaftarkan jenis infix per.
     *
     * @param tokenType
     *                    Jenis token yang dimaksud per.
     * @param fn
     *             Fungsi parsing infix per.
     */
    private void registerInfix(String tokenType, InfixParseFn fn) {
        infixParseFns.put(tokenType, fn);
    }

    /**
     * Mengembalikan nilai precedence dari token aktif per.
     *
     * @return Precedence per.
     */
    final int currentPrecedence() {
        final Integer p = (Integer) precedences.get(currentToken.getType());

        if (p != null) {
            return p;
        }

        return LOWEST;
    }

    /**
     * Membuat object per.
     *
     * @param lexer
     *                {@link Lexer} per.
     * @return {@link Parser} per.
     */
    public static Parser create(Lexer lexer) {
        final Parser parser = new Parser();

        parser.lexer = lexer;

        // Two advances fill both currentToken and peekToken before any parsing.
        parser.nextToken();
        parser.nextToken();

        return parser;
    }

}
