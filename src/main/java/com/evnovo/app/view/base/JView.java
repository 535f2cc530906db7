/*
 * A Swing ViewBase that draws through an inner JPanel. When Swing paints the panel, the background
 * image is drawn first. The Graphics2D is then wrapped in a GraphicsCanvas, the chosen font is
 * applied, and the canvas goes to the Painter registered with setPainter. Mouse input reaches the
 * panel through the TouchListener given to setInputHandler.
 */
package com.evnovo.app.view.base;

import com.evnovo.app.view.draw.AffineMatrix;
import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.GraphicsCanvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.Point;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

public class JView extends ViewBase {
	public MPanel panel = new MPanel();

	public class MPanel extends JPanel {
		public Image bg_image;

		@Override
		public void paint(Graphics g) {
			// super.paint runs paintComponent first, so the background image sits under everything
			// the Painter draws.
			super.paint(g);
			Canvas c = new GraphicsCanvas((Graphics2D) g);

			if (font != null) {
				c.setFont(font);
			}

			JView.this.draw(c);
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (bg_image != null) {
				g.drawImage(bg_image, 0, 0, this);
			}
		}

	}

	@Override
	public void setPainter(Painter p) {
		this.painter = p;
	}

	Font font;

	public void setFont(Font font) {
		this.font = font;
	}

	@Override
	public void setBackground(int argb) {
		// This Color constructor ignores the alpha byte, so the background is always opaque.
		panel.setBackground(new Color(argb));
	}

	public void setBackgroundImage(Image bg_image) {
		panel.bg_image = bg_image;
	}

	@Override
	public void draw(Canvas c) {
		// This throws NullPointerException if setPainter has not registered a Painter before the panel
		// first paints.
		painter.onPaint(c);
	}

	@Override
	public void repaint() {
		panel.repaint();
	}

	@Override
	public Point getSize() {
		Dimension dim = panel.getSize();
		return new Point(dim.width, dim.height, 0);
	}

	@Override
	public void setInputHandler(InputHandler handler) {
		// Only a TouchListener works here, and any other handler throws ClassCastException.
		// Removing every existing listener first leaves exactly one handler attached.
		TouchListener touchListener = (TouchListener) handler;
		MouseListener[] mouseListeners = panel.getMouseListeners();
		for (int i = 0; i < mouseListeners.length; i++) {
			panel.removeMouseListener(mouseListeners[i]);
		}
		MouseMotionListener[] motionListeners = panel.getMouseMotionListeners();
		for (int i = 0; i < motionListeners.length; i++) {
			panel.removeMouseMotionListener(motionListeners[i]);
		}

		panel.addMouseListener(touchListener.handler);
		panel.addMouseMotionListener(touchListener.handler);
	}

	@Override
	public ViewBase createChild(Object param) {
		return new JView();
	}

	@Override
	public Matrix createMatrix() {
		return new AffineMatrix(new AffineTransform());
	}

	@Override
	public Matrix createMatrix(float[] matrix) {
		return new AffineMatrix(new AffineTransform(matrix));
	}

}
