/*
 * A Bitmap over an AWT BufferedImage. Pixels go in and out as copies in the default ARGB layout,
 * so changes to a returned array reach the image only through setPixels.
 */
package com.evnovo.app.view.draw;

import java.awt.image.BufferedImage;

public class ImageBitmap extends Bitmap {
	BufferedImage image;

	public ImageBitmap(BufferedImage image) {
		this.image = image;
	}

	public ImageBitmap(int w, int h) {
		this.image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	public int[] getPixels() {
		int w = this.image.getWidth();
		int h = this.image.getHeight();
		// Returns a new array of w × h values, converted from the image's own type.
		return this.image.getRGB(0, 0, w, h, null, 0, w);
	}

	public void setPixels(int[] rgb) {
		// one packed ARGB int per pixel, as returned by getPixels()
		this.image.setRGB(0, 0, getWidth(), getHeight(), rgb, 0, getWidth());
	}

	@Override
	public int getWidth() {
		return this.image.getWidth();
	}

	@Override
	public int getHeight() {
		return this.image.getHeight();
	}

}
