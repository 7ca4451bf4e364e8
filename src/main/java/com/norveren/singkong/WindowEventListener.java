/*
 * Forwards AWT window events to a script callback held with its Evaluator. Each handler passes a
 * fixed event name to report. report reads the size and screen position of Singkong.frame, builds
 * the array [event, width, height, x, y], and applies the callback with that array as its only
 * argument. Any error, including one thrown by the callback, is swallowed so that event handling
 * continues.
 */
package com.norveren.singkong;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

final class WindowEventListener extends WindowAdapter {
  private Evaluator evaluator;
  private FunctionValue callback;

  public WindowEventListener (Evaluator evaluator, FunctionValue callback) {
    this.evaluator = evaluator;
    this.callback = callback;
  }
  
  private void report (String event) {
    try {
      // The values come from Singkong.frame rather than from the event's window, so that frame is
      // what gets reported.
      int width = Singkong.frame.getWidth();
      int height = Singkong.frame.getHeight();
      // A frame's location is its place on the screen, and it can be read after CLOSED too.
      int x = (int)Singkong.frame.getLocation().getX();
      int y = (int)Singkong.frame.getLocation().getY();
      ArrayValue2 windowState = new ArrayValue2();
      List elements = new ArrayList();
      elements.add(new StringValue2(event));
      elements.add(new NumberValue(width));
      elements.add(new NumberValue(height));
      elements.add(new NumberValue(x));
      elements.add(new NumberValue(y));
      windowState.setElements(elements);
      ArrayList args = new ArrayList();
      args.add(windowState);
      // The callback runs on whichever thread delivered the event.
      evaluator.applyFunction(callback, args);
    } catch (Throwable e) { }
  }

  public final void windowActivated (WindowEvent we) {
    report("ACTIVATED");
  }
  public final void windowClosed (WindowEvent we) {
    report("CLOSED");
  }
  public final void windowDeactivated (WindowEvent we) {
    report("DEACTIVATED");
  }
  public final void windowDeiconified (WindowEvent we) {
    report("DEICONIFIED");
  }
  /**
   * AWT calls the focus and state-change handlers only if this adapter is also registered as a
   * focus or state listener.
   */
  public final void windowGainedFocus (WindowEvent we) {
    report("GAINEDFOCUS");
  }
  public final void windowIconified (WindowEvent we) {
    report("ICONIFIED");
  }
  public final void windowLostFocus (WindowEvent we) {
    report("LOSTFOCUS");
  }
  public final void windowOpened (WindowEvent we) {
    report("OPENED");
  }
  public final void windowStateChanged (WindowEvent we) {
    report("STATECHANGED");
  }
}
