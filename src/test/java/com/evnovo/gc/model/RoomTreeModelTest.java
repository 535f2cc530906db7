/*
 * Checks that a JTree on RoomTreeModel, rooted at the room list itself, finds the row of a child
 * node taken from the model.
 */
package com.evnovo.gc.model;

import static org.junit.Assert.assertEquals;

import com.evnovo.net.Room;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class RoomTreeModelTest {

	@Test
	public void theTreeFindsTheRowOfARoomNodeThatTheModelGives() {
		List<Room> rooms = Arrays.asList(new Room(), new Room());
		JTree tree = new JTree(new RoomTreeModel(rooms));
		// Row 0 is the list itself, so child 1 sits on row 2.
		assertEquals(2, tree.getRowForPath(new TreePath(new Object[] { rooms, tree.getModel().getChild(rooms, 1) })));
	}
}
