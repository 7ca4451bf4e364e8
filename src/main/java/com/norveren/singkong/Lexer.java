/*
 * Splits source text into tokens one at a time. create loads the source and reads its first
 * character; each nextToken call then skips whitespace, dispatches on the current character and
 * leaves the cursor on the first character of the following token. The state is a cursor made of
 * the current character, its index start and the next index position, plus a line counter stamped
 * on each token. Words are checked against the shared keyword table, ignoring case, to choose
 * between a keyword type and IDENT, and end of input yields EOF.
 */
package com.norveren.singkong;

final class Lexer
{
    /**
     * Words are registered ignoring case, so LET or Let lex the same as let; each entry's second
     * string becomes the token type.
     */
    public static final KeywordTable
            keywords;
    static {
        keywords = new KeywordTable();
        keywords.register("fn","FUNCTION");
        keywords.register("let", "LET");
        keywords.register("var", "VAR");
        keywords.register("#","COMMENT");
        keywords.register("true", "true");
        keywords.register("false", "false");
        keywords.register("null", "null");
        keywords.register("if", "if");
        keywords.register("else", "else");
        keywords.register("return", "return");
        keywords.register("repeat", "repeat");
    }
    private String
            source = "";
    private int
        start = 0, position = 0;
    private char
        current = 0;
    private long
            line =1;

    public Lexer() {}

    /**
     * Loads the character at position into current and records its index in start, so after each
     * call start is the index of current and position is one past it. Past the end current becomes
     * 0, which nextToken treats as end of input.
     */
    private void advance()
    {
        if (position >= source.length())
            current = 0;
        else
            current = source.charAt(position);

        start = position;
        ++position;

        // Counting happens as a newline becomes current, so line is one plus the newlines reached
        // so far.
        if (current == '\n')
            ++line;
    }

    /**
     * Looks one character past current without moving, to spot two-character operators such as ==.
     */
    private char peek()
    {
        if (position >= source.length())
            return 0;
        else
            return source.charAt(position);
    }

    private static Token makeSymbolToken(Token token, String type, char ch)
    {
        token.setType(type);
        token.setLiteral(String.valueOf(ch));

        return token;
    }

    private static Token makeToken(Token token, String type, String ch)
    {
        token.setType(type);
        token.setLiteral(ch);

        return token;
    }

    final Token nextToken()
    {
        char ch;
        String literal;
        Token token= new Token();

        // The set holds no NUL character, so the loop stops at end of input, where current is 0.
        while (" \t\r\n".indexOf(current) >= 0)
            advance();

        if (current == '=')
        {
            // For a two-character operator the cursor moves onto the second character, so the
            // shared advance at the end steps past both; '=' followed by '=' gives type == with
            // literal ==.
            if (peek() == '=')
            {
                ch = current;
                advance();
                token = makeToken(token, "==", String.valueOf(ch) + current);
            }
            else
            {
                token = makeSymbolToken(token, "=", current);
            }
        }
        else if (current == '+')
        {token = makeSymbolToken(token, "+", current);}
        else if (current == '-')
        {token = makeSymbolToken(token, "-", current);}
        else if (current == '!')
        {
            if (peek() == '=')
            {
                ch = current;
                advance();
                token = makeToken(token, "!=", String.valueOf(ch) + current);
            }
            else
            {
                token = makeSymbolToken(token, "!", current);
            }
        }
        else if (current == '/')
        {token = makeSymbolToken(token, "/", current);}
        else if (current == '*')
        {token = makeSymbolToken(token, "*", current);}
        else if (current == '%')
        {token = makeSymbolToken(token, "%", current);}
        else if (current == '^')
        {token = makeSymbolToken(token, "^", current);}
        else if (current == '&')
        {token = makeSymbolToken(token, "&", current);}
        else if (current == '|')
        {token = makeSymbolToken(token, "|", current);}
        else if (current == '<')
        {
            if (peek() == '=')
            {
                ch = current;
                advance();
                token = makeToken(token, "<=", String.valueOf(ch) + current);
            }
            else
            {
                token = makeSymbolToken(token, "<", current);
            }
        }
        else if (current == '>')
        {
            if (peek() == '=')
            {
                ch = current;
                advance();
                token = makeToken(token, ">=", String.valueOf(ch) + current);
            }
            else
            {
                token = makeSymbolToken(token, ">", current);
            }
        }
        else if (current == ';')
        {token = makeSymbolToken(token, ";", current);}
        else if (current == '(')
        {token = makeSymbolToken(token, "(", current);}
        else if (current == ')')
        {token = makeSymbolToken(token, ")", current);}
        else if (current == ',')
        {token = makeSymbolToken(token, ",", current);}
        else if (current == '+')
        {token = makeSymbolToken(token, "+", current);}
        else if (current == '{')
        {token = makeSymbolToken(token, "{", current);}
        else if (current == '}')
        {token = makeSymbolToken(token, "}", current);}
        else if (current == 0)
        {
            token.setLiteral("");
            token.setType("EOF");
        }
        else if (current == '"')
        {
            token.setLiteral(readString());
            token.setType("STRING");
        }
        else if (current=='[')
        {
            token = makeSymbolToken(token, "[", current);
        }
        else if (current==']')
        {
            token = makeSymbolToken(token, "]", current);
        }
        else if (current==':')
        {
            token = makeSymbolToken(token, ":", current);
        }
        else
        {
            // The identifier, number, date and comment readers already leave current on the first
            // unread character, so these branches return early and skip the final advance.
            if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".indexOf(current) >= 0)
            {
                token.setLine(line);
                token.setLiteral(readIdentifier());
                String type = token.getLiteral();
                type = keywords.lookup(type);
                if (type == null)
                    type = "IDENT";

                token.setType(type);
                return token;
            }
            else if (isDigit(current))
            {
                token.setLine(line);
                token.setLiteral(readNumber());
                token.setType("NUMBER");
                return token;
            }
            else if (current == '@')
            {
                token.setLine(line);
                token.setLiteral(readDate());
                token.setType("DATE");
                return token;
            }
            else if (current == '#')
            {
                token.setLine(line);
                token.setLiteral(readLineComment());
                token.setType("COMMENT");
                return token;
            }
            else
                token = makeSymbolToken(token, "ILLEGAL", current);
        }

        // Single-character tokens and strings are stamped with the line before advance moves past
        // their last character, which is the closing quote for strings; a string spanning lines
        // therefore gets the line of its closing quote.
        token.setLine(line);
        advance();
        return token;
    }

    private String readIdentifier()
    {
        // start is the index of the first letter, and when the loop stops it indexes the first
        // non-identifier character, so for 'let x' the substring runs from 0 to 3, giving 'let'.
        int pos = start;

        while (current != 0 && "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_1234567890".indexOf(current) >= 0)
            advance();

        return source.substring(pos, start);
    }

    private String readLineComment()
    {
        int pos = start;

        // A comment runs to the next ';', not to the end of the line; the ';' is consumed and
        // kept, so '# hi;x' yields literal '# hi;' and the next token starts at x.
        while (current != 0 && current != ';')
            advance();

        if (current==';')
            advance();

        return source.substring(pos, start);
    }

    private String readNumber()
    {
        int pos = start, decimal=0;

        // decimal counts the dots reached after each advance, and the loop stops once it reaches
        // 2: for '1.2.3' the literal is '1.2' and the second dot starts the next token.
        while (current != 0 && "0123456789.".indexOf(current) >= 0 && decimal <= 1)
        {
            advance();
            if (current == '.')
                ++decimal;
        }

        return source.substring(pos, start);
    }

    private String readDate()
    {
        // start + 1 drops the '@', and digits are read up to the first non-digit, so '@42x' gives
        // literal 42 and x starts the next token.
        int pos = start + 1;

        do
        {
            advance();
        }
        while (!(current == 0 || !isDigit(current)));

        return source.substring(pos, start);
    }

    private String readString()
    {
        // start + 1 drops the opening quote; there is no escape handling, so the literal ends at
        // the next quote, or runs to the end of input if there is none.
        int pos = start + 1;

        do
        {advance();}
        while (!(current=='"' || current==0));

        return source.substring(pos, start);
    }

    private static boolean isDigit(char c)
    {
        return "0123456789".indexOf(c) >= 0;
    }

    public static Lexer create(String source)
    {
        Lexer result = new Lexer();
        result.source = source;
        result.advance();

        return result;
    }
}
