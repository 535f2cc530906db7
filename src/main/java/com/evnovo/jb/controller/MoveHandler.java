/*
 * Decides what a request for a table and seat does. It reads the user's location, seat and the
 * target room from the game session. It then signals the user's own turn, joins directly through
 * BridgeGame.connectTo, or starts a join through the view and sends the seat to the room's
 * description. Requests from a room of capacity 1 or 11 follow owner and lock rules, and requests
 * into such a room always join directly. From any other room, only the user's own table can be
 * targeted.
 */
package com.evnovo.jb.controller;

import com.evnovo.gc.jvc.JoinRequestListener;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.net.Attachment;
import com.evnovo.net.Room;

/**
 * Handles join requests for tables and seats.
 */
public class MoveHandler implements JoinRequestListener {

  BridgeGame game;
  ViewCallbacks view;

  public MoveHandler(BridgeGame game, ViewCallbacks view) {
    this.game = game;
    this.view = view;
  }

  /**
   * Handles a join request to sit at a table or seat.
   * Routes to appropriate handler based on room type and current seat state.
   */
  @Override
  public void onJoinRequest(String tableName, int seat) {
    Room room = game.getContext().getRoom(tableName);
    String userName = game.getContext().getRoomDescription();
    int currentSeat = game.getContext().getSeat();
    Attachment[] players = game.getContext().getAttachments();

    // Same table and same seat means nothing moves; the view gets onTurnStart only if that seat
    // holds the user's own name.
    if (tableName.equals(userName) && seat == currentSeat) {
      if (seat >= 0 && players[seat] != null) {
        if (players[seat] != null && game.getContext().getPlayerName().equals(players[seat].getName())) {
          view.onTurnStart();
        }
      }
    } else {
      // A seat request (seat 0 or more) counts as locked when the room is locked, and seat -1
      // when the room is private; e.g. seat 2 into a locked public room is locked, -1 into it is
      // not.
      boolean isLocked = (room.locked && seat >= 0) || (room.privateRoom && seat == -1);
      Room currentRoom = game.getContext().getCurrentRoom();
      boolean isInMainRoom = (currentRoom.capacity == 1 || currentRoom.capacity == 11);
      boolean isMainRoomTarget = (room.capacity == 1 || room.capacity == 11);

      if (isInMainRoom) {
        if (game.getContext().getPlayerName().equals(room.owner)) {
          game.connectTo(tableName, seat);
        } else if (isLocked) {
          // A locked table reached from such a room starts the join through the view and sends the
          // requested seat to the room's description.
          view.moveToTable(tableName, seat);
          game.sendInt(room.description, seat);
        } else {
          game.connectTo(tableName, seat);
        }
      } else if (isMainRoomTarget) {
        game.connectTo(tableName, seat);
      } else {
        if (tableName.equals(userName)) {
          if (seat >= 0 && players[seat] != null) {
            if (players[seat] != null && !game.getContext().getPlayerName().equals(players[seat].getName())) {
              view.onPlayerMessage(players[seat].getName());
            }
          } else {
            if (game.getContext().getPlayerName().equals(room.owner)) {
              game.connectTo(tableName, seat);
            } else if (!isLocked || currentSeat != -1) {
              game.connectTo(tableName, seat);
            } else {
              view.moveToTable(tableName, seat);
              game.sendInt(room.description, seat);
            }
          }
        } else {
          view.showMessage("Move to Main Room to join new table.");
        }
      }
    }
  }
}
