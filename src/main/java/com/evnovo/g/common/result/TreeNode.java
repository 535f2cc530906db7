/*
 * One node of a serializable tree: fixed scalar fields, a label, a byte payload, then a nested
 * child list. writeTo and readFrom both recurse into children, so a whole subtree is written
 * depth-first as one contiguous record and read back in the same order.
 */
package com.evnovo.g.common.result;

import com.evnovo.io.ByteStream;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

	private static final long SERIAL_VERSION = -9058302882603330045L;
	
	public long id;
	public long parentId;
	/**
	 * Defaults to -1 until it is set or read from a stream.
	 */
	public long declarer = -1L;
	
	public long nsScore;
	public long ewScore;
	public double nsImps;
	public double ewImps;
	public String label;
	
	public byte[] payload;

	// descendants
	public List<TreeNode> children = null;
	
	public void writeTo(ByteStream stream) {
		
		stream.writeLong(id);
		stream.writeLong(parentId);
		stream.writeLong(declarer);
		stream.writeLong(nsScore);
		stream.writeLong(ewScore);
		stream.writeDouble(nsImps);
		stream.writeDouble(ewImps);
		stream.writeString(label);
		stream.writeBytes(payload);
		// Each child's full record, including its own children, is written inline before the next
		// sibling, and -1 marks a null list.
		if (children != null) {
			stream.writeInt(children.size());
			for (int i = 0; i < children.size(); i++) {
				children.get(i).writeTo(stream);
			}
		} else {
			stream.writeInt(-1);
		}
		stream.flush();
	}

	public void readFrom(ByteStream stream) {
		
		id = stream.readLong();
		parentId = stream.readLong();
		declarer = stream.readLong();
		nsScore = stream.readLong();
		ewScore = stream.readLong();
		nsImps = stream.readDouble();
		ewImps = stream.readDouble();
		label = stream.readString();
		payload = stream.readBytes();
		int child_count = stream.readInt();
		// A negative count leaves children as it was, which is null for a new node, while 0 yields
		// an empty list.
		if (child_count >= 0) {
			children = new ArrayList<TreeNode>();
			for (int i = 0; i < child_count; i++) {
				TreeNode n_child = new TreeNode();
				n_child.readFrom(stream);
				children.add(n_child);
			}
		}
	}
	
}
