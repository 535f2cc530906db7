/*
 * Runs one RequestServer for the whole class on a port the system picks and points
 * ClientConfig.address at it. Each test first registers and logs in its own alias through
 * LoginManager before it exercises the client code. The demo tests run a demo's main through
 * MainOutput and count lines in what it printed. The AvatarLoader tests collect listener callbacks
 * in a queue and wait up to 10 s for each one.
 */
package com.evnovo.gc.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnovo.MainOutput;
import com.evnovo.ep_api.Message;
import com.evnovo.gc.login.LoginManager;
import com.evnovo.records.ProfileInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.RequestServer;

public class RequestReplyDemosTest {

	static RequestServer server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 binds any free port, and getPort reports the one that was chosen.
		server = new RequestServer(0);
		server.start();
		ClientConfig.address = "127.0.0.1:" + server.getPort();
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		server.close();
	}

	/** Registers and logs in as the login window does, and waits for the replies. */
	static void register(String alias, String level, String country, String profile) throws Exception {
		// Hands replies from the listener to this thread in arrival order; a failure adds nothing,
		// so poll returns null after 10 s and getErrorCode then throws.
		BlockingQueue<Message> replies = new LinkedBlockingQueue<>();
		LoginManager m = new LoginManager(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG), new LoginManager.LoginListener() {
			public void requestControllerDidFail(LoginManager c, String err) {
			}

			public void requestControllerDidReceiveResponse(LoginManager c, Message resp) {
				replies.add(resp);
			}
		});
		m.requestRegistration(alias, "pw1", "Name", "m@mail.example", level, profile, country, "Linux");
		assertEquals(0, replies.poll(10, TimeUnit.SECONDS).getErrorCode());
		// Sent only once the registration reply has been read, so the next poll takes the login
		// reply.
		m.requestLogin(alias, "pw1", null, null);
		assertEquals(0, replies.poll(10, TimeUnit.SECONDS).getErrorCode());
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so the number of pieces minus one is the number of
		// occurrences: counting "ab" in "abxab" splits into "", "x", "" and gives 2. Quoting makes
		// the part match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void messageClientDemoStoresAndFetchesTheAvatar() throws Exception {
		register("qq1", "novice", "de", "");
		String printed = MainOutput.of(() -> MessageClientDemo.main(null), "MT_GET_AVATAR");
		assertTrue(printed, printed.contains("servlet_resp.req_type: 25"));
		assertEquals(printed, 2, count(printed, "servlet_resp.ecode: 0"));
		// the blob of request 25 is what request 24 now answers
		BlockingQueue<byte[]> avatars = new LinkedBlockingQueue<>();
		AvatarLoader loader = new AvatarLoader(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG));
		loader.setListener((AvatarLoader.AvatarListener) (l, data) -> avatars.add(data));
		loader.load("qq1");
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 4, 8, 4 }, avatars.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void apiClientDemoPrintsTwentyStatusReplies() throws Exception {
		register("sssss", "novice", "de", "");
		String printed = MainOutput.of(() -> ApiClientDemo.main(null), "count: 1\n");
		// Twenty status replies that each print the online line twice give 40.
		assertEquals(printed, 40, count(printed, "xxxxxxxxxx: sssss online"));
		assertEquals(printed, 20, count(printed, "servlet_resp.req_type: 20"));
	}

	@Test
	public void profileAndAvatarOfARegisteredAlias() throws Exception {
		register("bob", "expert", "fr", "plays 2/1");
		BlockingQueue<Object> got = new LinkedBlockingQueue<>();
		AvatarLoader loader = new AvatarLoader(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG));
		// The casts pick the setListener overload; both callbacks feed one queue, so the polls
		// below must follow the order of the requests.
		loader.setListener((AvatarLoader.ProfileListener) got::add);
		loader.setListener((AvatarLoader.AvatarListener) (l, data) -> got.add(data));
		loader.loadProfile("bob");
		ProfileInfo profile = (ProfileInfo) got.poll(10, TimeUnit.SECONDS);
		assertEquals("bob", profile.alias);
		assertEquals("expert", profile.level);
		assertEquals("fr", profile.country);
		assertEquals("plays 2/1", profile.profile);
		// as BridgeProfileView: load the avatar and read it with ImageIO
		loader.load("bob");
		BufferedImage image = ImageIO.read(new ByteArrayInputStream((byte[]) got.poll(10, TimeUnit.SECONDS)));
		assertNotNull(image);
		// an unknown alias is answered with an error, which reaches no listener
		loader.loadProfile("nobody");
		// Null after one second means neither listener was called.
		assertNull(got.poll(1, TimeUnit.SECONDS));
	}
}
