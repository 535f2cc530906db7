/*
 * Implements the view hooks with modal Swing dialogs plus the bookkeeping for redeal, claim and
 * undo negotiations. Outgoing requests check game state and per-session counters, send through
 * BridgeGame and show a waiting dialog. Incoming requests show a yes/no dialog whose answer is
 * sent back. The dialog fields are shared with the task classes and MainController.closeDialogs,
 * and a null field means no dialog of that kind is open.
 */
package com.evnovo.jb.controller;

import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.app.view.BridgeMainFrame;
import com.evnovo.app.view.TableDialog;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Concrete implementation of ViewCallbacks.
 * Manages UI dialogs and updates for the bridge game.
 */
public class ViewController implements ViewCallbacks {

  JDialog undoResponseDialog;
  JDialog undoRequestDialog;
  JDialog redealDialog;
  /**
   * Set when this user sends a redeal request; a redeal answer acts only while it is true.
   */
  private boolean waitingRedeal = false;

  MainController.Claim lastClaim;
  JDialog claimDialog;
  private MainController mainController;
  BridgeMainFrame mainFrame;
  BridgeGame game;
  public int redealCount;
  int undoRequestCount;

  public ViewController(MainController controller) {
    this.mainController = controller;
    mainFrame = controller.mainFrame;
    game = controller.getGame();
  }

  @Override
  public void reset() {
    mainController.closeDialogs();
  }

  @Override
  public void onJoinedRoom() {
    mainController.onJoinedRoom();
  }

  @Override
  public void moveToTable(String room, int seat) {
    mainController.startJoin(room, seat);
  }

  public void setWaitingRedeal(boolean b) {
    System.out.println("set waiting_redeal_resp: " + b);
    waitingRedeal = b;
  }

  @Override
  public void onRedealResponse(boolean ok) {
    if (redealDialog != null) {
      redealDialog.dispose();
      redealDialog = null;
    }

    System.out.println("vcbridge on_redeal_resp, waiting_redeal_resp: " + waitingRedeal);
    // An answer arriving with no pending request, after cancel or after a first answer, only
    // closes the dialog.
    if (!waitingRedeal)
      return;
    this.waitingRedeal = false;

    // An accepted redeal makes this client send the last deal.
    if (ok)
      game.sendLastDeal();
  }

  @Override
  public void requestRedeal() {
    if (game.isOffline())
      return;

    System.out.println("view controller,send_redeal_req ");
    // Checked before the increment, so counts 0 to 5 pass and six requests are possible until
    // closeDialogs resets it.
    if (redealCount > 5)
      return;

    redealCount++;

    // The flag is set before sending, so an answer that arrives before the waiting dialog opens is
    // still honored.
    setWaitingRedeal(true);
    game.sendRedealRequest();

    SwingUtilities.invokeLater(new RedealDialogTask(this));
  }

  @Override
  public void showRedealRequest(String requester) {
    final String target = requester;

    SwingUtilities.invokeLater(new Thread() {
      @Override
      public void run() {
        int reply = JOptionPane.showConfirmDialog(mainFrame, "Do you want redeal?", "Redeal Requiest", JOptionPane.YES_NO_OPTION);
        if (reply == JOptionPane.YES_OPTION) {
          game.sendRedealResponse(true, target);
        } else {
          game.sendRedealResponse(false, target);
        }
      }
    });
  }

  @Override
  public void onClaimResponse(int answer) {
    if (lastClaim == null)
      return;

    // A non -1 answer counts an attempt; a defender's claim is applied at once through
    // applyDefenderClaim, a declarer's through applyDeclarerClaim only on the second attempt.
    if (answer != -1) {
      lastClaim.attempts++;

      if (lastClaim.byDefender)
        game.applyDefenderClaim(answer);
      else if (lastClaim.attempts == 2)
        game.applyDeclarerClaim(answer);
    } else {
      lastClaim.attempts = 0;
    }
  }

  @Override
  public void showClaimRequest(String sender, int nTricks) {
    SwingUtilities.invokeLater(new ClaimDialogTask(this, nTricks, sender));
  }

  @Override
  public void requestClaim() {
    // Block too much claim
    if (lastClaim != null)
      if (lastClaim.seq >= MainController.Claim.LIMIT)
        return;

    // Dummy sits opposite declarer: declarer 1 gives dummy (1 + 2) % 4 = 3. The dummy seat never
    // claims, and the two seats other than declarer and dummy claim as defenders.
    int declarer = game.gamePlay.getContractPosition();
    int dummy = (declarer + 2) % 4;
    int no = game.getContext().getSeat();
    boolean byDefender = no != dummy && no != declarer;
    if (no != dummy) {
      if (game.gamePlay.gameState == null)
        return;
      if (game.gamePlay.gameState.contract < 0)
        return;

      int rem_trick = (game.gamePlay.getRemainingTricks());
      if (rem_trick < 0)
        return;

      SwingUtilities.invokeLater(new Thread() {
        @Override
        public void run() {
          int no_completed_rounds = game.gamePlay.countRounds();
          System.out.println("bridge_game.game_play.getNCompleteRounds(): " + no_completed_rounds);
          // Completed rounds are read when the dialog opens; with 4 rounds done, 9 tricks are free
          // and the choices are 0 to 9.
          int free_tricks = 13 - no_completed_rounds;

          Object options[] = new Object[free_tricks + 1];
          for (int i = 0; i < options.length; i++)
            options[i] = i;

          Object result = JOptionPane.showInputDialog(mainFrame, "Claim", "Claim", JOptionPane.QUESTION_MESSAGE, null, options, null);

          if (result != null) {
            int answer = ((Integer) result).intValue();
            int claimSeq = 0;

            // The next seq is one more than the previous claim's, and the new Claim starts with
            // zero attempts.
            if (lastClaim != null)
              claimSeq = ++lastClaim.seq;

            lastClaim = new MainController.Claim(byDefender, answer, claimSeq);
            game.sendClaimRequest(answer, byDefender);
            System.out.println("rrrrrrrrrrr send claim");
          }

          System.out.println("rrrrrrrrrrr claim: " + result);
        }
      });
    }
  }

  @Override
  public void requestUndo() {
    // Counted before any other check, so refused attempts also use up the limit of three.
    this.undoRequestCount++;

    if (undoRequestCount > 3)
      return;

    int dummy_no = (game.gamePlay.getContractPosition() + 2) % 4;
    int no = game.getContext().getSeat();

    // When this user is declarer, the seat whose last move is checked is the dealer's current
    // seat.
    if (no == game.gamePlay.getContractPosition())
      no = game.gamePlay.getTurnPlayer();
    if (no == -1)
      return;

    int last_round = game.gamePlay.findLastRoundOf(no);
    if (last_round == -1)
      return;

    // dummy_no uses the same opposite-seat rule as requestClaim; the dummy seat cannot ask for
    // undo.
    boolean is_dummy = (game.getContext().getSeat() == dummy_no);
    if (is_dummy)
      return;

    if (game.gamePlay.gameState == null)
      return;

    if (game.gamePlay.gameState.contract < 0)
      return;

    int rem_trick = (game.gamePlay.getRemainingTricks());
    if (rem_trick < 0)
      return;

    System.out.println("bridge_game.send_undo_req();============");
    SwingUtilities.invokeLater(new UndoRequestTask(this));
  }

  @Override
  public void showUndoRequest(String requester) {
    SwingUtilities.invokeLater(new UndoResponseTask(this, requester));
  }

  @Override
  public void onUndoResponse(boolean answer) {
    // Only an answer to a request whose waiting dialog is still open is applied; after cancel or
    // closeDialogs it is ignored.
    if (undoRequestDialog != null) {
      undoRequestDialog.dispose();
      undoRequestDialog = null;

      if (answer) {
        // The moves undone are those of this user's seat, or of the current seat when this user is
        // declarer.
        int no = game.getContext().getSeat();
        if (no == game.gamePlay.getContractPosition()) {
          no = game.gamePlay.getTurnPlayer();

          if (no == game.gamePlay.getContractPosition() || no == game.gamePlay.getLeader(game.gamePlay.getLastRound())) {
          } else {
            no = game.gamePlay.getTurnPlayer();
          }
        }

        String toPrint = "xxxxxxxxxxxxxxxxxxxxx, undo moves: " + Arrays.toString(game.gamePlay.gameState.moves);
        System.out.println(toPrint);
        game.gamePlay.undoMoves(no);
      }
    }
  }

  @Override
  public void showTableDialog() {
    // Only the current user may open the table dialog.
    if (!game.isCurrentUser())
      return;
    SwingUtilities.invokeLater(new Thread() {
      @Override
      public void run() {
        new TableDialog(mainFrame, game).setVisible(true);
      }
    });
  }

  @Override
  public void updateView() {
    System.out.println("VC_Methods_Bridge_impl_java, update_game_view, main_frame.table_view: " + mainFrame.table_view);
    // A null check, since the table view is set only once onJoinedRoom builds a table.
    if (mainFrame.table_view != null)
      mainFrame.table_view.updateGameState();
  }

  @Override
  public void clearPending() {
  }

  @Override
  public void refreshTable() {
    if (mainFrame.table_view != null)
      mainFrame.table_view.refresh();
  }

  @Override
  public void onTurnStart() {
  }

  @Override
  public void onPlayerMessage(String dest) {
  }

  @Override
  public void onPlayerChange() {
  }

  @Override
  public void onRoomChange() {
  }

  @Override
  public void showMessage(String message) {
    mainController.showMessage(message);
  }

  @Override
  public void playSound(int soundId) {
    mainController.playSound(soundId);
  }
}
