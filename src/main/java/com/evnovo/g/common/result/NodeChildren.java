/*
 * Serializes a bare list of TreeNode subtrees with no header, using the same count-prefixed layout
 * as the child lists in TreeRoot and TreeNode.
 */
package com.evnovo.g.common.result;

import com.evnovo.io.ByteStream;

import java.util.ArrayList;
import java.util.List;

public class NodeChildren {

	// children
	public List<TreeNode> children;
	
	public void writeTo(ByteStream stream) {
		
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
		
		int n_children = stream.readInt();
		// A negative count leaves children unchanged, and each child consumes its whole subtree
		// before the next one is read.
		if (n_children >= 0) {
			children = new ArrayList<TreeNode>();
			for (int i = 0; i < n_children; i++) {
				TreeNode child = new TreeNode();
				child.readFrom(stream);
				children.add(child);
			}
		}
	}
	
}
