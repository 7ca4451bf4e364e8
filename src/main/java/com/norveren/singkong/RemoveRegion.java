/*
 * Empties one BorderLayout region of the shared center panel, using a region constraint fixed when
 * the instance is built, so one class can back each of the region functions in the description.
 * After removal the panel is laid out again and repainted; failures are swallowed and the call
 * still returns NULL.
 */
package com.norveren.singkong;

import java.awt.BorderLayout;
import java.util.List;

final class RemoveRegion implements BuiltinFunction {
	/**
	 * A BorderLayout constraint passed to getLayoutComponent to find the component to remove.
	 */
	private String region;
	
	public RemoveRegion(String region) {
		this.region = region;
	}
	
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("remove, remove_e, remove_n, remove_s, remove_w: removes all COMPONENTs from specific region (center, east, north, south, west) of frame");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(0);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("");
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
		if(args.size() != 0) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
		}
		
		try {
			// The cast fails if the panel's layout is not a BorderLayout; that throwable, like any
			// other raised here, is caught below.
			BorderLayout layout = (BorderLayout) Singkong.centerPanel.getLayout();
			Singkong.centerPanel.remove(layout.getLayoutComponent(this.region));
			// invalidate and validate recompute the layout after the removal, and repaint redraws
			// the emptied area.
			Singkong.centerPanel.invalidate();
			Singkong.centerPanel.validate();
			Singkong.centerPanel.repaint();
		}
		catch(Throwable t) {
			// do nothing
		}
		
		return Evaluator.NULL_VALUE;
	}
}
