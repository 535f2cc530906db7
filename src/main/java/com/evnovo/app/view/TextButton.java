/*
 * A rounded button with a body fill, a square block on its left that holds an optional hint, and
 * the text to the right of that block. The selected flag swaps the body color, and placement and
 * hit testing use bounds.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.RectF;

public class TextButton {
	public RectF bounds;
	public String text;
	public String hint;
	float width;
	float height;

	int borderColor = 0xFF102E4C, fillColor = 0xF1336699;

	int selectedColor = 0xF1A1A100;
	boolean selected = false;

	public TextButton(String text, float width, float height) {
		this.text = text;
		this.width = width;
		this.height = height;
		bounds = new RectF(0, 0, width, height);
	}

	public void moveBy(float rX, float rY, Matrix matrix) {
		matrix.setIdentity();
		matrix.setTranslation(rX, rY);
		Matrix.transformRectBy(bounds, matrix);
	}

	public void setPosition(float rX, float rY) {
		// Bounds are rebuilt from the stored size, which drops any shift that moveBy added.
		bounds.left = rX;
		bounds.top = rY;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}

	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}

	public void paint(Canvas canvas) {
		// Arcs and font size both come from height, so a height of 40 gives arcs of 8 and a font
		// size of 20.
		float arcWidth = height * 0.2F;
		float arcHeight = height * 0.2F;
		int oldColor = canvas.getColor();
		canvas.setColor(fillColor);

		if (this.selected)
			canvas.setColor(selectedColor);
		canvas.fillRoundRect(bounds, arcWidth, arcHeight);

		canvas.setColor(borderColor);
		// The block is height wide, which makes it square, and the text starts where the block
		// ends.
		canvas.fillRoundRect(new RectF(bounds.left, bounds.top, bounds.left
				+ height, bounds.bottom), arcWidth, arcHeight);

		canvas.setFontSize(height * 0.5F);
		canvas.setColor(0xff000000);
		canvas.setColor(0xffffffff);
		if (hint != null) {
			canvas.drawText(hint, bounds.left + height * 0.3f, bounds.top
					+ height * 0.8F);
		}
		// Adding "" turns a null text into the word null, so drawing does not fail on it.
		canvas.drawText(text + "", bounds.left + height, bounds.top + height * 0.8F);
		canvas.setColor(oldColor);
	}

}
