/*
 * Holds the local player's PlayerInfo, the rank and the avatar bytes for the session.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.PlayerData;
import com.evnovo.net.PlayerInfo;

public class UserSession implements PlayerData {

	private PlayerInfo user;
	/**
	 * Backs setRank and getRank.
	 */
	private int seatIndex;

	byte[] payload;

	@Override
	public PlayerInfo getPlayer() {
		return user;
	}

	@Override
	public void setPlayer(PlayerInfo info) {
		this.user = info;
	}

	@Override
	public String getName() {
		return user.getName();
	}

	@Override
	public void setRank(int i) {
		this.seatIndex = i;
	}

	@Override
	public int getRank() {
		return seatIndex;
	}

	@Override
	public void setAvatarBytes(byte[] bs) {
		payload = bs;
	}

	@Override
	public byte[] getAvatarBytes() {
		return payload;
	}

	@Override
	public void putAttribute(String name, byte[] payload) {
		// Acts only when the name is the local player's own. It then writes the payload into that
		// player's avatar, which must be an AttachmentImpl. setPlayer must have been called first,
		// or getName fails.
		if (getName().equals(name)) {
			((AttachmentImpl) getPlayer().getAvatar()).setData(payload);
		}
	}
}
