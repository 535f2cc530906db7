/*
 * Starts a fresh GameServer on a free port for each test and joins clients to it. Each client is a
 * ClientSession plus a ClientController whose context gets its player before reset sends the
 * hello. Sessions are recorded so that each one is disconnected after the test. Frames arrive
 * asynchronously, so the tests wait through await or poll the queues filled by each client's
 * update listener. The checks cover lobby visibility, room and private chat, opening and sitting
 * at a table, and the find-player answer.
 */
package com.evnovo.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnovo.io.ByteStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;

/** The lobby jobs: clients built as BridgeConnector builds them, against the stand-in game server. */
public class LobbyJobsTest {

	private GameServer server;
	/**
	 * Every session that join opens, so stopAll can disconnect each one before closing the server.
	 */
	private final List<ClientSession> sessions = new ArrayList<ClientSession>();

	@Before
	public void startServer() {
		server = new GameServer(0);
		server.start();
	}

	@After
	public void stopAll() {
		for (ClientSession s : sessions) {
			s.disconnect();
		}
		server.close();
	}

	/** connect, build the controller, set the local player, send the hello; game frames go to updates */
	private ClientController join(String alias, BlockingQueue<Packet> updates) {
		ClientSession session = new ClientSession("127.0.0.1", server.getPort());
		session.connect();
		sessions.add(session);
		ClientController client = new ClientController(session);
		// Game frames for this client land in the caller's queue.
		client.setUpdateListener(updates::add);
		DefaultPlayerInfo me = new DefaultPlayerInfo();
		me.setName(alias);
		AttachmentImpl avatar = new AttachmentImpl();
		avatar.setName(alias);
		me.setAvatar(avatar);
		client.getContext().getPlayerData().setPlayer(me);
		// Sends the hello with the player set just above.
		client.reset();
		return client;
	}

	private ClientController join(String alias) {
		return join(alias, new LinkedBlockingQueue<Packet>());
	}

	/** waits up to 5 s; the context throws until its first room status has come */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// 100 tries 50 ms apart give 5 s; the last check, outside the try, turns a missed
		// condition or a NullPointerException into a test failure.
		for (int i = 0; i < 100; i++) {
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (NullPointerException notYet) {
			}
			Thread.sleep(50);
		}
		assertTrue("condition not reached in 5 s", condition.getAsBoolean());
	}

	/**
	 * Encodes one string the way text(Packet) reads it back with readString.
	 */
	private static byte[] text(String s) {
		ByteStream out = new ByteStream(16);
		out.writeString(s);
		out.flush();
		return out.buffer;
	}

	private static String text(Packet p) {
		return new ByteStream(p.getPayload()).readString();
	}

	/**
	 * Player names by seat index, null for an empty seat.
	 */
	private static String[] seats(ClientContext context) {
		Attachment[] seats = context.getAttachments();
		String[] names = new String[seats.length];
		for (int i = 0; i < seats.length; i++) {
			names[i] = seats[i] == null ? null : seats[i].getName();
		}
		return names;
	}

	/** alice opens table T1 as BridgeGame.startNewTable does and ends up in it */
	private static void openTable(ClientController owner) throws InterruptedException {
		BaseInfo table = new BaseInfo();
		table.name = "T1";
		table.title = "MAIN_ROOM";
		table.text = owner.getContext().getPlayerName();
		// Type 3 shows up as the table's capacity 3 in the test that opens T1.
		table.id = 4;
		table.type = 3;
		table.state = 4;
		owner.sendCommand(table);
		// Returns only once the owner's context says it is in T1.
		await(() -> "T1".equals(owner.getContext().getRoomDescription()));
	}

	@Test
	public void twoClientsSeeEachOtherAndTheMainRoom() throws Exception {
		ClientController alice = join("alice");
		ClientController bob = join("bob");

		await(() -> alice.getContext().getPlayer("bob") != null && bob.getContext().getPlayer("alice") != null);
		for (ClientController c : new ClientController[] { alice, bob }) {
			assertEquals(2, c.getContext().getPlayerTotal());
			assertEquals(1, c.getContext().getRoom("MAIN_ROOM").capacity);
			assertEquals("MAIN_ROOM", c.getContext().getRoomDescription());
		}
	}

	@Test
	public void roomChatReachesBothAndPrivateMessageOnlyItsAddressee() throws Exception {
		BlockingQueue<Packet> toAlice = new LinkedBlockingQueue<Packet>();
		BlockingQueue<Packet> toBob = new LinkedBlockingQueue<Packet>();
		ClientController alice = join("alice", toAlice);
		ClientController bob = join("bob", toBob);
		// Waits until alice knows bob and bob has a current room, so the chat has someone to
		// reach.
		await(() -> alice.getContext().getPlayer("bob") != null && bob.getContext().getRoomDescription() != null);

		// Room chat comes back to the sender too: both queues get a kind-2 frame whose destination
		// field holds the sender's name.
		alice.sendReply(3, text("alice: hello"), alice.getContext().getRoomDescription());
		for (BlockingQueue<Packet> q : List.of(toAlice, toBob)) {
			Packet p = q.poll(5, TimeUnit.SECONDS);
			assertEquals(2, p.getVersion());
			assertEquals("alice", p.getDestination());
			assertEquals("alice: hello", text(p));
		}

		// A private message arrives as kind 3, only in bob's queue, with the sender in the
		// destination field.
		alice.sendMessage(3, text("psst"), "bob");
		Packet p = toBob.poll(5, TimeUnit.SECONDS);
		assertEquals(3, p.getVersion());
		assertEquals("alice", p.getDestination());
		assertEquals("psst", text(p));

		// frames keep their order, so a private echo would come before this room chat
		alice.sendReply(3, text("alice: bye"), "MAIN_ROOM");
		assertEquals("alice: bye", text(toAlice.poll(5, TimeUnit.SECONDS)));
	}

	@Test
	public void newTableIsListedAndShowsBothSeatedPlayers() throws Exception {
		ClientController alice = join("alice");
		ClientController bob = join("bob");
		await(() -> alice.getContext().getPlayer("bob") != null && bob.getContext().getRoomDescription() != null);

		openTable(alice);
		await(() -> bob.getContext().getRoom("T1") != null);
		assertEquals("alice", bob.getContext().getRoom("T1").owner);
		assertEquals(3, alice.getContext().getRoom("T1").capacity);

		// The owner sits at seat 0 once the table is set up; bob then takes seat 2 of four.
		await(() -> alice.getContext().getSeat() == 0);
		bob.connectTo("T1", 2);
		await(() -> "bob".equals(seats(alice.getContext())[2]));
		assertArrayEquals(new String[] { "alice", null, "bob", null }, seats(alice.getContext()));
		assertEquals(2, bob.getContext().getSeat());
	}

	@Test
	public void findPlayerAnswersWithTheRoomThePlayerIsIn() throws Exception {
		ClientController alice = join("alice");
		ClientController bob = join("bob");
		await(() -> bob.getContext().getRoomDescription() != null);
		openTable(alice);

		BlockingQueue<Packet> answers = new LinkedBlockingQueue<Packet>();
		// The answer for a listed alias carries the room that player is in.
		bob.getConnectionCallbacks().registerListener("alice", answers::add);
		assertEquals("T1", text(answers.poll(5, TimeUnit.SECONDS)));
		bob.getConnectionCallbacks().registerListener("nobody", answers::add);
		// An unknown alias is answered with a null string; a missing answer would instead make
		// text throw on a null packet.
		assertNull(text(answers.poll(5, TimeUnit.SECONDS)));
	}
}
