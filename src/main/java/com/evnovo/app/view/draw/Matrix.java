/*
 * An abstract 2D transform with operations to set, compose, invert and map points; AffineMatrix
 * implements it over AWT.
 */
package com.evnovo.app.view.draw;

public abstract class Matrix {

	public abstract float[] toArray();

	public abstract void setIdentity();

	/********** transform part start ****************/

	public abstract void setTranslation(float x, float y);

	public abstract void translate(float x, float y);

	public abstract void shear(float x, float y);

	public abstract void setRotation(float rad);

	public abstract void rotate(float rad);

	public abstract void noop(float rad);

	public abstract void setScale(float x, float y);

	public abstract void scale(float x, float y);

	public abstract void noop(float x, float y);

	/********** transform part end ****************/

	public abstract void preConcatenate(Matrix m);

	public abstract void concatenate(Matrix m);

	public abstract void invertInto(Matrix m);

	public abstract void transformRect(RectF rect);

	/**
	 * The destination array comes before the source array, and each point takes two entries.
	 */
	public abstract void transformPoints(float[] dst, int dstOff, float[] src, int srcOff, int numPts);

	/**
	 * Only the top-left and bottom-right corners are mapped. A translation of (10,5) turns
	 * (0,0,100,40) into (10,5,110,45), but a rotation gives moved corners rather than a bounding
	 * box.
	 */
	public static void transformRectBy(RectF rect, Matrix matrix) {
		float[] xy = new float[] { rect.left, rect.top, rect.right, rect.bottom };
		float[] dst = new float[4];
		matrix.transformPoints(dst, 0, xy, 0, 2);
		rect.left = dst[0];
		rect.top = dst[1];
		rect.right = dst[2];
		rect.bottom = dst[3];
	}
}
