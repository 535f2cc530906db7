/*
 * Holds the room list shared by room tree models, which use it as their tree root.
 */
package com.evnovo.gc.model;

import com.evnovo.net.Room;

import java.util.List;

import javax.swing.tree.TreeModel;

public abstract class RoomTreeModelBase implements TreeModel {
    public List<Room> rooms;

    public RoomTreeModelBase(List<Room> rooms) {
        this.rooms = rooms;
    }

}
