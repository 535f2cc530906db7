/*
 * Connects a bridge game to the score server. The request methods forward to a ScoreManager built
 * for score mode, and this object, as that manager's listener, decodes each reply by subtype and
 * pushes the result back into the game. Game lists and cross-imp states go to the game's
 * gsListener, a found deal is published and sent, and deal scores go to the score board and the
 * resultListener. It keeps the ScoreList that cross-imp children are attached to, plus the dealId
 * and gameId of the current deal.
 */
package com.evnovo.jb.score;

import com.evnovo.tournament.util.UniqueIds;
import com.evnovo.ep_api.Message;
import com.evnovo.g.common.DataBlock;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeSerializer;
import com.evnovo.g.common.scoring.ScoreCalculator;
import com.evnovo.g.common.result.MarkerList;
import com.evnovo.g.common.result.NodeChildren;
import com.evnovo.g.common.result.ScoreEntry;
import com.evnovo.g.common.result.TreeRoot;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.io.ByteStream;
import com.evnovo.jb.client.BridgeServer;
import com.evnovo.jb.deal.BridgeGame;

public class ScoreController implements ScoreManager.RequestListener {

  ScoreManager scoreManager;
  BridgeGame bridgeGame;
  /**
   * Set from a found deal's DataBlock, or drawn fresh from the chat id when no deal could be
   * loaded.
   */
  public long dealId;
  public long gameId;
  ScoreList scoreList = new ScoreList();

  public ScoreController(BridgeGame bridgeGame) {
    ClientConfig config = BridgeServer.createServer(BridgeServer.MODE_BRIDGE_SCORE);
    scoreManager = new ScoreManager(config, this);
    this.bridgeGame = bridgeGame;
  }

  public void requestScoreSum(long roomId, int setNumber) {
    scoreManager.requestScoreSum(roomId, setNumber);
  }

  public void requestPlayerStat(String playerName, long roomId) {
    scoreManager.requestPlayerStat(playerName, roomId);
  }

  public void requestGameList(long roomId, int setNumber) {
    scoreManager.requestGsFromTable(roomId, setNumber);
  }

  public void requestDealScore(long dealId){
    scoreManager.requestCrossImpGs(dealId);
  }

  public void findDeal(String position, String south, String west, String north, String east) {
    System.out.println("FIND DEAL, FOR POSITION: " + position);
    System.out.println("FIND DEAL, south: " + south);
    System.out.println("FIND DEAL, west: " + west);
    System.out.println("FIND DEAL, north: " + north);
    System.out.println("FIND DEAL, east: " + east);
    scoreManager.findDeal(position, south, west, north, east);
  }

  /**
   * Serializes the deal and tags it with the seat letter one place back from the dealer:
   * index is (dealer + 3) % 4, so seat 0 gives letter 3 and seat 2 gives letter 1.
   */
  public void submitGameState(BridgeDeal gs, long gameId, long roomId, int setNumber, long dealId) {
    byte[] deal_data = new BridgeSerializer().serialize(gs);
    int index = gs.dealer + 3;
    index  = index % 4;

    String seat_letter = BridgeGame.SEAT_LETTERS[index];
    scoreManager.addGameState(deal_data, gameId, roomId, setNumber, dealId, seat_letter);
  }

  /**
   * Only a failed find-deal request (type 4) triggers a fallback; other failures are just printed.
   */
  @Override
  public void requestControllerDidFail(String errorMessage, int requestType) {
    System.out.println("score_test, error_message: " + errorMessage);

    // find deal request
    if (requestType == 4) {
      onDealLoadFailed();
    }

  }

  /**
   * Fallback when no stored deal is available: draws new gameId and dealId from the chat id and
   * has the game send a generated deal.
   */
  private void onDealLoadFailed() {
    System.out.println("Score COntroller, message failed_to_load_deal");
    String chatId = bridgeGame.getContext().getPlayerName();
    gameId = UniqueIds.nextMicros(chatId);
    dealId = UniqueIds.nextMicros(chatId);
    bridgeGame.sendGeneratedDeal();
  }

  @Override
  public void requestControllerDidReceiveResponse(ScoreManager request_controller,
                                                  Message servlet_resp) {

    // The table's sort mode is copied first so the cross-imp sort below uses it; a value below 0
    // keeps the previous mode. No setting of the client holds one, so it is -1 here.
    if (bridgeGame != null) {
      int sort_mode = -1;
      if (sort_mode > -1) {
        scoreList.sortMode = sort_mode;
      }
    }

    // Any nonzero error code ends handling before the payload is read.
    if (servlet_resp.getErrorCode() != 0 ) {
      // TODO: check when which error occurs.
      new StringBuilder("err: ").append(servlet_resp.getErrorCode()).toString();
      return;
    }

    // One stream over the payload; the branches test different subtypes, so only one decoder reads
    // it.
    ByteStream bs = new ByteStream(servlet_resp.getData());

    // game state list
    if (servlet_resp.getSubtype() == 2) {
      NodeChildren gsList = new NodeChildren();
      gsList.readFrom(bs);
      // A null children list leaves the previous games unchanged and the listener uncalled.
      if (gsList.children != null) {
        scoreList.setGames(gsList.children);
        if (bridgeGame.gsListener != null) {
          bridgeGame.gsListener.onGSLoaded(this, scoreList);
        }
      }
    }

    // cross imp game states
    if (servlet_resp.getSubtype() == 3) {

      if (servlet_resp.getData() != null) {
        TreeRoot ci = new TreeRoot();
        ci.readFrom(bs);
        scoreList.setCrossImpGames(ci.id, ci.children);
        if (bridgeGame.gsListener != null) {
          bridgeGame.gsListener.onCrossImpGSLoaded(this, scoreList, ci.id);
        }
      }
    }

    // find deal
    if (servlet_resp.getSubtype() == 4) {
      // A reply with data carries a DataBlock whose dealId becomes dealId and whose payload
      // deserializes to the deal to publish; without data the generated-deal fallback runs.
      // sendDeal runs in both cases.
      if (servlet_resp.getData() != null) {
        System.out.println("ReqTypes.FIND_DEAL: " + new String (servlet_resp.getData()));
        System.out.println("ReqTypes.FIND_DEAL, servlet_resp.get_data().length: " +
          servlet_resp.getData().length);
        DataBlock block = new DataBlock();
        block.readFrom(bs);
        dealId = block.dealId;
        byte[] gs_data = block.payload;
        BridgeSerializer s = new BridgeSerializer();
        BridgeDeal gs = s.deserialize(gs_data);
        System.out.println(" gs.players[0]: " + gs.players[0]);
        System.out.println(" gs.players[1]: " + gs.players[1]);
        System.out.println(" gs.players[2]: " + gs.players[2]);
        System.out.println(" gs.players[3]: " + gs.players[3]);

        // gameId is drawn fresh for the published deal, while dealId keeps the stored one.
        gameId = UniqueIds.nextMicros(bridgeGame.getContext().getPlayerName());
        bridgeGame.publishDeal(gs);
      } else {
        onDealLoadFailed();
      }
      bridgeGame.sendDeal();
    }

    // add game state
    if (servlet_resp.getSubtype() == 1) {
      System.out.println("servletresp, ADD_GAME_STATE, time: " + servlet_resp);
    }

    // player statistics
    if (servlet_resp.getSubtype() == 6) {
      // Player statistics are decoded only to print their count.
      MarkerList d = new MarkerList();
      d.readFrom(bs);
      if (d.items != null) {
        System.out.println("GET_PLAYER_STAT, d.size(): " + d.items.size());
      }
    }

    if (servlet_resp.getSubtype() == 25) {
      System.out.println("TEST_ADD_STAT, message " + servlet_resp.getData());
    }

    // scores of the deal
    if (servlet_resp.getSubtype() == 7) {
      // Each bound is rounded to one decimal before the score board shows it, and the result
      // listener receives the same rounded entry.
      if (servlet_resp.getData() != null) {
        ScoreEntry score = new ScoreEntry();
        score.readFrom(bs);
        score.scoreNs = ScoreCalculator.round1(score.scoreNs);
        score.scoreEw = ScoreCalculator.round1(score.scoreEw);
        score.bonusNs = ScoreCalculator.round1(score.bonusNs);
        score.bonusEw = ScoreCalculator.round1(score.bonusEw);

        bridgeGame.scoreBoard.setScores(score.scoreNs, score.scoreEw, score.bonusNs, score.bonusEw);
        if (bridgeGame.resultListener != null) {
          bridgeGame.resultListener.onScoreReady(this, score);
        }
      }
    }
  }
}
