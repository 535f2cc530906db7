/*
 * Holds attachment fields set through plain setters and writes them out in a fixed order.
 */
package com.evnovo.net;

import com.evnovo.io.ByteStream;

import java.net.URI;

public class AttachmentImpl implements Attachment {
	private String name;
	private String type;
	private URI uri;
	private byte[] data;
	
	@Override
	public String getType() {
		return type;
	}
		
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public URI getUri() {
		return uri;
	}
	
	public void setUri(URI uri) {
		this.uri = uri;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public byte[] getData() {
		return data;
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}
	
	@Override
	public void serialize(ByteStream out) {
		// A missing URI is passed to writeString as null, which keeps the field count at four.
		String uri = null;
		if (this.getUri() != null) {
			uri = this.getUri().toString();
		}
		// Writes name, type, URI, then data.
		out.writeString(this.getName());
		out.writeString(this.getType());
		out.writeString(uri);
		out.writeBytes(this.getData());
	}
}
