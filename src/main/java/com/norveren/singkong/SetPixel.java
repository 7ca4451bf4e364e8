package com.norveren.singkong;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.List;

/**
 * Set the pixel value of (x, y).
 * 
 *
 */
final class SetPixel implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("draw_set_pixel: sets pixel (R, G, B) at specific position.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(4);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("4: COMPONENT (draw), "
					+ "NUMBER (integer; x), NUMBER (integer; y), and ARRAY (of NUMBER; [R, G, B])");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN or NULL");
	}

	@Override
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	/**
	 * Returns TRUE once the pixel is set, or NULL. Bad arguments give an ERROR instead.
	 */
	@Override
	public Value call(Evaluator evaluator, List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() != 4) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=4",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		Value arg2 = (Value) args.get(2);
		Value arg3 = (Value) args.get(3);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg1 instanceof NumberValue)
				|| !(arg2 instanceof NumberValue)
				|| !(arg3 instanceof ArrayValue2)
				) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s, %s, %s, and %s, want=COMPONENT, NUMBER, NUMBER, and ARRAY",
									arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType()));
		}
		
		// check for proper component
		ComponentValue component = (ComponentValue) arg0;
		String compType = component.getType2();
		// Only a "draw" component is accepted, compared case-insensitively, because it is cast to
		// BufferedPanel below.
		if (!compType.equalsIgnoreCase("draw")) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: [COMPONENT] got=%s, want=draw",
									compType));
		}

		int arg1Value = ((NumberValue) arg1).getInt();
		int arg2Value = ((NumberValue) arg2).getInt();
		List<Value> rgb = ((ArrayValue2) arg3).getElements();
		// set pixel (R, G, B) value of location (x, y)
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		BufferedImage image = panel.getImage();
		
		// An (x, y) outside the image makes getPixel throw, and an ARRAY with fewer than three
		// NUMBERs fails the cast or the lookup. That, and any other failure here, yields NULL
		// rather than an ERROR.
		try {
			// If the panel has no image yet, the result is NULL.
			if (image != null) {
				WritableRaster raster = image.getRaster();
				// The current pixel is read first, so a band after blue, such as alpha, keeps
				// its value. Bands 0 to 2 are red, green and blue, as draw_get_pixel reads them.
				int[] pixel = raster.getPixel(arg1Value, arg2Value, (int[])null);
				pixel[0] = ((NumberValue) rgb.get(0)).getInt();
				pixel[1] = ((NumberValue) rgb.get(1)).getInt();
				pixel[2] = ((NumberValue) rgb.get(2)).getInt();
				raster.setPixel(arg1Value, arg2Value, pixel);
				panel.refresh();
				return Evaluator.TRUE_VALUE;
			}
		} catch (Throwable ex) {
		}

		return Evaluator.NULL_VALUE;
	}

}
