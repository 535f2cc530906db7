/*
 * Drives a four-seat bridge table over the client session. It creates tables, sends deal, bid and
 * seat messages to named players, and passes incoming events on to one BridgeGameListener. The
 * GamePlay in gamePlay holds the current deal, ScoreController submits and fetches scores by game,
 * deal and room id, and gameSet counts the games at the table, starting at 1. Seats run 0 to 3 as
 * south, west, north and east, and neighbours are found by stepping round that ring modulo 4.
 * setGameListener must be called before any incoming event is handled, since the notify methods
 * call the listener directly.
 */
package com.evnovo.jb.deal;

import com.evnovo.io.ByteStream;
import com.evnovo.g.common.bridge.ArrayUtils;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.result.ScoreEntry;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.jb.score.ScoreController;
import com.evnovo.jb.score.ScoreList;
import com.evnovo.net.Attachment;
import com.evnovo.net.BaseInfo;
import com.evnovo.net.ClientSession;
import com.evnovo.net.Packet;
import com.evnovo.net.Room;
import com.evnovo.net.RoomListeners;
import com.evnovo.tournament.util.UniqueIds;

public class BridgeGame extends GameMessenger implements RoomListeners.DisconnectListener
{  
	/**
	 * Index matches the seat number, so seat 2 is "N"; SEAT_NAMES uses the same order.
	 */
	public static final String [] SEAT_LETTERS = new String[]{"S","W","N","E"};
	public static final String DIRECTION_SOUTH="SOUTH";
	public static final String DIRECTION_WEST="WEST";
	public static final String DIRECTION_NORTH="NORTH";
	public static final String DIRECTION_EAST="EAST";
	public static final String [] SEAT_NAMES = new String[]
	{DIRECTION_SOUTH,DIRECTION_WEST,DIRECTION_NORTH,DIRECTION_EAST};
	public BridgeGameListener gameListener;
	public ScoreResultListener resultListener;
	public ScoreLoadListener gsListener;
	public ScoreController scoreLoader;
	public ScoreBoard scoreBoard; 
	@Override
	public String seatName(int seat)
	  {
	    return SEAT_NAMES[seat];
	  }
	
	public void setGameListener(BridgeGameListener listener)
	  {
	    this.gameListener = listener;
	  }
	
	
	
	/**
	 * Waits two seconds on a new thread. Then, unless the current room is MAIN_ROOM, it parses the
	 * room id as hex and asks the score loader for that room's state in the current game set.
	 * gameSet is read after the wait, so a value changed in the meantime is the one sent.
	 */
	public void loadScoresDelayed()
	  {
	    new Thread()
	    {
	      public void run()
	      {
	        try {
	          Thread.sleep(2000L);
	        }
	        catch (InterruptedException e)
	        {
	        }
	        if (!"MAIN_ROOM".equals(BridgeGame.this.getContext().getCurrentRoom().description)) {
	          long roomId = UniqueIds.parseHex(BridgeGame.this.getContext().getCurrentRoom().description);
	          BridgeGame.this.scoreLoader.requestScoreSum(roomId, BridgeGame.this.gameSet);
	        }
	      }
	    }
	    .start();
	  }
	  
	  public void setResultListener(ScoreResultListener listener)
	  {
	    this.resultListener = listener;
	  }
	  
	  public void setGsListener(ScoreLoadListener listener)
	  {
	    this.gsListener = listener;
	  }
	  
	  public static interface ScoreLoadListener { public void onGSLoaded(ScoreController scoreController, ScoreList scoreList);
	    
	    public void onCrossImpGSLoaded(ScoreController scoreController, ScoreList scoreList, long dealId);
	  }
	  
	  public static interface ScoreResultListener {
	    public void onScoreReady(ScoreController scoreController, ScoreEntry scoreEntry);
	  }
  /**
   * Field initialisers such as gameSet = 1 run after the superclass constructor and before this
   * body. Registering last means disconnect callbacks only arrive once gamePlay exists.
   */
  public BridgeGame(ClientSession session)
  {
    super(session);
    
    this.gamePlay = new GamePlay(this);
    
    this.scoreLoader = new ScoreController(this);
    
    this.scoreBoard = new ScoreBoard();
    
    setUpdateListener(new BridgeHandler(this));
    
    getContext().getRoomListeners().addDisconnectListener(this);
  }
  public GamePlay gamePlay;
  public int gameSet = 1;
  
  
  /**
   * Starts the table over: clears scores, replaces the deal holder and sets the game set back to
   * 1.
   */
  public void reset2()
  {
    this.scoreBoard.reset();
    this.gamePlay = new GamePlay(this);
    this.gameSet = 1;
  }
  
 
  /**
   * Passes the seat letter and the four player names in seat order. Requires the session to have
   * attachments, since getPlayerNames returns null otherwise.
   */
  public void requestDeal(int seat)
  {
    String position = SEAT_LETTERS[seat];
    String[] names = getPlayerNames();
    this.scoreLoader.findDeal(position, names[0], names[1], names[2], names[3]);
  }
  
  public void sendDeal()
  {
    BridgeDeal gameState = this.gamePlay.gameState;
    long gameId = this.scoreLoader.gameId;
    long dealId = this.scoreLoader.dealId;
    // Room ids are hex strings, as built by startNewTable.
    long roomId = UniqueIds.parseHex(getContext().getCurrentRoom().description);
    // gameSet starts at 1 and is set to other values only by reset2 and onGameSetReceived, so 0
    // here can only come from a received message.
    if (this.gameSet == 0) {
      throw new RuntimeException("game_set == 0");
    }
    this.scoreLoader.submitGameState(gameState, gameId, roomId, this.gameSet, dealId);
  }
  
  public void publishDeal(BridgeDeal deal)
  {
    this.gamePlay.restoreState(getPlayerNames(), deal.cards, deal.dealer);
  }
  
  
  /**
   * Uses a freshly shuffled deck and keeps the current leader.
   */
  public void sendGeneratedDeal()
  {
    byte[] cards = ArrayUtils.shuffledDeckBytes();
    this.gamePlay.restoreState(getPlayerNames(), cards, this.gamePlay.leader);
  }
  
  
  
  /**
   * Returns null when the session has no attachments. Otherwise it returns four names by seat
   * index, with null for empty seats, and the attachment array must have at least four entries.
   */
  public String[] getPlayerNames()
  {
    Attachment[] players = getContext().getAttachments();
    if (players == null) { return null;
    }
    String[] names = new String[4];
    String south = null;
    String west = null;
    String north = null;
    String east = null;
    if (players[0] != null) {
      south = players[0].getName();
    }
    if (players[1] != null) {
      west = players[1].getName();
    }
    if (players[2] != null) {
      north = players[2].getName();
    }
    if (players[3] != null) {
      east = players[3].getName();
    }
    names[0] = south;
    names[1] = west;
    names[2] = north;
    names[3] = east;
    return names;
  }
  
  /**
   * Creates a four-seat room under MAIN_ROOM, owned by the user, with a hex id built from the user
   * name. Returns that id, or returns null and does nothing when disconnected.
   */
  public String startNewTable()
  {
    String roomId = null;
    if (getSession().isConnected()) {
      String owner = getContext().getPlayerName();
      roomId = UniqueIds.nextHexMicros(owner);
      BaseInfo room = new BaseInfo();
      // BaseInfo's fields as InfoCodec writes them: name is the id, title the parent, text the
      // owner, id the most players, state the seats and data the extra bytes.
      room.name = roomId;
      room.title = "MAIN_ROOM";
      
      room.text = owner;
      room.data = null;
      room.id = 4;
      room.state = 4;
      room.type = 3;
      room.flags = 0;
      
      sendCommand(room);
    }
    return roomId;
  }
  
  /**
   * Returns the attachment in the seat before ours, or null when there are no attachments, we have
   * no seat, or that seat is empty.
   */
  private Attachment getPreviousPlayer()
  {
    Attachment player = null;
    Attachment[] players = getContext().getAttachments();
    if (players == null) {
      return player;
    }
    int seat = getContext().getSeat();
    if (seat == -1) {
      return player;
    }
    // Adding 3 modulo 4 steps back one seat: seat 0 gives 3 and seat 2 gives 1.
    int previous = (seat + 3) % 4;
    Attachment attachment = players[previous];
    if (attachment != null)
    {
      player = attachment;
    }
    return player;
  }
  
  private Attachment getNextPlayer()
  {
    Attachment player = null;
    Attachment[] players = getContext().getAttachments();
    if (players == null) {
      return player;
    }
    int seat = getContext().getSeat();
    if (seat == -1) {
      return player;
    }
    // Adding 1 modulo 4 steps forward, so seat 3 wraps to 0.
    int next = (seat + 1) % 4;
    Attachment attachment = players[next];
    if (attachment != null)
    {
      player = attachment;
    }
    return player;
  }
  
  public String getPreviousPlayerName()
  {
    String name = null;
    Attachment player = getPreviousPlayer();
    if (player != null)
    {
      name = player.getName();
    }
    return name;
  }
  
  public String getNextPlayerName()
  {
    String name = null;
    Attachment player = getNextPlayer();
    if (player != null)
    {
      name = player.getName();
    }
    return name;
  }
  
  public void sendUndoRequest()
  {
    ByteStream stream = new ByteStream(0);
    int declarer = this.gamePlay.getContractPosition();
    // The contract seat's partner sits opposite: contract seat 1 gives partner 3.
    int dummy = (declarer + 2) % 4;
    int seat = getContext().getSeat();
    // seats outside the contract pair ask the contract seat, the pair itself asks both neighbours
    int byDefender;
    if ((seat != dummy) && (seat != declarer)) {
      byDefender = 1;
    } else {
      byDefender = 0;
    }
    // Example: with contract seat 0, seats 1 and 3 message seat 0, while seats 0 and 2 message
    // their two neighbours.
    if (byDefender != 0) {
      String declarerName = getPlayerNames()[declarer];
      if (declarerName != null)
      {
        sendMessage(BridgeMessageType.MT_UNDO_REQ, stream.buffer, declarerName);
      }
    }
    else {
      String next = getNextPlayerName();
      String previous = getPreviousPlayerName();
      if (next != null ) {
        sendMessage(BridgeMessageType.MT_UNDO_REQ, stream.buffer, next);
      }
      if (previous != null) {
        sendMessage(BridgeMessageType.MT_UNDO_REQ, stream.buffer, previous);
      }
    }
  }
  
  public void sendUndoResponse(boolean accept, String requester)
  {
    ByteStream stream = new ByteStream(1);
    stream.writeBoolean(accept);
    stream.finish();
    sendMessage(BridgeMessageType.MT_UNDO_RESP, stream.buffer, requester);
  }
  
  /**
   * Writes the int into a four-byte payload. With byDefender true it goes only to the contract
   * seat's player, otherwise to both neighbours, and empty seats are skipped.
   */
  public void sendClaimRequest(int tricks, boolean byDefender)
  {
    ByteStream stream = new ByteStream(4);
    stream.writeInt(tricks);
    stream.finish();
    if (byDefender)
    {
      int declarer = this.gamePlay.getContractPosition();
      String declarerName = getPlayerNames()[declarer];
      if (declarerName != null)
      {
        sendMessage(BridgeMessageType.MT_CLAIM_REQ, stream.buffer, declarerName);
      }
    }
    else {
      String next = getNextPlayerName();
      String previous = getPreviousPlayerName();
      if (next != null)
      {
        sendMessage(BridgeMessageType.MT_CLAIM_REQ, stream.buffer, next);
      }
      if (previous != null)
      {
        sendMessage(BridgeMessageType.MT_CLAIM_REQ, stream.buffer, previous);
      }
    }
  }
  
  public void sendClaimResponse(int tricks, String claimer)
  {
    ByteStream stream = new ByteStream(4);
    stream.writeInt(tricks);
    stream.finish();
    sendMessage(BridgeMessageType.MT_CLAIM_RESP, stream.buffer, claimer);
  }
  
  public void applyDeclarerClaim(int tricks)
  {
    this.gamePlay.declareTricks(tricks);
  }
  
  public void applyDefenderClaim(int tricks)
  {
    this.gamePlay.declareDefenderTricks(tricks);
  }
  
  /**
   * Sends an empty message to both neighbours, skipping empty seats.
   */
  public void sendRedealRequest()
  {
    System.out.println("Bridge Game, send_redeal_req");
    ByteStream stream = new ByteStream(0);
    stream.finish();
    String next = getNextPlayerName();
    String previous = getPreviousPlayerName();
    if (next != null)
    {
      sendMessage(BridgeMessageType.MT_REDEAL_REQ, stream.buffer, next);
    }
    if (previous != null) {
      sendMessage(BridgeMessageType.MT_REDEAL_REQ, stream.buffer, previous);
    }
  }
  
  public void sendRedealResponse(boolean accept, String requester)
  {
    ByteStream stream = new ByteStream(5);
    stream.writeBoolean(accept);
    stream.finish();
    sendMessage(BridgeMessageType.MT_REDEAL_RESP, stream.buffer, requester);
  }
  
  /**
   * Reuses requestDeal with the current leader's seat.
   */
  public void sendLastDeal()
  {
    requestDeal(this.gamePlay.leader);
  }
  
  /**
   * Only the room owner sends. The payload is the next game number as decimal text, so "4" is sent
   * when gameSet is 3, and gameSet itself is not changed here.
   */
  public void sendNextGame() {
    int nextGame = this.gameSet + 1;
    String owner = this.getContext().getCurrentRoom().owner; 
    String user = this.getContext().getPlayerName();
    if ( user.equals(owner)) {
      sendBytes(BridgeMessageType.MT_GAME_SET, String.valueOf(nextGame).getBytes());
    }
  }
  
  /**
   * Like sendNextGame, but sends gameSet unchanged.
   */
  public void sendCurrentGame() {
    String owner = this.getContext().getCurrentRoom().owner; 
    String user = this.getContext().getPlayerName();
    if ( user.equals(owner)) {
      sendBytes(BridgeMessageType.MT_GAME_SET, String.valueOf(this.gameSet).getBytes());
    }
  }
  
 
  
  /**
   * Passes the value to the deal holder as a bid.
   */
  public void addBid(int bid)
  {
	  this.gamePlay.addBid(bid);
  }
  
 
  /**
   * The deal holder checks the packet first, so the listener sees the updated deal.
   */
  public void handleDealMessage(Packet packet)
  {
    this.gamePlay.checkGameState(packet);
    this.gameListener.onDealChanged();
  }
  
  public void notifyUndoRequest(String requester)
  {
    this.gameListener.onUndoRequest(requester);
  }
  
  /**
   * Each notify method calls the listener method of the same message.
   */
  public void notifyUndoResponse(boolean accept)
  {
    this.gameListener.onUndoResponse(accept);
  }
  
  public void notifyClaimRequest(String claimer, int tricks)
  {
    this.gameListener.onClaimRequest(claimer, tricks);
  }
  
  public void notifyClaimResponse(int tricks)
  {
    this.gameListener.onClaimResponse(tricks);
  }
  
  public void notifyRedealRequest(String requester)
  {
    this.gameListener.onRedealRequest(requester);
  }
  
  public void notifyRedealResponse(boolean accept)
  {
    this.gameListener.onRedealResponse(accept);
  }
  
  /**
   * The payload is the game number as decimal text. A number different from the current one ends
   * the game in the listener before gameSet is updated, and scores for the new set then load after
   * the delay. A non-numeric payload throws NumberFormatException.
   */
  public void onGameSetReceived(Packet packet) {
    String text = new String(packet.getPayload());
    int received = Integer.parseInt(text);
    if (received != this.gameSet) {
    	this.gameListener.onGameEnded();
    }
    this.gameSet = received;
    loadScoresDelayed();
  }
  
  /**
   * Finds our seat by matching the user name against each attachment's name. Returns -1 when there
   * are no attachments or no match, and the first matching seat if the name appears twice.
   */
  public int findOwnSeat()
  {
    int seat = -1;
    Attachment[] players = getContext().getAttachments();
    if (players == null) { return seat;
    }
    for (int j = 0; j < players.length; j++) {
      if ((players[j] != null) && (getContext().getPlayerName().equals(players[j].getName()))) {
        return j;
      }
    }
    return seat;
  }
  
  @Override
  public void onDisconnect()
  {
    // Only a room with capacity 3 and attachments gets its players reapplied to the deal; any other
    // disconnect changes nothing.
    Room room = getContext().getCurrentRoom();
    if ((room.capacity == 3) && (room.attachments != null))
    {
      this.gamePlay.applyPlayers(room);
    }
  }
  
  /**
   * Keeps the two partnerships' scores and bonuses for display; reset2 clears it.
   */
  public class ScoreBoard {
    private double scoreNs = 0.0D;
    private double scoreEw = 0.0D;
    private double bonusNs = 0.0D;
    private double bonusEw = 0.0D;
    
    public ScoreBoard() {}
    
    public void reset() 
    {    	
      this.scoreNs = 0.0D;
      this.scoreEw = 0.0D;
      this.bonusNs = 0.0D;
      this.bonusEw = 0.0D;
    }
    
    public void setScores(double scoreNs, double scoreEw, double bonusNs, double bonusEw) {
      this.scoreNs = scoreNs;
      this.scoreEw = scoreEw;
      this.bonusNs = bonusNs;
      this.bonusEw = bonusEw;
    }
    
    /**
     * A zero bonus shows only the score. With a score of 10.0, a bonus of 2.5 gives "10.0 (+2.5)"
     * and -1.0 gives "10.0 (-1.0)", the minus sign coming from the number itself.
     */
    public String getFormattedScoreNs() {
      String text = String.valueOf(this.scoreNs);
      

      if (this.bonusNs > 0.0D) {
        text = text + " (+" + this.bonusNs + ")";
      }
      
      if (this.bonusNs < 0.0D) {
        text = text + " (" + this.bonusNs + ")";
      }
      
      return text;
    }
    
    public String getFormattedScoreEw() {
      String text = String.valueOf(this.scoreEw);
      
      if (this.bonusEw > 0.0D) {
        text = text + " (+" + this.bonusEw + ")";
      }
      
      if (this.bonusEw < 0.0D) {
        text = text + " (" + this.bonusEw + ")";
      }
      
      return text;
    }
  }
  
  /**
   * Receives every table event that BridgeGame forwards from incoming messages.
   */
  public static abstract interface BridgeGameListener
  {

	public abstract void onDealChanged();
    

	public abstract void onRedealRequest(String requester);
    

    public abstract void onRedealResponse(boolean accept);
    
    public abstract void onUndoRequest(String requester);
    
    
    public abstract void onUndoResponse(boolean accept);
    
    public abstract void onClaimRequest(String claimer,int tricks);
    
    public abstract void onClaimResponse(int tricks);
    
    public abstract void onGameEnded();
  }
  
  
  

}
