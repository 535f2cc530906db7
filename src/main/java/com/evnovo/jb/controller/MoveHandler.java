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
  public void onJoinRequest(String tableName, int value) {
    Room room = game.getContext().getRoom(tableName);
    String userName = game.getContext().getRoomDescription();
    int currentGamePos = game.getContext().getSeat();
    Attachment[] players = game.getContext().getAttachments();

    // Same table and same seat means nothing moves; the view gets onTurnStart only if that seat
    // holds the user's own name.
    if (tableName.equals(userName) && value == currentGamePos) {
      if (value >= 0 && players[value] != null) {
        if (players[value] != null && game.getContext().getPlayerName().equals(players[value].getName())) {
          view.onTurnStart();
        }
      }
    } else {
      // A seat request (value 0 or more) counts as locked when the room is locked, and value -1
      // when the room is private; e.g. value 2 into a locked public room is locked, -1 into it is
      // not.
      boolean isLocked = (room.locked && value >= 0) || (room.privateRoom && value == -1);
      Room currentRoom = game.getContext().getCurrentRoom();
      boolean isInMainRoom = (currentRoom.capacity == 1 || currentRoom.capacity == 11);
      boolean isInPlayRoom = (room.capacity == 1 || room.capacity == 11);

      if (isInMainRoom) {
        if (game.getContext().getPlayerName().equals(room.owner)) {
          game.connectTo(tableName, value);
        } else if (isLocked) {
          // A locked table reached from such a room starts the join through the view and sends the
          // requested seat to the room's description.
          view.moveToTable(tableName, value);
          game.sendInt(room.description, value);
        } else {
          game.connectTo(tableName, value);
        }
      } else if (isInPlayRoom) {
        game.connectTo(tableName, value);
      } else {
        if (tableName.equals(userName)) {
          if (value >= 0 && players[value] != null) {
            if (players[value] != null && !game.getContext().getPlayerName().equals(players[value].getName())) {
              view.onPlayerMessage(players[value].getName());
            }
          } else {
            if (game.getContext().getPlayerName().equals(room.owner)) {
              game.connectTo(tableName, value);
            } else if (!isLocked || currentGamePos != -1) {
              game.connectTo(tableName, value);
            } else {
              view.moveToTable(tableName, value);
              game.sendInt(room.description, value);
            }
          }
        } else {
          view.showMessage("Move to Main Room to join new table.");
        }
      }
    }
  }
}
