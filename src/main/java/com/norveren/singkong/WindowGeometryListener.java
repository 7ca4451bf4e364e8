/*
 * Forwards window resize and move events to a script callback. Each event calls report with
 * RESIZED or MOVED. report reads the size and screen position of Singkong.frame, not the event's
 * source, and calls the callback through the evaluator.
 */
package com.norveren.singkong;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * listens to window resize and move events
 */
final class WindowGeometryListener extends ComponentAdapter {

    private Evaluator evaluator = null;
    private FunctionValue callback = null;

    /**
     * instances the class
     *
     * @param pEval evaluator object
     * @param pCallback function called on each event
     */
    public WindowGeometryListener(Evaluator pEval, FunctionValue pCallback) {
        evaluator = pEval;
        callback = pCallback;
    }

    private void report(String pEvent) {
        // Any throwable is swallowed, such as getLocationOnScreen failing when the frame is not
        // showing or an exception from applyFunction, so event dispatch carries on.
        try {
            int w = Singkong.frame.getWidth();
            int h = Singkong.frame.getHeight();
            int x = (int) Singkong.frame.getLocationOnScreen().getX();
            int y = (int) Singkong.frame.getLocationOnScreen().getY();

            // The callback gets one argument, an array of event, width, height, left and top.
            // Example: an 800 by 600 frame moved so its top-left is at screen point 100,50 gives
            // [MOVED, 800, 600, 100, 50].
            ArrayValue2 arr = new ArrayValue2();
            List list = new ArrayList();
            list.add(new StringValue2(pEvent)); //event
            list.add(new NumberValue(w)); //width
            list.add(new NumberValue(h)); //height
            list.add(new NumberValue(x)); //left
            list.add(new NumberValue(y)); //top
            arr.setElements(list);

            List args = new ArrayList();
            args.add(arr);

            //run function
            evaluator.applyFunction(callback, args);
        } catch (Throwable ex) {
            //ignore
        }
    }

    public final void componentResized(ComponentEvent e) {
        report("RESIZED"); //event
    }

    public final void componentMoved(ComponentEvent e) {
        report("MOVED"); //event
    }

}
