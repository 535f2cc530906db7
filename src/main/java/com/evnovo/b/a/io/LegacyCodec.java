/*
 * Encodes and decodes a little-endian format. An 8-byte header holds a 4-byte version and a 4-byte
 * body length that excludes the header, followed by fields that each start with a one-byte tag.
 * The value size depends on the tag: strings carry a one-byte length, the payload a four-byte
 * length, flags and type two bytes, and timestamp and id eight. serialize sums the field sizes
 * first because the length comes before the fields. It writes no checksum, sequence or length
 * fields, and parse has no branch for them.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.Packet;
import com.evnovo.wire.Message;
import com.evnovo.io.ByteUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class LegacyCodec implements MessageCodec {
	
	@Override
	public Packet parse(BufferedInputStream in) throws IOException {
		int b;
		if ((b = in.read()) == -1) {
			System.out.println("message reveiver, end of the stream");
			throw new EOFException("end of the stream");
		}

		byte[] vbuff = new byte[4];
		byte[] sbuff = new byte[4];

		// header and payload length are little-endian; toInt reads the high byte first
		vbuff[3] = (byte) b;
		vbuff[2] = (byte) in.read();
		vbuff[1] = (byte) in.read();
		vbuff[0] = (byte) in.read();

		sbuff[3] = (byte) in.read();
		sbuff[2] = (byte) in.read();
		sbuff[1] = (byte) in.read();
		sbuff[0] = (byte) in.read();

		int version = ByteUtils.toInt(vbuff);
		int length = ByteUtils.toInt(sbuff);

		// The body is limited to 65535 bytes even though the header field is 32 bits wide.
		if (length < 0 || length > 65535)
			throw new IOException("wrong message size: " + length);
		
		Message msg = new Message(version);
		
		// fields are read whole: a short read of a split segment or the end of the stream fails
		DataInputStream data = new DataInputStream(in);
		// Counts body bytes only, unlike BinaryCodec, whose count starts at the header size.
		int size = 0;
		while (length - size > 0) {
			byte type = data.readByte();
			size += 1;
			
			if (type == TAG_DESTINATION) {
				// The string length is one unsigned byte, so a string has 0 to 255 UTF-8 bytes.
				int len = in.read() & 0xff;
				byte[] buffer = new byte[len];
				data.readFully(buffer);

				msg.setDestination(new String(buffer, "UTF-8"));
				size += 1 + len;
				
			} else if (type == TAG_SENDER) {
				int len = in.read() & 0xff;
				byte[] buffer = new byte[len];
				data.readFully(buffer);

				msg.setSender(new String(buffer, "UTF-8"));
				size += 1 + len;
				
			} else if (type == TAG_PAYLOAD){
				byte[] vlen = new byte[4];
				vlen[3] = (byte) in.read();
				vlen[2] = (byte) in.read();
				vlen[1] = (byte) in.read();
				vlen[0] = (byte) in.read();

				int len = ByteUtils.toInt(vlen);
				// The payload must fit in what remains after its tag and its 4 length bytes. With
				// length 12 and size 1 after the tag, len may be at most 12 - 1 - 4 = 7.
				if (len < 0 || len > length - size - 4) {
					throw new IOException("wrong message size: " + length);
				}

				size += 4 + len;

				byte[] buffer = new byte[len];
				data.readFully(buffer);

				msg.setPayload(buffer);
				
			} else if (type == TAG_FLAGS) {
				byte[] flags = new byte[2];
				data.readFully(flags);

				msg.setFlags(ByteUtils.toInt(flags));

				size += 2;
			} else if (type == TAG_TYPE) {
				byte[] mtype = new byte[2];
				data.readFully(mtype);

				msg.setType(ByteUtils.toInt(mtype));
				size += 2;
				
			} else if (type == TAG_TIMESTAMP) {
				byte[] ts = new byte[8];
				data.readFully(ts);

				msg.setTimestamp(ByteUtils.toLong(ts));
				size += 8;
				
			} else if (type == TAG_ID) {
				byte[] uid = new byte[8];
				data.readFully(uid);

				msg.setId(ByteUtils.toLong(uid));
				size += 8;
			}
		}
		
		return msg;
	}

	@Override
	public byte[] serialize(Packet message) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int version = message.getVersion();

		// Each field's size includes its tag: 2 + n for a string, 3 for type and flags, 9 for
		// timestamp and id, and 5 + n for the payload. For example, destination "ab" with a 3-byte
		// payload gives 4 + 8 = 12, which parse uses up as 1 + 4 + 3 and then 1 + 1 + 2.
		int size = 0;
		if (message.getDestination() != null)
			size += 2 + message.getDestination().getBytes("UTF-8").length;

		if (message.getSender() != null)
			size += 2 + message.getSender().getBytes("UTF-8").length;

		if (message.getType() != 0) {
			size += 3;
		}
		
		if (message.getFlags() != 0) {
			size += 3;
		}
		
		if (message.getTimestamp() != 0) {
			size += 9;
		}
		
		if (message.getId() != 0) {
			size += 9;
		}
		
		if (message.getPayload() != null)
			size += 4 + 1 + message.getPayload().length;

		// The low byte goes first, mirroring the reversed array fills in parse.
		out.write((version >> 0) & 0xff);
		out.write((version >> 8) & 0xff);
		out.write((version >> 16) & 0xff);
		out.write((version >> 24) & 0xff);

		out.write((size >> 0) & 0xff);
		out.write((size >> 8) & 0xff);
		out.write((size >> 16) & 0xff);
		out.write((size >> 24) & 0xff);

		if (message.getPayload() != null) {
			byte[] payload = encodeIntField(TAG_PAYLOAD, message.getPayload().length);

			out.write(payload);
			out.write(message.getPayload());
		}

		if (message.getDestination() != null) {
			byte[] dest_header = encodeByteField(TAG_DESTINATION, message.getDestination().getBytes("UTF-8").length);
			out.write(dest_header);

			byte[] dest = message.getDestination().getBytes("UTF-8");
			out.write(dest);
		}

		if (message.getSender() != null) {
			byte[] sender_header = encodeByteField(TAG_SENDER, message.getSender().getBytes("UTF-8").length);
			out.write(sender_header);

			byte[] sender = message.getSender().getBytes("UTF-8");
			out.write(sender);
		}

		if (message.getFlags() != 0) {
			byte type_id = TAG_FLAGS;
			// Flags and type are cast to short so that two bytes follow the tag, matching the two
			// bytes parse reads.
			byte[] flags = ByteUtils.toBytes((short) message.getFlags());
			out.write(type_id);
			out.write(flags);
		}
		
		if (message.getType() != 0) {
			byte type_id = TAG_TYPE;
			byte[] type = ByteUtils.toBytes((short) message.getType());
			out.write(type_id);
			out.write(type);
		}
		
		if (message.getTimestamp() != 0) {
			byte type_id = TAG_TIMESTAMP;
			byte[] ts = ByteUtils.toBytes(message.getTimestamp());
			out.write(type_id);
			out.write(ts);
		}
		
		if (message.getId() != 0) {
			byte type_id = TAG_ID;
			byte[] uid = ByteUtils.toBytes(message.getId());
			out.write(type_id);
			out.write(uid);
		}

		out.flush();
		return out.toByteArray();
	}

	/**
	 * Builds the 5-byte payload header: the tag, then len in little-endian order, as parse reads
	 * the payload length.
	 */
	public static byte[] encodeIntField(byte type, int len) {
		byte[] dest = new byte[1 + 4];

		dest[0] = (byte) ((type >> 0) & 0xff);

		dest[1] = (byte) ((len >> 0) & 0xff);
		dest[2] = (byte) ((len >> 8) & 0xff);
		dest[3] = (byte) ((len >> 16) & 0xff);
		dest[4] = (byte) ((len >> 24) & 0xff);

		return dest;
	}

	private static byte[] encodeShortField(byte type, int len) {
		byte[] dest = new byte[1 + 2];

		dest[0] = (byte) ((type >> 0) & 0xff);

		dest[1] = (byte) ((len >> 0) & 0xff);
		dest[2] = (byte) ((len >> 8) & 0xff);
		return dest;
	}

	/**
	 * Builds a 2-byte string header: the tag and the low 8 bits of len.
	 */
	private static byte[] encodeByteField(byte type, int len) {
		byte[] dest = new byte[1 + 1];

		dest[0] = (byte) ((type >> 0) & 0xff);

		dest[1] = (byte) ((len >> 0) & 0xff);
		return dest;
	}

	private static byte[] encodeVarField(byte type, int len, int size) {
		byte[] dest = new byte[1 + size];
		dest[0] = (byte) ((type >> 0) & 0xff);

		// little-endian length in the remaining bytes
		int shift = 0;
		for (int i = 1; i < dest.length; i++) {
			dest[i] = (byte) ((len >> shift) & 0xff);
			shift += 8;
		}

		return dest;
	}
}
