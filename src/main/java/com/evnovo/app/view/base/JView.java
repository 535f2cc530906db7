/*
 * A Swing ViewBase that draws through an inner JPanel. When Swing paints the panel, the background
 * image is drawn first. The Graphics2D is then wrapped in a GraphicsCanvas, the chosen font is
 * applied, and the canvas goes to the Painter registered with paint2. Mouse input reaches the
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
		public void paint(Graphics gr) {
			// super.paint runs paintComponent first, so the background image sits under everything
			// the Painter draws.
			super.paint(gr);
			Graphics2D gr2d = (Graphics2D) gr;
			Canvas c = new GraphicsCanvas(gr2d);

			if (font != null) {
				c.setFont(font);
			}

			JView.this.draw(c);
		}

		@Override
		public void paintComponent(Graphics arg0) {
			super.paintComponent(arg0);
			if (bg_image != null) {
				arg0.drawImage(bg_image, 0, 0, this);
			}
		}

	}

	@Override
	public void paint2(Painter p) {
		this.listener = p;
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
		// This throws NullPointerException if paint2 has not registered a Painter before the panel
		// first paints.
		listener.onPaint(c);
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
		TouchListener handler2 = (TouchListener) handler;
		MouseListener[] list = panel.getMouseListeners();
		for (int i = 0; i < list.length; i++) {
			panel.removeMouseListener(list[i]);
		}
		MouseMotionListener[] list2 = panel.getMouseMotionListeners();
		for (int i = 0; i < list2.length; i++) {
			panel.removeMouseMotionListener(list2[i]);
		}

		panel.addMouseListener(handler2.handler);
		panel.addMouseMotionListener(handler2.handler);
	}

	@Override
	public ViewBase createChild(Object param) {
		JView view = new JView();
		return view;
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
