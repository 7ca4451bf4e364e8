/*
 * Joins the radio-button components found in one script ARRAY into a single Swing ButtonGroup, so
 * that selecting one of them clears the others. The call refuses to run without a GUI, checks
 * arity and argument type, and then returns NULL once the group is built.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

final class RadioGroup implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("radio_group: creates a mutual-exclusion set of radio buttons");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY (of COMPONENT radio)");
	}
	
	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}
	
	@Override
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public Value call(Evaluator evaluator, List<Value> args) {
		if(!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		if(args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value arg = args.get(0);
		
		if(!(arg instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg.getType()));
		}
		
		List<Value> elements = ((ArrayValue2) arg).getElements();
		
		// A fresh group is made per call; Swing's ButtonGroup.add stores the group in each
		// button's model, so the group stays reachable through the buttons even though nothing
		// here keeps it.
		ButtonGroup bg = new ButtonGroup();
		
		// Elements that are not components, or whose component type is not "radio" in any letter
		// case, are skipped without an error, so an ARRAY with no radios yields an empty group.
		for(Value element : elements) {
			if((element instanceof ComponentValue) && ((ComponentValue) element).getType2().equalsIgnoreCase("radio")) {
				Component component = ((ComponentValue) element).getComponent();
				bg.add((JRadioButton) component);
			}
		}
		
		return Evaluator.NULL_VALUE;
	}
}
