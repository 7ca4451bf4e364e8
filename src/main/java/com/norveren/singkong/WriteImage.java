package com.norveren.singkong;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Write the image to a file.
 * 
 *
 */
final class WriteImage implements BuiltinFunction {
	/**
	 * The ImageIO format name, in lower case: png, jpg or bmp.
	 */
	private String format = "";
	
	public WriteImage(String imageFormat) {
		format = imageFormat;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("draw_write_png, draw_write_jpg, draw_write_bmp: writes the image to a file (PNG, JPG or BMP).");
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
	 * Returns the BOOLEAN result of ImageIO.write, NULL on any write failure, and ERROR when an
	 * argument is bad.
	 */
	@Override
	public Value call(Evaluator evaluator, List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() != 2) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=2",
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
		
		String filename = ((StringValue2) arg1).getText();
		
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		BufferedImage image = panel.getImage();
		try {
			// If the panel has no image, the result is NULL.
			if (image != null) {
				// The JPEG and BMP writers refuse an image with alpha (as after draw_read of a
				// PNG) and ImageIO.write then returns false, so such an image is written from an
				// opaque copy.
				if (!format.equals("png") && image.getColorModel().hasAlpha()) {
					BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(),
							BufferedImage.TYPE_3BYTE_BGR);
					Graphics g = copy.createGraphics();
					g.drawImage(image, 0, 0, null);
					g.dispose();
					image = copy;
				}
				// Written through a stream: ImageIO.write(image, format, File) prints a stack
				// trace on stderr when the file cannot be created.
				try (OutputStream out = new FileOutputStream(filename)) {
					return Evaluator.nativeBoolean(ImageIO.write(image, format, out));
				}
			}
		} catch (Throwable ex) {
		}

		return Evaluator.NULL_VALUE;
	}

}
