/*
 * Holds a message type, one of the TYPE_ constants, and optional text, both set only in the
 * constructors.
 */
package com.evnovo.net;

/** Immutable typed text message delivered to message listeners. */
public class Message {
	public static final int TYPE_SYSTEM = 0;
	public static final int TYPE_ROOM = 1;
	public static final int TYPE_PLAYER = 2;
	public static final int TYPE_CHAT = 3;

	private int typeCode = -1;
	private String text;

	/**
	 * This constructor leaves text null; the -1 type default is replaced by either constructor.
	 */
	public Message(int type) {
		this.typeCode = type;
	}
	
	public Message(int type, String text) {
		this.typeCode = type;
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	public int getType() {
		return typeCode;
	}
}
