/*
 * Implements draw_read, which loads an image into the panel of a draw COMPONENT. The image comes
 * from a file path, or from a /resource/ entry on the classpath when the optional third argument
 * is true. call checks GUI availability, then for at least two arguments, then the COMPONENT and
 * STRING types, then that type2 is draw. It then reads the optional flag and x, y offsets, loads
 * the image and hands it to the panel. It returns TRUE_VALUE when an image was placed and
 * NULL_VALUE otherwise.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Read an image from file or resource.
 * 
 *
 */
final class ReadImage implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2(
				"draw_read: reads an image file, optionally from resource.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: COMPONENT (draw) and STRING (filename)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2(
				"3, 4, 5: BOOLEAN (if true, read /resource/<value> in interpreter file), NUMBER (x, integer), NUMBER (y, integer)");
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

	@Override
	public Value call(Evaluator evaluator, List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() < 2) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=2 (at least)",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg1 instanceof StringValue2)
				) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s and %s, want=COMPONENT and STRING",
									arg0.getType(), arg1.getType()));
		}
		
		// check for proper component
		ComponentValue component = (ComponentValue) arg0;
		String compType = component.getType2();
		// The comparison ignores case, so Draw or DRAW is accepted too.
		if (!compType.equalsIgnoreCase("draw")) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: [COMPONENT] got=%s, want=draw",
									compType));
		}
		
		// The name is used as given: as a file path, or appended to /resource/ when fromResource
		// is set.
		String filename = ((StringValue2) arg1).getText();
		boolean fromResource = false;
		int xPos = 0;
		int yPos = 0;
		
		// arg 2
		Value val;
		// Optional arguments of the wrong type are ignored and their defaults kept; e.g.
		// draw_read(c, "a.png", true, 5) reads the resource at offset (5, 0).
		if (args.size() > 2) {
			val = (Value) args.get(2);
			if (val instanceof BooleanValue2) {
				fromResource = ((BooleanValue2) val).getFlag();
			}
		}
		
		// arg 3
		if (args.size() > 3) {
			val = (Value) args.get(3);
			if (val instanceof NumberValue) {
				xPos = ((NumberValue) val).getInt();
			}
		}
		
		// arg 4
		if (args.size() > 4) {
			val = (Value) args.get(4);
			if (val instanceof NumberValue) {
				yPos = ((NumberValue) val).getInt();
			}
		}
		
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		Graphics g = panel.getImageGraphics();
		// The image is read only when the panel provides image graphics; otherwise nothing is
		// loaded and NULL_VALUE is returned.
		if (g != null) {
			try {
				BufferedImage buffer = null;
				if (fromResource) {
					// reads from resource
					try {
						// A missing resource gives a null URL and ImageIO.read then throws, which
						// the catch turns into a null buffer.
						URL url = Singkong.class.getResource("/resource/" + filename);
						buffer = ImageIO.read(url);
					} catch (Throwable ex1) {
						buffer = null;
					}
				} else {
					// reads directly from file
					try {
						// ImageIO.read returns null when no installed reader handles the file and
						// throws when the file cannot be read; both cases leave buffer null.
						buffer = ImageIO.read(new File(filename));
					} catch (Throwable ex2) {
						buffer = null;
					}
				}
				
				// draws the image
				if (buffer == null) {
					// Throwing here sends the failure to the outer catch, so the call ends at the
					// NULL_VALUE return.
					throw new Exception();
				} else {
					// The image and its offset are passed to the panel before the style sync and
					// refresh, so the refresh comes after the new image is set.
					panel.setImage(buffer, xPos, yPos);

					Graphics2D g2 = (Graphics2D) g;
					// prepare for antialiasing
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);
					// sync graphics with style
					panel.syncGraphicsStyle();
					// finally
					panel.refresh();

					// Success returns TRUE_VALUE; every failure path returns NULL_VALUE, never
					// FALSE.
					return Evaluator.TRUE_VALUE;
				}
			} catch (Throwable ex) {			
			}
		}
		
		return Evaluator.NULL_VALUE;
	}

}
