/*
 * A rectangle with float edges, as the drawing layer and the hit tests use it. right and bottom are
 * the far edges, so width is right - left.
 */
package com.evnovo.app.view.draw;

public class RectF {
	public float left, top, right, bottom;

	public RectF(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public float width() {
		return right - left;
	}

	public float height() {
		return bottom - top;
	}

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public boolean contains(float x, float y) {
		return x >= left && x < right && y >= top && y < bottom;
	}
}
