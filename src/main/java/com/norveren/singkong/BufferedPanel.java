/*
 * Panel backed by an off-screen image that paintComponent copies at an offset. Callers draw into
 * the image through getImageGraphics, align its font and colour with the panel via
 * syncGraphicsStyle, and call refresh to show the result. setImage swaps in another image together
 * with a new graphics context.
 */
package com.norveren.singkong;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class BufferedPanel extends JPanel {
	private BufferedImage image;
	private Graphics graphics;
	private int width, height, offsetX, offsetY;
	
    public BufferedPanel(int w, int h) {
        super();
        
        image = null;
        graphics = null;
        width = 0;
        height = 0;
        offsetX = 0;
        offsetY = 0;
        
        setSize(w, h);
        width = w;
        height = h;
        setOpaque(true);
        try {
	        // Any failure creating the image, such as a non-positive size, leaves both image and
	        // graphics null, so painting and syncGraphicsStyle then do nothing.
	        image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
	        graphics = image.createGraphics();
        } catch (Throwable t) {
        	image = null;
        	graphics = null;
        }
    }
    
    /**
     * A null image is ignored, and the old graphics context is disposed before a new one is taken
     * from the replacement; width and height keep the constructor's values.
     */
    public final void setImage(BufferedImage img, int offX, int offY){
    	if (img==null)
    		return;
    	
    	offsetX = offX;
    	offsetY = offY;
        image = img;
        if (graphics != null)
        	graphics.dispose();
        graphics = image.createGraphics();
    }
    
    public final BufferedImage getImage(){
        return image;
    }
    
    public final int getImageWidth() {
    	return width;
    }
    
    public final int getImageHeight() {
    	return height;
    }
    
    public final Graphics getImageGraphics() {
    	return graphics;
    }
    
    public final void syncGraphicsStyle() {
    	if (graphics == null)
    		return;
    	graphics.setFont(getFont());
    	graphics.setColor(getForeground());
    }
    
	public final void refresh() {
		invalidate();
		validate();
		repaint();
	}
    
    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image!=null)
        	g.drawImage(image, offsetX, offsetY, this);
    }
}
