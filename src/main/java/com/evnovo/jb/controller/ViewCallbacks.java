/*
 * Lists the hooks the controller layer calls on the view; ViewController implements them with
 * Swing dialogs, and several are empty there.
 */
package com.evnovo.jb.controller;

/**
 * Callback interface for the bridge view layer.
 * The controller calls these methods to update the UI.
 */
public interface ViewCallbacks {

  void reset();
  void clearPending();

  void showRedealRequest(String message);
  void onRedealResponse(boolean ok);

  void showClaimRequest(String message, int nTricks);
  /**
   * In ViewController a value of -1 here zeroes the last claim's attempt count.
   */
  void onClaimResponse(int tricks);

  void showUndoRequest(String message);
  void onUndoResponse(boolean ok);

  void updateView();
  void refreshTable();

  void requestRedeal();
  void requestClaim();
  void showTableDialog();
  void requestUndo();
  void moveToTable(String room, int seat);
  void onTurnStart();
  void onPlayerMessage(String name);
  void onPlayerChange();
  void onRoomChange();
  void showMessage(String message);
  void playSound(int soundId);
  void onJoinedRoom();
}
