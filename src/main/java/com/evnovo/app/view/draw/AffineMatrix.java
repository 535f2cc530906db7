/*
 * A Matrix backed by one AWT AffineTransform. The set methods replace the whole transform, the
 * other methods compose onto it, and transformRect changes the rectangle in place. Composing and
 * invertInto cast the other Matrix to AffineMatrix.
 */
package com.evnovo.app.view.draw;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

public class AffineMatrix extends Matrix {
	AffineTransform transform = new AffineTransform();

	public AffineMatrix(AffineTransform transform) {
		this.transform = transform;
	}

	public AffineMatrix() {
		this.transform = new AffineTransform();
	}

	/********** transform part start ****************/

	@Override
	public void setTranslation(float x, float y) {
		this.transform.setToIdentity();
		// setToTranslation on its own replaces the whole matrix, which drops any earlier scale or
		// rotation.
		this.transform.setToTranslation(x, y);
	}

	@Override
	public void translate(float x, float y) {
		this.transform.translate(x, y);
	}

	@Override
	public void shear(float x, float y) {
	}

	@Override
	public void setRotation(float rad) {
		// The angle goes straight to AffineTransform, which treats it as radians.
		this.transform.setToRotation(rad);
	}

	@Override
	public void rotate(float rad) {
		this.transform.rotate(rad);
	}

	@Override
	public void noop(float rad) {
	}

	/********** transform part end ****************/

	@Override
	public void setIdentity() {
		this.transform.setToIdentity();
	}

	@Override
	public void transformRect(RectF rect) {
		// Only two corners are mapped, so after a rotation the result is not a bounding box.
		float[] src = new float[] { rect.left, rect.top, rect.right, rect.bottom };
		float[] dst = new float[src.length];
		this.transform.transform(src, 0, dst, 0, 2);
		rect.left = dst[0];
		rect.top = dst[1];
		rect.right = dst[2];
		rect.bottom = dst[3];
	}

	@Override
	public void transformPoints(float[] dst, int dstOff, float[] src, int srcOff, int numPts) {
		this.transform.transform(src, srcOff, dst, dstOff, numPts);
	}

	@Override
	public float[] toArray() {
		// getMatrix fills only the first six entries, and the last three stay 0.
		double[] array = new double[9];
		this.transform.getMatrix(array);
		float[] fs = new float[9];
		for (int i = 0; i < fs.length; i++) {
			fs[i] = (float) array[i];
		}
		return fs;
	}

	@Override
	public void preConcatenate(Matrix m) {
		AffineMatrix m2 = (AffineMatrix) m;
		// preConcatenate applies m after this transform; concatenate below applies m first.
		this.transform.preConcatenate(m2.transform);
	}

	@Override
	public void concatenate(Matrix m) {
		AffineMatrix m2 = (AffineMatrix) m;
		this.transform.concatenate(m2.transform);
	}

	@Override
	public void invertInto(Matrix m) {
		AffineMatrix m2 = (AffineMatrix) m;
		try {
			// m gets a new transform object. A singular matrix, such as one with scale 0, prints a
			// stack trace and leaves m unchanged.
			m2.transform = this.transform.createInverse();
		} catch (NoninvertibleTransformException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setScale(float x, float y) {
		this.transform.setToScale(x, y);
	}

	@Override
	public void scale(float x, float y) {
		this.transform.scale(x, y);
	}

	@Override
	public void noop(float x, float y) {
	}

}
