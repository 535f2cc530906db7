/*
 * Callback that receives an InputEvent and returns a boolean.
 */
package com.evnovo.app.view.base;

public interface InputHandler {
	public boolean handle(InputEvent e);

}
