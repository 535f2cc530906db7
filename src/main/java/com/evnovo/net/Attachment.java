/*
 * Declares a named, typed piece of data with an optional URI that can be written to a ByteStream.
 */
package com.evnovo.net;

import com.evnovo.io.ByteStream;

import java.net.URI;

public interface Attachment {
	public abstract String getName();
	public abstract byte[] getData();
	public abstract String getType();
	public abstract URI getUri();
	public abstract void serialize(ByteStream out);
}
