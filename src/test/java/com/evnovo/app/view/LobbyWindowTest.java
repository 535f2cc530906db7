/*
 * Runs the lobby jobs against local request, game and flag servers, with three accounts registered
 * once before any test. The tests run in name order and build on each other: logIn reuses a lobby
 * that is already showing, job6 stores the new table's name in the static field table for job7,
 * job7 leaves anna seated so job8's Main Room asks to quit, and job9 closes the game server, so it
 * has to run last. The helpers find windows by type and by whether they are showing, type into
 * fields, and send right clicks straight to the application's own mouse listeners.
 */
package com.evnovo.app.view;

import static com.evnovo.gc.login.LoginWindowTest.await;
import static com.evnovo.gc.login.LoginWindowTest.click;
import static com.evnovo.gc.login.LoginWindowTest.closeMessage;
import static com.evnovo.gc.login.LoginWindowTest.find;
import static com.evnovo.gc.login.LoginWindowTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.audio.SoundPlayer;
import com.evnovo.gc.chat.ChatPanel;
import com.evnovo.gc.login.ChangePasswordDialog;
import com.evnovo.gc.login.LoginManager;
import com.evnovo.gc.login.LoginViewJava;
import com.evnovo.gc.login.Messages;
import com.evnovo.gc.login.ProfileDialog;
import com.evnovo.gc.model.ParticipantAdapterNode;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.gc.view.FindPlayerDialog;
import com.evnovo.gc.view.JoinDialog;
import com.evnovo.gc.view.RoomsTreeView;
import com.evnovo.net.ClientContext;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.FlagServer;
import standin.GameServer;
import standin.RequestServer;

/**
 * The lobby jobs, run in order by three users who log in through the login window
 * (BridgeLoginFrame.main) against the stand-in: its request/reply servers and flag server on free
 * ports, its game server on 11225, the port BridgeConnector connects to.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyWindowTest {

	static RequestServer requests;
	static GameServer games;
	static FlagServer flags;
	/**
	 * Saved before the client is redirected and put back by stopStandIn, so later test classes see
	 * the settings they started with.
	 */
	static String oldAddress, oldPort;
	static final File props = new File(LoginViewJava.PROPS_FILE);
	/**
	 * The properties file's bytes from before the run, or null when there was none; stopStandIn
	 * then deletes any file the run created.
	 */
	static byte[] savedProps;
	/**
	 * Set by job6 to the description of the table boris opened, then read by job7.
	 */
	static String table;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Every job opens real windows, so the whole class is skipped in a headless environment.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Port 0 lets the system pick a free port; getPort reports the chosen one, which the
		// client settings use below.
		requests = new RequestServer(0);
		requests.start();
		// This port is fixed because the client connects to 11225 itself.
		games = new GameServer(11225);
		games.start();
		flags = new FlagServer(0);
		flags.start();
		oldAddress = ClientConfig.address;
		oldPort = ClientConfig.SETTINGS.getProperty("port");
		ClientConfig.address = "127.0.0.1:" + requests.getPort();
		ClientConfig.SETTINGS.setProperty("port", "" + requests.getPort());
		// With the HTTP proxy set to the flag server, the flag images fetched by URL come from
		// that server whatever host the URL names; job5 waits for such an icon.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + flags.getPort());
		savedProps = props.exists() ? Files.readAllBytes(props.toPath()) : null;
		// An error code of 0 means the registration succeeded; each of the three accounts has to
		// succeed before any job runs.
		assertEquals(0, loginServer((m) -> m.requestRegistration("anna", "pw1", "Anna", "private", "intermediate", "", "DE", "os")));
		assertEquals(0, loginServer((m) -> m.requestRegistration("boris", "pw2", "Boris", "private", "expert", "", "FR", "os")));
		assertEquals(0, loginServer((m) -> m.requestRegistration("chen", "pw3", "Chen", "private", "novice", "", "private", "os")));
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		ClientConfig.address = oldAddress;
		ClientConfig.SETTINGS.setProperty("port", oldPort);
		requests.close();
		games.close();
		flags.close();
		if (savedProps != null) {
			Files.write(props.toPath(), savedProps);
		} else {
			props.delete();
		}
	}

	/** the error code of one login-server request */
	static int loginServer(java.util.function.Consumer<LoginManager> request) throws Exception {
		// The reply arrives on another thread, so it is handed over through a queue and waited for
		// here.
		BlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();
		// Failures are dropped, so a request that fails shows up as no reply: poll returns null
		// after 10 s and getErrorCode then throws.
		request.accept(new LoginManager(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG), new LoginManager.LoginListener() {
			public void requestControllerDidFail(LoginManager c, String err) {
			}

			public void requestControllerDidReceiveResponse(LoginManager c, Message resp) {
				replies.add(resp);
			}
		}));
		return replies.poll(10, TimeUnit.SECONDS).getErrorCode();
	}

	static BridgeMainFrame lobby(String user) {
		for (Frame f : Frame.getFrames()) {
			// A player's frame is identified by the player name in its game context, not by its
			// title, because all three frames are open in the same process.
			if (f instanceof BridgeMainFrame && f.isShowing()
					&& user.equals(((BridgeMainFrame) f).get_game_controller().getContext().getPlayerName())) {
				return (BridgeMainFrame) f;
			}
		}
		return null;
	}

	/** starts the client, types the user and password and clicks Login */
	static BridgeLoginFrame typeLogin(String user, String password) throws Exception {
		// Each call opens a new login window; await polls until one is showing, and the
		// one-element array lets the lambda hand it back.
		BridgeLoginFrame.main(null);
		BridgeLoginFrame[] login = new BridgeLoginFrame[1];
		await(() -> (login[0] = loginWindow()) != null);
		find(login[0], JTextField.class, 0).setText(user);
		find(login[0], JPasswordField.class, 0).setText(password);
		click(login[0], "Login");
		return login[0];
	}

	static BridgeLoginFrame loginWindow() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof BridgeLoginFrame && f.isShowing()) {
				return (BridgeLoginFrame) f;
			}
		}
		return null;
	}

	static BridgeMainFrame logIn(String user, String password) throws Exception {
		// Only logs in when that user has no lobby yet, so after the first login the password is
		// never retyped; this is why job8's change to pw9 does not break job9's call with pw1.
		if (lobby(user) == null) {
			typeLogin(user, password);
			await(() -> lobby(user) != null);
		}
		return lobby(user);
	}

	static String chat(BridgeMainFrame f) {
		JTextPane pane = find(f.chatPanel, JTextPane.class, 0);
		try {
			return pane.getDocument().getText(0, pane.getDocument().getLength());
		} catch (javax.swing.text.BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void say(BridgeMainFrame f, String text) {
		find(f.chatPanel.getSendPnl(), JTextField.class, 0).setText(text);
		click(f.chatPanel.getSendPnl(), "Send");
	}

	/** a right click (popup trigger) on the row, as the tree's own mouse listeners get it */
	static void rightClick(JTree tree, int row) throws Exception {
		java.awt.Rectangle[] r = new java.awt.Rectangle[1];
		// The row bounds are read on the event thread; the 5-pixel offset puts the click inside
		// the row, so for bounds at x 20, y 36 the press lands at 25, 41.
		SwingUtilities.invokeAndWait(() -> r[0] = tree.getRowBounds(row));
		rightClick(tree, r[0].x + 5, r[0].y + 5);
	}

	/** a right click (popup trigger) at x, y, as the component's own mouse listeners get it */
	static void rightClick(Component c, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A press with the popup-trigger flag and the third button, the form a right click
			// takes on platforms that show popups on press.
			MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, true,
					MouseEvent.BUTTON3);
			for (java.awt.event.MouseListener l : c.getMouseListeners()) {
				// Only listeners from the application's own packages get the event; Swing's own
				// listeners, such as the tree UI's selection listener, are skipped, so a click
				// does not change the selection.
				if (l.getClass().getName().startsWith("com.evnovo")) {
					l.mousePressed(e);
				}
			}
		});
	}

	/** the popup menu that is showing */
	static JPopupMenu shownPopup() {
		// The first element of the selected path is the popup itself; with no menu showing the
		// path is empty and the index throws.
		return (JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}

	static <T extends Window> T window(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	static List<String> popupItems() {
		List<String> items = new ArrayList<String>();
		// The rooms popup is a static menu shared by every view; separators and other non-item
		// components are left out of the list.
		for (Component c : RoomsTreeView.popup.getComponents()) {
			if (c instanceof javax.swing.JMenuItem) {
				items.add(((javax.swing.JMenuItem) c).getText());
			}
		}
		return items;
	}

	@Test
	public void job3_logInOpensTheLobbyAndAWrongPasswordSaysWhy() throws Exception {
		// The first attempt uses a wrong password; closeMessage waits for the error dialog and
		// closes it, and the second attempt reuses the same login window.
		BridgeLoginFrame login = typeLogin("anna", "wrong");
		closeMessage("Wrong password.");
		assertNull(lobby("anna"));
		find(login, JPasswordField.class, 0).setText("pw1");
		click(login, "Login");
		await(() -> lobby("anna") != null);
		BridgeMainFrame a = lobby("anna");
		assertEquals("Bridge Online", a.getTitle());
		assertEquals("Players", a.tabbedPane.getTitleAt(0));
		assertEquals("Rooms", a.tabbedPane.getTitleAt(1));
		assertTrue(a.chatPanel.isShowing());
		// Each toolbar button is looked up by its text, and the text is the assertion message if
		// it is missing.
		for (String b : new String[] { "Main Room", "Find Player", "Profile", "More Games", "New Table", "Score" }) {
			assertNotNull(b, find(a, javax.swing.AbstractButton.class, b));
		}
	}

	@Test
	public void job4_roomChatReachesTheRoomAndPrivateChatOnlyItsAddresseeWithItsSound() throws Exception {
		BridgeMainFrame a = logIn("anna", "pw1"), b = logIn("boris", "pw2"), c = logIn("chen", "pw3");
		List<Integer> sounds = new ArrayList<Integer>();
		// Boris's sound player is replaced before any chat, so the list below holds every clip his
		// client played: the room message plays none and the private one plays clip 6.
		b.main_controller.soundPlayer = new SoundPlayer() {
			public void playClip(int id) {
				sounds.add(id);
			}
		};
		say(a, "hello all");
		await(() -> chat(b).contains("anna: hello all") && chat(c).contains("anna: hello all"));
		assertTrue(chat(a).contains("anna: hello all"));
		// the Chat button of the player popup makes boris the receiver
		click(a.main_controller.createPanel("boris", new JPopupMenu()), "Chat");
		await(() -> "boris".equals(find(a.chatPanel.getSendPnl(), javax.swing.JComboBox.class, 0).getSelectedItem()));
		say(a, "just for boris");
		await(() -> chat(b).contains("anna: just for boris"));
		assertEquals("[6]", sounds.toString());
		say(c, "chen here");
		await(() -> chat(a).contains("chen: chen here"));
		// Chen never sees the private message, though he saw the room message.
		assertFalse(chat(c).contains("just for boris"));
		// the chat pane's menu opens where the pane was clicked
		JTextPane pane = find(a.chatPanel, JTextPane.class, 0);
		rightClick(pane, 5, 5);
		assertSame(pane, shownPopup().getInvoker());
		// Clearing the menu selection closes the popup so the next job starts with no menu open.
		SwingUtilities.invokeAndWait(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	@Test
	public void job5_playersTabListsEveryoneAndRightClickShowsTheProfileCard() throws Exception {
		BridgeMainFrame a = logIn("anna", "pw1");
		// The Players tab is selected first so the tree is showing and has its rows.
		SwingUtilities.invokeAndWait(() -> a.tabbedPane.setSelectedIndex(0));
		JTree tree = a.playersView.getTree();
		List<String> names = new ArrayList<String>();
		// Row 0 is skipped because it holds the root, not a participant, so the names come from
		// rows 1 and up.
		for (int i = 1; i < tree.getRowCount(); i++) {
			names.add(((ParticipantAdapterNode) tree.getPathForRow(i).getLastPathComponent()).participant.getName());
		}
		assertEquals("[anna, boris, chen]", names.toString());
		// the tree finds the row of a node that its model gives
		Object root = tree.getModel().getRoot();
		// Child 1 of the root sits in row 2, one below its index because of the root row.
		assertEquals(2, tree.getRowForPath(new javax.swing.tree.TreePath(new Object[] { root, tree.getModel().getChild(root, 1) })));
		// the card is the clicked player's, not the selected one's
		SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(1 + names.indexOf("chen")));
		rightClick(tree, 1 + names.indexOf("boris"));
		BridgeProfileView[] card = new BridgeProfileView[1];
		// The card is added to the frame's layered pane; the wait also covers the flag icon, which
		// arrives later over HTTP.
		await(() -> (card[0] = find(a.getLayeredPane(), BridgeProfileView.class, 0)).info != null
				&& card[0].country_icon != null);
		assertEquals("boris", card[0].info.alias);
		assertEquals("expert", card[0].info.level);
		assertEquals("France", card[0].country_printable_name);
		// The flag icon is scaled to 120 pixels wide.
		assertEquals(120, card[0].country_icon.getIconWidth());
		SwingUtilities.invokeAndWait(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	@Test
	public void job6_roomsTabShowsTheSeatsAndFindPlayerReportsAndJoins() throws Exception {
		BridgeMainFrame a = logIn("anna", "pw1"), b = logIn("boris", "pw2"), c = logIn("chen", "pw3");
		click(b, "New Table");
		// the owner is seated in the first seat, and the Table tab opens with the table drawn
		await(() -> b.get_game_controller().getContext().getSeat() == 0
				&& "Table".equals(b.tabbedPane.getTitleAt(b.tabbedPane.getSelectedIndex())));
		assertTrue(b.table_view.canvas.painter == b.table_view);
		// Two rooms are expected: the main room and the table boris just opened.
		await(() -> a.get_game_controller().getContext().getRooms().size() == 2);
		table = b.get_game_controller().getContext().getRoomDescription();
		JTree rooms = find(c.gamesView, JTree.class, 0);
		// no earlier view's menu is the tree's: its mouse listener shows the popup
		assertNull(rooms.getComponentPopupMenu());
		// Three rows: the root, the main room and the table; their order is not fixed, so the
		// table's row is picked by whether row 1 is the main room.
		await(() -> rooms.getRowCount() == 3);
		int row = rooms.getPathForRow(1).getLastPathComponent().toString().contains("MAIN_ROOM") ? 2 : 1;
		rightClick(rooms, row);
		// One item per seat followed by a kibitz item; only seat 0 is taken, by boris.
		assertEquals("[boris, OPEN SEAT, OPEN SEAT, OPEN SEAT, kibidz]", popupItems().toString());
		// Item 2 is the third seat, so chen's seat has to become 2.
		SwingUtilities.invokeAndWait(((javax.swing.JMenuItem) RoomsTreeView.popup.getComponent(2))::doClick);
		await(() -> c.get_game_controller().getContext().getSeat() == 2);

		click(a, "Find Player");
		await(() -> window(FindPlayerDialog.class) != null);
		FindPlayerDialog find = window(FindPlayerDialog.class);
		find(find, JTextField.class, 0).setText("chen");
		click(find, "Find");
		// The first label in the dialog shows the search result.
		JLabel info = (JLabel) find(find, JLabel.class, 0);
		await(() -> ("chen is playing at table " + table).equals(info.getText()));
		find(find, JTextField.class, 0).setText("nobody");
		click(find, "Find");
		// A name with no logged-in player is reported as offline.
		await(() -> "Player is offline.".equals(info.getText()));
		find(find, JTextField.class, 0).setText("chen");
		click(find, "Find");
		await(() -> info.getText().startsWith("chen is playing"));
		// Join follows the player found last, chen, to the table stored in job6.
		click(find, "Join");
		await(() -> table.equals(a.get_game_controller().getContext().getRoomDescription()));
	}

	@Test
	public void job7_aLockedTableAsksItsOwner() throws Exception {
		BridgeMainFrame a = logIn("anna", "pw1"), b = logIn("boris", "pw2");
		ClientContext ac = a.get_game_controller().getContext();
		// Boris, the table's owner, locks it; anna's context has to see the lock before she asks
		// to sit.
		b.get_game_controller().setFlags(true, false);
		await(() -> ac.getRoom(table).locked);
		// invokeLater keeps this thread free while openRoom runs on the event thread and the
		// owner's dialog comes up.
		SwingUtilities.invokeLater(() -> a.main_controller.openRoom(table, 1));
		// The owner's join dialog is found among all windows of the process, and the wait ends
		// once it lists exactly one request.
		await(() -> window(JoinDialog.class) != null && find(window(JoinDialog.class), JList.class, 0).getModel().getSize() == 1);
		click(window(JoinDialog.class), "Decline All");
		closeMessage("The host rejected.");
		// A seat of -1 means anna was not seated after the rejection.
		assertEquals(-1, ac.getSeat());

		SwingUtilities.invokeLater(() -> a.main_controller.openRoom(table, 1));
		await(() -> window(JoinDialog.class) != null && find(window(JoinDialog.class), JList.class, 0).getModel().getSize() == 1);
		JoinDialog join = window(JoinDialog.class);
		SwingUtilities.invokeAndWait(() -> find(join, JList.class, 0).setSelectedIndex(0));
		click(join, "Accept");
		await(() -> ac.getSeat() == 1 && table.equals(ac.getRoomDescription()));
	}

	@Test
	public void job8_toolbarLeavesTheTableAndChangesThePassword() throws Exception {
		BridgeMainFrame a = logIn("anna", "pw1");
		// Anna is still seated from job7, so leaving for the main room first asks whether to quit
		// the game.
		click(a, "Main Room");
		closeMessage("Quit current game?");
		await(() -> "MAIN_ROOM".equals(a.get_game_controller().getContext().getRoomDescription()));

		click(a, "Profile");
		await(() -> window(ProfileDialog.class) != null);
		ProfileDialog profile = window(ProfileDialog.class);
		// Label 3 holds the level and label 1 the alias; the level is filled in later, hence the
		// wait.
		await(() -> "intermediate".equals(find(profile, JLabel.class, 3).getText()));
		assertEquals("anna", find(profile, JLabel.class, 1).getText());
		click(profile, "Change Password");
		await(() -> window(ChangePasswordDialog.class) != null);
		ChangePasswordDialog change = window(ChangePasswordDialog.class);
		find(change, JPasswordField.class, 0).setText("pw1");
		find(change, JPasswordField.class, 1).setText("pw9");
		find(change, JPasswordField.class, 2).setText("pw9");
		click(change, "Save");
		closeMessage("Password saved.");
		// A fresh login with the new password returns error code 0, which proves the change
		// reached the login server.
		assertEquals(0, loginServer((m) -> m.requestLogin("anna", "pw9", null, null)));
		click(profile, "Close");
		await(() -> !profile.isShowing());
	}

	@Test
	public void job9_losingTheGameServerClosesTheLobbyAndSaysSo() throws Exception {
		BridgeMainFrame a = logIn("anna", "pw1");
		// Closing the game server cuts every client's connection; the lobby has to close and the
		// connection-lost message appear.
		games.close();
		// the message stays open: closing it ends the program
		await(() -> !a.isShowing() && message(Messages.CONNECTION_LOST_MESSAGE) != null);
	}
}
