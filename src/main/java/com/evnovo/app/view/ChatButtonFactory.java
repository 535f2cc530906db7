/*
 * Builds a small padded panel holding a Chat button; clicking it passes the given recipient to the
 * main frame's chat panel and closes the popup menu that contains it.
 */
package com.evnovo.app.view;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ChatButtonFactory {

	BridgeMainFrame frame;

	public ChatButtonFactory(BridgeMainFrame frame) {
		this.frame = frame;
	}

	/**
	 * recipient and menu are final so the anonymous listener can capture them.
	 */
	public JPanel createChatPanel(final String recipient,
			final JPopupMenu menu) {
		JButton chat = new JButton("Chat");
		chat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With a null recipient the button does nothing and the menu stays open.
				if (recipient != null) {
					frame.chatPanel.add_reciever(recipient);
					menu.setVisible(false);
				}
			}
		});

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		BoxLayout bl = new BoxLayout(panel, BoxLayout.X_AXIS);
		panel.setLayout(bl);
		panel.add(chat);
		// A fixed 10-pixel gap follows the button, inside a 5-pixel empty border.
		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		return panel;
	}
}
