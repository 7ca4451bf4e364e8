/*
 * Implements the component builtin. It validates a type name and a name-or-content STRING, reads
 * an optional read-only flag, and builds a new ComponentValue from them. Argument types are
 * checked before the GUI check, so a wrong type is reported even where no GUI exists.
 * ComponentValue decides which type names are accepted.
 */
package com.norveren.singkong;

import java.util.List;

final class ComponentFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("component: creates a GUI component");
	}

	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("2: STRING (component type: barchart, button, checkbox, combobox, date, draw, edit, grid, image, label, mask, panel, password, piechart, progress, radio, tab, table, text, view) and STRING (component name; initial label/text if applicable; table: comma-separated string column names; combobox: comma-separated string initial items; date: format pattern, please refer to Singkong documentation)");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("3: BOOLEAN (true: read-only edit, password, table, or text; default: false)");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("COMPONENT");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		if (args.size() < 2)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=2 (at least)", args.size()));

		StringValue2 typeVal;
		StringValue2 contentVal;
		boolean readOnly = false;
		
		Value val = args.get(0);
		Value val2 = args.get(1);
		if ((val instanceof StringValue2) && (val2 instanceof StringValue2)) {
			typeVal = (StringValue2)val;
			contentVal = (StringValue2)val2;
		} else {
			return Evaluator.newError(env, String.format("type mismatch: got=%s and %s, want=STRING and STRING", val.getType(), val2.getType()));
		}
		// A third argument that is not a BOOLEAN is ignored silently and readOnly stays false.
		// Arguments past the third are never read.
		if (args.size() > 2) {
			Value val3 = args.get(2);
			if (val3 instanceof BooleanValue2) {
				readOnly = ((BooleanValue2)val3).getFlag();
			}
		}

		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		String type = typeVal.getText();
		String content = contentVal.getText();

		// ComponentValue.isComponentType vets the name before construction. A name it rejects
		// produces an "unsupported component" error instead of a value.
		if (!ComponentValue.isComponentType(type)) {
			return Evaluator.newError(env, String.format("unsupported component: %s", type));
		}
		
		return new ComponentValue(type, content, readOnly);
	}
}
