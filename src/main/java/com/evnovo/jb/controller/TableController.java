/*
 * Sits between the network session, BridgeGame and the view: it registers as a score listener,
 * receives login, logout, error and game events, and forwards each as a call on the ViewCallbacks
 * it was given. Seat and table moves go through the MoveHandler it builds, so every join request,
 * including leaving to the main room, passes the same rules. Most public methods are one-line
 * delegations to the view.
 */
package com.evnovo.jb.controller;

import com.evnovo.g.common.result.ScoreEntry;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.jb.score.ScoreController;
import com.evnovo.net.RoomListeners;

/**
 * Controller for the bridge table screen.
 */
public class TableController implements RoomListeners.LoginListener, RoomListeners.LogoutListener,
    RoomListeners.ErrorListener, BridgeGame.BridgeGameListener {

  private BridgeGame game;
  private ViewCallbacks view;

  /**
   * Built in the constructor with the same game and view; moveToTable forwards every request here.
   */
  public MoveHandler moveHandler;

  public static final int STATE_IDLE      = 0;
  public static final int STATE_SEATED    = 1;
  public static final int STATE_BIDDING   = 2;
  public static final int STATE_PLAYING   = 3;
  public static final int STATE_REVIEW    = 4;
  public static final int STATE_FINISHED  = 5;
  public static final int STATE_WAITING   = 6;
  public static final int STATE_SCORING   = 7;
  public static final int STATE_DEALT     = 8;

  public static final int MAX_TRICKS = 13;
  /**
   * Seat value meaning no seat; leaveToMainRoom passes it as the requested position.
   */
  public static final int NO_PLAYER = -1;

  public void reset() {
    view.reset();
  }

  public void showTableDialog() {
    view.showTableDialog();
  }

  public void requestUndo() {
    view.requestUndo();
  }

  public void requestClaim() {
    view.requestClaim();
  }

  public void clearPending() {
    view.clearPending();
  }

  public void requestRedeal() {
    view.requestRedeal();
  }

  public void onPlayerChange() {
    view.onPlayerChange();
  }

  public void onRoomChange() {
    view.onRoomChange();
  }

  public void showMessage(String message) {
    view.showMessage(message);
  }

  public void playSound(int soundId) {
    view.playSound(soundId);
  }

  public BridgeGame getGame() {
    return game;
  }

  public TableController(BridgeGame game, ViewCallbacks view) {
    this.game = game;
    this.view = view;
    this.moveHandler = new MoveHandler(game, view);

    // Any score result, whatever its content, only triggers a table repaint.
    game.setResultListener(new BridgeGame.ScoreResultListener() {
      @Override
      public void onScoreReady(ScoreController scoreController, ScoreEntry scoreEntry) {
        view.refreshTable();
      }
    });
  }

  public void openTable() {
    // Opening a table is allowed from a location of type 1, or offline when this user is not the
    // current user; otherwise the user is told to go to the main room.
    if (game.getContext().getCurrentRoom().capacity == 1) {
      game.startNewTable();
    } else if (game.isOffline() && !game.isCurrentUser()) {
      game.startNewTable();
    } else {
      view.showMessage("Move to Main Room to open new table.");
    }
  }

  public void leaveToMainRoom() {
    this.moveToTable("MAIN_ROOM", NO_PLAYER);
  }

  public void moveToTable(String targetRoom, int seat) {
    moveHandler.onJoinRequest(targetRoom, seat);
  }

  // Listener callbacks

  @Override
  public void onRedealRequest(String requester) {
    // Game events map onto the redeal, claim and undo hooks: this one opens the redeal confirm,
    // onRedealResponse ends this user's pending redeal, onClaimRequest and onClaimResponse carry
    // claims, onUndoRequest and onUndoResponse carry undo.
    view.showRedealRequest(requester);
  }

  @Override
  public void onRedealResponse(boolean accept) {
    view.onRedealResponse(accept);
  }

  @Override
  public void onClaimRequest(String sender, int nTricks) {
    view.showClaimRequest(sender, nTricks);
  }

  @Override
  public void onClaimResponse(int nTricks) {
    view.onClaimResponse(nTricks);
  }

  @Override
  public void onUndoRequest(String requester) {
    view.showUndoRequest(requester);
  }

  @Override
  public void onUndoResponse(boolean ok) {
    view.onUndoResponse(ok);
  }

  @Override
  public void onGameEnded() {
    System.out.println("MainFrame, on_reset_score");
    this.view.refreshTable();
  }

  @Override
  public void onLogin() {
  }

  @Override
  public void onLogout() {
    this.game.getContext().getCurrentRoom();
    this.game.getContext().getRoomDescription();
    this.game.getContext().getSeat();
    // A logout event rebuilds the table tab from the session's current room and seat.
    this.view.onJoinedRoom();
  }

  @Override
  public void onError() {
    this.game.getContext().getCurrentRoom();
    this.game.getContext().getRoomDescription();
    this.game.getContext().getSeat();
    this.view.updateView();
  }

  @Override
  public void onDealChanged() {
    this.view.updateView();
  }
}
