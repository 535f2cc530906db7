/*
 * STAND-IN, not the real media host: answers the client's HTTP requests for flag images
 * (http://media.example/images/flags_128/<CODE>.png) with a blank 128x128 PNG. The client reaches
 * it through the JVM's standard proxy settings (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>), so a request line carries the whole URL; only its path is looked at.
 * Anything else is answered 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class FlagServer {

	/** the port the README's start command gives the client as its HTTP proxy */
	public static final int DEFAULT_PORT = 9102;

	private static final String FLAG_PATH = "/images/flags_128/";

	private final int requestedPort;
	private HttpServer server;
	private final byte[] blankFlag;

	public FlagServer(int port) {
		requestedPort = port;
		blankFlag = blankPng(128, 128);
	}

	/** Binds on this machine and serves on a background thread. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		boolean flag = path.startsWith(FLAG_PATH) && path.endsWith(".png");
		System.out.println("flag server: " + ex.getRequestURI() + (flag ? " -> blank flag" : " -> 404"));
		if (flag) {
			ex.getResponseHeaders().set("Content-Type", "image/png");
			ex.sendResponseHeaders(200, blankFlag.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(blankFlag);
			}
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		}
	}

	private static byte[] blankPng(int w, int h) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, w, h);
			g.dispose();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
