/*
 * A labelled rounded rectangle used as a clickable button. Its shape is placed in parent
 * coordinates, filled in a colour that follows its enabled flag, and hit-tested against points in
 * the same coordinates. Disabling it both greys it and makes hitTest refuse clicks.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.RectF;

public class BidButton {
	public RectF shape;
	public String label;
	public int textColor = 0xFF000000;
	public int fontSize = Canvas.DEFAULT_FONT_SIZE;
	
	float width;
	float height;
	
	private boolean enabled = true;
	int enabledColor     = 0xB1FFFF00;
	int disabledColor    = 0xA1AAAA00;
	int currentColor     = enabledColor;
	public boolean isEnabled(){
		return enabled;
	}
	/**
	 * Keeps currentColor in step with the flag, so draw needs no branch on enabled.
	 */
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
		if (enabled)
			currentColor = enabledColor;
		else
			currentColor = disabledColor;
	}
	public BidButton(String label, float width, float height) {
		this.label = label;
		this.width  = width;
		this.height = height;
		shape = new RectF(0, 0, width, height);
	}
	
	/**
	 * Resets the caller's matrix to a pure translation by x,y before applying it to shape,
	 * discarding whatever the matrix held.
	 */
	public void moveBy(float x, float y, Matrix matrix){
		matrix.setIdentity();
		matrix.setTranslation(x, y);
		// move the shape by the matrix translation
		Matrix.transformRectBy(shape,matrix);
	}
	
	/**
	 * Width and height come from the constructor, so moving the button never resizes it.
	 */
	public void setPosition(float x, float y) {
		shape.left   = x; 
		shape.top    = y;
		shape.right  = shape.left + width;
		shape.bottom = shape.top + height;
	}
	
	public boolean hitTest(float realX, float realY) {
		if (!enabled)
			return false; // Ignore clicks when not enabled
		
		return shape.contains(realX, realY);
	}
	
	public void draw(Canvas canvas) {
		float cornerW = height*0.2f; // Rounded corner
		float cornerH = height*0.2f; // Rounded corner
		// Draw bounding box
		int oldColor = canvas.getColor(); //saving state
		canvas.setColor(currentColor);
		
		canvas.fillRoundRect(shape, cornerW, cornerH);
		
		// Draw label
		canvas.setFontSize(height * 0.5f);
		canvas.setColor(textColor);
		canvas.drawText(""+label, shape.left+width*0.1f, shape.top+height*0.8f);
		
		canvas.setColor(oldColor); //restoring state
	}
}
