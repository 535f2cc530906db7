/*
 * Wraps an AWT MouseEvent and reports its coordinates as floats. button holds the code the creator
 * passes in, such as TouchListener's event codes, not the AWT button number.
 */
package com.evnovo.app.view.base;

import java.awt.event.MouseEvent;

public class MouseInputEvent extends InputEvent {
	MouseEvent event;
	public int button;

	public MouseInputEvent(MouseEvent e, int button) {
		this.event = e;
		this.button = button;
	}

	@Override
	public float getX() {
		return event.getX();
	}

	@Override
	public float getY() {
		return event.getY();
	}

	@Override
	public int getButton() {
		return this.button;
	}

}
