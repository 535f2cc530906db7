/*
 * Declares access to a player's avatar bytes, name, rank, PlayerInfo and keyed byte attributes.
 */
package com.evnovo.net;

public interface PlayerData {
	byte[] getAvatarBytes();
	void setAvatarBytes(byte[] avatar);
	String getName();
	int getRank();
	void setRank(int rank);
	void setPlayer(PlayerInfo player);
	PlayerInfo getPlayer();
	void putAttribute(String key, byte[] payload);
}
