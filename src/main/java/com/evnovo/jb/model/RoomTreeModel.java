/*
 * Presents a flat list of rooms as a two-level Swing tree: the rooms list itself is the root, and
 * each room is a leaf child wrapped in RoomInfoNodeBridge for its label. Listener registration and
 * path edits are ignored, so views are never told when the list changes.
 */
package com.evnovo.jb.model;

import com.evnovo.net.Room;
import com.evnovo.gc.model.RoomTreeModelBase;

import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class RoomTreeModel extends RoomTreeModelBase {

  public RoomTreeModel(List<Room> rooms) {
    super(rooms);
  }

  @Override
  public Object getRoot() {
    return rooms;
  }

  @Override
  public Object getChild(Object parent, int index) {
    if ( parent instanceof List) {
      // A fresh wrapper is built on every call, so two calls for the same index return different
      // objects.
      return new RoomInfoNodeBridge(rooms.get(index));
    }

    if ( parent instanceof Room) {
    } else {
      // TODO: exception
    }

    return null;
  }

  @Override
  public int getChildCount(Object parent) {
    if ( parent instanceof List) {
      return rooms.size();
    }

    int count = 0;
    if ( parent instanceof Room) {
      count = 0;
    } else {
    }
    return count;
  }

  @Override
  public boolean isLeaf(Object node) {
    // Only the root list has children; every other node, whatever its type, is reported as a leaf.
    if ( node instanceof List) {
      return false;
    }

    if (node instanceof Room) {
      return true;
    } else {
      // TODO: exception
    }
    return true;
  }

  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    // Compares each Room with the Room of the child's wrapper (getChild's node) by equals; returns
    // -1 when nothing matches or the parent is not the root list.
    if ( parent instanceof List) {
      for (int i = 0; i < rooms.size(); i++) {
        if (child instanceof RoomInfoNodeBridge && rooms.get(i).equals(((RoomInfoNodeBridge) child).info))
          return i;
      }
      return -1;
    }
    return -1;

  }

  @Override
  public void addTreeModelListener(TreeModelListener listener) { }
  @Override
  public void removeTreeModelListener(TreeModelListener listener) { }

}
