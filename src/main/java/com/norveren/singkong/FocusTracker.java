/*
 * Reports focus changes on a component to a script function. Each gain or loss builds a
 * three-element array value holding the action name ("GAINED" or "LOST") and the component's x and
 * y within its parent. It then calls the target function through the evaluator, with that array as
 * the only argument.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

final class FocusTracker extends FocusAdapter {
  private Evaluator dispatcher;
  private FunctionValue target;

  public FocusTracker(Evaluator d, FunctionValue f) {
    dispatcher = d;
    target = f;
  }

  private void reportFocus(String action, FocusEvent e) {
    Component c = e.getComponent();
    int x = c.getX();
    int y = c.getY();

    ArrayValue2 element = new ArrayValue2();
    List itms = new ArrayList();
    itms.add(new StringValue2(action));
    itms.add(new NumberValue(x));
    itms.add(new NumberValue(y));
    element.setElements(itms);

    List args = new ArrayList();
    args.add(element);
    dispatcher.applyFunction(target, args);
  }

  public final void focusGained(FocusEvent e) {
    reportFocus("GAINED", e);
  }

  public final void focusLost(FocusEvent e) {
    reportFocus("LOST", e);
  }
}
