/*
 * Turns AWT mouse activity into calls to handle with a MouseInputEvent. JView attaches the public
 * handler field to its panel. Subclasses override handle to react to events, because this version
 * ignores every event and returns false.
 */
package com.evnovo.app.view.base;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class TouchListener implements InputHandler {
	@Override
	public boolean handle(InputEvent e) {
		return false;
	}

	// event codes: 0 pressed, 1 released, 2 dragged
	private class MouseHandler implements MouseListener, MouseMotionListener {
		/**
		 * Clicks, enters, exits and plain moves are ignored; only press, release and drag reach
		 * handle.
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// The result of handle is discarded.
			handle(new MouseInputEvent(e, 0));
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			handle(new MouseInputEvent(e, 1));
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			handle(new MouseInputEvent(e, 2));

		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}

	}

	public MouseHandler handler = new MouseHandler();
}
