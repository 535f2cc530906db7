/*
 * Declares a player's level, name, avatar and status, plus writing the player to a ByteStream.
 */
package com.evnovo.net;

import com.evnovo.io.ByteStream;

public interface PlayerInfo {
	public abstract int getLevel();
	public abstract void setLevel(int id);
	public abstract String getName();
	public abstract void setStatus(String status);
	public abstract Attachment getAvatar();
	public abstract String getStatus();
	public abstract void serialize(ByteStream out);
}
