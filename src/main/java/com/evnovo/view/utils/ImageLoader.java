/*
 * Fetches images by URL (the flags come over HTTP from the media host) on a background thread,
 * scales them and hands them to a callback.
 */
package com.evnovo.view.utils;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageLoader {

	private static ImageLoader instance;

	public interface ImageCallback {
		void onImageLoaded(BufferedImage image);
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/**
	 * The callback runs on the loading thread, and only when an image arrived.
	 */
	public void load(final String url, final ImageCallback callback, final int w, final int h) {
		new Thread() {
			public void run() {
				try {
					BufferedImage image = ImageIO.read(new URL(url));
					if (image != null)
						callback.onImageLoaded(ImageUtils.scaleImage(image, w, h));
				} catch (Exception e) {
					System.out.println("image " + url + ": " + e);
				}
			}
		}.start();
	}
}
