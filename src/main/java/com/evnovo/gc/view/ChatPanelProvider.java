/*
 * Contract for a chat panel that can be sized, filled and aimed at one receiving user.
 */
package com.evnovo.gc.view;

import javax.swing.JPanel;

public interface ChatPanelProvider {
	public void setSize(int width, int height);
	
	public void setContent(Object content);
	
	public void setReceiver(String username);
	
	public JPanel getPanel();

}
