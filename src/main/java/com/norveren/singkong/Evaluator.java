/*
 * Walks a parsed syntax tree and computes Singkong values directly, with eval choosing what to do
 * from the node's class. Literals become value objects. Operator operands are evaluated and then
 * routed by their type strings to numeric, string, array or hash handling, and calls go through
 * applyFunction into a child environment. Errors are values of type ERROR that each step checks
 * and passes straight up, while return statements are wrapped in ReturnValue and unwrapped at
 * program, function or repeat level. The shared TRUE_VALUE, FALSE_VALUE and NULL_VALUE instances
 * let booleans and null be compared by identity.
 */
package com.norveren.singkong;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// *************************************************************************
/**
 * Evaluates the syntax tree by syntax directed interpretation, using the
 * host language's (Java) operators, and reports runtime errors.
 */
final class Evaluator
{
//~ Static/instance variables .............................................
    public static NullValue NULL_VALUE = new NullValue();
    /**
     * Booleans are shared instances that nativeBoolean and booleanObject hand out instead of new
     * objects, so code such as evalBangOperatorExpression can test them with ==.
     */
    public static BooleanValue2 TRUE_VALUE = new BooleanValue2(true);
    public static BooleanValue2 FALSE_VALUE = new BooleanValue2(false);
    
    /**
     * Set and read only through setEnvironment and getEnvironment; eval works on the env argument
     * it is given, not on this field.
     */
    private SingkongEnvironment environment;
    /**
     * Error messages printed by evalBlock and evalRepeatBody go to this stream, which defaults
     * to standard output.
     */
    private PrintStream ps = System.out;
    /**
     * The parser argument is not kept, and the environment stays null until setEnvironment is
     * called.
     */
    public static Evaluator create(Parser p) {return new Evaluator(p);}
    
//~ Public methods ........................................................

    public final PrintStream getPrintStream()
    {
        return ps;
    }
    
    public final void setPrintStream(PrintStream ps)
    {
        this.ps = ps;
    }
    
    // --------------------------------------------------------------------
    public static BooleanValue2 nativeBoolean(boolean b) {
        // Returns one of the two shared instances, so the result can be compared with == against
        // TRUE_VALUE or FALSE_VALUE.
        return b ? TRUE_VALUE : FALSE_VALUE;
    }
    
    // ----------------------------------------------------------
    private Evaluator(Parser parser)
    {
    }
    
    // ----------------------------------------------------------
    private Node currentNode = null;

    /**
     * Gives the node most recently entered by eval. Outer calls do not restore it when a nested
     * call returns, so after an error it is the innermost node reached last rather than the
     * enclosing statement.
     */
    public final Node getCurrentNode()
    {
        return currentNode;
    }
    private boolean hideOnClose = false;

    public final boolean isHideOnClose()
    {
        return hideOnClose;
    }

    public final void setHideOnClose(boolean hideOnClose)
    {
        this.hideOnClose = hideOnClose;
        // The window listener is added at most once per process, guarded by Singkong.closeListenerAdded.
        // It keeps the flag passed on that first call, so later calls change only the field here.
        if (Singkong.guiAvailable && !Singkong.closeListenerAdded)
        {
            Singkong.frame.addWindowListener(
                    new HideOnCloseListener(this, hideOnClose));
            Singkong.closeListenerAdded = true;
        }
    }
    
    // ----------------------------------------------------------
    public final void setEnvironment(SingkongEnvironment env)
    {
        environment = env;
    }
    
    // ----------------------------------------------------------
    public final SingkongEnvironment getEnvironment()
    {
        return environment;
    }
    
    // ----------------------------------------------------------
    /**
     * Gets the names of the disabled built-ins
     */
    public static String[] getDisabledNames()
    {
        // Copies the shared list into a new array, casting each entry to String; an empty list
        // gives an empty array.
        String[] s = new String[Singkong.disabledNames.size()];
        for (int i = 0; i < Singkong.disabledNames.size(); i++)
            s[i] = (String) Singkong.disabledNames.get(i);
        return s;
    }
    // ----------------------------------------------------------
    /**
     * Sets the names of the disabled built-ins, only once
     */
    public static void setDisabledNames(String[] s)
    {
        // Only an empty list is replaced, so once the list holds names, later calls are ignored;
        // Utils.trimNonEmpty decides which of the given strings are kept.
        if (Singkong.disabledNames.size() <= 0)
            Singkong.disabledNames = Utils.trimNonEmpty(s);
    }
    
    // ----------------------------------------------------------
    /** Evaluate the Node */
    final Value eval(Node node, SingkongEnvironment env)
    {
        // Recorded before dispatch so getCurrentNode reports the node being evaluated; nested
        // calls overwrite it and it is never put back.
        currentNode = node;
        // Program
        if (node instanceof Program)
        {
            // Starts as an empty Value so a program with no statements returns that rather than
            // null.
            Value o = new Value();
            for (Iterator it = ((Program)node).getStatements().iterator(); it.hasNext();)
            {
                o = eval((Statement2)it.next(), env);
                // A return at top level ends the program with its unwrapped value, and an error
                // ends it as is. Any other result, including the null a declaration yields, lets
                // the loop continue, and the last one becomes the program's value.
                if (o instanceof ReturnValue)
                    return ((ReturnValue)o).getValue();
                else if (o instanceof ErrorValue)
                    return (ErrorValue)o;
            }
            return o;
        }
        else if (node instanceof ExpressionStatement)
        {
            // An expression statement yields the value of its expression, so the last one in a
            // block becomes the block's value.
            return eval(((ExpressionStatement)node).getExpression(), env);
        }
        else if (node instanceof NumberLiteral)
        {
            NumberValue number = new NumberValue(
                    ((NumberLiteral)node).getValue());
            // Literals go through the same normalizeScale step that every arithmetic result below
            // goes through.
            number.normalizeScale();
            return number;
        }
        else if (node instanceof BooleanLiteral)
        {
            return Evaluator.booleanObject(((BooleanLiteral)node).getValue());
        }
        else if (node instanceof NullLiteral)
        {
            return NULL_VALUE;
        }
        else if (node instanceof PrefixExpression)
        {
            // The operand is evaluated first, and an error from it is returned before the operator
            // is even checked.
            Value right = eval(((PrefixExpression)node).getRight(), env);
            if (isError(right))
                return right;
            String op = ((PrefixExpression)node).getOperator();
            if (op.equals("!"))
                return evalBangOperatorExpression(right);
            else if (op.equals("-"))
                return evalMinusPrefixOperatorExpression(right);
            else
                return newError(this, String.format(
                        "unknown operator: %s%s", op, right.getType()));
        }
        else if (node instanceof InfixExpression)
        {
            // Both operands are evaluated, left first, before the operator is looked at. An error
            // in the left one returns at once, so the right side is then never evaluated.
            Value left = eval(((InfixExpression)node).getLeft(), env);
            if (isError(left))
                return left;
            Value right = eval(((InfixExpression)node).getRight(), env);
            if (isError(right))
                return right;
            String op = ((InfixExpression)node).getOperator();
            // The order of these tests decides which rule applies: NUMBER with NUMBER comes first,
            // then any STRING on the left, then any STRING on the right, then the generic
            // equality, boolean, array and hash rules. For example 2 * "ab" reaches the
            // right-STRING branch, while "ab" * 2 goes to evalStringInfix.
            if (left.getType().equals("NUMBER") &&
                right.getType().equals("NUMBER"))
                return evalIntegerInfix
                        (op, (NumberValue)left, (NumberValue)right);
            else if (left.getType().equals("STRING"))
                return evalStringInfix(op, (StringValue2)left, right);
            else if (right.getType().equals("STRING"))
            {
                StringValue2 subRight = (StringValue2)right;
                String s = subRight.getText();
                if (left.getType().equals("STRING"))
                {
                    String subLeft = ((StringValue2)left).getText();
                    if (op.equals("+"))
                    {
                        StringValue2 strValue = new StringValue2();
                        strValue.setText(subLeft + s);
                        return strValue;
                    }
                    else if (op.equals("=="))
                        return booleanObject(s.equals(subLeft));
                    else if (op.equals("!="))
                        return booleanObject(!s.equals(subLeft));
                    else
                        return newError(this, String.format(
                                "unknown operator: %s %s %s",
                                left.getType(), op, subRight.getType()));
                }
                else if (left.getType().equals("NUMBER") && op.equals("*"))
                {
                    NumberValue numValue = (NumberValue)left;
                    // The repeat count comes from getInt on the number, and building the string is
                    // left to Utils.repeat.
                    int i = numValue.getInt();
                    StringValue2 strValue = new StringValue2();
                    strValue.setText(Utils.repeat(i, s));
                    return strValue;
                }
                else if (left.getType().equals("ARRAY"))
                {
                    ArrayValue2 arrValue = (ArrayValue2)left;
                    // Works on a copy of the element list, so the left array value is left as it
                    // was and a new ArrayValue2 is returned.
                    List items = new ArrayList(arrValue.getElements());
                    if (op.equals("-"))
                    {
                        Iterator itor = items.listIterator();
                        while (itor.hasNext())
                        {
                            Value v = (Value)itor.next();
                            // Elements are matched by the hashCode of their hash keys, and the
                            // iterator removes every matching element, not only the first.
                            if (v.getHashKey().hashCode() ==
                                subRight.getHashKey().hashCode())
                                itor.remove();
                        }
                    }
                    else if (op.equals("+"))
                    {
                        // The string is appended as one element, so [1] + "a" yields a two-element
                        // array ending in "a".
                        items.add(subRight);
                    }
                    // Any operator other than + or - still returns a new array with the same
                    // elements, not an error.
                    arrValue = new ArrayValue2();
                    arrValue.setElements(items);
                    return arrValue;
                }
                else if (left.getType().equals("HASH"))
                {
                    HashValue hashValue = (HashValue)left;
                    // A LinkedHashMap copy keeps the entry order and leaves the left hash
                    // untouched. Only - changes it, removing the entry keyed by the string, and
                    // any other operator returns the unchanged copy.
                    java.util.Map h = new LinkedHashMap(hashValue.getEntries());
                    if (op.equals("-"))
                    {
                        h.remove(subRight.getHashKey());
                    }
                    hashValue = new HashValue();
                    hashValue.setEntries(h);
                    return hashValue;
                }
                else if (op.equals("+"))
                {
                    // Any other left value is turned into its value string before being joined.
                    String subLeft = left.getValueString();
                    StringValue2 strValue = new StringValue2();
                    strValue.setText(subLeft + s);
                    return strValue;
                }
                else if (op.equals("=="))
                {
                    // With a string on the right, equality compares the hashCodes of both values'
                    // hash keys rather than the values themselves.
                    return booleanObject(
                        left.getHashKey().hashCode() ==
                        subRight.getHashKey().hashCode());
                }
                else if (op.equals("!="))
                {
                    return booleanObject(
                        left.getHashKey().hashCode() !=
                        subRight.getHashKey().hashCode());
                }
                else
                    return newError(this, String.format(
                                "unknown operator: %s %s %s",
                                left.getType(), op, subRight.getType()));
            }
            else
            if (op.equals("=="))
                return booleanObject(
                        left.getHashKey().hashCode() ==
                        right.getHashKey().hashCode());
            else if (op.equals("!="))
                return booleanObject(
                        left.getHashKey().hashCode() !=
                        right.getHashKey().hashCode());
            else if (op.equals("&") && left.getType().equals("BOOLEAN") &&
                     right.getType().equals("BOOLEAN"))
                return booleanObject(
                        ((BooleanValue2)left).getFlag() &&
                        ((BooleanValue2)right).getFlag());
            else if (op.equals("|") && left.getType().equals("BOOLEAN") &&
                     right.getType().equals("BOOLEAN"))
                return booleanObject(
                        ((BooleanValue2)left).getFlag() ||
                        ((BooleanValue2)right).getFlag());
            else if (left.getType().equals("ARRAY") &&
                     right.getType().length() > 0)
            {
                // Reached for an array with any non-string right value once ==, !=, & and | have
                // been ruled out. The - operator removes all elements whose key hash matches, and
                // + appends the value itself, so [1, 2] + [3] gives a three-element array whose
                // last item is the array [3].
                ArrayValue2 arrValue = (ArrayValue2)left;
                List items = new ArrayList(arrValue.getElements());
                if (op.equals("-"))
                {
                    Iterator itor = items.listIterator();
                    while (itor.hasNext())
                    {
                        Value v = (Value)itor.next();
                        if (v.getHashKey().hashCode() ==
                            right.getHashKey().hashCode())
                            itor.remove();
                    }
                }
                else if (op.equals("+"))
                {
                    items.add(right);
                }
                arrValue = new ArrayValue2();
                arrValue.setElements(items);
                return arrValue;
            }
            else if (left.getType().equals("HASH") &&
                     right.getType().length() > 0)
            {
                HashValue hashValue = (HashValue)left;
                // Works on a copy of the left entries. The - operator removes the entry at the
                // right value's hash key, + with a hash on the right merges its pairs, and any
                // other case returns the copy unchanged.
                java.util.Map h = new LinkedHashMap(hashValue.getEntries());
                if (op.equals("-"))
                {
                    h.remove(right.getHashKey());
                }
                else if (op.equals("+") && right.getType().equals("HASH"))
                {
                    java.util.Map r =
                            ((HashValue)right).getEntries();
                    Iterator i = r.keySet().iterator();
                    while (i.hasNext())
                    {
                        // A right-hand pair replaces the left pair with the same key but stays at
                        // the left key's position, because LinkedHashMap keeps insertion order
                        // when an existing key is put again; new keys go at the end.
                        HashKey key = (HashKey)i.next();
                        HashPair pair = (HashPair)r.get(key);
                        h.put(key, pair);
                    }
                }
                hashValue = new HashValue();
                hashValue.setEntries(h);
                return hashValue;
            }
            else if (!left.getType().equals(right.getType()))
                return newError(this, String.format(
                            "type mismatch: %s %s %s",
                            left.getType(), op, right.getType()));
            else
                return newError(this, String.format(
                            "unknown operator: %s %s %s",
                            left.getType(), op, right.getType()));
        }
        else if (node instanceof StatementBlock)
        {
            return evalBlock((StatementBlock)node, env);
        }
        else if (node instanceof RepeatBody)
        {
            return evalRepeatBody((RepeatBody)node, env);
        }
        else if (node instanceof IfExpression)
        {
            IfExpression ifNode = (IfExpression)node;
            Value cond = eval(ifNode.getCondition(), env);
            if (isError(cond))
                return cond;
            // Null and FALSE_VALUE are false and TRUE_VALUE is true. Any other value is true
            // unless its hashCode equals FALSE_VALUE's. A null cond, such as a declaration yields,
            // also counts as false.
            boolean truthy = cond != null &&
                             cond != Evaluator.NULL_VALUE &&
                             (cond == Evaluator.TRUE_VALUE ||
                              (cond != Evaluator.FALSE_VALUE &&
                               cond.hashCode() != Evaluator.FALSE_VALUE.hashCode()));
            // When the condition is false, the alternative runs only if it has statements;
            // otherwise the expression yields NULL_VALUE, the same as an if with no else.
            if (truthy)
                return eval(ifNode.getConsequence(), env);
            else
            if (!ifNode.getAlternative().isEmpty())
                return eval(ifNode.getAlternative(), env);
            else
                return Evaluator.NULL_VALUE;
        }
        else if (node instanceof RepeatExpression)
        {
            RepeatExpression repeatNode = (RepeatExpression)node;
            // An empty body yields NULL_VALUE without looping; otherwise the body goes through
            // eval, which loops in evalRepeatBody when it is a RepeatBody.
            if (!repeatNode.getBody().isEmpty())
                return eval(repeatNode.getBody(), env);
            else
                return Evaluator.NULL_VALUE;
        }
        else if (node instanceof ReturnStatement)
        {
            // The value is wrapped rather than returned bare so that evalBlock and evalRepeatBody
            // can see it is a return and stop; Program, applyFunction and evalRepeatBody later
            // unwrap it.
            Value val = eval(((ReturnStatement)node).getExpression(), env);
            if (isError(val))
                return val;
            ReturnValue ret = new ReturnValue();
            ret.setValue(val);
            return ret;
        }
        else if (node instanceof CommentStatement)
        {
            // A comment evaluates to an empty Value, which neither stops a block nor counts as an
            // error.
            Value tx = new Value();
            return tx;
        }
        else if (node instanceof Declaration)
        {
            Declaration let = (Declaration)node;
            // The value is evaluated before the name is checked, so an error in it is reported
            // even when the name is also a built-in.
            Value val = eval(((Declaration)node).getValue(), env);
            if (isError(val))
                return val;
            String s = let.getName().getValue();
            // Built-in function names cannot be redefined
            for (String name : (Set<String>) Builtins.table.getNames())
            {
                // The match ignores case, so a name that differs from a built-in only in letter
                // case is also refused.
                if (s.equalsIgnoreCase(name))
                    return newError(this, String.format(
                            "%s is a built-in function", s));
            }
            // After defining, control drops out of the if chain to the final return null, so a
            // declaration evaluates to null.
            env.define(s, val);
        }
        else if (node instanceof Identifier)
        {
            // Names in the environment take precedence over built-ins; the built-in table is tried
            // only when lookup gives null, and failing both gives an error.
            Value val = env.lookup(((Identifier)node).getValue());
            if (val != null)
                return val;
            BuiltinValue builtin = Builtins.lookup(((Identifier)node).getValue());
            if (builtin != null)
                return builtin;
            return newError(this, String.format(
                "identifier not found: %s", ((Identifier)node).getValue()));
        }
        else if (node instanceof FunctionLiteral) // User-defined function
        {
            java.util.List params = ((FunctionLiteral)node).getArguments();
            StatementBlock body = ((FunctionLiteral)node).getBody();
            // The function keeps the env it was created in, and applyFunction builds a child of
            // that environment for each call.
            FunctionValue fun = new FunctionValue();
            fun.setParams(params);
            fun.setBody(body);
            fun.setEnvironment(env);
            fun.setDocumentation(((FunctionLiteral)node).getName());
            return fun;
        }
        else if (node instanceof CallExpression) // Function call
        {
            // The callee is evaluated before the arguments. evalExpressions stops at the first
            // failing argument and puts that error last in the list.
            Value fun = eval(((CallExpression)node).getCallee(), env);
            if (isError(fun))
                return fun;

            List args = evalExpressions(
                    ((CallExpression)node).getArguments(), env);
            // Catches a lone argument that failed; the loop below finds an error at any other
            // position.
            if (args.size() == 1 && isError((Value) args.get(0)))
            {
                return (Value) args.get(0);
            }
            for (Iterator it = args.iterator(); it.hasNext();)
            {
                Value val = (Value) it.next();
                if (isError(val))
                {
                    return val;
                }
            }
            return applyFunction(fun, args);
        }
        else if (node instanceof StringLiteral) // Plain string
        {
            StringValue2 str = new StringValue2(
                    ((StringLiteral)node).getValue());
            return str;
        }
        else if (node instanceof DateLiteral)
        {
            DateValue str = new DateValue(
                    ((DateLiteral)node).getValue());
            return str;
        }
        else if (node instanceof ArrayLiteral)
        {
            // Elements are evaluated in order; an error in any element becomes the value of the
            // whole literal.
            List elements = evalExpressions(
                    ((ArrayLiteral)node).getItems(), env);
            if (elements.size() == 1 && isError((Value) elements.get(0)))
            {
                return (Value) elements.get(0);
            }
            for (Iterator it = elements.iterator(); it.hasNext();)
            {
                Value e = (Value) it.next();
                if (isError(e))
                {
                    return e;
                }
            }
            ArrayValue2 arr = new ArrayValue2();
            arr.setElements(elements);
            return arr;
        }
        else if (node instanceof IndexExpression)
        {
            // The container is evaluated before the index, and an error in either is returned
            // before any type check.
            Value left = eval(((IndexExpression)node).getLeft(), env);
            if (isError(left))
                return left;
            Value idx = eval(((IndexExpression)node).getIndex(), env);
            if (isError(idx))
                return idx;
            if (left.getType().equals("ARRAY") &&
                idx.getType().equals("NUMBER"))
            {
                ArrayValue2 arr = (ArrayValue2)left;
                // Out-of-range indexes give NULL_VALUE, not an error. With three elements max is
                // 2, so both 3 and -1 yield null.
                int i = ((NumberValue)idx).getInt();
                int max = arr.getElements().size() - 1;
                if (i < 0 || i > max)
                {
                    return NULL_VALUE;
                }
                Value value = (Value)arr.getElements().get(i);
                return value;
            }
            else if (left.getType().equals("HASH"))
            {
                HashValue hash = (HashValue)left;
                // Only Hashable values can be keys; a missing key yields NULL_VALUE.
                if (!(idx instanceof Hashable))
                {
                    return newError(this, String.format(
                                "unusable as hash key: %s", idx.getType()));
                }
                // Lookup uses the index value's hash key, so any value whose key equals a stored
                // key finds that entry.
                HashPair pair = (HashPair)hash.getEntries().get(idx.getHashKey());
                if (pair == null)
                {
                    return NULL_VALUE;
                }
                return pair.getValue();
            }
            else if (left.getType().equals("STRING") &&
                     idx.getType().equals("NUMBER"))
                return evalStringIndex((StringValue2)left, (NumberValue)idx);
            else
                return newError(this, String.format(
                            "index operator not supported: %s",
                            left.getType()));
        }
        else if (node instanceof HashLiteral)
        {
            return evalHashLiteral((HashLiteral)node, env);
        }
        // Reached by declarations and by any node type not handled above; isError and evalBlock
        // both treat this null as a result that is not an error.
        return null;
    }

    // ----------------------------------------------------------
    /** Evaluates the statements of a block, stopping at a return or error */
    private Value evalBlock(StatementBlock block, SingkongEnvironment env)
    {
        // Starts with an empty Value so an empty block returns that rather than null; otherwise
        // the last statement's result is returned.
        Value result = new Value();
        for (Iterator it = block.getItems().iterator(); it.hasNext();)
        {
            result = eval((Statement2)it.next(), env);
            // Null results, such as declarations give, skip the type check and do not stop the
            // block.
            if (result != null)
            {
                String rt = result.getType();
                if (rt.equals("RETURN_VALUE") || rt.equals("ERROR"))
                {
                    // Errors are shown through Singkong.showMessage on ps before being passed up,
                    // so each enclosing block that the error passes through shows it again. A
                    // return value goes up still wrapped, so the enclosing function or program
                    // stops too.
                    if (rt.equalsIgnoreCase("ERROR"))
                        Singkong.showMessage(result.getValueString(), ps, true);
                    return result;
                }
            }
        }
        return result;
    }
    
    // ----------------------------------------------------------
    /**
     * Repeats the statements until a return value or an error occurs
     */
    private Value evalRepeatBody(RepeatBody block, SingkongEnvironment env)
    {
        // Runs the statements over and over; only a RETURN_VALUE or an ERROR ends the loop.
        // Because the return is unwrapped here, a return inside a repeat gives the repeat
        // expression its value, and the surrounding block carries on rather than the enclosing
        // function ending.
        Value result = new Value();
        while (true)
        {
            for (Iterator it = block.getStatements().iterator(); it.hasNext();)
            {
                result = eval((Statement2)it.next(), env);
                if (result != null)
                {
                    String rt = result.getType();
                    if (rt.equals("RETURN_VALUE") || rt.equals("ERROR"))
                    {
                        if (result.getType().equals("RETURN_VALUE"))
                            return unwrapReturnValue(result);
                        else if (result.getType().equals("ERROR"))
                        {
                            Singkong.showMessage(result.getValueString(), ps, true);
                        }
                        return result;
                    }
                }
            }
        }
    }
    
    // ----------------------------------------------------------
    /** Boolean Value Object */
    static Value booleanObject(boolean b)
    {
        // Same mapping as nativeBoolean, onto the shared instances.
        return b ? TRUE_VALUE : FALSE_VALUE;
    }
    
    // ----------------------------------------------------------
    /** Numeric In-fixes */
    private Value evalIntegerInfix(String operator,
                                   NumberValue left,
                                   NumberValue right)
    {
        // Arithmetic uses BigDecimal rounded by Singkong.bigMathContext. Any exception, such as
        // dividing by zero, turns into NULL_VALUE rather than an error value.
        BigDecimal leftVal = left.getValue();
        BigDecimal rightVal = right.getValue();
        NumberValue result = new NumberValue();
        
        if (operator.equals("+"))
        {
            try {
                result.setValue(leftVal.add(rightVal,
                                            Singkong.bigMathContext));
                result.normalizeScale();
                return result;
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        else if (operator.equals("-"))
        {
            try {
                result.setValue(leftVal.subtract(rightVal,
                                                 Singkong.bigMathContext));
                result.normalizeScale();
                return result;
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        else if (operator.equals("*"))
        {
            try {
                result.setValue(leftVal.multiply(rightVal,
                                                 Singkong.bigMathContext));
                result.normalizeScale();
                return result;
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        else if (operator.equals("/"))
        {
            try {
                result.setValue(leftVal.divide(rightVal,
                                               Singkong.bigMathContext));
                result.normalizeScale();
                return result;
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        else if (operator.equals("%"))
        {
            try {
                // The remainder takes the sign of the dividend, so -7 % 3 gives -1.
                result.setValue(leftVal.remainder(rightVal,
                                                  Singkong.bigMathContext));
                result.normalizeScale();
                return result;
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        else if (operator.equals("^"))
        {
            try {
                // The exponent is the right value's intValue, so 2 ^ 3.7 computes 2 to the power
                // 3. pow with a MathContext accepts negative exponents, and one outside its
                // allowed range throws and yields NULL_VALUE.
                result.setValue(leftVal.pow(rightVal.intValue(),
                                            Singkong.bigMathContext));
                result.normalizeScale();
                return result;
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        else if (operator.equals("<"))
        {
            // compareTo returns only -1, 0 or 1, so these tests are exact. It also ignores scale,
            // so 2.0 == 2 is true here, whereas BigDecimal.equals would see the differing scales.
            return booleanObject(leftVal.compareTo(rightVal) == -1);
        }
        else if (operator.equals("<="))
        {
            return booleanObject(leftVal.compareTo(rightVal) == -1 ||
                                 leftVal.compareTo(rightVal) == 0);
        }
        else if (operator.equals(">"))
        {
            return booleanObject(leftVal.compareTo(rightVal) == 1);
        }
        else if (operator.equals(">="))
        {
            return booleanObject(leftVal.compareTo(rightVal) == 1 ||
                                 leftVal.compareTo(rightVal) == 0);
        }
        else if (operator.equals("=="))
        {
            return booleanObject(leftVal.compareTo(rightVal) == 0);
        }
        else if (operator.equals("!="))
        {
            return booleanObject(leftVal.compareTo(rightVal) != 0);
        }
        else
            return newError(this, String.format(
                        "unknown operator: %s %s %s",
                        left.getType(), operator, right.getType()));
    }

    // ----------------------------------------------------------
    /** String and general In-fixes */
    private Value evalStringInfix(String operator,
                                  StringValue2 left,
                                  Value right)
    {
        // Called for every infix whose left operand is a string, whatever the type on the right.
        String leftVal = left.getText();
        if (right.getType().equals("STRING"))
        {
            String rightVal = ((StringValue2)right).getText();
            if (operator.equals("+"))
            {
                StringValue2 result = new StringValue2();
                result.setText(leftVal + rightVal);
                return result;
            }
            else if (operator.equals("=="))
            {
                return booleanObject(leftVal.equals(rightVal));
            }
            else if (operator.equals("!="))
            {
                return booleanObject(!(leftVal.equals(rightVal)));
            }
            else if (operator.equals("-"))
            {
                StringValue2 result = new StringValue2();
                try {
                    // Removes every occurrence of the right string, so "banana" - "an" gives "ba".
                    result.setText(leftVal.replace(rightVal, ""));
                } catch (Throwable p) {
                    result.setText(leftVal);
                }
                return result;
            }
            else
                return newError(this, String.format(
                            "unknown operator: %s %s %s",
                            left.getType(), operator, right.getType()));
        }
        else if (right.getType().equals("NUMBER") && operator.equals("*"))
        {
            // "ab" * 3 is handled here the same way as 3 * "ab" is in eval.
            NumberValue numValue = (NumberValue)right;
            int i = numValue.getInt();
            StringValue2 strValue = new StringValue2();
            strValue.setText(Utils.repeat(i, leftVal));
            return strValue;
        }
        else if (operator.equals("+"))
        {
            // A non-string right value is turned into its value string.
            String rightVal = right.getValueString();
            StringValue2 result = new StringValue2();
            result.setText(leftVal + rightVal);
            return result;
        }
        else if (operator.equals("=="))
        {
            // A string compared with a value that is not a string is matched by the hashCodes of
            // their hash keys.
            return booleanObject(
                    left.getHashKey().hashCode() ==
                    right.getHashKey().hashCode());
        }
        else if (operator.equals("!="))
        {
            return booleanObject(
                    left.getHashKey().hashCode() !=
                    right.getHashKey().hashCode());
        }
        else
            return newError(this, String.format(
                        "unknown operator: %s %s %s",
                        left.getType(), operator, right.getType()));
    }

    // ----------------------------------------------------------
    /**
     * Evaluates a list of expressions, stopping at the first error
     */
    private List evalExpressions(java.util.List exps,
                                 SingkongEnvironment env)
    {
        // Evaluates in order and stops at the first error, which becomes the last element. For [1,
        // x, 2] with x undefined the list is 1 followed by the error, and 2 is never evaluated.
        List result = new ArrayList();
        for (Iterator it = exps.iterator(); it.hasNext();)
        {
            Value evaluated = eval((Expression) it.next(), env);
            if (isError(evaluated))
            {
                result.add(evaluated);
                return result;
            }
            result.add(evaluated);
        }
        return result;
    }

    // ----------------------------------------------------------
    private static Value evalStringIndex(StringValue2 str,
                                         NumberValue idx)
    {
        // Returns a one-character string, and an index past either end yields NULL_VALUE. So
        // "abc"[0] is "a" and "abc"[3] is null, and any index into an empty string is null.
        int i = idx.getInt();
        String s = str.getText();
        int max = s.length() - 1;
        if (i < 0 || i > max)
        {
            return NULL_VALUE;
        }
        try {
            Character c = s.charAt(i);
            return new StringValue2(c.toString());
        } catch (Exception p) {
            return NULL_VALUE;
        }
    }
    
    // ----------------------------------------------------------
    /** Evaluates a hash literal, keeping the order of its pairs */
    private Value evalHashLiteral(HashLiteral node,
                                  SingkongEnvironment env)
    {
        // Pairs are evaluated in the literal's key order, key before value. The first error, or a
        // key that is not Hashable, ends evaluation. Two keys with the same hash key keep the
        // first position and the later value.
        Map pairs = new LinkedHashMap();
        java.util.Map nodePairs = node.getPairs();
        for (Iterator it = nodePairs.keySet().iterator(); it.hasNext();)
        {
            Expression keyNode = (Expression) it.next();
            Value k = eval(keyNode, env);
            if (isError(k))
            {
                return k;
            }
            if (!(k instanceof Hashable))
            {
                return newError(this, String.format(
                            "unusable as hash key: %s", k.getType()));
            }
            Value v = eval((Expression) nodePairs.get(keyNode), env);
            if (isError(v))
            {
                return v;
            }
            HashKey hash = k.getHashKey();
            HashPair pair = new HashPair();
            pair.setKey(k);
            pair.setValue(v);
            // If put throws, the whole literal evaluates to NULL_VALUE rather than to an error.
            try {
                pairs.put(hash, pair);
            } catch (Exception p) {
                return Evaluator.NULL_VALUE;
            }
        }
        HashValue hash = new HashValue();
        hash.setEntries(pairs);
        return hash;
    }

    // ----------------------------------------------------------
    /**
     * Functions are applied with an independent environment but inherit
     * the members of the parent environment
     */
    final Value applyFunction(Value fun, List args)
    {
        // User-defined function
        if (fun instanceof FunctionValue)
        {
            FunctionValue function = (FunctionValue)fun;
            // The argument count must match the parameter count exactly.
            int declaredParams = function.getParams().size();
            int givenArgs = args.size();
            if (declaredParams != givenArgs)
            {
                return newError(this, String.format(
                    "wrong number of arguments, got=%s, want=%s",
                    givenArgs, function.getParams().size()));
            }
            // Empty body
            if (function.getBody().getItems().isEmpty())
            {
                // A function with no statements returns NULL_VALUE without creating an environment
                // or binding parameters.
                return Evaluator.NULL_VALUE;
            }
            // Parameters are bound by position in a new child of the function's own environment,
            // so each call gets its own bindings.
            SingkongEnvironment env = SingkongEnvironment.createChild(function.getEnvironment());
            for (int i = 0; i < function.getParams().size(); i++)
            {
                Identifier param = (Identifier)function.getParams().get(i);
                Value arg = (Value)args.get(i);
                
                env.define(param.getValue(), arg);
            }
            // The body is a StatementBlock and runs through evalBlock. A return inside it arrives
            // wrapped and is unwrapped here, so it ends only this call and not the caller's block.
            Value evaluated = eval(function.getBody(), env);
            return unwrapReturnValue(evaluated);
        }
        // Built-in function
        else if (fun instanceof BuiltinValue)
        {
            BuiltinValue builtin = (BuiltinValue)fun;
            // Builtins whose name Utils.isDisabledName accepts are rejected as disabled instead of
            // run.
            if (Utils.isDisabledName(builtin.getName()))
            {
                return newError(this, String.format(
                    "built-in function \"%s\" is disabled", builtin.getName()));
            }
            // The built-in receives this evaluator and the already evaluated arguments, and the
            // spec does its own argument checks.
            BuiltinFunction spec = builtin.getSpec();
            return spec.call(this, args);
        }
        else
        {
            return newError(this, String.format("not a function: %s",
                    fun.getType()));
        }
    }

    // ----------------------------------------------------------
    private static Value unwrapReturnValue(Value obj)
    {
        // Values that are not return values, including null, pass through unchanged.
        if (obj instanceof ReturnValue)
        {
            ReturnValue returnValue = (ReturnValue)obj;
            return returnValue.getValue();
        }
        return obj;
    }
    
    // ----------------------------------------------------------
    private Value evalBangOperatorExpression(Value right)
    {
        Value result;

        // Only FALSE_VALUE and NULL_VALUE negate to true; every other value, such as 0 or an empty
        // string, gives FALSE_VALUE. The tests are by identity and rely on the shared instances.
        if (Evaluator.TRUE_VALUE == right)
        {
            result = Evaluator.FALSE_VALUE;
        }
        else if (Evaluator.FALSE_VALUE == right)
        {
            result = Evaluator.TRUE_VALUE;
        }
        else if (Evaluator.NULL_VALUE == right)
        {
            result = Evaluator.TRUE_VALUE;
        }
        else
        {
            result = Evaluator.FALSE_VALUE;
        }
        return result;
    }
    
    // ----------------------------------------------------------
    private Value evalMinusPrefixOperatorExpression(Value right)
    {
        if (!right.getType().equals(
             "NUMBER"))
        {
            return newError(this, String.format(
                                "unknown operator: -%s", right.getType()));
        }
        NumberValue rightVal = (NumberValue)right;
        NumberValue result = new NumberValue();
        // Negation multiplies by -1 under bigMathContext, so the result is rounded the same way as
        // other arithmetic.
        result.setValue(rightVal.getValue().multiply(BigDecimal.valueOf(-1),
                                                     Singkong.bigMathContext));
        result.normalizeScale();
        return result;
    }
    
    // ----------------------------------------------------------
    static Value newError(Evaluator parent, String format)
    {
        // The error records the evaluator that raised it, and the message is stored as given
        // without being formatted again.
        ErrorValue error = new ErrorValue(parent);
        error.setMessage(format);
        return error;
    }

    // ----------------------------------------------------------
    private static boolean isError(Value obj)
    {
        // A null result, such as a declaration yields, is not treated as an error.
        if (obj != null)
        {
            return obj.getType().equals("ERROR");
        }
        return false;
    }
}
// End of Evaluator.java
