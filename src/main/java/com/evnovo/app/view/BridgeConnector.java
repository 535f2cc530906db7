/*
 * Opens the client connection at startup and links the session's callbacks to the Swing UI. The
 * constructor connects and, if that succeeds, copies the login dialog's player info, level and
 * avatar into the game controller's player and resets the controller. The status callback builds
 * and shows the main frame. The disconnect callback disposes it, reports the loss and ends the
 * process.
 */
package com.evnovo.app.view;

import com.evnovo.gc.login.Messages;
import com.evnovo.gc.login.UserInfo;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.net.ClientSession;
import com.evnovo.net.Message;
import com.evnovo.net.PlayerInfo;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class BridgeConnector implements ClientSession.StatusListener, ClientSession.MessageListener {
	
	private BridgeMainFrame mainFrame;
	private ClientSession connection;
	private UserInfo loginDialog;
	
	public BridgeConnector(UserInfo userInfo) {
		loginDialog = userInfo;

		String address = ClientConfig.DEFAULT.host;
		// The host comes from the default client config; the port is a fixed number.
		connection = new ClientSession(address, BridgeServer.ALT_SERVER_PORT);
	
		// Listeners are attached before connect so callbacks fired during connection reach this
		// object; the message listener is detached right after connect returns.
		connection.setStatusListener(this);
	
		connection.addMessageListener(this);
	
		connection.connect();
		connection.removeMessageListener(this);
	
		// This block reads mainFrame, which is assigned only in onStatusMessage, so it depends on
		// that callback having run during connect().
		if (connection.isConnected()) {
			PlayerInfo player = loginDialog.buildRequest();
			int level = loginDialog.getLevel();
			byte[] avatar = loginDialog.getAvatar();

			mainFrame.get_game_controller().getContext().getPlayerData().setAvatarBytes(avatar);
			mainFrame.get_game_controller().getContext().getPlayerData().setRank(level);
			mainFrame.get_game_controller().getContext().getPlayerData().setPlayer(player);
			mainFrame.get_game_controller().reset();
		}
	}

	@Override
	public void onStatusMessage(String status) {
		System.out.println("on_connnected, TETS");

		BridgeGame game = new BridgeGame(connection);
		mainFrame = new BridgeMainFrame(game);
		mainFrame.pack();
		
		mainFrame.setVisible(true);

		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	@Override
	public void onStatusChanged() {
		System.out.println("on_disconnected, TETS");

		mainFrame.dispose();
		
		JOptionPane.showMessageDialog(mainFrame, Messages.CONNECTION_LOST_MESSAGE);

		// The message dialog is modal, so the JVM exits with status -1 only after the user
		// dismisses it.
		System.exit(-1);
	}

	@Override
	public void onMessage(Message message) {
		// A null parent makes Swing centre the dialog on the screen.
		JOptionPane.showMessageDialog(null, message.getText());
	}
}
