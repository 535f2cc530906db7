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
		public void mouseClicked(MouseEvent arg0) {
		}

		@Override
		public void mouseEntered(MouseEvent arg0) {
		}

		@Override
		public void mouseExited(MouseEvent arg0) {
		}

		@Override
		public void mousePressed(MouseEvent arg0) {
			MouseInputEvent event = new MouseInputEvent(arg0, 0);
			// The result of handle is discarded.
			handle(event);
		}

		@Override
		public void mouseReleased(MouseEvent arg0) {
			MouseInputEvent event = new MouseInputEvent(arg0, 1);
			handle(event);
		}

		@Override
		public void mouseDragged(MouseEvent arg0) {
			MouseInputEvent event = new MouseInputEvent(arg0, 2);
			handle(event);

		}

		@Override
		public void mouseMoved(MouseEvent arg0) {
		}

	}

	public MouseHandler handler = new MouseHandler();
}
