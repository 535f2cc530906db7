/*
 * Static helpers that pass the float RectF and Line types to the int-based java.awt.Graphics2D
 * drawing calls, plus a function that applies an AffineTransform to a RectF in place.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.Line;
import com.evnovo.app.view.draw.RectF;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class GraphicsUtil {

	/**
	 * Alignment codes taken by drawAlignedString.
	 */
	public static int LEFT_ALIGN = 0;
	public static int CENTER_ALIGN = 1;
	public static int RIGHT_ALIGN = 2;
	
	// Ignore fractional parts of x,y,w,h
	public static void drawRect(Graphics2D g, RectF rect) {
		// Casts truncate toward zero, so left 10.7 with width 5.9 draws at 10 with width 5.
		g.drawRect((int)rect.left, (int)rect.top, 
				(int)rect.width(), (int)rect.height());
	}
	
	public static void drawRoundRect(Graphics2D g, RectF rect,
			float arcWidth, float arcHeight) {
		// Arc sizes are truncated the same way as the coordinates.
		g.drawRoundRect((int)rect.left, (int)rect.top, 
				(int)rect.width(), (int)rect.height(), 
				(int)arcWidth, (int)arcHeight);
	}
	
	public static void fillRect(Graphics2D g, RectF rect) {
		g.fillRect((int)rect.left, (int)rect.top, 
				(int)rect.width(), (int)rect.height());
	}
	
	public static void fillRoundRect(Graphics2D g, RectF rect,
			float arcWidth, float arcHeight) {
		g.fillRoundRect((int)rect.left, (int)rect.top, 
				(int)rect.width(), (int)rect.height(), 
				(int)arcWidth, (int)arcHeight);
	}
	
	public static void drawLine(Graphics2D g, Line line) {
		g.drawLine((int)line.start.x, (int)line.start.y,
				   (int)line.end.x, (int)line.end.y);
	};
	
	// Align = LEFT/CENTER/RIGHT
	public static void drawAlignedString(Graphics2D g, String text, float x, float y, int align) {
		if (align == LEFT_ALIGN) {
			g.drawString(text, x, y);
		} else if (align == CENTER_ALIGN) {
			g.drawString(text, x-g.getFontMetrics().stringWidth(text)/2, y);
		} else if (align == RIGHT_ALIGN) {
			g.drawString(text, x-g.getFontMetrics().stringWidth(text), y);
		}
	}

	/**
	 * Only the corners (left,top) and (right,bottom) are transformed, passed as two points packed
	 * in one array. A translation by (5,3) turns 0,0,10,10 into 5,3,15,13.
	 */
	public static void transformRect(RectF rect, AffineTransform matrix) {
		float input[] = new float[] { rect.left, rect.top, rect.right, rect.bottom };
		float output[] = new float[4];
		matrix.transform(input, 0, output, 0, 2);
		rect.left = output[0];
		rect.top = output[1];
		rect.right = output[2];
		rect.bottom = output[3];
	}
}
