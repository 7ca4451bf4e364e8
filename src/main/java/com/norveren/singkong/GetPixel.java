/*
 * Implements draw_get_pixel, which reads one pixel from the image behind a draw COMPONENT. call
 * checks GUI availability, then the three-argument count, then the argument types, then that the
 * component's type2 is draw. It returns an error value at the first check that fails. It then
 * reads the raster samples at (x, y) and returns the first three as an ARRAY of NUMBER. A missing
 * image or any failure while reading gives NULL_VALUE instead.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;

/**
 * Get the pixel value of (x, y).
 * 
 *
 */
final class GetPixel implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2(
				"draw_get_pixel: returns pixel (R, G, B) at specific position.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(3);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("3: COMPONENT (draw), "
					+ "NUMBER (integer; x), and NUMBER (integer; y)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY (of NUMBER) or NULL");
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
	public Value call(Evaluator evaluator, List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() != 3) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=3",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		Value arg2 = (Value) args.get(2);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg1 instanceof NumberValue)
				|| !(arg2 instanceof NumberValue)
				) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s, %s, and %s, want=COMPONENT, NUMBER, and NUMBER",
									arg0.getType(), arg1.getType(), arg2.getType()));
		}
		
		// check for proper component
		ComponentValue component = (ComponentValue) arg0;
		String compType = component.getType2();
		// Case is ignored, so Draw or DRAW is also accepted.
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
		// get pixel (R, G, B) value of location (x, y)
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		// The image can be null, in which case the try block is skipped and NULL_VALUE is
		// returned.
		BufferedImage image = panel.getImage();
		
		try {
			if (image != null) {
				WritableRaster raster = image.getRaster();
				// Passing null makes getPixel allocate a new array with one sample per band;
				// coordinates outside the raster throw, and the catch below turns that into
				// NULL_VALUE.
				int[] pixel = raster.getPixel(arg1Value, arg2Value, (int[])null);
				// The first three bands are reported as red, green and blue; a raster with fewer
				// bands throws here and also yields NULL_VALUE.
				int red = pixel[0];
				int green = pixel[1];
				int blue = pixel[2];
				
				// The samples are returned in band order; e.g. a pure red pixel in an 8-bit RGB
				// image gives 255, 0, 0.
				ArrayValue2 returnedArr = new ArrayValue2();
				List content;
				content = new ArrayList();
				content.add(new NumberValue(red));
				content.add(new NumberValue(green));
				content.add(new NumberValue(blue));
				returnedArr.setElements(content);
				return returnedArr;
			}		
			
		} catch (Throwable ex) {			
		}

		// Reached when the image is null or reading the pixel threw.
		return Evaluator.NULL_VALUE;
	}

}
