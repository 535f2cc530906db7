/*
 * An abstract image of width × height pixels, read and written as int arrays.
 */
package com.evnovo.app.view.draw;

public abstract class Bitmap {

	/**
	 * array of RGB
	 */
	public abstract int[] getPixels();

	/**
	 * array of RGB
	 */
	public abstract void setPixels(int[] rgb);

	public abstract int getWidth();

	public abstract int getHeight();

}
