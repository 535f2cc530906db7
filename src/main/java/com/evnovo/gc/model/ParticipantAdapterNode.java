/*
 * Wraps a PlayerInfo as a tree node whose displayed text is the player's name.
 */
package com.evnovo.gc.model;

import com.evnovo.net.PlayerInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public class ParticipantAdapterNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = -3319468807144985837L;

    public PlayerInfo participant;

    public ParticipantAdapterNode(PlayerInfo info) {
        participant = info;
    }

    @Override
    public String toString() {
        // JTree paints this text, so participant must be non-null by the time the row is drawn.
        return participant.getName();
    }


}
