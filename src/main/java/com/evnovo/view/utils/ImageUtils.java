/*
 * Reads images from the class path (paths such as "assets/icons/b_logo.png") and scales them.
 */
package com.evnovo.view.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageUtils {

	/**
	 * Never null: a missing resource gives an icon without an image.
	 */
	public static ImageIcon loadResourceIcon(String path) {
		URL url = ImageUtils.class.getClassLoader().getResource(path);
		if (url == null) {
			System.out.println("no resource: " + path);
			return new ImageIcon();
		}
		return new ImageIcon(url);
	}

	/**
	 * Null when the resource is missing or cannot be read.
	 */
	public static BufferedImage readResourceImage(String path) {
		InputStream in = ImageUtils.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			System.out.println("no resource: " + path);
			return null;
		}
		try {
			return ImageIO.read(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static BufferedImage scaleImage(BufferedImage src, int w, int h) throws IOException {
		if (src == null)
			throw new IOException("no image to scale");
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = dst.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w, h, null);
		g.dispose();
		return dst;
	}
}
