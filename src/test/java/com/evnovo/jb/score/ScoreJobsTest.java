/*
 * Drives the score screens against a GameServer and a RequestServer started once for the class. In
 * the first test a bridge session opens a table, and two game states sharing the last argument 77
 * are submitted. The Deals dialog reached through the Score button must then list them. Smaller
 * tests check DealsView.round under a German locale, ScoreList ordering by long scores, and
 * TestFrame's get-gs output. ClientConfig.serverAddress points at the RequestServer for every test
 * and is restored afterwards.
 */
package com.evnovo.jb.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnovo.MainOutput;
import com.evnovo.app.view.BridgeMainFrame;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.result.TreeNode;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.ClientSession;
import com.evnovo.net.DefaultPlayerInfo;
import com.evnovo.tournament.util.UniqueIds;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.GameServer;
import standin.RequestServer;

/** Jobs 2-3: the Deals dialog and TestFrame against the stand-in (job 1, the table's IMPs: TableJobsTest). */
public class ScoreJobsTest {

	static GameServer games;
	static RequestServer requests;
	static String address;

	@BeforeClass
	public static void startStandIn() throws Exception {
		games = new GameServer(0);
		games.start();
		requests = new RequestServer(0);
		requests.start();
		// Kept so the previous address can be put back after the class's tests.
		address = ClientConfig.serverAddress;
		ClientConfig.serverAddress = "127.0.0.1:" + requests.getPort();
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		ClientConfig.serverAddress = address;
		requests.close();
		games.close();
	}

	/**
	 * Polls every 50 ms up to 200 times, about 10 s. A NullPointerException counts as not yet, but
	 * the final check runs outside the try, so there it fails the test.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (NullPointerException notYet) {
			}
			Thread.sleep(50);
		}
		assertTrue("condition not reached in 10 s", condition.getAsBoolean());
	}

	/** 4S by South, made with the given tricks */
	static BridgeDeal fourSpades(long table, int tricks) {
		BridgeDeal d = new BridgeDeal();
		d.tableId = table;
		d.players = new String[] { "south", "west", "north", "east" };
		d.cards = new byte[52];
		d.dealer = 0;
		d.bidding = new byte[] { 18, 50, 50, 50 };
		d.contract = 18;
		d.declarer = 0;
		d.tricks = tricks;
		return d;
	}

	/**
	 * Each child of a row must be a JLabel, otherwise the cast throws.
	 */
	static List<String> texts(Component row) {
		List<String> texts = new ArrayList<>();
		for (Component c : ((Container) row).getComponents()) {
			texts.add(((JLabel) c).getText());
		}
		return texts;
	}

	/**
	 * Searches depth-first in component order and returns the first button with exactly that text,
	 * or null.
	 */
	static Component find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return child;
			}
			Component found = child instanceof Container ? find((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void scoreOpensTheDealsDialogWithTheSetsDealAndAClickListsItsCrossImpRows() throws Exception {
		ClientSession session = new ClientSession("127.0.0.1", games.getPort());
		BridgeGame game = new BridgeGame(session);
		// Each listener call returns null and does nothing; a listener method with a primitive
		// return type would throw NullPointerException.
		game.setGameListener((BridgeGame.BridgeGameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BridgeGame.BridgeGameListener.class }, (p, m, a) -> null));
		session.connect();
		try {
			DefaultPlayerInfo me = new DefaultPlayerInfo();
			me.setName("south");
			AttachmentImpl avatar = new AttachmentImpl();
			avatar.setName("south");
			me.setAvatar(avatar);
			// The player is set before reset, which sends the hello that carries this player.
			game.getContext().getPlayerData().setPlayer(me);
			game.reset();
			// The room description stays null until the first room status arrives.
			await(() -> game.getContext().getRoomDescription() != null);
			String table = game.startNewTable();
			await(() -> table.equals(game.getContext().getRoomDescription()));

			// the table's finished deal (as the owner submits it, TableJobsTest) went one down at another table
			long id = UniqueIds.parseHex(table);
			game.scoreLoader.submitGameState(fourSpades(id, 10), 11, id, 1, 77);
			game.scoreLoader.submitGameState(fourSpades(999, 9), 12, 999, 1, 77);
			// No reply is awaited for these submits, so this pause lets the RequestServer store
			// them before the dialog asks for them.
			Thread.sleep(500);

			// job 2: Score opens the Deals dialog with the set's deal; a click lists its cross-IMP rows
			BridgeMainFrame frame = new BridgeMainFrame(game);
			try {
				AbstractButton score = (AbstractButton) find(frame.getContentPane(), "Score");
				// Clicks on the event dispatch thread, as a real click would.
				SwingUtilities.invokeLater(score::doClick);
				DealsView[] dialog = new DealsView[1];
				await(() -> {
					for (Window w : Window.getWindows()) {
						if (w instanceof DealsView && w.isShowing()) {
							dialog[0] = (DealsView) w;
						}
					}
					// Index 0 is not read as a row, so two components mean the set's one deal is
					// listed.
					return dialog[0] != null && dialog[0].pnl_list.getComponentCount() == 2;
				});
				JPanel row = (JPanel) dialog[0].pnl_list.getComponent(1);
				assertEquals(Arrays.asList("1", "4S=", "S", "420", "", "10.0", ""), texts(row));
				// Calls the row's first mouse listener directly with a null event.
				row.getMouseListeners()[0].mouseClicked(null);
				// Index 0 plus one row for each of the two submitted game states.
				await(() -> dialog[0].cimp_pnl.getComponentCount() == 3);
				assertEquals(Arrays.asList("1", "4S-1", "S", "", "50", "", "10.0"), texts(dialog[0].cimp_pnl.getComponent(1)));
				assertEquals(Arrays.asList("2", "4S=", "S", "420", "", "10.0", ""), texts(dialog[0].cimp_pnl.getComponent(2)));
				SwingUtilities.invokeAndWait(dialog[0]::dispose);
			} finally {
				frame.dispose();
			}
		} finally {
			session.disconnect();
		}
	}

	@Test
	public void dealRowsRoundWhateverTheDecimalSeparator() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// Rounding to one decimal must not depend on the comma separator that the German
			// locale uses; finally restores the default.
			assertEquals(2.5, DealsView.round(2.45), 0);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void crossImpRowsSortByKeysBeyondTheIntRange() {
		ScoreList list = new ScoreList();
		TreeNode game = new TreeNode(), far = new TreeNode(), near = new TreeNode();
		game.parentId = 5;
		list.setGames(new ArrayList<>(Arrays.asList(game)));
		// Above Integer.MAX_VALUE: cast to int it would become -1294967296 and sort before 1.
		far.nsScore = 3000000000L;
		near.nsScore = 1;
		// The 5 matches game.parentId, so these rows become game's children, in ascending nsScore
		// order.
		list.setCrossImpGames(5, new ArrayList<>(Arrays.asList(far, near)));
		assertEquals(Arrays.asList(near, far), game.children);
	}

	@Test
	public void testFrameGetGsPrintsTheStoredGameStatesOfItsTable() throws Exception {
		ScoreTester.main(null);
		ScoreController submit = new ScoreController(null);
		submit.submitGameState(fourSpades(1426349063693753L, 10), 21, 1426349063693753L, 2, 88);
		TestFrame frame = new TestFrame();
		String printed;
		try {
			printed = MainOutput.of(() -> {
				// Sleeping inside the captured block gives the submit time to arrive before the
				// click asks for the table's game states.
				Thread.sleep(500);
				frame.btn_get_gs.doClick();
			}, "gs: ");
		} finally {
			frame.dispose();
		}
		assertTrue(printed, printed.contains(
				"gs: 21, deal: 88, result: 4S=, NS/EW score: 420/0, NS/EW imps: 9.0/0.0\n"));
	}
}
