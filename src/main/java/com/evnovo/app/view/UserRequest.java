/*
 * User info whose request and settings come from a private RequestFactory. buildRequest builds a
 * request from the alias, getPort forwards the factory port, and getVersion reports the factory's
 * getRetryCount value.
 */
package com.evnovo.app.view;

import com.evnovo.gc.login.AbstractUserInfo;
import com.evnovo.net.DefaultPlayerInfo;
import com.evnovo.net.PlayerInfo;

public class UserRequest extends AbstractUserInfo {
	private RequestFactory factory = new RequestFactory();

	public DefaultPlayerInfo buildPlayerInfo() {
		this.getAvatar();
		String alias = this.getAlias();
		return this.factory.buildRequest(alias);
	}

	public int getPort() {
		return this.factory.getPort();
	}

	@Override
	public int getVersion() {
		return this.factory.getRetryCount();
	}

	@Override
	public PlayerInfo buildRequest() {
		return this.buildPlayerInfo();
	}
}
