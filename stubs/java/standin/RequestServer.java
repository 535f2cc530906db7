/*
 * STAND-IN, not the real servers: the request/reply back-ends (info, login, profile/avatar, and
 * whatever is routed to it) on one port, all state in memory in this object. One request and one
 * reply per connection, in the frame ep_api.Message reads and writes. A request goes to the
 * back-end of its receiver's path (the receiver without "scheme://host:port"), then by subtype.
 * The reply echoes the subtype; error code 0 carries the back-end's data, another code its text.
 */
package standin;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.io.ByteStream;
import com.evnovo.records.ErrorMessages;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class RequestServer {

	/** A back-end: the reply data for a request of this subtype. */
	public interface BackEnd {
		byte[] answer(int subtype, byte[] data) throws Exception;
	}

	/** Thrown by a back-end to answer with an error code of ErrorMessages. */
	public static class Refusal extends Exception {
		final int code;

		public Refusal(int code) {
			super(ErrorMessages.messages.get(code));
			this.code = code;
		}
	}

	private final Map<String, BackEnd> backEnds = new HashMap<>();
	private final int requestedPort;
	private ServerSocket socket;

	public RequestServer(int port) {
		requestedPort = port;
		route("/be_info/beinfo", this::info);
		route("/lgn_db", new Accounts()::answer);
		route("/bridge_db/bridge_score", new ScoreBackend()::answer);
	}

	/** Sends the requests whose receiver path is {@code path} to {@code backEnd}. */
	public void route(String path, BackEnd backEnd) {
		backEnds.put(path, backEnd);
	}

	/** Binds on this machine and serves on background threads. */
	public void start() throws IOException {
		socket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "request-server");
		t.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void close() throws IOException {
		socket.close();
	}

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				new Thread(() -> serve(s)).start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		try (Socket c = s) {
			Message request = Message.deserialize(new BufferedInputStream(c.getInputStream()));
			Message reply = answer(request);
			OutputStream out = c.getOutputStream();
			out.write(reply.serialize());
			out.flush();
		} catch (IOException e) {
			System.out.println("stand-in: " + e);
		}
	}

	Message answer(Message request) {
		String path = path(request.getReceiver());
		BackEnd backEnd = backEnds.get(path);
		System.out.println("stand-in: " + path + " subtype " + request.getSubtype());
		try {
			if (backEnd == null) {
				throw new Exception("no back-end for " + request.getReceiver());
			}
			return new Message(3, request.getSubtype(), backEnd.answer(request.getSubtype(), request.getData()));
		} catch (Exception e) {
			Message reply = new Message(3, request.getSubtype(), String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
			reply.setErrorCode(e instanceof Refusal ? ((Refusal) e).code : ErrorMessages.FAILED);
			return reply;
		}
	}

	/** "http://host:port/lgn_db", "host:port/lgn_db" and "/lgn_db" all give "/lgn_db". */
	static String path(String receiver) {
		if (receiver == null) {
			return "";
		}
		String r = receiver.substring(receiver.indexOf("://") < 0 ? 0 : receiver.indexOf("://") + 3);
		int slash = r.indexOf('/');
		return r.startsWith("/") ? r : slash < 0 ? "" : r.substring(slash);
	}

	/** Subtype 1: where the servers are, as LoginInfoReader reads it; all on this machine. */
	private byte[] info(int subtype, byte[] data) throws Exception {
		if (subtype != 1) {
			throw new Refusal(ErrorMessages.FAILED);
		}
		String host = ClientConfig.SETTINGS.getProperty("host", "127.0.0.1");
		String text = "svr " + host + "\nmv 1\nuurl " + ClientConfigs.SITE_URL + "/bridge.html\nlgn "
				+ host + ":" + getPort() + "\nbe " + host + ":" + getPort() + "\n";
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** The login and profile/avatar back-end (/lgn_db): accounts made by registration. */
	static class Accounts {

		static class Account {
			String password, name, mail, level, country, profile;
			byte[] avatar;
		}

		private final Map<String, Account> accounts = new LinkedHashMap<>();
		/** device id to the aliases that logged in from it */
		private final Map<String, Set<String>> logins = new HashMap<>();
		private final Set<String> online = new LinkedHashSet<>();

		synchronized byte[] answer(int subtype, byte[] data) throws Exception {
			ByteStream in = new ByteStream(data);
			switch (subtype) {
			case 17: { // register: prefix, alias, password, name, mail, level, os, profile, country, -
				String[] f = strings(in, 10);
				if (accounts.containsKey(f[1])) {
					throw new Refusal(ErrorMessages.ALIAS_TAKEN);
				}
				Account a = new Account();
				a.password = f[2];
				a.name = f[3];
				a.mail = f[4];
				a.level = f[5];
				a.profile = f[7];
				a.country = f[8];
				accounts.put(f[1], a);
				return null;
			}
			case 16: { // login: prefix, alias, password, -, device key, device id, -
				String[] f = strings(in, 7);
				checkPassword(f[1], f[2]);
				logins.computeIfAbsent(String.valueOf(f[5]), k -> new LinkedHashSet<>()).add(f[1]);
				online.add(f[1]);
				return null;
			}
			case 15: { // change password: prefix, alias, old password, new password, ...
				String[] f = strings(in, 7);
				checkPassword(f[1], f[2]).password = f[3];
				return null;
			}
			case 18: { // change password: prefix, alias, new password, ..., old password (eighth), -
				String[] f = strings(in, 10);
				checkPassword(f[1], f[8]).password = f[2];
				return null;
			}
			case 19: { // the aliases that logged in from the device id (fifth)
				String[] f = strings(in, 7);
				Set<String> aliases = logins.getOrDefault(String.valueOf(f[5]), new LinkedHashSet<>());
				return String.join("\n", aliases).getBytes(StandardCharsets.UTF_8);
			}
			case 10: { // profile: alias, name, mail, level, country, profile
				String alias = in.readString();
				Account a = account(alias);
				ByteStream out = new ByteStream(256);
				for (String s : new String[] { alias, a.name, a.mail, a.level, a.country, a.profile }) {
					out.writeString(s);
				}
				out.flush();
				return out.buffer;
			}
			case 11: { // is the alias registered
				String alias = in.readString();
				account(alias);
				return alias.getBytes(StandardCharsets.UTF_8);
			}
			case 12: { // profile field n (in the order of 10) of the alias, as text
				String alias = in.readString();
				return String.valueOf(field(alias, account(alias), Integer.parseInt(in.readString()), null)).getBytes(StandardCharsets.UTF_8);
			}
			case 13: { // sets profile field n (1-5) of the alias to the text
				String alias = in.readString();
				int n = Integer.parseInt(in.readString());
				field(alias, account(alias), n < 1 ? -1 : n, in.readString());
				return null;
			}
			case 20: { // status of the alias
				String alias = in.readString();
				account(alias);
				return (alias + (online.contains(alias) ? " online" : " offline")).getBytes(StandardCharsets.UTF_8);
			}
			case 24: { // avatar image: the stored upload, else a blank picture
				Account a = account(in.readString());
				return a.avatar != null ? a.avatar : blankImage();
			}
			case 25: { // stores the avatar: alias, bytes
				Account a = account(in.readString());
				a.avatar = in.readBytes();
				return null;
			}
			default:
				throw new Refusal(ErrorMessages.FAILED);
			}
		}

		private static String[] strings(ByteStream in, int count) {
			String[] f = new String[count];
			for (int i = 0; i < count; i++) {
				f[i] = in.readString();
			}
			return f;
		}

		private Account account(String alias) throws Refusal {
			Account a = accounts.get(alias);
			if (a == null) {
				throw new Refusal(ErrorMessages.UNKNOWN_ALIAS);
			}
			return a;
		}

		private Account checkPassword(String alias, String password) throws Refusal {
			Account a = account(alias);
			if (!a.password.equals(password)) {
				throw new Refusal(ErrorMessages.WRONG_PASSWORD);
			}
			return a;
		}

		/** Reads field n, or sets it when value is not null; the old value is returned. */
		private static String field(String alias, Account a, int n, String value) throws Refusal {
			String old;
			switch (n) {
			case 0: return alias;
			case 1: old = a.name; if (value != null) a.name = value; return old;
			case 2: old = a.mail; if (value != null) a.mail = value; return old;
			case 3: old = a.level; if (value != null) a.level = value; return old;
			case 4: old = a.country; if (value != null) a.country = value; return old;
			case 5: old = a.profile; if (value != null) a.profile = value; return old;
			default: throw new Refusal(ErrorMessages.FAILED);
			}
		}

		private static byte[] blankImage() throws IOException {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(java.awt.Color.LIGHT_GRAY);
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		}
	}

}
