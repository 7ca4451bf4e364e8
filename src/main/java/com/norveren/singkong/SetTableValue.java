/*
 * Writes a string into one cell of a Swing table held by a script COMPONENT value, and returns
 * that string. call returns an error when the GUI is unavailable, when there are not exactly four
 * arguments, when their types are not COMPONENT, STRING, NUMBER and NUMBER, or when the
 * component's type name is not "table". A failure inside setValueAt, such as a row or column
 * outside the table, gives NULL instead of an error.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;

final class SetTableValue implements BuiltinFunction {
	
	// **************************************************************
		
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("table_set_value: sets value at specified row and column of a table (COMPONENT)");
	}	

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(4);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("4: " + 
				"COMPONENT (table), STRING (value), NUMBER (row number, starting from 0), and NUMBER (column number, starting from 0)");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("STRING or NULL");
	}

	// returns example
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	// returns notes
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	// **************************************************************

	// invokes built-in function
	@Override
	public Value call(Evaluator context, List args) { 
		// check GUI mode
		if (Singkong.guiAvailable == false) {
			return Evaluator.newError(context, "GUI is not available");
		}
		// check number of args
		if (args.size() != 4) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=4", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		Value arg1 = (Value)args.get(1);
		Value arg2 = (Value)args.get(2);
		Value arg3 = (Value)args.get(3);
		// All four types are tested together, so the error message reports every argument's type,
		// including those that matched.
		if (!((arg0 instanceof ComponentValue) && (arg1 instanceof StringValue2) &&
			(arg2 instanceof NumberValue) && (arg3 instanceof NumberValue))) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s, %s, %s, and %s, want=COMPONENT, STRING, NUMBER, and NUMBER", 
						arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType()));
		}
		// ok (now typecast)
		ComponentValue comp = (ComponentValue)arg0;
		String sValue = ((StringValue2)arg1).getText();
		// Row and column are zero-based, as setValueAt expects: row 0, column 2 is the third cell
		// of the first row.
		int rowIndex = ((NumberValue)arg2).getInt();
		int colIndex = ((NumberValue)arg3).getInt();
		// check component type
		if (comp.getType2().equalsIgnoreCase("table") == false) {
			return Evaluator.newError(context, 
					String.format("type mismatch: [COMPONENT] got=%s, want=table", comp.getType2()));
		}		
		// ok
		JTable table = (JTable)comp.getComponent();
		try {
			// Indexes the table cannot address make setValueAt throw, and the catch below turns
			// that into NULL.
			table.setValueAt(sValue, rowIndex, colIndex);
			// Returns the value written, passed through Utils.nullToEmpty.
			return new StringValue2(Utils.nullToEmpty(sValue));
		} catch (Throwable ign) {
			return Evaluator.NULL_VALUE;
		}
	}
	
}
