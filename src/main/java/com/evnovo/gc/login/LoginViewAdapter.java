package com.evnovo.gc.login;

/**
 * Joins the login window, its connection controller and the user being logged in.
 */
public class LoginViewAdapter {

	public LoginFrame frame;
	public ConnectionController controller;
	public AbstractUserInfo context;

	public LoginViewAdapter(LoginFrame frame, AbstractUserInfo context) {
		this.frame = frame;
		this.context = context;
	}

	public void showRegistration() {
		frame.show_register_dlg();
	}
}
