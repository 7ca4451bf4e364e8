/*
 * Swing panel that draws a titled pie chart from parallel lists of BigDecimal values, String
 * labels and Color fills given to setData. setData pads the caller's own label and colour lists
 * with empty strings and the foreground colour. paintComponent fills the background, centres the
 * title, turns each value into a whole-degree share of the total and draws the slices as arcs
 * starting from the top, with labels in equal columns along the bottom.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

final class PieChartPanel extends JPanel {
	private Color background, foreground;
	private String title;
	private List values, labels, colors;
	private Font titleFont, labelFont;
	
	public PieChartPanel(String text) {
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
	
	public final void setData(List values, List labels, List colors) {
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
        
        FontMetrics fm2 = g.getFontMetrics(labelFont);
        int y2 = fm.getHeight();
        y2 = fm2.getHeight();
        
        g.setFont(labelFont);

        int w2 = width / values.size();
        List angles = new ArrayList();
        BigDecimal total = BigDecimal.ZERO;
        // Each value is replaced by its absolute value in the stored list itself, so a negative
        // entry also turns positive in the caller's list.
        for (int i=0; i<values.size(); i++)
	       	values.set(i, ((BigDecimal)values.get(i)).abs());
        for (int i=0; i<values.size(); i++) {
        	BigDecimal d = (BigDecimal)values.get(i);
        	total = total.add(d);
        }
        // When every value is zero the total is zero, and only the title is drawn.
        if (total.compareTo(BigDecimal.ZERO)>0){
           	BigDecimal subTotal = BigDecimal.ZERO;
	        // Each angle is the value times -360 divided by the total, rounded half-up to whole
	        // degrees: values 1 and 2 give -120 and -240, while seven equal values give -51 each,
	        // totalling -357 and leaving a thin gap.
	        for (int i=0; i<values.size(); i++) {
	        	// negative angles draw the slices clockwise
	        	angles.add(i, ((BigDecimal)values.get(i)).multiply(BigDecimal.valueOf(-360)).divide(total, 0, RoundingMode.HALF_UP));
	        	subTotal = subTotal.add((BigDecimal)angles.get(i));
	        }
	        // Arcs start at 90 degrees, the top of the circle. The circle sits 30 pixels in from
	        // the top-left, and its diameter is the smaller of width and height less 60.
	        int s = 90;
	        int ch = height - 60;
	        int cw = width - 60;
	        if (cw<ch)
	        	ch = cw;
	        for (int i=0; i<angles.size(); i++) {
		       	// The slice colour is still set when the label is drawn, so each label appears in
		       	// its slice's colour.
		       	g.setColor((Color)colors.get(i));
		       	int d = ((BigDecimal)angles.get(i)).intValue();
		       	g.fillArc(30, 30, ch, ch, s, d);
		       	s = s + d;
		        
		       	String label = (String)labels.get(i);
		        // Labels share the width in equal integer columns, one per value, each centred in
		        // its column just above the bottom edge.
		        int x1 = i*w2 + (w2 - fm2.stringWidth(label)) / 2;
		        int y1 = height - fm2.getDescent();
		        g.drawString(label, x1, y1);
	    	}
        }
	}
}
