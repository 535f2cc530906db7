/*
 * A view that does not depend on a platform: subclasses supply drawing, sizing, input wiring,
 * child views and matrices. Callers register a Painter through setPainter, and JView's draw passes its
 * Canvas to that Painter.
 */
package com.evnovo.app.view.base;

import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.Point;

public abstract class ViewBase {
	public ViewBase() {
	}

	public Painter painter;

	public static interface Painter {
		public void onPaint(Canvas c);
	}

	public abstract void setPainter(Painter p);

	public abstract void setBackground(int argb);

	public abstract void draw(Canvas c);

	public abstract void repaint();

	public abstract Point getSize();

	public abstract void setInputHandler(InputHandler handler);

	public abstract ViewBase createChild(Object param);

	public abstract Matrix createMatrix();

	public abstract Matrix createMatrix(float[] matrix);

}
