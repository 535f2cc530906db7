/*
 * Drives a four-seat bridge table over the client session. It creates tables, sends deal, bid and
 * seat messages to named players, and passes incoming events on to one BridgeGameListener. The
 * GamePlay in dealer holds the current deal, ScoreController submits and fetches scores by game,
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
	public String seatName(int paramInt)
	  {
	    return SEAT_NAMES[paramInt];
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
	        catch (InterruptedException localInterruptedException)
	        {
	        }
	        if (!"MAIN_ROOM".equals(BridgeGame.this.getContext().getCurrentRoom().description)) {
	          long l = UniqueIds.parseHex(BridgeGame.this.getContext().getCurrentRoom().description);
	          BridgeGame.this.scoreLoader.requestGameState(l, BridgeGame.this.gameSet);
	        }
	      }
	    }
	    .start();
	  }
	  
	  public void setResultListener(ScoreResultListener paramGSAcceptedListener)
	  {
	    this.resultListener = paramGSAcceptedListener;
	  }
	  
	  public void setGsListener(ScoreLoadListener para)
	  {
	    this.gsListener = para;
	  }
	  
	  public static interface ScoreLoadListener { public void onGSLoaded(ScoreController challengeService, ScoreList groupScore);
	    
	    public void onCrossImpGSLoaded(ScoreController currentChallengeService, ScoreList groupScore, long accepted_game_set);
	  }
	  
	  public static interface ScoreResultListener {
	    public void onScoreReady(ScoreController entry, ScoreEntry scoreEntry);
	  }
  /**
   * Field initialisers such as gameSet = 1 run after the superclass constructor and before this
   * body. Registering last means disconnect callbacks only arrive once dealer exists.
   */
  public BridgeGame(ClientSession paramClientSession)
  {
    super(paramClientSession);
    
    this.dealer = new GamePlay(this);
    
    this.scoreLoader = new ScoreController(this);
    
    this.scoreBoard = new ScoreBoard();
    
    setUpdateListener(new BridgeHandler(this));
    
    getContext().getRoomListeners().addDisconnectListener(this);
  }
  public GamePlay dealer;
  public int gameSet = 1;
  
  
  /**
   * Starts the table over: clears scores, replaces the deal holder and sets the game set back to
   * 1.
   */
  public void reset2()
  {
    this.scoreBoard.reset();
    this.dealer = new GamePlay(this);
    this.gameSet = 1;
  }
  
 
  /**
   * Passes the seat letter and the four player names in seat order. Requires the session to have
   * attachments, since getPlayerNames returns null otherwise.
   */
  public void sendSeatAssignment(int paramInt)
  {
    String str = SEAT_LETTERS[paramInt];
    String[] arrayOfString = getPlayerNames();
    this.scoreLoader.findDeal(str, arrayOfString[0], arrayOfString[1], arrayOfString[2], arrayOfString[3]);
  }
  
  public void sendDeal()
  {
    BridgeDeal localBridgeDeal = this.dealer.gameState;
    long l1 = this.scoreLoader.gameId;
    long l2 = this.scoreLoader.dealId;
    // Room ids are hex strings, as built by startNewTable.
    long l3 = UniqueIds.parseHex(getContext().getCurrentRoom().description);
    // gameSet starts at 1 and is set to other values only by reset2 and onGameSetReceived, so 0
    // here can only come from a received message.
    if (this.gameSet == 0) {
      throw new RuntimeException("game_set == 0");
    }
    this.scoreLoader.submitGameState(localBridgeDeal, l1, l3, this.gameSet, l2);
  }
  
  public void publishDeal(BridgeDeal paramBridgeDeal)
  {
    this.dealer.restoreState(getPlayerNames(), paramBridgeDeal.cards, paramBridgeDeal.dealer);
  }
  
  
  /**
   * Uses a freshly shuffled deck and keeps the current leader.
   */
  public void sendGeneratedDeal()
  {
    byte[] arrayOfByte = ArrayUtils.shuffledDeckBytes();
    this.dealer.restoreState(getPlayerNames(), arrayOfByte, this.dealer.leader);
  }
  
  
  
  /**
   * Returns null when the session has no attachments. Otherwise it returns four names by seat
   * index, with null for empty seats, and the attachment array must have at least four entries.
   */
  public String[] getPlayerNames()
  {
    Attachment[] arrayOfAttachment = getContext().getAttachments();
    if (arrayOfAttachment == null) { return null;
    }
    String[] arrayOfString = new String[4];
    String localObject1 = null;
    String localObject2 = null;
    String localObject3 = null;
    String localObject4 = null;
    if (arrayOfAttachment[0] != null) {
      localObject1 = arrayOfAttachment[0].getName();
    }
    if (arrayOfAttachment[1] != null) {
      localObject2 = arrayOfAttachment[1].getName();
    }
    if (arrayOfAttachment[2] != null) {
      localObject3 = arrayOfAttachment[2].getName();
    }
    if (arrayOfAttachment[3] != null) {
      localObject4 = arrayOfAttachment[3].getName();
    }
    arrayOfString[0] = localObject1;
    arrayOfString[1] = localObject2;
    arrayOfString[2] = localObject3;
    arrayOfString[3] = localObject4;
    return arrayOfString;
  }
  
  /**
   * Creates a four-seat room under MAIN_ROOM, owned by the user, with a hex id built from the user
   * name. Returns that id, or returns null and does nothing when disconnected.
   */
  public String startNewTable()
  {
    String localObject = null;
    if (getSession().isConnected()) {
      String str = getContext().getPlayerName();
      localObject = UniqueIds.nextHexMicros(str);
      BaseInfo localRoom = new BaseInfo();
      // BaseInfo's fields as InfoCodec writes them: name is the id, title the parent, text the
      // owner, id the most players, state the seats and data the extra bytes.
      localRoom.name = localObject;
      localRoom.title = "MAIN_ROOM";
      
      localRoom.text = str;
      localRoom.data = null;
      localRoom.id = 4;
      localRoom.state = 4;
      localRoom.type = 3;
      localRoom.flags = 0;
      
      sendCommand(localRoom);
    }
    return localObject;
  }
  
  /**
   * Returns the attachment in the seat before ours, or null when there are no attachments, we have
   * no seat, or that seat is empty.
   */
  private Attachment getPreviousPlayer()
  {
    Attachment localObject = null;
    Attachment[] arrayOfAttachment = getContext().getAttachments();
    if (arrayOfAttachment == null) {
      return localObject;
    }
    int i = getContext().getSeat();
    if (i == -1) {
      return localObject;
    }
    // Adding 3 modulo 4 steps back one seat: seat 0 gives 3 and seat 2 gives 1.
    int j = (i + 3) % 4;
    Attachment localAttachment = arrayOfAttachment[j];
    if (localAttachment != null)
    {
      localObject = localAttachment;
    }
    return localObject;
  }
  
  private Attachment getNextPlayer()
  {
    Attachment localObject = null;
    Attachment[] arrayOfAttachment = getContext().getAttachments();
    if (arrayOfAttachment == null) {
      return localObject;
    }
    int i = getContext().getSeat();
    if (i == -1) {
      return localObject;
    }
    // Adding 1 modulo 4 steps forward, so seat 3 wraps to 0.
    int j = (i + 1) % 4;
    Attachment localAttachment = arrayOfAttachment[j];
    if (localAttachment != null)
    {
      localObject = localAttachment;
    }
    return localObject;
  }
  
  public String getPreviousPlayerName()
  {
    String str = null;
    Attachment localPlayerInfo = getPreviousPlayer();
    if (localPlayerInfo != null)
    {
      str = localPlayerInfo.getName();
    }
    return str;
  }
  
  public String getNextPlayerName()
  {
    String str = null;
    Attachment localPlayerInfo = getNextPlayer();
    if (localPlayerInfo != null)
    {
      str = localPlayerInfo.getName();
    }
    return str;
  }
  
  public void sendHandRequest()
  {
    ByteStream localByteArrayOutputStream = new ByteStream(0);
    int i = this.dealer.getContractPosition();
    // The contract seat's partner sits opposite: contract seat 1 gives partner 3.
    int j = (i + 2) % 4;
    int k = getContext().getSeat();
    // seats outside the contract pair ask the contract seat, the pair itself asks both neighbours
    int m;
    if ((k != j) && (k != i)) {
      m = 1;
    } else {
      m = 0;
    }
    // Example: with contract seat 0, seats 1 and 3 message seat 0, while seats 0 and 2 message
    // their two neighbours.
    if (m != 0) {
      String str = getPlayerNames()[i];
      if (str != null)
      {
        sendMessage(54, localByteArrayOutputStream.buffer, str);
      }
    }
    else {
      String localObject = getNextPlayerName();
      String localObject2 = getPreviousPlayerName();
      if (localObject != null ) {
        sendMessage(54, localByteArrayOutputStream.buffer, (String)localObject);
      }
      if (localObject2 != null) {
        sendMessage(54, localByteArrayOutputStream.buffer, (String)localObject2);
      }
    }
  }
  
  public void sendPermissionReply(boolean paramBoolean, String paramString)
  {
    ByteStream localByteArrayOutputStream = new ByteStream(1);
    localByteArrayOutputStream.writeBoolean(paramBoolean);
    localByteArrayOutputStream.finish();
    sendMessage(55, localByteArrayOutputStream.buffer, paramString);
  }
  
  /**
   * Writes the int into a four-byte payload. With paramBoolean true it goes only to the contract
   * seat's player, otherwise to both neighbours, and empty seats are skipped.
   */
  public void sendPlayerRequest(int paramInt, boolean paramBoolean)
  {
    ByteStream localByteArrayOutputStream = new ByteStream(4);
    localByteArrayOutputStream.writeInt(paramInt);
    localByteArrayOutputStream.finish();
    if (paramBoolean)
    {
      int j = this.dealer.getContractPosition();
      String localObject1 = getPlayerNames()[j];
      if (localObject1 != null)
      {
        sendMessage(58, localByteArrayOutputStream.buffer, (String)localObject1);
      }
    }
    else {
      String localObject1 = getNextPlayerName();
      String localObject2 = getPreviousPlayerName();
      if (localObject1 != null)
      {
        sendMessage(58, localByteArrayOutputStream.buffer, (String)localObject1);
      }
      if (localObject2 != null)
      {
        sendMessage(58, localByteArrayOutputStream.buffer, (String)localObject2);
      }
    }
  }
  
  public void sendPlayerChoice(int paramInt, String paramString)
  {
    ByteStream localByteArrayOutputStream = new ByteStream(4);
    localByteArrayOutputStream.writeInt(paramInt);
    localByteArrayOutputStream.finish();
    sendMessage(59, localByteArrayOutputStream.buffer, paramString);
  }
  
  public void applyBid(int paramInt)
  {
    this.dealer.declareTricks(paramInt);
  }
  
  public void applyPlay(int paramInt)
  {
    this.dealer.declareDefenderTricks(paramInt);
  }
  
  /**
   * Sends an empty message to both neighbours, skipping empty seats.
   */
  public void sendRedealRequest()
  {
    System.out.println("Bridge Game, send_redeal_req");
    ByteStream localByteArrayOutputStream = new ByteStream(0);
    localByteArrayOutputStream.finish();
    String localObject1 = getNextPlayerName();
    String localObject2 = getPreviousPlayerName();
    if (localObject1 != null)
    {
      sendMessage(52, localByteArrayOutputStream.buffer, (String)localObject1);
    }
    if (localObject2 != null) {
      sendMessage(52, localByteArrayOutputStream.buffer, (String)localObject2);
    }
  }
  
  public void sendAcknowledgement(boolean paramBoolean, String paramString)
  {
    ByteStream localByteArrayOutputStream = new ByteStream(5);
    localByteArrayOutputStream.writeBoolean(paramBoolean);
    localByteArrayOutputStream.finish();
    sendMessage(53, localByteArrayOutputStream.buffer, paramString);
  }
  
  /**
   * Reuses sendSeatAssignment with the current leader's seat.
   */
  public void sendLastDeal()
  {
    sendSeatAssignment(this.dealer.leader);
  }
  
  /**
   * Only the room owner sends. The payload is the next game number as decimal text, so "4" is sent
   * when gameSet is 3, and gameSet itself is not changed here.
   */
  public void sendNextGame() {
    int i = this.gameSet + 1;
    String str1 = this.getContext().getCurrentRoom().owner; 
    String str2 = this.getContext().getPlayerName();
    if ( str2.equals(str1)) {
      sendBytes(31, String.valueOf(i).getBytes());
    }
  }
  
  /**
   * Like sendNextGame, but sends gameSet unchanged.
   */
  public void sendCurrentGame() {
    String str1 = this.getContext().getCurrentRoom().owner; 
    String str2 = this.getContext().getPlayerName();
    if ( str2.equals(str1)) {
      sendBytes(31, String.valueOf(this.gameSet).getBytes());
    }
  }
  
 
  
  /**
   * Passes the value to the deal holder as a bid.
   */
  public void setCurrentSeat(int paramInt)
  {
	  this.dealer.addBid(paramInt);
  }
  
 
  /**
   * The deal holder checks the packet first, so the listener sees the updated deal.
   */
  public void handleDealMessage(Packet paramPacket)
  {
    this.dealer.checkGameState(paramPacket);
    this.gameListener.onDealChanged();
  }
  
  public void onPlayerMessage(String username)
  {
    this.gameListener.onPlayerEvent(username);
  }
  
  /**
   * The notify methods do not pair with listener methods by name: this one calls onTurnChanged,
   * notifyCardEvent calls onSeatChanged and notifyTurnChanged calls onAcceptChanged.
   */
  public void notifyAcceptance(boolean paramBoolean)
  {
    this.gameListener.onTurnChanged(paramBoolean);
  }
  
  public void notifyPlayerEvent(String paramString, int paramInt)
  {
    this.gameListener.onCardPlayed(paramString, paramInt);
  }
  
  public void notifyCardEvent(int paramInt)
  {
    this.gameListener.onSeatChanged(paramInt);
  }
  
  public void notifyChatMessage(String paramString)
  {
    this.gameListener.onChatMessage(paramString);
  }
  
  public void notifyTurnChanged(boolean paramBoolean)
  {
    this.gameListener.onAcceptChanged(paramBoolean);
  }
  
  /**
   * The payload is the game number as decimal text. A number different from the current one ends
   * the game in the listener before gameSet is updated, and scores for the new set then load after
   * the delay. A non-numeric payload throws NumberFormatException.
   */
  public void onGameSetReceived(Packet paramChatMessage) {
    String str = new String(paramChatMessage.getPayload());
    int i = Integer.parseInt(str);
    if (i != this.gameSet) {
    	this.gameListener.onGameEnded();
    }
    this.gameSet = i;
    loadScoresDelayed();
  }
  
  /**
   * Finds our seat by matching the user name against each attachment's name. Returns -1 when there
   * are no attachments or no match, and the first matching seat if the name appears twice.
   */
  public int findOwnSeat()
  {
    int i = -1;
    Attachment[] localObject = getContext().getAttachments();
    if (localObject == null) { return i;
    }
    for (int j = 0; j < localObject.length; j++) {
      if ((localObject[j] != null) && (getContext().getPlayerName().equals(localObject[j].getName()))) {
        return j;
      }
    }
    return i;
  }
  
  @Override
  public void onDisconnect()
  {
    // Only a room with capacity 3 and attachments gets its players reapplied to the deal; any other
    // disconnect changes nothing.
    Room localObject = getContext().getCurrentRoom();
    if ((((Room)localObject).capacity == 3) && (((Room)localObject).attachments != null))
    {
      this.dealer.applyPlayers((Room)localObject);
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
    
    public void setScores(double NS, double EW, double bonusNs, double bonusEw) {
      this.scoreNs = NS;
      this.scoreEw = EW;
      this.bonusNs = bonusNs;
      this.bonusEw = bonusEw;
    }
    
    /**
     * A zero bonus shows only the score. With a score of 10.0, a bonus of 2.5 gives "10.0 (+2.5)"
     * and -1.0 gives "10.0 (-1.0)", the minus sign coming from the number itself.
     */
    public String getFormattedScoreNs() {
      String localObject = String.valueOf(this.scoreNs);
      

      if (this.bonusNs > 0.0D) {
        localObject = (String)localObject + " (+" + this.bonusNs + ")";
      }
      
      if (this.bonusNs < 0.0D) {
        localObject = (String)localObject + " (" + this.bonusNs + ")";
      }
      
      return (String)localObject;
    }
    
    public String getFormattedScoreEw() {
      String localObject = String.valueOf(this.scoreEw);
      
      if (this.bonusEw > 0.0D) {
        localObject = (String)localObject + " (+" + this.bonusEw + ")";
      }
      
      if (this.bonusEw < 0.0D) {
        localObject = (String)localObject + " (" + this.bonusEw + ")";
      }
      
      return (String)localObject;
    }
  }
  
  /**
   * Receives every table event that BridgeGame forwards from incoming messages.
   */
  public static abstract interface BridgeGameListener
  {

	public abstract void onDealChanged();
    

	public abstract void onChatMessage(String chat);
    

    public abstract void onAcceptChanged(boolean paramBoolean);
    
    public abstract void onPlayerEvent(String username);
    
    
    public abstract void onTurnChanged(boolean paramBoolean);
    
    public abstract void onCardPlayed(String paramString,int position);
    
    public abstract void onSeatChanged(int paramInt);
    
    public abstract void onGameEnded();
  }
  
  
  

}
