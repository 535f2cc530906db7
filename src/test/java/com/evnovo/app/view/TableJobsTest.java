package com.evnovo.app.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnovo.app.view.base.InputEvent;
import com.evnovo.app.view.base.JView;
import com.evnovo.app.view.draw.GraphicsCanvas;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.gc.login.LoginWindowTest;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.jb.controller.TableActions;
import com.evnovo.jb.controller.TableController;
import com.evnovo.jb.controller.ViewCallbacks;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.ClientSession;
import com.evnovo.net.DefaultPlayerInfo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;
import standin.RequestServer;

/**
 * The table jobs, four clients built as BridgeConnector and MainController build them (BridgeGame,
 * TableController, PlayTableView on a JView) against the stand-in game server. Each new deal is the
 * generated one of ScoreController's fallback: no score server runs, or (play test) it has none.
 */
public class TableJobsTest {

	static final String[] NAMES = { "south", "west", "north", "east" };
	static final int P = BridgeUtils.PASS_BID;

	GameServer server;
	RequestServer scores;
	List<ClientSession> sessions = new ArrayList<ClientSession>();
	BridgeGame[] games = new BridgeGame[4];
	PlayTableView[] views = new PlayTableView[4];
	/** listener calls by seat, as "method[args]" */
	List<List<String>> events = new ArrayList<List<String>>();
	/** tricks of each finished deal west saw (not the owner, whose next deal may replace it at once) */
	List<Integer> finished = Collections.synchronizedList(new ArrayList<Integer>());
	String table;

	@Before
	public void start() {
		server = new GameServer(0);
		server.start();
	}

	@After
	public void stop() throws Exception {
		for (ClientSession s : sessions) {
			s.disconnect();
		}
		server.close();
		if (scores != null) {
			scores.close();
		}
	}

	/** a client as BridgeConnector builds it, with a recording listener; the table view as onJoinedRoom builds it */
	BridgeGame join(int seat) {
		ClientSession session = new ClientSession("127.0.0.1", server.getPort());
		BridgeGame game = new BridgeGame(session);
		List<String> log = Collections.synchronizedList(new ArrayList<String>());
		events.add(log);
		game.setGameListener((BridgeGame.BridgeGameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BridgeGame.BridgeGameListener.class }, (p, m, a) -> {
					log.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					if (seat == 1 && game.gamePlay.gameState != null && game.gamePlay.gameState.tricks != -1) {
						finished.add(game.gamePlay.gameState.tricks);
					}
					return null;
				}));
		session.connect();
		sessions.add(session);
		DefaultPlayerInfo me = new DefaultPlayerInfo();
		me.setName(NAMES[seat]);
		AttachmentImpl avatar = new AttachmentImpl();
		avatar.setName(NAMES[seat]);
		me.setAvatar(avatar);
		game.getContext().getPlayerData().setPlayer(me);
		game.reset();
		return games[seat] = game;
	}

	PlayTableView view(int seat) {
		ViewCallbacks none = (ViewCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ViewCallbacks.class }, (p, m, a) -> null);
		PlayTableView v = new PlayTableView(new TableActions(new TableController(games[seat], none)),
				games[seat].getContext().getSeat());
		v.attach(new JView(), 800, 600);
		return views[seat] = v;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (NullPointerException | java.util.ConcurrentModificationException notYet) {
			}
			Thread.sleep(50);
		}
		assertTrue("condition not reached in 5 s", condition.getAsBoolean());
	}

	/** job 1 and 2 steps: south opens a table from the main room and sits, the others take seats */
	void seatFour() throws Exception {
		for (int i = 0; i < 4; i++) {
			join(i);
		}
		await(() -> games[3].getContext().getRoomDescription() != null && games[0].getContext().getPlayerTotal() == 4);
		table = games[0].startNewTable();
		await(() -> table.equals(games[0].getContext().getRoomDescription()));
		view(0).onSeatClicked(views[0], 0);
		await(() -> games[0].getContext().getSeat() == 0);
		for (int i = 1; i < 4; i++) {
			int seat = i;
			await(() -> games[seat].getContext().getRoom(table) != null);
			new TableController(games[i], null).moveToTable(table, i);
			await(() -> games[seat].getContext().getSeat() == seat);
		}
		await(() -> dealt(null));
		for (int i = 1; i < 4; i++) {
			view(i);
		}
	}

	/** every client holds the same deal (cards, or any deal when null) and its calls so far */
	boolean dealt(byte[] cards) {
		for (BridgeGame g : games) {
			BridgeDeal d = g.gamePlay.gameState;
			if (d == null || d.bidding != null || (cards != null && !Arrays.equals(cards, d.cards))) {
				return false;
			}
		}
		return true;
	}

	boolean calls(int n) {
		for (BridgeGame g : games) {
			byte[] b = g.gamePlay.gameState.bidding;
			if ((b == null ? 0 : b.length) != n) {
				return false;
			}
		}
		return true;
	}

	boolean played(int n) {
		for (BridgeGame g : games) {
			if (BridgeUtils.countKnownCards(g.gamePlay.gameState) != n) {
				return false;
			}
		}
		return true;
	}

	/** the known deal: S clubs 3..A and the heart ace, W spades, N the club two and hearts 2..K, E diamonds */
	void publishKnownDeal() throws Exception {
		BridgeDeal k = new BridgeDeal();
		k.cards = new byte[52];
		int[] order = new int[52];
		for (int i = 0; i < 12; i++) {
			order[i] = 1 + i;
			order[27 + i] = 26 + i;
		}
		order[12] = 38;
		order[26] = 0;
		for (int i = 0; i < 13; i++) {
			order[13 + i] = 39 + i;
			order[39 + i] = 13 + i;
		}
		for (int i = 0; i < 52; i++) {
			k.cards[i] = (byte) order[i];
		}
		k.dealer = 0;
		games[0].publishDeal(k);
		await(() -> dealt(k.cards));
	}

	static InputEvent press(float x, float y) {
		return new InputEvent() {
			public float getX() {
				return x;
			}

			public float getY() {
				return y;
			}

			public int getButton() {
				return 0;
			}
		};
	}

	/** a tap on a keypad button, through the table's touch listener */
	static void tap(PlayTableView v, BidButton b) {
		new TableTouchListener(v).handle(press(v.bidPanel.originX + (b.shape.left + b.shape.right) / 2,
				v.bidPanel.originY + (b.shape.top + b.shape.bottom) / 2));
	}

	/** the seat on turn opens its keypad and calls; level 0 is a pass, -1 a double, -2 a redouble */
	void call(int seat, int level, int strain) throws Exception {
		int n = games[0].gamePlay.gameState.bidding == null ? 0 : games[0].gamePlay.gameState.bidding.length;
		assertEquals(seat, BridgeUtils.getBidTurn(games[seat].gamePlay.gameState));
		PlayTableView v = views[seat];
		v.updateGameState();
		assertTrue(v.bidPanel.isEnabled());
		if (level > 0) {
			tap(v, v.bidPanel.levelButtons[level - 1]);
			tap(v, v.bidPanel.suitButtons[strain]);
		} else {
			tap(v, level == 0 ? v.bidPanel.passButton : level == -1 ? v.bidPanel.doubleButton : v.bidPanel.redoubleButton);
		}
		assertFalse(v.bidPanel.isEnabled());
		await(() -> calls(n + 1));
	}

	@Test
	public void newTableSeatsItsOwnerAndIsDrawn() throws Exception {
		join(0);
		await(() -> games[0].getContext().getRoomDescription() != null);
		table = games[0].startNewTable();
		await(() -> table.equals(games[0].getContext().getRoomDescription()));
		assertEquals(NAMES[0], games[0].getContext().getCurrentRoom().owner);
		await(() -> games[0].getContext().getSeat() == 0);
		PlayTableView v = view(0);
		v.updateGameState();
		assertEquals("south (H)", v.seatLabels[0].text);
		assertEquals("EMPTY SEAT", v.seatLabels[2].text);
		// the table paints on the canvas it is registered with
		assertTrue(v.canvas.painter == v);
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		CardImages ci = new CardImages();
		ci.loadImages((int) v.cardSpacing, (int) v.cardHeight);
		v.cardImages = ci.cardImages;
		v.cardBackImage = ci.cardBack;
		((JView) v.canvas).panel.setSize(800, 600);
		((JView) v.canvas).panel.paint(img.createGraphics());
	}

	@Test
	public void fourSeatedPlayersGetADealAndEachSeesOnlyItsOwnHand() throws Exception {
		seatFour();
		byte[] cards = games[0].gamePlay.gameState.cards;
		boolean[] seen = new boolean[52];
		for (byte c : cards) {
			seen[c] = true;
		}
		assertFalse(Arrays.toString(seen).contains("false"));
		for (int i = 0; i < 4; i++) {
			views[i].updateGameState();
			for (int s = 0; s < 4; s++) {
				assertEquals(s == i, views[i].handStates.hands[s].ready);
			}
			int[] own = new int[13];
			for (int j = 0; j < 13; j++) {
				own[j] = cards[13 * i + j];
			}
			int[] shown = views[i].handStates.hands[i].slots.clone();
			Arrays.sort(own);
			Arrays.sort(shown);
			assertArrayEquals(own, shown);
		}
	}

	@Test
	public void keypadAuctionEndsWithDeclarerAndContractAndFourPassesEndTheDeal() throws Exception {
		seatFour();
		publishKnownDeal();
		call(0, 0, 0);
		call(1, 0, 0);
		call(2, 1, 2);
		// east, against north's 1H: DBL on, RDBL off, level 1 opens only the strains above hearts
		views[3].updateGameState();
		ShadedBidPanel k = views[3].bidPanel;
		assertTrue(k.doubleButton.isEnabled());
		assertFalse(k.redoubleButton.isEnabled());
		tap(views[3], k.levelButtons[0]);
		for (int s = 0; s < 5; s++) {
			assertEquals(s > 2, k.suitButtons[s].isEnabled());
		}
		call(3, -1, 0);
		// south, after east's double of partner's bid: RDBL on
		views[0].updateGameState();
		assertTrue(views[0].bidPanel.redoubleButton.isEnabled());
		call(0, -2, 0);
		// west, after the redouble: neither DBL nor RDBL
		views[1].updateGameState();
		assertFalse(views[1].bidPanel.doubleButton.isEnabled() || views[1].bidPanel.redoubleButton.isEnabled());
		call(1, 2, 0);
		// north, after west's 2C: level 1 off
		views[2].updateGameState();
		assertFalse(views[2].bidPanel.levelButtons[0].isEnabled());
		call(2, 0, 0);
		call(3, 0, 0);
		call(0, 0, 0);
		for (BridgeGame g : games) {
			assertEquals(5, g.gamePlay.gameState.contract);
			assertEquals(1, g.gamePlay.gameState.declarer);
			assertEquals(1, g.gamePlay.getContractPosition());
		}

		publishKnownDeal();
		for (int i = 0; i < 3; i++) {
			call(i, 0, 0);
		}
		byte[] old = games[0].gamePlay.gameState.cards;
		views[3].updateGameState();
		tap(views[3], views[3].bidPanel.passButton);
		// passed out: no contract, no tricks, and the owner starts the next deal
		await(() -> finished.contains(0));
		await(() -> dealt(null) && !Arrays.equals(old, games[1].gamePlay.gameState.cards));
	}

	/** first and last painted column of "WWW" drawn by draw at x 100 */
	static int[] ink(java.util.function.Consumer<Graphics2D> draw) {
		BufferedImage img = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
		draw.accept(img.createGraphics());
		int[] cols = { -1, -1 };
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 40; y++) {
				if (img.getRGB(x, y) != 0) {
					cols[0] = cols[0] < 0 ? x : cols[0];
					cols[1] = x;
				}
			}
		}
		return cols;
	}

	@Test
	public void keypadsLeaveTheCanvasUnshiftedAndTextIsAlignedAsAsked() {
		Graphics2D g = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).createGraphics();
		// open keypads with no level picked yet
		ShadedBidPanel shaded = new ShadedBidPanel(100, 300, 800, 600);
		shaded.setEnabled(true);
		shaded.draw(new GraphicsCanvas(g));
		BidPanel plain = new BidPanel(100, 300, 800, 600);
		plain.setEnabled(true);
		plain.draw(new GraphicsCanvas(g));
		assertTrue(g.getTransform().isIdentity());
		// left starts at x, centre is centred on x, right ends at x (0, 1, 2 in both)
		for (int a = 0; a < 3; a++) {
			int align = a;
			int[] util = ink(g2 -> GraphicsUtil.drawAlignedString(g2, "WWW", 100, 30, align));
			int[] canvas = ink(g2 -> new GraphicsCanvas(g2).drawAlignedText("WWW", 100, 30, align));
			for (int[] c : new int[][] { util, canvas }) {
				assertEquals("align " + a, 100, a == 0 ? c[0] : a == 1 ? (c[0] + c[1]) / 2 : c[1], 2);
			}
		}
	}

	/** the seat on turn plays its first card the game accepts; the declarer plays the dummy's */
	void playAny(boolean last) throws Exception {
		BridgeDeal d = games[0].gamePlay.gameState;
		int n = BridgeUtils.countKnownCards(d);
		int turn = games[0].gamePlay.getTurnPlayer();
		int by = turn == games[0].gamePlay.getPartnerPosition() ? games[0].gamePlay.getContractPosition() : turn;
		for (int i = 13 * turn; i < 13 * turn + 13; i++) {
			if (!contains(d.moves, d.cards[i]) && games[by].gamePlay.playMove(d.cards[i], turn)) {
				break;
			}
		}
		if (!last) {
			await(() -> played(n + 1));
		}
	}

	void play(int seat, int by, int card) throws Exception {
		int n = BridgeUtils.countKnownCards(games[0].gamePlay.gameState);
		assertEquals(seat, games[by].gamePlay.getTurnPlayer());
		assertTrue(games[by].gamePlay.playMove(card, seat));
		await(() -> played(n + 1));
	}

	static boolean contains(byte[] moves, byte card) {
		if (moves != null) {
			for (byte m : moves) {
				if (m == card) {
					return true;
				}
			}
		}
		return false;
	}

	void bidOneHeartByNorth() throws Exception {
		publishKnownDeal();
		call(0, 0, 0);
		call(1, 0, 0);
		call(2, 1, 2);
		call(3, 0, 0);
		call(0, 0, 0);
		call(1, 0, 0);
	}

	@Test
	public void playWinsTricksByTrumpAndLedSuitCountsThemAndEndsTheDeal() throws Exception {
		// with a score server: the owner submits the finished deal, the next deal's start loads the IMPs
		scores = new RequestServer(0);
		scores.start();
		String address = ClientConfig.serverAddress;
		ClientConfig.serverAddress = "127.0.0.1:" + scores.getPort();
		try {
			seatFour();
		} finally {
			ClientConfig.serverAddress = address;
		}
		bidOneHeartByNorth();
		// the same deal made 1H exactly at another table
		BridgeDeal other = new BridgeSerializer().deserialize(new BridgeSerializer().serialize(games[0].gamePlay.gameState));
		other.tricks = 7;
		games[0].scoreLoader.submitGameState(other, 1, 999, 1, games[0].scoreLoader.dealId);
		// the lead is east's, the seat after the declarer; north plays the dummy's (south's) cards
		play(3, 3, 13);
		views[1].updateGameState();
		assertTrue(views[1].handStates.hands[0].ready);
		assertFalse(views[1].handStates.hands[2].ready);
		play(0, 2, 1);
		play(1, 1, 51);
		play(2, 2, 0);
		// the led two of diamonds beats the spade ace and the clubs
		assertEquals(3, games[2].gamePlay.getTurnPlayer());
		assertEquals(0, games[2].gamePlay.countTeamTricks());
		play(3, 3, 14);
		play(0, 2, 2);
		play(1, 1, 50);
		play(2, 2, 26);
		// north's two of hearts, a trump, beats the led diamond and the spade king
		assertEquals(2, games[0].gamePlay.getTurnPlayer());
		assertEquals(1, games[0].gamePlay.countTeamTricks());
		assertEquals(2, games[0].gamePlay.countRounds());
		for (int i = 8; i < 52; i++) {
			playAny(i == 51);
		}
		// all thirteen tricks: north-south took the other eleven, and the owner starts the next deal
		await(() -> finished.contains(12));
		await(() -> dealt(null));
		// 1H+5 against 1H= at the other table: the table's score box
		await(() -> "4.0".equals(games[1].scoreBoard.getFormattedScoreNs()));
		assertEquals("0.0", games[1].scoreBoard.getFormattedScoreEw());
	}

	@Test
	public void claimUndoAndRedealReachTheOthersAndChangeTheDeal() throws Exception {
		seatFour();
		// north asks through its main window's controller; the others answer
		BridgeMainFrame[] f = new BridgeMainFrame[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> f[0] = new BridgeMainFrame(games[2]));
		TableController north = f[0].main_controller.getController();
		// redeal: north asks its neighbours, east accepts, and north deals anew
		byte[] first = games[0].gamePlay.gameState.cards;
		north.requestRedeal();
		await(() -> events.get(1).contains("onRedealRequest[north]") && events.get(3).contains("onRedealRequest[north]"));
		assertFalse(events.get(0).contains("onRedealRequest[north]"));
		games[3].sendRedealResponse(true, "north");
		await(() -> dealt(null) && !Arrays.equals(first, games[1].gamePlay.gameState.cards));

		bidOneHeartByNorth();
		play(3, 3, 13);
		play(0, 2, 1);
		play(1, 1, 51);
		play(2, 2, 0);
		// undo: north, the declarer, asks; east accepts and the trick east led and won is taken back
		north.requestUndo();
		await(() -> events.get(3).contains("onUndoRequest[north]"));
		// north's waiting dialog is up: an answer before it would be ignored
		button("Undo", "Cancel");
		games[3].sendUndoResponse(true, "north");
		await(() -> played(0));

		play(3, 3, 14);
		play(0, 2, 1);
		play(1, 1, 51);
		play(2, 2, 0);
		// claim: north claims all twelve left; both defenders accept, the second acceptance applies it
		north.requestClaim();
		javax.swing.AbstractButton ok = button("Claim", "OK");
		LoginWindowTest.find(ok.getRootPane(), javax.swing.JComboBox.class, 0).setSelectedItem(12);
		ok.doClick();
		await(() -> events.get(1).contains("onClaimRequest[north, 12]") && events.get(3).contains("onClaimRequest[north, 12]"));
		games[1].sendClaimResponse(12, "north");
		games[3].sendClaimResponse(12, "north");
		await(() -> finished.contains(12));
		javax.swing.SwingUtilities.invokeAndWait(() -> f[0].dispose());
	}

	/** the first showing button with this text in a window of this title, found by walking the window */
	static javax.swing.AbstractButton button(String title, String text) throws InterruptedException {
		javax.swing.AbstractButton[] found = new javax.swing.AbstractButton[1];
		await(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) {
					found[0] = find(w, text);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static boolean profileCard(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof BridgeProfileView && k.isShowing() || k instanceof java.awt.Container && profileCard((java.awt.Container) k)) {
				return true;
			}
		}
		return false;
	}

	static javax.swing.AbstractButton find(java.awt.Container c, String text) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) k).getText())) {
				return (javax.swing.AbstractButton) k;
			}
			if (k instanceof java.awt.Container && find((java.awt.Container) k, text) != null) {
				return find((java.awt.Container) k, text);
			}
		}
		return null;
	}

	@Test
	public void tableDialogRemovesAPlayerStartsANewGameSetAndSetsThePermissions() throws Exception {
		seatFour();
		List<String> texts = Collections.synchronizedList(new ArrayList<String>());
		games[1].setSink((GameMessenger.MessageSink) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { GameMessenger.MessageSink.class }, (p, m, a) -> texts.add(m.getName() + Arrays.toString(a))));
		TableDialog[] d = new TableDialog[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> d[0] = new TableDialog(null, games[0]));
		javax.swing.SwingUtilities.invokeLater(() -> d[0].setVisible(true));
		button("Table", "Reset Score").doClick();
		await(() -> games[1].gameSet == 2 && games[3].gameSet == 2 && events.get(2).contains("onGameEnded"));
		d[0].perm_to_play.setSelected(true);
		button("Table", "Ok").doClick();
		await(() -> games[2].getContext().getRoom(table).locked && !games[2].getContext().getRoom(table).privateRoom);

		javax.swing.SwingUtilities.invokeAndWait(() -> d[0] = new TableDialog(null, games[0]));
		assertTrue(d[0].perm_to_play.isSelected());
		d[0].players_list.setSelectedValue("west", false);
		d[0].btn_remove_player.doClick();
		await(() -> "MAIN_ROOM".equals(games[1].getContext().getRoomDescription()) && games[0].getContext().getAttachments()[1] == null);
		await(() -> texts.contains("onPrivateMessage[south, The host removed you from the table.]"));
		assertEquals(3, d[0].model.getSize());
	}

	@Test
	public void mainRoomAsksToQuitTheGameAndFreesTheSeatAndRedealRequestsStopAtSix() throws Exception {
		seatFour();
		BridgeMainFrame[] f = new BridgeMainFrame[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> f[0] = new BridgeMainFrame(games[0]));
		for (int i = 0; i < 8; i++) {
			f[0].main_controller.getController().requestRedeal();
		}
		Thread.sleep(500);
		await(() -> events.get(1).stream().filter(e -> e.equals("onRedealRequest[south]")).count() == 6);
		await(() -> events.get(3).stream().filter(e -> e.equals("onRedealRequest[south]")).count() == 6);

		// Main Room while seated: "Quit current game?", and Yes frees the seat
		f[0].main_controller.disconnect();
		button("Quit", "Yes").doClick();
		await(() -> "MAIN_ROOM".equals(games[0].getContext().getRoomDescription()) && games[2].getContext().getAttachments()[0] == null);
		javax.swing.SwingUtilities.invokeAndWait(() -> f[0].dispose());
	}

	@Test
	public void cardImagesTableDialogAndPopupDemoMainsRun() throws Exception {
		CardImages.main(new String[0]);
		CardImages ci = new CardImages();
		ci.loadImages(50, 50);
		assertEquals(50, ci.cardImages[25].getWidth());
		assertEquals(50, ci.cardBack.getHeight());

		Thread demo = new Thread(() -> TableDialog.main(new String[0]));
		demo.setDaemon(true);
		demo.start();
		button("Table", "Cancel").doClick();
		demo.join(5000);
		assertFalse(demo.isAlive());

		// the demo's button shows a profile card popup
		javax.swing.SwingUtilities.invokeAndWait(() -> com.evnovo.jb.bridge.PopupDemo.main(new String[0]));
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof javax.swing.JFrame && "Button Popup Sample".equals(((javax.swing.JFrame) w).getTitle())) {
				javax.swing.SwingUtilities.invokeAndWait(() -> find(w, "Pick Me for Popup").doClick());
			}
		}
		boolean shown = false;
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			shown |= w.isShowing() && profileCard(w);
		}
		assertTrue(shown);
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			javax.swing.SwingUtilities.invokeAndWait(() -> w.dispose());
		}
	}

	@Test
	public void undoRequestsStopAtThreeAndClaimsAtSix() throws Exception {
		seatFour();
		bidOneHeartByNorth();
		play(3, 3, 13);
		BridgeMainFrame[] f = new BridgeMainFrame[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> f[0] = new BridgeMainFrame(games[3]));
		for (int i = 0; i < 5; i++) {
			f[0].main_controller.getController().requestUndo();
		}
		Thread.sleep(500);
		await(() -> events.get(2).stream().filter(e -> e.equals("onUndoRequest[east]")).count() == 3);
		// east, a defender, claims (the dialog's first choice, 0) six times; a seventh opens no dialog
		for (int i = 1; i <= 7; i++) {
			f[0].main_controller.getController().requestClaim();
			if (i < 7) {
				button("Claim", "OK").doClick();
				int n = i;
				await(() -> events.get(2).stream().filter(e -> e.equals("onClaimRequest[east, 0]")).count() == n);
			}
		}
		Thread.sleep(500);
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			assertFalse(w.isShowing() && find(w, "OK") != null);
		}
		javax.swing.SwingUtilities.invokeAndWait(() -> f[0].dispose());
	}

	@Test
	public void aDealStateOfAnotherTableIsIgnored() throws Exception {
		seatFour();
		BridgeSerializer codec = new BridgeSerializer();
		BridgeDeal other = codec.deserialize(codec.serialize(games[0].gamePlay.gameState));
		other.tableId++;
		games[0].gamePlay.sendGameState(other);
		// the others keep their link and take the table's next deal
		publishKnownDeal();
	}
}
