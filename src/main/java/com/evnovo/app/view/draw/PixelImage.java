/*
 * A Bitmap over a plain int array. pixels stays null until setPixels stores the caller's array
 * itself, without copying it.
 */
package com.evnovo.app.view.draw;

public class PixelImage extends Bitmap {
	public int width, height;
	public int[] pixels;

	public PixelImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int[] getPixels() {
		return pixels;
	}

	public void setPixels(int[] rgb) {
		this.pixels = rgb;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
