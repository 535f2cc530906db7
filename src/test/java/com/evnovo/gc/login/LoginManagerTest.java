/*
 * Drives LoginManager against a RequestServer on a free local port: registration, login and
 * password-change requests go out, and each reply the listener gets is queued and checked in
 * order. The steps share the server's account state, so their order matters: the alias is
 * registered before any login, and the old password is refused only after the change.
 */
package com.evnovo.gc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.records.ErrorMessages;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.RequestServer;

public class LoginManagerTest {

	static RequestServer server;

	/** Replies as the login window and the dialogs receive them. */
	static final BlockingQueue<Object> replies = new LinkedBlockingQueue<>();

	static LoginManager manager;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// The address is built from getPort and set before the manager is created from the config.
		server = new RequestServer(0);
		server.start();
		ClientConfig.address = "127.0.0.1:" + server.getPort();
		manager = new LoginManager(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG), new LoginManager.LoginListener() {
			public void requestControllerDidFail(LoginManager c, String err) {
				replies.add(err);
			}

			public void requestControllerDidReceiveResponse(LoginManager c, Message resp) {
				replies.add(resp);
			}
		});
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		server.close();
	}

	/** The error code of the next reply, after checking that it echoes the subtype. */
	static int code(int subtype) throws Exception {
		// Waits up to 10 seconds; a failure string from requestControllerDidFail fails this cast
		// instead of passing as a reply.
		Message m = (Message) replies.poll(10, TimeUnit.SECONDS);
		assertNotNull("no reply", m);
		assertEquals(subtype, m.getSubtype());
		if (m.getErrorCode() != 0) {
			// A nonzero code must arrive with the matching ErrorMessages text as its UTF-8
			// payload.
			assertEquals(ErrorMessages.messages.get(m.getErrorCode()), new String(m.getData(), "UTF-8"));
		}
		return m.getErrorCode();
	}

	@Test
	public void registerLoginAndChangePassword() throws Exception {
		// as RegistrationDialog: alias, password, name, mail, level, profile, country, os
		manager.requestRegistration("alice", "secret", "Alice", "a@mail.example", "expert", "hi", "de", "Linux");
		assertEquals(0, code(17));
		manager.requestRegistration("alice", "other", "A", "b@mail.example", "novice", "", "fr", "Linux");
		// Registering the same alias again is refused, whatever the other fields hold.
		assertEquals(ErrorMessages.ALIAS_TAKEN, code(17));

		// as ConnectionController.login: name, password, androidId, deviceKey
		manager.requestLogin("alice", "wrong", null, null);
		assertEquals(ErrorMessages.WRONG_PASSWORD, code(16));
		manager.requestLogin("alice", "secret", null, null);
		assertEquals(0, code(16));
		manager.requestLogin("nobody", "secret", null, null);
		assertEquals(ErrorMessages.UNKNOWN_ALIAS, code(16));

		// as ChangePasswordDialog: alias, old password, new password
		manager.requestAccount("alice", "wrong", "better");
		assertEquals(ErrorMessages.WRONG_PASSWORD, code(15));
		manager.requestAccount("alice", "secret", "better");
		assertEquals(0, code(15));
		manager.requestLogin("alice", "secret", null, null);
		assertEquals(ErrorMessages.WRONG_PASSWORD, code(16));
		manager.requestLogin("alice", "better", null, null);
		assertEquals(0, code(16));
	}
}
