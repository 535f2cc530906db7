/*
 * Exposes a shared list of PlayerInfo as a two-level TreeModel. The list itself is the root, and
 * each player becomes a ParticipantAdapterNode leaf. Listener registration is ignored, so the
 * model never notifies a tree of changes, and a view must install a new model to refresh.
 */
package com.evnovo.gc.model;

import com.evnovo.net.PlayerInfo;
import com.evnovo.net.Room;

import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ParticipantTreeModel implements TreeModel {
    public List<PlayerInfo> participants;

    public ParticipantTreeModel(List<PlayerInfo> participants) {
        this.participants = participants;
    }

    @Override
    public Object getRoot() {
        return participants;
    }

    @Override
    public Object getChild(Object parent, int index) {
        // A fresh wrapper is built on every call, so two calls for the same index return distinct
        // node objects.
        if(parent instanceof List)
            return new ParticipantAdapterNode(participants.get(index));
        return null;
    }

    @Override
    public int getChildCount(Object parent) {
        if(parent instanceof List)
            return participants.size();
        // Only the root has children; every other node, whatever its type, reports zero.
        if(parent instanceof Room)
            return 0;
        return 0;
    }

    @Override
    public boolean isLeaf(Object node) {
        if(node instanceof List)
            return false;
        if(node instanceof ParticipantAdapterNode)
            return true;
        return true;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        if(parent instanceof List){
            for(int i=0;i<participants.size();i++)
                if(child instanceof ParticipantAdapterNode && participants.get(i).equals(((ParticipantAdapterNode)child).participant))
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
