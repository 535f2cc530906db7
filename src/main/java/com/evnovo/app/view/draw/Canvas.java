/*
 * An abstract drawing surface that views and buttons draw on, which GraphicsCanvas implements over
 * AWT. Colors are packed ints, and getColor returns them in the same form setColor accepts, so
 * callers can save the current color and restore it later.
 */
package com.evnovo.app.view.draw;

public abstract class Canvas {
	public static int ALIGN_LEFT = 0;
	public static int ALIGN_CENTER = 1;
	public static int ALIGN_RIGHT = 2;

	public static int STYLE_PLAIN = 0;
	public static int STYLE_BOLD = 1;
	public static int STYLE_ITALIC = 2;
	public static int DEFAULT_FONT_SIZE = 12;

	public Canvas() {

	}

	public abstract void drawImageTransformed(Bitmap b, Matrix matrix);

	public abstract void drawImage(Bitmap b, float img_x, float img_y);

	public abstract void drawImageRegion(Bitmap b, Rect src, RectF dst);

	public abstract void strokeRect(RectF rect);

	public abstract void strokeRoundRect(RectF rect, float arc_w, float arc_h);

	public abstract void fillRect(RectF rect);

	public abstract void fillRoundRect(RectF rect, float arc_w, float arc_h);

	public abstract void setStrokeWidth(float w);

	public abstract float getStrokeWidth();

	public abstract void drawLine(Line l);

	/**
	 * vertexs holds x,y pairs and needs at least one pair; the outline is closed back to the first
	 * point.
	 */
	public abstract void fillPath(float[] vertexs);

	public abstract void setFontStyle(int style);

	/**
	 * The parameter is typed Object, and GraphicsCanvas casts it to an AWT Font.
	 */
	public abstract void setFont(Object font);

	public abstract void setColor(int color);

	public abstract int getColor();

	public abstract void drawAlignedText(String txt, float start_x, float start_y, int align);

	public abstract void drawText(String txt, float start_x, float start_y);

	public abstract void translate(float dx, float dy);

	public abstract float getFontSize();

	public abstract void setFontSize(float size);

	public abstract void fillOval(float start_x, float start_y, float width, float height);

}
