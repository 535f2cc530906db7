/*
 * Wraps a Room for display in the room tree; toString supplies the text the tree shows.
 */
package com.evnovo.jb.model;

import com.evnovo.net.Room;
import com.evnovo.gc.model.RoomInfoNode;

public class RoomInfoNodeBridge extends RoomInfoNode {

  private static final long serialVersionUID = -3319468807144985837L;


  public RoomInfoNodeBridge(Room info) {
    super(info);
  }

  @Override
  public String toString() {
    // The attachment count is what appears after "players:", next to playerCount as participants;
    // e.g. the main room with 12 participants and 3 attachments reads "MAIN_ROOM, participants:
    // 12, players: 3".
    int players = info.countAttachments();

    if ( "MAIN_ROOM".equals(info.description)) {
      return info.description + ", participants: " + info.playerCount + ", players: " + players;
    } else {
      return "HOST: " + info.owner + ", participants: " + info.playerCount + ", players: " + players;
    }
  }

}
