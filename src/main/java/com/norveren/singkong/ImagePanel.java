/*
 * Panel that loads an image from a file path, or from a classpath resource under /resource/ when
 * fromResource is set, and paints it at the top-left corner. The one-argument constructor reads
 * from the file system, and setPath switches the source and reloads.
 */
package com.norveren.singkong;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

final class ImagePanel extends JPanel {
	private String path;
	private BufferedImage image;
	private boolean fromResource;
	
	public ImagePanel() {
		super();
		
		path = "";
		image = null;
		fromResource = false;
	}
	
	public ImagePanel(String path) {
		super();
		
		this.path = path;
		image = null;
		fromResource = false;
		loadImage();
	}
	
	public final String getPath() {
		return path;
	}
	
	public final void setPath(String path, boolean fromResource) {
		this.path = path;
		this.fromResource = fromResource;
		loadImage();
		repaint();
	}
	
	/**
	 * On any exception the path is cleared to empty and image set to null; for an unrecognised
	 * format ImageIO.read returns null without throwing, so the path is kept as given.
	 */
	private void loadImage() {
		if (fromResource) {
			try {
				URL url = Singkong.class.getResource("/resource/"+path);
				image = ImageIO.read(url);
			} catch (Throwable t) {
				path = "";
				image = null;
			}
		} else
			try {
				image = ImageIO.read(new File(path));
			} catch (Throwable t) {
				path = "";
				image = null;
			}
	}
	
	public final Image getImage() {
		return image;
	}
	
	@Override
	protected final void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.drawImage(image, 0, 0, this);
	}
}
