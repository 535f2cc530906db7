/*
 * Presents the room list as a flat tree: the list is the root, and each Room is wrapped in a
 * RoomInfoNode leaf built on demand. As with the participant model, listener calls are ignored, so
 * the tree learns of changes only when it is given a new model.
 */
package com.evnovo.gc.model;

import com.evnovo.net.Room;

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
        // index must lie in 0..rooms.size()-1, because List.get throws otherwise.
        if(parent instanceof List)
            return new RoomInfoNode(rooms.get(index));
        if(parent instanceof Room){

        }
        return null;
    }

    @Override
    public int getChildCount(Object parent) {
        if(parent instanceof List)
            return rooms.size();
        if(parent instanceof Room)
            return 0;
        return 0;
    }

    @Override
    public boolean isLeaf(Object node) {
        if(node instanceof List)
            return false;
        if(node instanceof Room)
            return true;
        return true;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Compares each Room to the child node's room with equals; no match, or any non-list
        // parent, yields -1.
        if(parent instanceof List){
            for(int i=0;i<rooms.size();i++)
                if(child instanceof RoomInfoNode && rooms.get(i).equals(((RoomInfoNode)child).info))
                    return i;
            return -1;
        }
        return -1;
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {

    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {

    }

}
