/*
 * Stores one player's fields and writes them to a ByteStream in a fixed order.
 */
package com.evnovo.net;

import com.evnovo.io.ByteStream;

public class DefaultPlayerInfo implements PlayerInfo
{
	/**
	 * Stays -1 until setLevel is called.
	 */
	private int level = -1;
	private String name;
	private Attachment avatar;
	private String status;

	@Override
	public int getLevel() {
		return level;
	}
	
	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	@Override
	public Attachment getAvatar() {
		return avatar;
	}

	public void setAvatar(Attachment avatar) {
		this.avatar = avatar;
	}
	
	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Writes name, status, level, then avatar; a missing avatar is written as an empty one.
	 */
	@Override
	public void serialize(ByteStream out) {
		out.writeString(getName());
		out.writeString(getStatus());
		out.writeInt(getLevel());
		(getAvatar() != null ? getAvatar() : new AttachmentImpl()).serialize(out);
	}
}
