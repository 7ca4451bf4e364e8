package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A function literal: fn(parameters) { body }
 */
final class FunctionLiteral extends Expression {
  private List arguments;
  private StatementBlock options;
  private String name;

  public FunctionLiteral() {
    super();

    token = new Token();
    arguments = new ArrayList();
    options = new StatementBlock();
    name = "";
  }

  public final List getArguments() { return arguments; }
  public final StatementBlock getOptions() { return options; }

  /**
   * The name goes through Utils.trimOrEmpty both when it is set and when it is read.
   */
  public final String getName() {
    String newName = Utils.trimOrEmpty(name, true);
    return newName;
  }

  public final void setArguments(List arguments) {
    this.arguments = arguments;
  }

  public final void setOptions(StatementBlock options) {
    this.options = options;
  }

  public final void setName(String name) {
    String newName = Utils.trimOrEmpty(name, true);
    this.name = newName;
  }

  public final String toString() {
    // arguments
    List args1 = new ArrayList();
    for (Iterator i = arguments.iterator(); i.hasNext(); ) {
      // Every argument must be an Identifier, or this cast throws ClassCastException.
      Identifier str = (Identifier) i.next();
      args1.add(str.toString());
    }

    StringBuilder buf = new StringBuilder();
    // The call text comes from getText(), not from name. Arguments are joined with ", " and the
    // options text follows the closing parenthesis.
    buf.append(getText());
    buf.append("(");
    buf.append(Utils.join(", ", args1));
    buf.append(")");

    // options
    buf.append(options.toString());

    return buf.toString();
  }
}
