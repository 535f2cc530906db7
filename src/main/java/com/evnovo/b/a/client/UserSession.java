/*
 * Holds the local player's PlayerInfo, the rank and the avatar bytes for the session.
 */
package com.evnovo.b.a.client;

import com.evnovo.net.AttachmentImpl;
import com.evnovo.net.PlayerData;
import com.evnovo.net.PlayerInfo;

public class UserSession implements PlayerData {

	private PlayerInfo player;
	/**
	 * Backs setRank and getRank.
	 */
	private int rank;

	byte[] avatarBytes;

	@Override
	public PlayerInfo getPlayer() {
		return player;
	}

	@Override
	public void setPlayer(PlayerInfo info) {
		this.player = info;
	}

	@Override
	public String getName() {
		return player.getName();
	}

	@Override
	public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public int getRank() {
		return rank;
	}

	@Override
	public void setAvatarBytes(byte[] avatarBytes) {
		this.avatarBytes = avatarBytes;
	}

	@Override
	public byte[] getAvatarBytes() {
		return avatarBytes;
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
