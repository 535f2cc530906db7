/*
 * Builds the lobby toolbar. Its buttons act through the RoomController passed in: returning to the
 * main room, refreshing the room, showing the player's profile and opening a games page in the
 * browser. Each button gets an anonymous listener. Profile uses the messenger captured when
 * createToolBar ran, while Main Room asks the controller for the client at click time.
 */
package com.evnovo.app.view;

import com.evnovo.records.ProfileInfo;
import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.login.ProfileDialog;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.gc.net.AvatarLoader;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.gc.view.MainFrame;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class MainToolBar {

	MainFrame mainFrame;
	RoomController roomController;

	public MainToolBar(RoomController roomController) {
		this.roomController = roomController;
		// The frame is fetched once here; it later owns the profile dialog and the login prompt.
		mainFrame = roomController.getMainFrame();
	}

	public JToolBar createToolBar() {
		JToolBar bar = new JToolBar("Tools");

		// Captured as final so the Profile listener can use it; it stays the same object for the
		// toolbar's lifetime.
		final GameMessenger client = roomController.getClient();

		JButton newTableButton = new JButton("New Table");
		newTableButton.setActionCommand("Create Room");
		newTableButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				roomController.createRoom();

			}
		});

		JButton mainRoomButton = new JButton("Main Room");
		mainRoomButton.setActionCommand("goto Main Room");
		mainRoomButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// There are only two outcomes: a user in room 7 sends a MAIN_ROOM relay with -1,
				// and a user in any other room is disconnected.
				if (roomController.getClient().getContext().getCurrentRoom().roomId == 7) {
					roomController.getClient().connectTo("MAIN_ROOM", -1);				
				} else {
					roomController.disconnect();		
				}
			}
		});
		// Buttons are added in the order Main Room, Find Player, Profile, More Games, each
		// preceded by a separator.
		bar.add(new JToolBar.Separator());
		bar.add(mainRoomButton);
		JButton testButton = new JButton("Test");
		testButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				roomController.showMessage(""+roomController.getClient().getContext().getPlayerData().getRank()+", var: "+roomController.getClient().getContext().getPlayerName());
			}
		});

		JButton findPlayerButton = new JButton("Find Player");
		findPlayerButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				roomController.findPlayer();				
			}
		});
		
		bar.add(new JToolBar.Separator());

		bar.add(findPlayerButton);

		JButton profileButton = new JButton("Profile");
		profileButton.setActionCommand("Profile");
		profileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("profile");
				// Profile data is fetched only for a logged-in session; otherwise a dialog asks
				// the user to log in.
				if (client.getSession().isConnected()) {
					// Every click loads the profile config again and creates a new AvatarLoader.
					ClientConfig serverCfg = ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG);
					AvatarLoader loader = new AvatarLoader(serverCfg);

					loader.setListener(new AvatarLoader.ProfileListener() {
						@Override
						public void onProfile(ProfileInfo profile) {
							System.out.println("player_info: " + profile);
							// A null profile opens nothing; the callback only prints it.
							if (profile != null) {
								// The dialog is owned by mainFrame and given the current user's
								// name, read when the callback fires.
								String userName = roomController.getClient().getContext().getPlayerName();
								ProfileDialog dialog = new ProfileDialog(mainFrame, userName);
								dialog.setProfile(profile);
								dialog.setVisible(true);
							}
						}
					});
					// do loading
					loader.loadProfile(client.getContext().getPlayerName());
				
					loader.load(client.getContext().getPlayerName());
				} else {
					
					JOptionPane.showMessageDialog(mainFrame,
							"Login to edit profile.");
				}
			}
		});

		bar.add(new JToolBar.Separator());
		bar.add(profileButton);

		JButton moreButton = new JButton("More Games");
		moreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens the configured games address in the system's default browser; an
					// IOException from browse is printed and otherwise ignored.
					Desktop.getDesktop().browse(URI.create(ClientConfig.DEFAULT.gamesUrl));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		bar.add(new JToolBar.Separator());
		bar.add(moreButton);

		return bar;
	}

	class NoOpActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
		}
	}
}
