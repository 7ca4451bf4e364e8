/*
 * Swing panel that draws a titled bar chart from parallel lists of BigDecimal values, String
 * labels and Color fills handed to setBarData. Setters store colours, fonts, title or data and
 * request a repaint. paintComponent then fills the background, centres the title at the top,
 * scales the bars between the smallest and largest value and writes each label along the bottom
 * edge.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class BarChartPanel extends JPanel {
	private Color background, foreground;
	private String title;
	private List values, labels, colors;
	private Font titleFont, labelFont;
	
	public BarChartPanel(String text) {
		super();
		
		background = Color.WHITE;
		foreground = Color.BLACK;
		title = "";
		values = new ArrayList();
		labels = new ArrayList();
		colors = new ArrayList();
		titleFont = (new JLabel()).getFont();
		labelFont = (new JLabel()).getFont();
	}
	
	public final void setChartForeground(Color color) {
		if (color==null)
			color = Color.BLACK;
		foreground = color;
		repaint();
	}
	
	public final Color getChartForeground() {
		return foreground;
	}
	
	public final void setChartBackground(Color color) {
		if (color==null)
			color = Color.WHITE;
		background = color;
		repaint();
	}
	
	public final Color getChartBackground() {
		return background;
	}
	
	public final void setTitle(String title) {
		this.title = title;
		this.title = Utils.nullToEmpty(title);
		repaint();
	}
	
	public final void setFonts(Font title, Font label) {
		titleFont = title;
		labelFont = label;
		repaint();
	}
	
	public final Font getTitleFont() {
		return titleFont;
	}
	
	/**
	 * The lists are kept, not copied, and labels and colors are padded in place until they match
	 * values, so the caller's lists grow; for example, 3 values with 1 label gain 2 empty labels.
	 */
	public final void setBarData(List values, List labels, List colors) {
		this.values = values;
		this.labels = labels;
		this.colors = colors;
		if (this.labels.size()<this.values.size()) 
			for (int i=this.labels.size(); i<this.values.size(); i++)
				this.labels.add("");
		if (this.colors.size()<this.values.size()) 
			for (int i=this.colors.size(); i<this.values.size(); i++)
				this.colors.add(foreground);
		repaint();
	}
	
	@Override
	protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        if (values.size()<=0)
        	return;
        
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Both bounds start at zero so the range always spans zero: values 3 and 5 give min 0 and
        // max 5, while values -2 and 4 give -2 and 4.
        BigDecimal min = BigDecimal.ZERO;
        BigDecimal max = BigDecimal.ZERO;
        for (int i=0; i<values.size(); i++) {
        	BigDecimal d = (BigDecimal)values.get(i);
        	if (d.compareTo(min)<0)
        		min = d;
        	if (d.compareTo(max)>0)
        		max = d;
        }
        
        int width = getWidth();
        int height = getHeight();
        FontMetrics fm = g.getFontMetrics(titleFont);
        int tw = fm.stringWidth(title);
        int x = (width - tw) / 2;
        int y = fm.getAscent();
        
        g.setColor(background); 
        g.fillRect(0, 0, width, height);
        
        g.setColor(foreground); 
        g.setFont(titleFont); 
        g.drawString(title, x, y);
        
        // When every value is zero the range is empty, and returning here after the title avoids
        // dividing by zero below.
        if (min.compareTo(max)==0)
        	return;
        
        FontMetrics fm2 = g.getFontMetrics(labelFont);
        int y2 = fm.getHeight();
        // The drawable height is the panel height less one title line and one label line; a range
        // of -2..4 over 120 pixels gives a scale of 20.
        BigDecimal height2 = BigDecimal.valueOf(height - y2 - fm2.getHeight());
        // pixels per unit of value
        BigDecimal scale = height2.divide(max.subtract(min, Singkong.precisionContext), Singkong.precisionContext);

        g.setFont(labelFont);
        
        int w2 = width / values.size();
        for (int i=0; i<values.size(); i++) {
        	BigDecimal d = (BigDecimal)values.get(i);
        	int x1 = i*w2 + 2;
        	int y1 = y2;
        	int w1 = w2 - 4;
        	int h1 = d.multiply(scale, Singkong.precisionContext).intValue();
        	// With scale 20 and max 4, a value 4 gets height 80 starting at the top line y2, while
        	// -2 gets -40 flipped to 40 starting at y2 + 80, the zero line, so negative bars hang
        	// below it.
        	if (d.compareTo(BigDecimal.ZERO)<0) {
        		h1 = -h1;
        		y1 = y1 + max.multiply(scale, Singkong.precisionContext).intValue();
        	} else
        		y1 = y1 + max.subtract(d, Singkong.precisionContext).multiply(scale, Singkong.precisionContext).intValue();
        	g.setColor((Color)colors.get(i)); 
        	g.fillRect(x1, y1, w1, h1);
        	
        	String label = (String)labels.get(i);
        	// Each label is centred on the bar width from the slot's left edge, with its baseline
        	// above the bottom edge by the font descent.
        	x1 = i*w2 + (w1 - fm2.stringWidth(label)) / 2;
        	y1 = height - fm2.getDescent();
        	g.setColor(foreground); 
        	g.drawString(label, x1, y1);
        }
	}
	
	public static double labelFontRatio = 0.6;
}
