package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A function literal: fn(parameters) { body }
 */
final class FunctionLiteral extends Expression {
  private List arguments;
  private StatementBlock body;
  private String name;

  public FunctionLiteral() {
    super();

    token = new Token();
    arguments = new ArrayList();
    body = new StatementBlock();
    name = "";
  }

  public final List getArguments() { return arguments; }
  public final StatementBlock getBody() { return body; }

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

  public final void setBody(StatementBlock body) {
    this.body = body;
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
    // body text follows the closing parenthesis.
    buf.append(getText());
    buf.append("(");
    buf.append(Utils.join(", ", args1));
    buf.append(")");

    // body
    buf.append(body.toString());

    return buf.toString();
  }
}
