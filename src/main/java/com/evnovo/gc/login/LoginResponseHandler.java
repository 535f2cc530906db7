package com.evnovo.gc.login;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.login.rpc.ApiCallbacks;
import com.evnovo.gc.view.DialogMessages;

import java.io.ByteArrayInputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reply of the info server (subtype 1): lines read by LoginInfoReader. When the server asks for a
 * newer client than this one, the update dialog is offered.
 */
public class LoginResponseHandler implements ApiCallbacks.ResponseListener {

	LoginViewAdapter viewAdapter;

	public LoginResponseHandler(LoginViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
	}

	@Override
	public void onResponse(Message response) {
		if (response.getErrorCode() != 0 || response.getData() == null) {
			System.out.println("info server error: " + response.getErrorCode());
			return;
		}
		LoginInfo info = new LoginInfoReader().parse(new ByteArrayInputStream(response.getData()));
		info.dump();
		if (info.minVersion > viewAdapter.context.getVersion()) {
			viewAdapter.frame.show_update_dlg(info);
		}
	}

	@Override
	public void onFailure(String errMsg, int subType) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(viewAdapter.frame, DialogMessages.CONNECTION_FAILED);
			}
		});
	}
}
