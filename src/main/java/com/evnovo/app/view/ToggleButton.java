/*
 * A fixed-size toggle button that holds its screen bounds, enabled and selected flags, and a fill
 * color chosen by setEnabled. Callers place it with setPosition or shift it with moveBy, test clicks
 * with contains, and render it with paint.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.RectF;

public class ToggleButton {
	public RectF bounds;
	float width;
	float height;

	int normalColor = 0xA1FFFF00, disabledColor = 0xA1AAAA00;
	int currentColor = normalColor;

	PlayTableView parent;

	private boolean enabled = true;

	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// A disabled button fills with disabledColor, and enabling it again restores normalColor.
		if (enabled) {
			currentColor = normalColor;
		} else {
			currentColor = disabledColor;
		}
	}

	public ToggleButton(PlayTableView parent, float width, float height) {
		this.parent = parent;
		this.width = width;
		this.height = height;
		this.bounds = new RectF(0, 0, width, height);
	}

	public void moveBy(float rX, float rY, Matrix matrix) {
		// Bounds are changed in place, so offsets add up: bounds (0,0,100,40) become
		// (20,10,120,50) after moveBy(10,5) is called twice.
		matrix.setIdentity();
		matrix.setTranslation(rX, rY);
		Matrix.transformRectBy(bounds, matrix);
	}

	public void setPosition(float rX, float rY) {
		bounds.left = rX;
		bounds.top = rY;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}

	public boolean contains(float x, float y) {
		// A disabled button never reports a hit, wherever the point lies.
		if (enabled && bounds.contains(x, y)) {
			return true;
		}

		return false;
	}

	public void paint(Canvas canvas) {
		// Both corner arcs scale with width, so a width of 200 gives arcs of 2. The caller's color
		// is put back at the end.
		float arcWidth = width * 0.01F;
		float arcHeight = width * 0.01F;
		int oldColor = canvas.getColor();

		canvas.setColor(currentColor);
		canvas.fillRoundRect(bounds, arcWidth, arcHeight);
		canvas.setColor(0xffffffff);

		canvas.setColor(oldColor);
	}

}
