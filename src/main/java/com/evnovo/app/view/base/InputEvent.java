/*
 * An input event in view coordinates. getButton holds the event code the creator passes in
 * (TouchListener: 0 pressed, 1 released, 2 dragged), and getAction reports that same code.
 */
package com.evnovo.app.view.base;

public abstract class InputEvent {
	public abstract float getX();

	public abstract float getY();

	public abstract int getButton();

	public int getAction() {
		return getButton();
	}
}
