package com.evnovo.gc.login;

import com.evnovo.net.PlayerInfo;

/**
 * What the login hands on to the game connection: the player record to announce, the role level
 * and the avatar bytes.
 */
public interface UserInfo {

	PlayerInfo buildRequest();

	int getLevel();

	byte[] getAvatar();
}
