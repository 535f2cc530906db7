package com.evnovo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.evnovo.b.a.io.BinaryCodec;
import com.evnovo.io.ByteStream;
import com.evnovo.wire.Message;
import com.evnovo.wire.MessageReader;

/** The network layer from its caller, against a peer on 127.0.0.1 that speaks BinaryCodec frames. */
public class ClientControllerTest {

	private ServerSocket server;
	private ClientSession session;
	private ClientController controller;
	private final BlockingQueue<Packet> updates = new ArrayBlockingQueue<Packet>(10);
	private final CountDownLatch dropped = new CountDownLatch(1);

	@After
	public void close() throws IOException {
		if (session != null)
			session.disconnect();
		if (server != null)
			server.close();
	}

	/** A player without an avatar is written with an empty one, so the entry reads back whole. */
	@Test
	public void playerWithoutAvatarIsWritten() {
		DefaultPlayerInfo bob = new DefaultPlayerInfo();
		bob.setName("bob");
		ByteStream out = new ByteStream(64);
		bob.serialize(out);
		out.writeInt(7);
		out.finish();
		ByteStream in = new ByteStream(out.buffer);
		assertEquals("bob", new MessageReader().readEntry(in).getName());
		assertEquals(7, in.readInt());
	}

	/** Builds a ClientController over a ClientSession, connects it and returns the peer's side. */
	private Peer connect() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		session = new ClientSession("127.0.0.1", server.getLocalPort());
		session.setStatusListener(new ClientSession.StatusListener() {
			public void onStatusMessage(String msg) {
			}

			public void onStatusChanged() {
				dropped.countDown();
			}
		});
		controller = new ClientController(session);
		controller.setUpdateListener(p -> updates.add(p));
		DefaultPlayerInfo me = new DefaultPlayerInfo();
		me.setName("alice");
		AttachmentImpl avatar = new AttachmentImpl();
		avatar.setName("alice");
		me.setAvatar(avatar);
		controller.getContext().getPlayerData().setPlayer(me);
		session.connect();
		assertTrue(session.isConnected());
		return new Peer(server.accept());
	}

	@Test
	public void lobbyFromPeerReachesContextAndListenersThenSilenceDropsTheLink() throws Exception {
		Peer peer = connect();
		CountDownLatch rooms = new CountDownLatch(1), players = new CountDownLatch(1), current = new CountDownLatch(1);
		RoomListeners hub = controller.getContext().getRoomListeners();
		hub.addRoomsListener(rooms::countDown);
		hub.addParticipantsListener(players::countDown);
		hub.addErrorListener(current::countDown);

		controller.reset();
		ByteStream hello = new ByteStream(peer.expect(6).getPayload());
		assertNull(hello.readBytes());
		assertEquals("alice", new MessageReader().readEntry(new ByteStream(hello.readBytes())).getName());

		ByteStream list = new ByteStream(64);
		list.writeInt(2);
		list.writeInt(0);
		record(list, 1, "", "MAIN_ROOM", "MAIN_ROOM");
		list.writeInt(0);
		record(list, 3, "MAIN_ROOM", "bob", "T1", null, null, "alice", null);
		peer.send(38, list);
		ByteStream people = new ByteStream(64);
		people.writeString("MAIN_ROOM");
		people.writeInt(2);
		people.writeInt(0);
		entry(people, "alice");
		people.writeInt(0);
		entry(people, "bob");
		peer.send(31, people);
		ByteStream status = new ByteStream(64);
		status.writeInt(1);
		record(status, 3, "MAIN_ROOM", "bob", "T1", null, null, "alice", null);
		peer.send(34, status);

		ByteStream enter = new ByteStream(peer.expect(4).getPayload());
		assertEquals("T1", enter.readString());
		assertEquals("alice", enter.readString());
		assertTrue(rooms.await(2, TimeUnit.SECONDS) && players.await(2, TimeUnit.SECONDS) && current.await(2, TimeUnit.SECONDS));
		ClientContext context = controller.getContext();
		assertEquals(2, context.getRooms().size());
		assertEquals(3, context.getRoom("T1").capacity);
		assertEquals(2, context.getPlayers().size());
		assertEquals("bob", context.getPlayer("bob").getName());
		assertEquals("T1", context.getRoomDescription());
		assertEquals("bob", context.getRoomOwner());
		assertEquals(2, context.getSeat());

		// a game message relayed from bob reaches the update listener
		peer.sendPacket(new Message(3, 31, "bob", "alice", new byte[] { 7 }));
		Packet got = updates.poll(2, TimeUnit.SECONDS);
		assertEquals("bob", got.getDestination());
		assertEquals(31, got.getFlags());
		assertEquals(7, got.getPayload()[0]);

		// the peer falls silent: the link holds for 12 s, then the client drops it
		assertFalse(dropped.await(11, TimeUnit.SECONDS));
		assertTrue(dropped.await(6, TimeUnit.SECONDS));
		assertFalse(session.isConnected());
	}

	/** Frames that used to break the link: each is handled, and a bad one ends the link for good. */
	@Test
	public void flagsAndDataOnSeatlessTableThenAnErrorStopsAndAReconnectStillRoutes() throws Exception {
		Peer peer = connect();
		ByteStream list = new ByteStream(64);
		list.writeInt(1);
		list.writeInt(0);
		record(list, 3, "MAIN_ROOM", "bob", "T2");
		peer.send(38, list);
		ByteStream status = new ByteStream(64);
		status.writeInt(1);
		record(status, 3, "MAIN_ROOM", "bob", "T2");
		peer.send(34, status);
		peer.expect(4);

		// flags of the current room change the current room too
		ByteStream flags = new ByteStream(16);
		flags.writeString("T2");
		flags.writeBoolean(true);
		flags.writeBoolean(false);
		peer.send(11, flags);
		// avatar data while the current table has no seats
		peer.sendPacket(new Message(13, "bob", "T2", new byte[] { 1 }));
		peer.sendPacket(new Message(3, 31, "bob", "alice", null));
		assertTrue(updates.poll(2, TimeUnit.SECONDS) != null);
		assertTrue(controller.getContext().isRoomLocked());
		assertTrue(session.isConnected());

		// a player removal without a room id is an error: the link is reported lost and is closed
		ByteStream bad = new ByteStream(16);
		bad.writeString("bob");
		bad.writeString(null);
		peer.send(37, bad);
		assertTrue(dropped.await(2, TimeUnit.SECONDS));
		assertFalse(session.isConnected());

		// the same session connects again and its router still gets the frames
		session.connect();
		Peer again = new Peer(server.accept());
		again.sendPacket(new Message(3, 31, "bob", "alice", null));
		assertTrue(updates.poll(2, TimeUnit.SECONDS) != null);
		assertTrue(session.isConnected());
	}

	/** A room record as MessageReader reads it; seats name the seated players (null = empty). */
	private static void record(ByteStream out, int type, String parent, String owner, String description, String... seats) {
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(type);
		out.writeString(parent);
		out.writeString(owner);
		out.writeString(description);
		out.writeBytes(null);
		out.writeInt(0);
		out.writeBoolean(false);
		out.writeBoolean(false);
		out.writeInt(0);
		out.writeInt(seats.length);
		for (String seat : seats) {
			out.writeInt(seat == null ? 0 : 1);
			if (seat != null)
				link(out, seat);
		}
	}

	private static void entry(ByteStream out, String name) {
		out.writeString(name);
		out.writeString(null);
		out.writeInt(0);
		link(out, name);
	}

	private static void link(ByteStream out, String name) {
		out.writeString(name);
		out.writeString(null);
		out.writeString(null);
		out.writeBytes(null);
	}

	/** The peer's side of one connection. */
	private static class Peer {
		private final BinaryCodec codec = new BinaryCodec();
		private final BufferedInputStream in;
		private final OutputStream out;

		Peer(Socket socket) throws IOException {
			socket.setSoTimeout(20000);
			in = new BufferedInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		void send(int kind, ByteStream payload) throws IOException {
			payload.finish();
			sendPacket(new Message(kind, payload.buffer));
		}

		void sendPacket(Packet p) throws IOException {
			out.write(codec.serialize(p));
			out.flush();
		}

		/** Reads frames until one of the given kind arrives (pings are skipped). */
		Packet expect(int kind) throws IOException {
			while (true) {
				Packet p = codec.parse(in);
				if (p.getVersion() == kind)
					return p;
			}
		}
	}
}
