/*
 * Runs the Swing login client through its own main against a local RequestServer and works its
 * components from the test thread. Setup points ClientConfig at the server and counts info
 * requests; each test writes a props file and starts the client, and the After step disposes the
 * window and restores the old file. Clicks are posted to the event thread, so checks wait through
 * await, which polls for up to ten seconds. The class is skipped on a headless display.
 */
package com.evnovo.gc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evnovo.app.view.BridgeLoginFrame;
import com.evnovo.app.view.RegistrationDialog;
import com.evnovo.ep_api.Message;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.RequestServer;

/**
 * Jobs 1 and 2 of the client start: the login window (BridgeLoginFrame.main) against the stand-in's
 * request/reply servers, driven through its own components.
 */
public class LoginWindowTest {

	static RequestServer server;
	static String oldAddress, oldPort;
	static final List<Integer> infoRequests = new ArrayList<Integer>();
	/**
	 * The client reads and writes this same file, so its bytes are kept before each start and
	 * restored afterwards.
	 */
	static final File props = new File(LoginViewJava.PROPS_FILE);
	byte[] savedProps;
	LoginFrame frame;

	@BeforeClass
	public static void startStandIn() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		server = new RequestServer(0);
		server.start();
		// the info back-end as the stand-in answers it, counting the requests
		server.route("/be_info/beinfo", (subtype, data) -> {
			infoRequests.add(subtype);
			return "svr 127.0.0.1\nmv 1\n".getBytes(StandardCharsets.UTF_8);
		});
		// The old address and port are kept so the class leaves ClientConfig as it found it.
		oldAddress = ClientConfig.address;
		oldPort = ClientConfig.SETTINGS.getProperty("port");
		ClientConfig.address = "127.0.0.1:" + server.getPort();
		ClientConfig.SETTINGS.setProperty("port", "" + server.getPort());
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		ClientConfig.address = oldAddress;
		ClientConfig.SETTINGS.setProperty("port", oldPort);
		server.close();
	}

	/** starts the client as its main does, with "props" saved for the given user */
	LoginFrame start(String savedUser) throws Exception {
		// Read before overwriting; null means the file did not exist, and close then deletes it.
		savedProps = props.exists() ? Files.readAllBytes(props.toPath()) : null;
		Files.write(props.toPath(), ("user=" + savedUser + "\nsave=true\n").getBytes(StandardCharsets.UTF_8));
		BridgeLoginFrame.main(null);
		await(() -> frame() != null);
		return frame = frame();
	}

	@After
	public void close() throws Exception {
		if (frame != null) {
			frame.dispose();
		}
		if (savedProps != null) {
			Files.write(props.toPath(), savedProps);
		} else {
			props.delete();
		}
	}

	static BridgeLoginFrame frame() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof BridgeLoginFrame && f.isShowing()) {
				return (BridgeLoginFrame) f;
			}
		}
		return null;
	}

	@Test
	public void job1_startAsksTheInfoServerAndShowsTheLoginWindow() throws Exception {
		infoRequests.clear();
		start("carla");
		// Exactly one info request, with subtype 1, must have been made during start-up.
		assertEquals("[1]", infoRequests.toString());
		assertEquals("Login to Bridge", frame.getTitle());
		assertEquals(300, frame.icon.getIconWidth());
		assertEquals("carla", find(frame, JTextField.class, 0).getText());
	}

	@Test
	public void job1_loginSavesTheUserNameButNotThePassword() throws Exception {
		start("");
		// Making login a no-op keeps the click off the network, leaving only the saving of the
		// user name to check.
		frame.viewAdapter.controller = new ConnectionController(frame.viewAdapter) {
			@Override
			public void login(String user, String pass) {
			}
		};
		find(frame, JTextField.class, 0).setText("erik");
		find(frame, JPasswordField.class, 0).setText("secret7");
		click(frame, "Login");
		// An empty task run with invokeAndWait returns only after the click posted earlier with
		// invokeLater has been handled.
		SwingUtilities.invokeAndWait(() -> {
		});
		// ISO-8859-1 maps every byte to a char, so the file reads without error whatever its
		// encoding.
		String saved = new String(Files.readAllBytes(props.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(saved, saved.contains("user=erik"));
		assertFalse(saved, saved.contains("secret7"));
	}

	@Test
	public void job2_registrationChecksItsFormAndCreatesTheAccount() throws Exception {
		start("");
		final List<String> sent = new ArrayList<String>();
		// the controller the dialog is given, recording what it is asked to send
		frame.viewAdapter.controller = new ConnectionController(frame.viewAdapter) {
			@Override
			public void requestRegistration(String a, String p, String n, String m, String l, String pr, String c, String os) {
				sent.add(a);
				super.requestRegistration(a, p, n, m, l, pr, c, os);
			}
		};
		frame.viewAdapter.controller.setListener(frame);
		click(frame, "Register");
		await(() -> frame.reg_dlg != null && frame.reg_dlg.isShowing());
		RegistrationDialog dlg = frame.reg_dlg;

		// An empty form must be refused with Invalid Alias, then mismatched passwords with Invalid
		// Password, and nothing is sent in either case.
		click(dlg, "Register");
		closeMessage("Invalid Alias");
		find(dlg, JTextField.class, 0).setText("dora");
		// JPasswordField extends JTextField, so indices 1 and 2 can land on the dialog's password
		// fields.
		find(dlg, JTextField.class, 1).setText("pass1");
		find(dlg, JTextField.class, 2).setText("pass2");
		click(dlg, "Register");
		closeMessage("Invalid Password");
		assertTrue(sent.isEmpty());

		find(dlg, JTextField.class, 2).setText("pass1");
		click(dlg, "Register");
		// The dialog closing marks a successful registration; a separate LoginManager then
		// confirms the server accepts the new account.
		await(() -> !dlg.isDisplayable());
		assertEquals("[dora]", sent.toString());
		// the account exists: the login server lets dora in
		final BlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();
		new LoginManager(ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG), new LoginManager.LoginListener() {
			public void requestControllerDidFail(LoginManager c, String err) {
			}

			public void requestControllerDidReceiveResponse(LoginManager c, Message resp) {
				replies.add(resp);
			}
		}).requestLogin("dora", "pass1", null, null);
		Message reply = replies.poll(10, TimeUnit.SECONDS);
		assertNotNull(reply);
		assertEquals(0, reply.getErrorCode());
	}

	public static void click(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, text);
		// Posted and not awaited, so the caller must wait for the effect; a missing button makes
		// the method reference throw NullPointerException at once.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** waits for the message box with this text and closes it */
	public static void closeMessage(String text) throws Exception {
		// A one-slot array lets the lambda hand the found pane out of await.
		JOptionPane[] pane = new JOptionPane[1];
		await(() -> (pane[0] = message(text)) != null);
		// Setting the value closes the dialog built around the JOptionPane; the next await checks
		// that it is gone.
		SwingUtilities.invokeAndWait(() -> pane[0].setValue(JOptionPane.OK_OPTION));
		await(() -> message(text) == null);
	}

	public static JOptionPane message(String text) {
		for (Window w : Window.getWindows()) {
			// With text null, find returns the first option pane in the window, so only one pane
			// per window is checked.
			JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, (Object) null) : null;
			if (p != null && text.equals(p.getMessage())) {
				return p;
			}
		}
		return null;
	}

	/** the n-th component of the type, in layout order */
	public static <T extends Component> T find(Container c, Class<T> type, int n) {
		List<T> all = new ArrayList<T>();
		collect(c, type, all);
		// Counts in depth-first getComponents order; fewer than n+1 matches throw
		// IndexOutOfBoundsException, which await treats as not ready yet.
		return all.get(n);
	}

	/** the first component of the type whose text is this (any, when null) */
	public static <T extends Component> T find(Container c, Class<T> type, Object text) {
		List<T> all = new ArrayList<T>();
		collect(c, type, all);
		for (T t : all) {
			// Only buttons can match text; && binds tighter than ||, so a null text accepts any
			// component of the type.
			if (text == null || t instanceof AbstractButton && text.equals(((AbstractButton) t).getText())) {
				return t;
			}
		}
		return null;
	}

	static <T extends Component> void collect(Container c, Class<T> type, List<T> into) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				into.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, into);
			}
		}
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 200 tries 50 ms apart give about ten seconds; holds turns a RuntimeException, such as
		// from a component not yet built, into false.
		for (int i = 0; i < 200 && !holds(condition); i++) {
			Thread.sleep(50);
		}
		// This last check calls the condition directly, so an exception still thrown then reaches
		// the test.
		assertTrue("condition not reached in 10 s", condition.getAsBoolean());
	}

	static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (RuntimeException notYet) {
			return false;
		}
	}
}
