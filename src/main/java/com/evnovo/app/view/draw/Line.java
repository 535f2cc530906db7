/*
 * A segment from start to end; the no-argument constructor leaves both points null.
 */
package com.evnovo.app.view.draw;

public class Line {
	public Point start, end;

	public Line(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Line() {
	}
}
