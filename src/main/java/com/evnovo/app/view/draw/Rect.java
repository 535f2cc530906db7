/*
 * A rectangle with int edges, the source region of Canvas.drawImageRegion.
 */
package com.evnovo.app.view.draw;

public class Rect {
	public int left, top, right, bottom;
}
