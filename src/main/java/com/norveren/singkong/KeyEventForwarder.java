/*
 * Forwards each key event it is given to a script function. The event becomes a twelve-element
 * array of strings and booleans, which the evaluator passes to the function as its single
 * argument. Returning false lets the event go on to its normal target.
 */
package com.norveren.singkong;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

final class KeyEventForwarder implements KeyEventDispatcher
{
	private Evaluator evaluator;
	private FunctionValue function;

    public KeyEventForwarder(Evaluator evaluator, FunctionValue function)
    {
		this.evaluator = evaluator;
		this.function = function;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// 0, A-Z, 0-9
		String eventType = "";
		String keyChar = "";
		// For TYPED events the code and key text are cleared and only the character is kept;
		// PRESSED and RELEASED keep an empty character.
		String keyCode = String.format("%s", e.getKeyCode());
		String keyText = KeyEvent.getKeyText(e.getKeyCode());
		boolean actionKey = e.isActionKey();

		String modifiers = ""; 
		switch (e.getID()) {
			case KeyEvent.KEY_PRESSED:
				eventType = "PRESSED";
				break;
			case KeyEvent.KEY_TYPED:
				eventType = "TYPED";
				keyChar = String.format("%s", e.getKeyChar());
				keyCode = "";
				keyText = "";
				break;
			case KeyEvent.KEY_RELEASED:
				eventType = "RELEASED";
				break;
		}

		modifiers = KeyEvent.getModifiersExText(e.getModifiersEx());
		// With any modifier held the character is cleared, so a TYPED event with Ctrl down carries
		// only the modifier text.
		if (modifiers.length() > 0)
		{
			keyChar = "";
		}
        	
		// [PRESSED, TYPED, RELEASED], key char, [0, A-Z, 0-9], key text, isActionKey, modifiers, location, [alt, altGraph, control, meta, shift]	
		
		String loc = "UNKNOWN";
		// Locations other than the four listed keep "UNKNOWN".
		switch (e.getKeyLocation()) {
			case KeyEvent.KEY_LOCATION_STANDARD:
				loc = "STANDARD";
				break;
			case KeyEvent.KEY_LOCATION_LEFT:
				loc = "LEFT";
				break;
			case KeyEvent.KEY_LOCATION_RIGHT:
				loc = "RIGHT";
				break;
			case KeyEvent.KEY_LOCATION_NUMPAD:
				loc = "NUMPAD";
				break;
		}    
		
		// Element order is type, char, code, text, action flag, modifiers, location, then the alt,
		// altGraph, control, meta and shift flags.
		List<Value> elements = new ArrayList<Value>();
		elements.add(new StringValue2(eventType));
		elements.add(new StringValue2(keyChar));
		elements.add(new StringValue2(keyCode));
		elements.add(new StringValue2(keyText));
		elements.add(Evaluator.booleanObject(actionKey));
		elements.add(new StringValue2(modifiers)); // Modifier
        
		elements.add(new StringValue2(loc)); // Location
		elements.add(Evaluator.booleanObject(e.isAltDown()));
		elements.add(Evaluator.booleanObject(e.isAltGraphDown()));
		elements.add(Evaluator.booleanObject(e.isControlDown()));
		elements.add(Evaluator.booleanObject(e.isMetaDown()));	
		elements.add(Evaluator.booleanObject(e.isShiftDown()));

		ArrayValue2 av = new ArrayValue2();
		av.setElements(elements);

		List<Value> args = new ArrayList<Value>();
		args.add(av);

		// The function's return value is ignored.
		this.evaluator.applyFunction(this.function, args);

		return false;
	}
}
