/*
 * Login window for the bridge client. It builds the shared login view, immediately sends a
 * subtype-1 Message to the info server, and sets up a ConnectionController that reports back to
 * this frame. When start_main_frame is called, it hands the same UserRequest to a new
 * BridgeConnector.
 */
package com.evnovo.app.view;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.login.ConnectionController;
import com.evnovo.gc.login.LoginFrame;
import com.evnovo.gc.login.LoginResponseHandler;
import com.evnovo.gc.login.LoginViewAdapter;
import com.evnovo.gc.login.ServerConfig;
import com.evnovo.gc.login.rpc.ApiCallbacks;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.view.utils.ImageUtils;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class BridgeLoginFrame extends LoginFrame {
	private UserRequest user_request = new UserRequest();
	public BridgeLoginFrame(ImageIcon icon) {
		super("Login to Bridge", icon);
		// viewAdapter is assigned first because create_view, the response handler and the
		// connection controller below are all built from it.
		viewAdapter = new LoginViewAdapter(this, user_request);
		super.create_view();
		LoginResponseHandler responseHandler = new LoginResponseHandler(viewAdapter);
		ServerConfig cfg = new ServerConfig(ClientConfig.SETTINGS.getProperty("host", "www.server.example"),
				Integer.parseInt(ClientConfig.SETTINGS.getProperty("port", "9101")), "/be_info/beinfo");

			cfg.dump();
			Message message = new Message();
			message.setSubtype(1);
			ApiCallbacks client = 
					new ApiCallbacks(cfg.server, cfg.port, cfg.file);
			// The reply to this message goes to responseHandler, not to this frame.
			client.call(message, responseHandler);
			viewAdapter.controller = new ConnectionController(viewAdapter);
			viewAdapter.controller.setListener(this);
		}
		
	public static void main(String args[]) {
		ImageIcon icon = ImageUtils.loadResourceIcon("assets/icons/b_logo.png");
		BridgeLoginFrame login_frame = new BridgeLoginFrame(icon);
		login_frame.pack();
		login_frame.setVisible(true);
		login_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	@Override
	public void start_main_frame() {
		System.out.println("start_main_frame");
		new BridgeConnector(user_request);
	}
}
