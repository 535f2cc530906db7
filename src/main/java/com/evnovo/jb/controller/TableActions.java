/*
 * Gives the table view a narrow handle on the game: it keeps the BridgeGame taken from a
 * TableController and passes every action straight to that controller, which in turn forwards most
 * of them to its ViewCallbacks.
 */
package com.evnovo.jb.controller;

import com.evnovo.jb.deal.BridgeGame;

/**
 * Facade that gives the UI layer access to game state and actions.
 */
public class TableActions {

  private TableController controller;
  private BridgeGame game;

  public TableActions(TableController controller) {
    this.controller = controller;
    // The game is read once here, so getGame always returns this instance rather than asking the
    // controller again.
    this.game = controller.getGame();
  }

  public BridgeGame getGame() {
    return game;
  }

  // ==================== Delegated Actions ====================

  public void showMessage(String message) {
    controller.showMessage(message);
  }

  public void playSound(int soundId) {
    controller.playSound(soundId);
  }

  public void moveToTable(String room, int seat) {
    controller.moveToTable(room, seat);
  }

  public void reset() {
    controller.reset();
  }

  public void showTableDialog() {
    controller.showTableDialog();
  }

  public void requestUndo() {
    controller.requestUndo();
  }

  public void requestClaim() {
    controller.requestClaim();
  }

  public void clearPending() {
    controller.clearPending();
  }

  public void onRoomChange() {
    controller.onRoomChange();
  }

  public void onPlayerChange() {
    controller.onPlayerChange();
  }

  public void requestRedeal() {
    controller.requestRedeal();
  }
}
