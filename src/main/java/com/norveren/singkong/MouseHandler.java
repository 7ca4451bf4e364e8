/*
 * Forwards Swing mouse events to an interpreted callback. Each listener method passes its event
 * name to dispatchMouseEvent, which packs the name, x, y and click count into one array and
 * applies the stored function to it through the evaluator.
 */
package com.norveren.singkong;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.MouseInputAdapter;

final class MouseHandler extends MouseInputAdapter
{
    public MouseHandler(Evaluator evaluator, FunctionValue function)
    {
        this.evaluator=evaluator;
        this.function=function;
    }

    private Evaluator evaluator;
    private FunctionValue function;

    private void dispatchMouseEvent(String eventName, MouseEvent e)
    {
        int x=e.getX();
        int y=e.getY();
        int click=e.getClickCount();

        // The callback always receives a single argument, a four-element array such as [CLICKED,
        // 10, 20, 1], with coordinates relative to the component that fired the event.
        ArrayValue2
                eventArray = new ArrayValue2();
        List
                eventElements = new ArrayList();

        eventElements.add(new StringValue2(eventName));
        eventElements.add(new NumberValue(x));
        eventElements.add(new NumberValue(y));
        eventElements.add(new NumberValue(click));
        eventArray.setElements(eventElements);

        List
                arg = new ArrayList();
        arg.add(eventArray);

        // Runs synchronously on the thread that delivered the event, normally the Swing event
        // dispatch thread, and discards the function's result.
        evaluator.applyFunction(function, arg);
    }

    @Override
    public final void mouseClicked(MouseEvent e) {dispatchMouseEvent("CLICKED", e);}
    @Override
    public final void mouseEntered(MouseEvent e) {dispatchMouseEvent("ENTERED", e);}
    @Override
    public final void mouseExited(MouseEvent e) {dispatchMouseEvent("EXITED", e);}
    @Override
    public final void mousePressed(MouseEvent e) {dispatchMouseEvent("PRESSED", e);}
    @Override
    public final void mouseReleased(MouseEvent e) {dispatchMouseEvent("RELEASED", e);}
    @Override
    public final void mouseMoved(MouseEvent e) {dispatchMouseEvent("MOVED", e);}
    @Override
    public final void mouseDragged(MouseEvent e) {dispatchMouseEvent("DRAGGED", e);}
}
