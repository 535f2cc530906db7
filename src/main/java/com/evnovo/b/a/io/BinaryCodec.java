/*
 * Encodes and decodes messages in a big-endian tag-length-value format. An 8-byte header holds a
 * 4-byte version and a 4-byte total length that counts the header itself. Each field after it has
 * a 2-byte tag, a 2-byte length and that many value bytes. serialize must compute the total length
 * before writing any field, because the length sits in the header; parse reads fields in any order
 * until that length is used up, and joins payload chunks back into one array.
 */
package com.evnovo.b.a.io;

import com.evnovo.net.Packet;
import com.evnovo.tournament.util.DebugLog;
import com.evnovo.wire.Message;
import com.evnovo.io.ByteUtils;
import com.evnovo.io.HeaderWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.LinkedList;

public class BinaryCodec implements MessageCodec {
	
	private static String CHARSET = "UTF-8";
	/**
	 * The field length is 16 bits on the wire, so 65535 is the most one payload field can carry.
	 */
	public static int MAX_CHUNK_SIZE = 65535;		// payloads are split into chunks of at most this size
	/**
	 * Static and shared by every instance, so writer and reader agree on it; with it off, parse
	 * keeps only the last payload field it reads.
	 */
	public static boolean USE_CHUNKS = true;		// payload is written and read as a sequence of chunks
	
	/**
	 * Compared with the header's length before any field is read; Session sets it to
	 * Integer.MAX_VALUE.
	 */
	public int maxMessageSize = Integer.MAX_VALUE;	// upper bound for the declared message length

	@Override
	public Packet parse(BufferedInputStream in) throws IOException {
		int b;
		// Only this first header byte is checked for end of stream; -1 here means the peer closed
		// before a new message began.
		if ((b = in.read()) == -1) {
			DebugLog.logErrorForObject(this, "parcer, end of the stream");
			throw new EOFException("parcer, end of the stream");
		}

		byte[] vbuff = new byte[4];
		byte[] sbuff = new byte[4];

		vbuff[0] = (byte) b;
		vbuff[1] = (byte) in.read();
		vbuff[2] = (byte) in.read();
		vbuff[3] = (byte) in.read();

		sbuff[0] = (byte) in.read();
		sbuff[1] = (byte) in.read();
		sbuff[2] = (byte) in.read();
		sbuff[3] = (byte) in.read();

		int version = ByteUtils.toInt(vbuff);
		int length = ByteUtils.toInt(sbuff);
		
		if (length < 0 || length > maxMessageSize) {
			throw new IOException("parcer, wrong message size: " + length);
		}

		ChunkBuffer buff = new ChunkBuffer();
		Message msg = new Message(version);
		
		// Counts bytes used so far, starting at the 8 header bytes, because the declared length
		// includes the header.
		int size = 8;
		while (length - size > 0) {
			// Tag and length are each two big-endian unsigned bytes, so len ranges from 0 to
			// 65535.
			int type = ((in.read() & 0xff) << 8) | ((in.read() & 0xff) << 0);
			int len = ((in.read() & 0xff) << 8) | ((in.read() & 0xff) << 0);
			size += 4;

			size += len;
			// Rejects a field that would run past the declared length before its buffer is
			// allocated. For example, with length 20 and a field of len 10 right after the header,
			// size becomes 8 + 4 + 10 = 22 > 20, so this throws.
			if (size > length) {
				throw new IOException("wrong message size: " + length);
			}

			byte[] buffer = new byte[len];
			for (int i = 0; i < buffer.length; i++) {
				int c = in.read();
				if (c == -1) {
					throw new EOFException("parcer, end of the stream");
				}
				buffer[i] = (byte) c;
			}

			// A tag that matches no branch still has its value bytes consumed, and they are then
			// dropped.
			if (type == TAG_PAYLOAD) {
				if (USE_CHUNKS) {
					// Chunks are kept in arrival order and joined once, after the loop.
					buff.chunks.add(buffer);
					buff.size += buffer.length;	
				} else
					msg.setPayload(buffer);
				
			} else if (type == TAG_DESTINATION) {
				msg.setDestination(new String(buffer, CHARSET));
				
			} else if (type == TAG_SENDER) {
				msg.setSender(new String(buffer, CHARSET));
				
			} else if (type == TAG_SEQUENCE) {
				msg.setSequence(ByteUtils.toLong(buffer));
				
			} else if (type == TAG_LENGTH) {
				msg.setLength(ByteUtils.toLong(buffer));
				
			} else if (type == TAG_TIMESTAMP) {
				msg.setTimestamp(ByteUtils.toLong(buffer));
				
			} else if (type == TAG_TYPE) {
				msg.setType(ByteUtils.toInt(buffer));
				
			} else if (type == TAG_FLAGS) {
				msg.setFlags(ByteUtils.toInt(buffer));
				
			} else if (type == TAG_ID) {
				msg.setId(ByteUtils.toLong(buffer));
				
			} else if (type == TAG_CHECKSUM) {
				msg.setChecksum(buffer);
			}
		}

		// An empty payload arrives as one zero-length chunk, so it becomes an empty array rather
		// than staying unset.
		if (USE_CHUNKS && buff.chunks.size() > 0) {
			msg.setPayload(buff.toBytes());
		}
		
		return msg;
	}

	@Override
	public byte[] serialize(Packet message) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int version = message.getVersion();

		// Starts at the 8 header bytes. Each present field adds a 4-byte field header plus its
		// value size, e.g. 4 + 4 for type and 4 + 8 for timestamp.
		int size = 8;
		if (message.getDestination() != null)
			size += 4 + message.getDestination().getBytes(CHARSET).length;

		if (message.getSender() != null)
			size += 4 + message.getSender().getBytes(CHARSET).length;

		// A zero numeric field is never written, so a reader sees it as absent.
		if (message.getType() != 0) {
			size += 8;
		}
		
		if (message.getFlags() != 0) {
			size += 8;
		}
		
		if (message.getTimestamp() != 0) {
			size += 12;
		}
		
		if (message.getId() != 0) {
			size += 12;
		}

		if (USE_CHUNKS) {
			if (message.getPayload() != null) {
				// chunked payload
				int chunksCount = ((message.getPayload().length - 1) / MAX_CHUNK_SIZE) + 1;

				// add header for each chunk
				if (message.getPayload() != null)
					size += message.getPayload().length + (4 * chunksCount);
			}
				
		} else {
			if (message.getPayload() != null)
				size += 4 + message.getPayload().length;
		}
		
		if (message.getChecksum() != null)
			size += 4 + message.getChecksum().length;

		if (message.getSequence() != 0)
			size += 12;

		if (message.getLength() != 0)
			size += 12;

		out.write((version >> 24) & 0xff);
		out.write((version >> 16) & 0xff);
		out.write((version >> 8) & 0xff);
		out.write((version >> 0) & 0xff);

		out.write((size >> 24) & 0xff);
		out.write((size >> 16) & 0xff);
		out.write((size >> 8) & 0xff);
		out.write((size >> 0) & 0xff);

		if (message.getPayload() != null) {
			if (USE_CHUNKS)
				writeChunks(message.getPayload(), out);
			else {
				byte[] payload_header = HeaderWriter.fieldHeader(TAG_PAYLOAD, (short) message.getPayload().length);
				out.write(payload_header);
				out.write(message.getPayload());
			}
		}
			
		if (message.getChecksum() != null) {
			byte[] checksum_header = HeaderWriter.fieldHeader(TAG_CHECKSUM, (short) message.getChecksum().length);
			out.write(checksum_header);
			out.write(message.getChecksum());
		}

		if (message.getDestination() != null) {
			byte[] dest_header = HeaderWriter.fieldHeader(TAG_DESTINATION, (short) message.getDestination().getBytes(CHARSET).length);
			out.write(dest_header);

			byte[] dest = message.getDestination().getBytes(CHARSET);
			out.write(dest);
		}

		if (message.getSender() != null) {
			byte[] sender_header = HeaderWriter.fieldHeader(TAG_SENDER, (short) message.getSender().getBytes(CHARSET).length);
			out.write(sender_header);

			byte[] sender = message.getSender().getBytes(CHARSET);
			out.write(sender);
		}
		
		if (message.getSequence() != 0) {
			byte[] seq_headers = HeaderWriter.fieldHeader(TAG_SEQUENCE, (short) 8);
			byte[] sdata = ByteUtils.toBytes(message.getSequence());
			out.write(seq_headers);
			out.write(sdata);
		}
		
		if (message.getLength() != 0) {
			byte[] len_headers = HeaderWriter.fieldHeader(TAG_LENGTH, (short) 8);
			byte[] ldata = ByteUtils.toBytes(message.getLength());
			out.write(len_headers);
			out.write(ldata);
		}
		
		if (message.getType() != 0) {
			byte[] type_headers = HeaderWriter.fieldHeader(TAG_TYPE, (short) 4);
			byte[] tdata = ByteUtils.toBytes(message.getType());
			out.write(type_headers);
			out.write(tdata);
		}
		
		if (message.getFlags() != 0) {
			byte[] flags_headers = HeaderWriter.fieldHeader(TAG_FLAGS, (short) 4);
			byte[] fdata = ByteUtils.toBytes(message.getFlags());
			out.write(flags_headers);
			out.write(fdata);
		}
		
		if (message.getTimestamp() != 0) {
			byte[] time_headers = HeaderWriter.fieldHeader(TAG_TIMESTAMP, (short) 8);
			byte[] mdata = ByteUtils.toBytes(message.getTimestamp());
			out.write(time_headers);
			out.write(mdata);
		}
		
		if (message.getId() != 0) {
			byte[] id_headers = HeaderWriter.fieldHeader(TAG_ID, (short) 8);
			byte[] udata = ByteUtils.toBytes(message.getId());
			out.write(id_headers);
			out.write(udata);
		}

		out.flush();
		return out.toByteArray();
	}


	/**
	 * Writes the payload as consecutive payload fields of at most MAX_CHUNK_SIZE bytes, copying
	 * each slice into its own array. An empty payload still produces one zero-length field, so the
	 * count used in serialize holds.
	 */
	public void writeChunks(byte[] payload, ByteArrayOutputStream out) throws IOException {
		if (payload.length == 0) {
			byte[] payload_header = HeaderWriter.fieldHeader(BinaryCodec.TAG_PAYLOAD, (short) payload.length);
			out.write(payload_header);
			out.write(payload);
			return;
		}
		int offset = 0;
		while (offset < payload.length) {
			int len = payload.length - offset;
			int chunk = len;
			if (len > BinaryCodec.MAX_CHUNK_SIZE)
				chunk = BinaryCodec.MAX_CHUNK_SIZE;

			byte[] payload_header = HeaderWriter.fieldHeader(BinaryCodec.TAG_PAYLOAD, (short) chunk);
			byte[] chunk_data = new byte[chunk];

			System.arraycopy(payload, offset, chunk_data, 0, chunk);
			out.write(payload_header);
			out.write(chunk_data);

			offset += chunk;
		}
	}
	
	/**
	 * Collects payload chunks during parse. size must equal the sum of the chunk lengths, which
	 * parse keeps true by adding each length as it appends.
	 */
	private static class ChunkBuffer {
		public int size = 0;
		public LinkedList<byte[]> chunks = new LinkedList<byte[]>();

		/**
		 * Copies the chunks in order into one array of exactly size bytes.
		 */
		public byte[] toBytes() {
			byte[] b = new byte[size];

			int offset = 0;
			for (int i = 0; i < chunks.size(); i++) {
				byte[] chunk = chunks.get(i);
				System.arraycopy(chunk, 0, b, offset, chunk.length);
				offset += chunk.length;
			}

			return b;
		}
	}
}
