/*
 * STAND-IN, not the game's server: a small in-memory game server (port 11225) that lets the
 * client's lobby and tables run on this machine. Frames are the client's own BinaryCodec frames;
 * payloads are written and read with ByteStream in the layouts wire.MessageReader reads. All state
 * (players, rooms, seats) lives in memory and comes from what the clients send.
 *
 * Per kind: 6 hello (register; 38, 31, 34 back; 36 to the others), 9 ping (answered with 9),
 * 1/2/3 relayed unchanged (1 and 2 to the members of a room, 3 to one player), 5 seat or move a
 * player, 22 join a room without a seat, 19 send a player back to the main room, 21 create a
 * table, 11 room flags, 13 data passed to a room, 10 find player and 15 answered by request id,
 * 4 accepted silently. A closed link removes the player (37) and frees its seat.
 */
package standin;

import com.evnovo.b.a.io.BinaryCodec;
import com.evnovo.io.ByteStream;
import com.evnovo.net.Attachment;
import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.BaseInfo;
import com.evnovo.net.Packet;
import com.evnovo.net.PlayerInfo;
import com.evnovo.net.Room;
import com.evnovo.wire.InfoCodec;
import com.evnovo.wire.Message;
import com.evnovo.wire.MessageReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

	public static final String MAIN_ROOM = "MAIN_ROOM";

	/** one connected client; name and info are set by its hello */
	private static class Client {
		Socket socket;
		OutputStream out;
		String name;
		PlayerInfo info;
		String room = MAIN_ROOM;
	}

	private final int port;
	private ServerSocket server;
	private final BinaryCodec codec = new BinaryCodec();
	private final MessageReader reader = new MessageReader();
	private final List<Client> clients = new ArrayList<Client>();
	private final Map<String, Client> players = new LinkedHashMap<String, Client>();
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	private int nextRoomId = 1;

	public GameServer(int port) {
		this.port = port;
		Room main = new Room();
		main.capacity = 1;
		main.description = MAIN_ROOM;
		main.roomId = nextRoomId++;
		rooms.put(MAIN_ROOM, main);
	}

	/** binds on 127.0.0.1 and serves on background threads */
	public void start() {
		try {
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Thread acceptor = new Thread(this::acceptLoop, "game-server-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		System.out.println("game server (stand-in) on port " + getPort());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() {
		try {
			server.close();
		} catch (IOException e) {
		}
		synchronized (this) {
			for (Client c : new ArrayList<Client>(clients)) {
				closeQuietly(c);
			}
		}
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				socket.setTcpNoDelay(true);
				Client c = new Client();
				c.socket = socket;
				c.out = socket.getOutputStream();
				synchronized (this) {
					clients.add(c);
				}
				Thread t = new Thread(() -> serve(c), "game-server-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Client c) {
		try {
			BufferedInputStream in = new BufferedInputStream(c.socket.getInputStream());
			while (true) {
				Packet p = codec.parse(in);
				synchronized (this) {
					handle(c, p);
				}
			}
		} catch (Exception e) {
			// end of stream, or a frame this server cannot read: the link ends
		} finally {
			synchronized (this) {
				leave(c);
			}
			closeQuietly(c);
		}
	}

	private void handle(Client c, Packet p) throws IOException {
		int kind = p.getVersion();
		if (kind == 9) {
			send(c, new Message(9, new byte[0]));
			return;
		}
		if (kind == 6) {
			hello(c, new ByteStream(p.getPayload()));
			return;
		}
		if (c.name == null) {
			return;
		}
		switch (kind) {
		case 1:
			sendToRoom(c.room, p);
			break;
		case 2:
			sendToRoom(p.getSender(), p);
			break;
		case 3: {
			Client to = players.get(p.getSender());
			if (to != null) {
				send(to, p);
			}
			break;
		}
		case 5: {
			ByteStream in = new ByteStream(p.getPayload());
			Client who = players.get(in.readString());
			String room = in.readString();
			if (who != null) {
				move(who, room, in.readInt());
			}
			break;
		}
		case 22:
			move(c, new ByteStream(p.getPayload()).readString(), -1);
			break;
		case 19: {
			String name = new ByteStream(p.getPayload()).readString();
			Client who = name == null ? c : players.get(name);
			if (who != null) {
				move(who, MAIN_ROOM, -1);
			}
			break;
		}
		case 21:
			createTable(c, new ByteStream(p.getPayload()));
			break;
		case 11:
			setFlags(p.getPayload());
			break;
		case 13:
			putData(p);
			break;
		case 10: {
			Client who = players.get(new ByteStream(p.getPayload()).readString());
			ByteStream out = new ByteStream(16);
			out.writeString(who == null ? null : who.room);
			out.flush();
			reply(c, p, out.buffer);
			break;
		}
		case 15:
			reply(c, p, null);
			break;
		default:
			// 4 (sent after every 34) and anything else: accepted, never answered
			break;
		}
	}

	/** kind 6: bytes avatar, bytes Entry */
	private void hello(Client c, ByteStream in) throws IOException {
		byte[] avatar = in.readBytes();
		PlayerInfo info = reader.readEntry(new ByteStream(in.readBytes()));
		if (info.getName() == null) {
			return;
		}
		if (avatar != null) {
			((AttachmentImpl) info.getAvatar()).setData(avatar);
		}
		Client old = players.put(info.getName(), c);
		if (old != null && old != c) {
			unseat(old);
			closeQuietly(old);
		}
		c.name = info.getName();
		c.info = info;
		c.room = MAIN_ROOM;

		ByteStream list = new ByteStream(256);
		list.writeInt(rooms.size());
		for (Room r : rooms.values()) {
			list.writeInt(0);
			writeRoom(list, r);
		}
		send(c, new Message(38, done(list)));

		ByteStream entries = new ByteStream(256);
		entries.writeString(MAIN_ROOM);
		entries.writeInt(players.size());
		for (Client o : players.values()) {
			entries.writeInt(0);
			o.info.serialize(entries);
		}
		send(c, new Message(31, done(entries)));

		sendRoomStatus(c);
		sendToOthers(c, new Message(36, playerEntry(c)));
		// the main room's member count changed
		sendToAll(new Message(39, record(rooms.get(MAIN_ROOM))));
	}

	/** kind 5 and 22: the player goes to the room, into the seat when it is free (-1: no seat) */
	private void move(Client c, String roomName, int seat) throws IOException {
		Room to = rooms.get(roomName);
		if (to == null) {
			return;
		}
		// the owner entering its new table (the client asks for no seat after the 32) takes the first seat
		if (seat < 0 && to.attachments != null && c.name.equals(to.owner) && members(to.description).isEmpty()) {
			seat = 0;
		}
		boolean seated = to.attachments != null && seat >= 0;
		if (seated) {
			if (seat >= to.attachments.length) {
				return;
			}
			Attachment taken = to.attachments[seat];
			if (taken != null && !c.name.equals(taken.getName())) {
				return;
			}
		}
		Room from = rooms.get(c.room);
		unseat(c);
		c.room = to.description;
		if (seated) {
			AttachmentImpl a = new AttachmentImpl();
			a.setName(c.name);
			a.setData(c.info.getAvatar().getData());
			to.attachments[seat] = a;
		}
		sendRoomStatus(c);
		sendToOthers(c, new Message(36, playerEntry(c)));
		// the mover's own listing copy of the room is updated too
		sendToAll(new Message(39, record(to)));
		if (from != null && from != to) {
			roomLeft(from);
		}
	}

	/** kind 21: a BaseInfo as InfoCodec writes it; name is the table's id, title its parent room */
	private void createTable(Client c, ByteStream in) throws IOException {
		BaseInfo info = new BaseInfo();
		new InfoCodec(info).readFrom(in);
		String id = info.name;
		if (id == null || rooms.containsKey(id)) {
			return;
		}
		Room table = new Room();
		table.capacity = 3;
		table.name = info.title != null ? info.title : MAIN_ROOM;
		table.owner = c.name;
		table.description = id;
		table.roomId = nextRoomId++;
		table.attachments = new Attachment[4];
		rooms.put(id, table);
		// the owner's client answers this 32 with a kind 5 into the table
		sendToAll(new Message(32, record(table)));
	}

	/** kind 11: string room, bool locked, bool private; told with 11 and 39 */
	private void setFlags(byte[] payload) throws IOException {
		ByteStream in = new ByteStream(payload);
		Room r = rooms.get(in.readString());
		if (r == null) {
			return;
		}
		r.locked = in.readBoolean();
		r.privateRoom = in.readBoolean();
		sendToAll(new Message(11, payload));
		sendToAll(new Message(39, record(r)));
	}

	/** kind 13: tag 2 the player the data is for, tag 3 the room it goes to */
	private void putData(Packet p) throws IOException {
		Client who = players.get(p.getDestination());
		if (who != null) {
			((AttachmentImpl) who.info.getAvatar()).setData(p.getPayload());
			Room r = rooms.get(who.room);
			if (r.attachments != null) {
				for (Attachment a : r.attachments) {
					if (a != null && who.name.equals(a.getName())) {
						((AttachmentImpl) a).setData(p.getPayload());
					}
				}
			}
		}
		sendToRoom(p.getSender(), p);
	}

	/** a reply: tag 6 = the request's tag 5 */
	private void reply(Client c, Packet request, byte[] payload) throws IOException {
		Message m = new Message(request.getVersion(), payload);
		m.setLength(request.getSequence());
		send(c, m);
	}

	/** a closed link: the player is removed and its seat freed */
	private void leave(Client c) {
		clients.remove(c);
		if (c.name == null || players.get(c.name) != c) {
			return;
		}
		players.remove(c.name);
		Room from = rooms.get(c.room);
		unseat(c);
		try {
			ByteStream out = new ByteStream(64);
			out.writeString(c.name);
			out.writeString(c.room);
			sendToAll(new Message(37, done(out)));
			roomLeft(from);
		} catch (IOException e) {
		}
	}

	/** after a player left the room: a table nobody is in goes away (33), else it is updated (39) */
	private void roomLeft(Room r) throws IOException {
		if (r.capacity == 3 && members(r.description).isEmpty()) {
			rooms.remove(r.description);
			ByteStream out = new ByteStream(64);
			out.writeString(r.name);
			out.writeString(r.description);
			sendToAll(new Message(33, done(out)));
		} else {
			sendToAll(new Message(39, record(r)));
		}
	}

	private void unseat(Client c) {
		Room r = rooms.get(c.room);
		if (r != null && r.attachments != null) {
			for (int i = 0; i < r.attachments.length; i++) {
				if (r.attachments[i] != null && c.name.equals(r.attachments[i].getName())) {
					r.attachments[i] = null;
				}
			}
		}
	}

	private List<Client> members(String room) {
		List<Client> result = new ArrayList<Client>();
		for (Client c : players.values()) {
			if (c.room.equals(room)) {
				result.add(c);
			}
		}
		return result;
	}

	/** kind 34: int (the player's seat, -1 for none), Record of its room */
	private void sendRoomStatus(Client c) throws IOException {
		Room r = rooms.get(c.room);
		int seat = -1;
		if (r.attachments != null) {
			for (int i = 0; i < r.attachments.length; i++) {
				if (r.attachments[i] != null && c.name.equals(r.attachments[i].getName())) {
					seat = i;
				}
			}
		}
		ByteStream out = new ByteStream(128);
		out.writeInt(seat);
		writeRoom(out, r);
		send(c, new Message(34, done(out)));
	}

	/** kind 36 payload: string room, Entry */
	private byte[] playerEntry(Client c) {
		ByteStream out = new ByteStream(128);
		out.writeString(c.room);
		c.info.serialize(out);
		return done(out);
	}

	private byte[] record(Room r) {
		ByteStream out = new ByteStream(128);
		writeRoom(out, r);
		return done(out);
	}

	/** a Record as MessageReader.readRecord reads it (tables are type 3, never 11) */
	private void writeRoom(ByteStream out, Room r) {
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(r.capacity);
		out.writeString(r.name);
		out.writeString(r.owner);
		out.writeString(r.description);
		out.writeBytes(r.thumbnail);
		out.writeInt(r.roomId);
		out.writeBoolean(r.locked);
		out.writeBoolean(r.privateRoom);
		out.writeInt(members(r.description).size());
		int slots = r.attachments == null ? 0 : r.attachments.length;
		out.writeInt(slots);
		for (int i = 0; i < slots; i++) {
			Attachment a = r.attachments[i];
			out.writeInt(a == null ? 0 : 1);
			if (a != null) {
				a.serialize(out);
			}
		}
	}

	private static byte[] done(ByteStream out) {
		out.flush();
		return out.buffer;
	}

	private void sendToRoom(String room, Packet p) throws IOException {
		for (Client c : members(room)) {
			send(c, p);
		}
	}

	private void sendToAll(Packet p) throws IOException {
		for (Client c : new ArrayList<Client>(players.values())) {
			send(c, p);
		}
	}

	private void sendToOthers(Client except, Packet p) throws IOException {
		for (Client c : new ArrayList<Client>(players.values())) {
			if (c != except) {
				send(c, p);
			}
		}
	}

	/** a failed write closes that link; its reader then removes the player */
	private void send(Client c, Packet p) throws IOException {
		byte[] frame = codec.serialize(p);
		try {
			synchronized (c) {
				c.out.write(frame);
				c.out.flush();
			}
		} catch (IOException e) {
			closeQuietly(c);
		}
	}

	private static void closeQuietly(Client c) {
		try {
			c.socket.close();
		} catch (IOException e) {
		}
	}
}
