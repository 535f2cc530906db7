/*
 * A point with float coordinates; z is carried along but never read.
 */
package com.evnovo.app.view.draw;

public class Point {
	public float x, y, z;

	public Point() {
	}

	public Point(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
