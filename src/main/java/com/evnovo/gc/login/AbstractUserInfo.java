package com.evnovo.gc.login;

import com.evnovo.net.PlayerInfo;
import com.evnovo.net.RoleLevels;

/**
 * The logged-in user: the alias is set when the login server accepts it. The role level is that of
 * a plain player and no avatar is fetched at login.
 */
public abstract class AbstractUserInfo implements UserInfo {

	private String alias;
	private int level = RoleLevels.ROLE_PLAYER;
	private byte[] avatar;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public byte[] getAvatar() {
		return avatar;
	}

	public abstract int getVersion();

	@Override
	public abstract PlayerInfo buildRequest();
}
