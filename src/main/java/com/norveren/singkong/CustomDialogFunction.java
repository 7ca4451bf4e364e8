/*
 * Implements custom_dialog, which places a panel or grid COMPONENT in a CustomDialog with the
 * given title, size and modality and shows it positioned relative to the main frame. The ARRAY
 * argument goes to the CustomDialog constructor; per the signature help, the dialog index is added
 * to it for later use with custom_dialog_close. The call returns NULL whether or not the dialog
 * could be shown.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JPanel;

final class CustomDialogFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("custom_dialog: shows custom modal/modeless panel or grid dialog (without default buttons).");
	}

	public NumberValue getArity() {
		return new NumberValue(6);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("6: COMPONENT (panel or grid), STRING (title), NUMBER (width), NUMBER (height), BOOLEAN (modal), ARRAY (to add dialog index; for closing the dialog)");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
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

		if (args.size() != 6)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=6", args.size()));

		Value val = args.get(0);
		Value val2 = args.get(1);
		Value val3 = args.get(2);
		Value val4 = args.get(3);
		Value val5 = args.get(4);
		Value val6 = args.get(5);
		
		if (!(val instanceof ComponentValue) || !(val2 instanceof StringValue2) || !(val3 instanceof NumberValue) || !(val4 instanceof NumberValue) || !(val5 instanceof BooleanValue2) || !(val6 instanceof ArrayValue2)) {
			return Evaluator.newError(env, String.format("type mismatch: got=%s, %s, %s, %s, %s, and %s, want=COMPONENT (panel or grid), STRING, NUMBER, NUMBER, BOOLEAN, and ARRAY", val.getType(), val2.getType(), val3.getType(), val4.getType(), val5.getType(), val6.getType()));
		}

		ComponentValue component = (ComponentValue)val;
		// Only panel and grid types pass, compared without regard to case, because the component
		// is cast to JPanel below.
		if (!component.getType2().equalsIgnoreCase("panel") && !component.getType2().equalsIgnoreCase("grid"))
			return Evaluator.newError(env, String.format("type mismatch: got=[COMPONENT] %s, want=panel or grid", component.getType2()));
		String title = ((StringValue2)val2).getText();
		// Width and height come from getInt and are passed to setSize without range checks.
		int width = ((NumberValue)val3).getInt();
		int height = ((NumberValue)val4).getInt();
		boolean modal = ((BooleanValue2)val5).getFlag();
		ArrayValue2 arrayValue = (ArrayValue2)val6;

		JPanel panel = (JPanel)component.getComponent();
		try {
			CustomDialog dialog = new CustomDialog(title, arrayValue);
			dialog.add(panel);
			dialog.setSize(width, height);
			dialog.setModal(modal);
			// Sizing happens first, so the placement relative to the frame uses the final
			// dimensions.
			dialog.setLocationRelativeTo(Singkong.frame);
			// Any throwable from creating the dialog through display is swallowed.
			dialog.display();
		} catch (Throwable t) {
		}

		return Evaluator.NULL_VALUE;
	}
}
