/*
 * Implements component_info. It collects a component's on-screen position, its position within its
 * parent, its size, its text and its read-only flag into an eight-element ARRAY, in that order.
 * Any failure while collecting returns NULL.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

final class ComponentInfoFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("component_info: returns x (screen), y (screen), x, y, width, height, name, and read-only information of a GUI component.");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("1: COMPONENT");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY (x (screen), y (screen), x, y, width, height, name, read-only) or NULL (error, component is not showing on the screen)");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		if (args.size() != 1)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);
		if (!(val instanceof ComponentValue))
			return Evaluator.newError(env, String.format("type mismatch: got=%s, want=COMPONENT", val.getType()));

		try {
			ArrayValue2 result = new ArrayValue2();
	    	List<Value> list = new ArrayList<Value>();

			ComponentValue cval = (ComponentValue)val;
			Component component = cval.getComponent();
			// getLocationOnScreen throws when the component is not showing, and the catch below
			// turns that into NULL. So only a component on screen produces an array.
			Point pt = component.getLocationOnScreen();
			list.add(new NumberValue(pt.x));
			list.add(new NumberValue(pt.y));
			// getBounds gives the position relative to the parent container, unlike the screen
			// point above. Width and height are read from the component directly.
			Rectangle rec = component.getBounds();
			list.add(new NumberValue(rec.x));
			list.add(new NumberValue(rec.y));
			list.add(new NumberValue(component.getWidth()));
			list.add(new NumberValue(component.getHeight()));
			// The seventh element comes from cval.getText(), not from getType2. The read-only flag
			// follows as a BOOLEAN.
			list.add(new StringValue2(cval.getText()));
			list.add(Evaluator.nativeBoolean(cval.isReadOnly()));
			result.setElements(list);
		
			return result;
	    	
		} catch (Throwable t) {
			return Evaluator.NULL_VALUE;
		}		
	}
}
