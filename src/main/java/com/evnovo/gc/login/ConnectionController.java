/*
 * Logs in and registers through the inherited LoginManager request path, with the controller as
 * its own LoginListener, so every reply and failure comes back to the two callbacks here. Failures
 * and replies with a nonzero error code become a message dialog on the Swing event thread. A
 * successful login reply first records the alias on the user context, and then the
 * ConnectionListener is called on the event thread.
 */
package com.evnovo.gc.login;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.net.ClientConfigs;

import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The login window's link to the login server: it logs in (subtype 16) and registers (17, sent by
 * the registration dialog), and tells its ConnectionListener when either succeeded. A refused
 * request shows the server's reason.
 */
public class ConnectionController extends LoginManager implements LoginManager.LoginListener {

	public interface ConnectionListener {
		void on_login();

		void on_register();
	}

	LoginViewAdapter viewAdapter;
	ConnectionListener connectionListener;

	public ConnectionController(LoginViewAdapter viewAdapter) {
		super(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG), null);
		// This is set after super because a constructor cannot pass this to its superclass
		// constructor.
		this.listener = this;
		this.viewAdapter = viewAdapter;
	}

	public void setListener(ConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	public void login(String user, String pass) {
		account = user;
		requestLogin(user, pass, androidId, deviceKey);
	}

	@Override
	public void requestControllerDidFail(LoginManager requestController, String err) {
		showMessage(err);
	}

	@Override
	public void requestControllerDidReceiveResponse(LoginManager requestController, final Message resp) {
		if (resp.getErrorCode() != 0) {
			showMessage(new String(resp.getData(), StandardCharsets.UTF_8));
			return;
		}
		// The alias is stored before the invokeLater hop, so it is already set when on_login runs
		// on the event thread.
		if (resp.getSubtype() == 16) {
			viewAdapter.context.setAlias(account);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (resp.getSubtype() == 16)
					connectionListener.on_login();
				else if (resp.getSubtype() == 17)
					connectionListener.on_register();
			}
		});
	}

	private void showMessage(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(viewAdapter.frame, text);
			}
		});
	}
}
