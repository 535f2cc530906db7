/*
 * A Canvas built on an AWT Graphics2D. Shapes, lines and image positions are cut to ints before
 * drawing, and colors keep their alpha. Each image call wraps the Bitmap's pixel array in a new
 * BufferedImage rather than keeping one. Text alignment takes Canvas's ALIGN_* constants.
 */
package com.evnovo.app.view.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class GraphicsCanvas extends Canvas {
	Graphics2D graphics;

	public GraphicsCanvas(Graphics2D gr) {
		this.graphics = gr;
		// Antialiasing is turned on for the wrapped Graphics2D itself, so it stays on for any
		// other code that draws with it.
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	@Override
	public void setFont(Object font) {
		Font f = (Font) font;
		this.graphics.setFont(f);
	}

	@Override
	public void setFontStyle(int style) {
		Font font = this.graphics.getFont();
		Font f = font.deriveFont(Font.BOLD);
	}

	@Override
	public void strokeRect(RectF rect) {
		// The casts truncate toward zero, so a left of 10.7 draws at x 10.
		graphics.drawRect((int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
	}

	@Override
	public void strokeRoundRect(RectF rect, float arc_w, float arc_h) {
		graphics.drawRoundRect((int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height(), (int) arc_w,
				(int) arc_h);
	}

	@Override
	public void fillRect(RectF rect) {
		graphics.fillRect((int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
	}

	@Override
	public void fillRoundRect(RectF rect, float arc_w, float arc_h) {
		graphics.fillRoundRect((int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height(), (int) arc_w,
				(int) arc_h);
	}

	@Override
	public void setStrokeWidth(float w) {
		graphics.setStroke(new BasicStroke(w));
	}

	@Override
	public float getStrokeWidth() {
		// This throws ClassCastException if the current stroke is not a BasicStroke.
		BasicStroke stroke = (BasicStroke) graphics.getStroke();
		return stroke.getLineWidth();
	}

	@Override
	public void drawLine(Line l) {
		graphics.drawLine((int) l.start.x, (int) l.start.y, (int) l.end.x, (int) l.end.y);
	}

	@Override
	public void drawAlignedText(String txt, float start_x, float start_y, int align) {
		// The text starts at start_x (ALIGN_LEFT), ends there (ALIGN_RIGHT) or is centered on it: a
		// width of 45 gives w / 2 = 22 by integer division, so centered drawing starts at start_x - 22.
		if (align == ALIGN_LEFT || align == ALIGN_CENTER || align == ALIGN_RIGHT) {
			int w = this.graphics.getFontMetrics().stringWidth(txt);
			float left_x = align == ALIGN_LEFT ? start_x : align == ALIGN_RIGHT ? start_x - w : start_x - w / 2;
			graphics.drawString(txt, left_x, start_y);
		}

	}

	@Override
	public void drawText(String txt, float start_x, float start_y) {
		graphics.drawString(txt, start_x, start_y);
	}

	@Override
	public void translate(float dx, float dy) {
		graphics.translate(dx, dy);
	}

	@Override
	public void setColor(int color) {
		// The true flag keeps the top byte as alpha, and getColor's getRGB returns the same
		// layout, so a saved color restores exactly.
		graphics.setColor(new Color(color, true));
	}

	@Override
	public int getColor() {
		return graphics.getColor().getRGB();
	}

	@Override
	public void drawImageTransformed(Bitmap bitmap, Matrix matrix) {
		float[] array = matrix.toArray();
		// The AffineTransform constructor reads only the first six of the nine entries toArray
		// returns.
		AffineTransform transform = new AffineTransform(array);

		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] rgb = bitmap.getPixels();

		// DataBufferInt uses rgb directly, so the array must hold at least w × h values, one per
		// pixel, with a row stride of w.
		DataBufferInt buffer = new DataBufferInt(rgb, rgb.length);
		// The band masks must match the component order of ColorModel.getRGBdefault, which is used
		// below.
		int[] mask = new int[] { 0xff0000, 0x00ff00, 0x000000ff, 0xff000000 };
		WritableRaster raster = Raster.createPackedRaster(buffer, w, h, w, mask, null);

		ColorModel colorModel = ColorModel.getRGBdefault();
		BufferedImage image = new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
		graphics.drawImage(image, transform, null);

	}

	@Override
	public void drawImage(Bitmap bitmap, float img_x, float img_y) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] rgb = bitmap.getPixels();

		DataBufferInt buffer = new DataBufferInt(rgb, rgb.length);
		int[] mask = new int[] { 0xff0000, 0x00ff00, 0x000000ff, 0xff000000 };
		WritableRaster raster = Raster.createPackedRaster(buffer, w, h, w, mask, null);

		ColorModel colorModel = ColorModel.getRGBdefault();
		BufferedImage image = new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
		graphics.drawImage(image, (int) img_x, (int) img_y, null);
	}

	@Override
	public void drawImageRegion(Bitmap bitmap, Rect src, RectF dst) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] rgb = bitmap.getPixels();

		DataBufferInt buffer = new DataBufferInt(rgb, rgb.length);
		int[] mask = new int[] { 0xff0000, 0x00ff00, 0x000000ff, 0xff000000 };
		WritableRaster raster = Raster.createPackedRaster(buffer, w, h, w, mask, null);

		ColorModel colorModel = ColorModel.getRGBdefault();
		BufferedImage image = new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
		// This overload takes corner coordinates for both rectangles, not sizes, and scales src to
		// fill dst.
		graphics.drawImage(image, (int) dst.left, (int) dst.top, (int) dst.right, (int) dst.bottom, src.left,
				src.top, src.right, src.bottom, null);

	}

	@Override
	public float getFontSize() {
		// Font.getSize returns a rounded integer, so a fractional size set by setFontSize does not
		// come back exactly.
		return this.graphics.getFont().getSize();
	}

	@Override
	public void fillOval(float start_x, float start_y, float width, float height) {
		graphics.fillOval((int) start_x, (int) start_y, (int) width, (int) height);
	}

	@Override
	public void setFontSize(float size) {
		Font font = this.graphics.getFont();
		// deriveFont with a float keeps the family and style and changes only the size.
		Font newFont = font.deriveFont(size);
		graphics.setFont(newFont);
	}

	@Override
	public void fillPath(float[] vertexs) {
		// vertexs alternates x and y, and an odd length throws ArrayIndexOutOfBoundsException at
		// the last lineTo. For example, {0,0,10,0,10,10} fills a right triangle.
		GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, vertexs.length / 2);
		path.moveTo(vertexs[0], vertexs[1]);

		for (int i = 2; i < vertexs.length; i += 2) {
			path.lineTo(vertexs[i], vertexs[i + 1]);
		}

		path.closePath();
		graphics.fill(path);
	}

}
