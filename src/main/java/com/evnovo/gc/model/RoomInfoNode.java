/*
 * Wraps a Room as a tree node and builds its one-line label from the room's fields and its
 * attachment count.
 */
package com.evnovo.gc.model;

import com.evnovo.net.Room;

import javax.swing.tree.DefaultMutableTreeNode;

public class RoomInfoNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = -3319468807144985837L;

    public Room info;

    public RoomInfoNode(Room info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // For example, a room with description "MAIN_ROOM", playerCount 5 and 3 attachments reads
        // "MAIN_ROOM, participants: 5, players: 3". Any other room shows RID, HOST, kibs and
        // players instead.
        int plcount = info.countAttachments();
        if("MAIN_ROOM".equals(info.description)){
            return new StringBuilder().append(info.description).append(", ").append("participants: ").append(info.playerCount).append(", ").append("players: ").append(plcount).toString();
        }else
            return new StringBuilder().append("RID: ").append(info.description).append(", ").append("HOST: ").append(info.owner).append(", ").append("kibs: ").append(info.playerCount).append(", ").append("players: ").append(plcount).toString();
    }


}
