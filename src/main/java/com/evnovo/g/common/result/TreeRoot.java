/*
 * Serializes a tree's root id followed by its top-level TreeNode list, and each child recursively
 * writes its own subtree.
 */
package com.evnovo.g.common.result;

import com.evnovo.io.ByteStream;

import java.util.ArrayList;
import java.util.List;

public class TreeRoot {

	public long id;
	// children
	public List<TreeNode> children;
	
	public void writeTo(ByteStream stream) {
		
		stream.writeLong(id);
		// A null list is written as count -1 and an empty one as 0, so the reader can tell them
		// apart.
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
		int child_count = stream.readInt();
		// On -1 the children field is left untouched instead of being set to null, so a fresh
		// instance keeps null.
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
