/*
 * Draws a four-hand card table and turns taps and game updates into calls on the game and its
 * callback. attach must run once after construction: it stores the canvas, lays out the table,
 * seats, hands and buttons, and then loads the current deal through updateGameState. Layout values
 * flow from setupTable through computeTableBounds and positionHandCard into each PlayerSlot.
 * drawHand reads them at paint time and refills each slot with card hit rectangles that
 * handleCardTouch later tests. seatOrder maps screen indexes (0 bottom, 1 left, 2 top, 3 right) to
 * absolute seats, with the user's seat at the bottom.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.base.ViewBase;
import com.evnovo.app.view.draw.Bitmap;
import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.Point;
import com.evnovo.app.view.draw.RectF;
import com.evnovo.app.view.base.ViewBase.Painter;
import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.jb.controller.TableActions;
import com.evnovo.jb.deal.BridgeGame;
import com.evnovo.jb.deal.Deal;
import com.evnovo.jb.deal.PlayerSlot;
import com.evnovo.jb.deal.SeatRotation;
import com.evnovo.net.Attachment;

public class PlayTableView  implements Painter{

	/**
	 * Working copy of the deal, refilled from the dealer state on each updateGameState; its hands
	 * carry the active flags that decide which hands are shown.
	 */
	public Deal handStates;	
	/**
	 * Rotation whose seats array gives, for each screen index, the absolute seat drawn there;
	 * findSeatIndex is its inverse.
	 */
	private SeatRotation seatOrder;
	/**
	 * Per-seat layout and hit-test data, indexed by absolute seat and rebuilt from handStates by
	 * rebuildHands.
	 */
	private PlayerSlot[] hands = new PlayerSlot[4];
    float viewWidth, viewHeight;
    public  ShadedBidPanel bidPanel;
    public TrickView infoPanel;
    public   ViewBase canvas;
    public BridgeGame bridgeGame;
	public TableActions tableActions;
	public Bitmap[] cardImages;
	public Bitmap cardBackImage;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_WIDE = 1;
    /**
     * Chooses between the two bid panel placements and the wider card step for the bottom and top
     * hands.
     */
    public int layoutMode = MODE_NORMAL;
	private String contractPlayerPosition = null;
    private String contractDummyPosition = null;
    private String contractText;
    /**
     * Known-card count from the previous update; a rise signals the callback with code 4.
     */
    int lastTrickCount;
    /**
     * Horizontal card unit from setupTable, also the base step for hand widths.
     */
    public float cardSpacing;
	public float cardHeight;
    /**
     * Side of the square centre table area, one fifth of the view width.
     */
    float tableSize;
	float cardMargin;
    /**
     * Centred square where played cards are drawn; its gaps to boundsRect hold the hands.
     */
    RectF tableArea;
    RectF boundsRect;
    /**
     * Width of the hand laid out last.
     */
    float handWidth;
	/**
	 * Played-card positions inside tableArea, indexed by screen index.
	 */
	Point[] playedCardPoints;
	public BidButton claimButton;
	public BidButton undoButton;
	public BidButton redealButton;
	public BidButton chatButton;
	public BidButton menuButton;
	public BidButton tableButton;
	public TimedMessage infoBox;
	public ToggleButton scoreBox;
	public TextButton[] seatLabels = new TextButton[4];
	/**
	 * True only while onPaint runs; TableTouchListener skips card taps while it is set.
	 */
	public boolean updating;
	int tableColor = 0xff127a01;
	int highlightColor = 0xffffff00;
    /**
     * Single matrix reused for every card in drawHand and reset before each one.
     */
    Matrix cardMatrix;
	/**
	 * Builds the deal copy and the seat rotation, clamping a negative starting position to 0. No
	 * layout happens here, so attach must follow before any paint or touch.
	 */
	public PlayTableView(TableActions tc,  int firstSeat){
		this.tableActions =tc;
        this.bridgeGame =tc.getGame();
        
        System.out.println ("PlayTableView, this.bridge_game: "+this.bridgeGame);
      	this.handStates = new Deal(bridgeGame.gamePlay);
        if(firstSeat <0){
        	firstSeat = 0;
        }
        seatOrder = new SeatRotation(firstSeat);
    	rebuildHands();
    	System.out.println("new ptv");
	}
	/**
	 * Order matters: canvas must be set before layoutTable because createButtons creates matrices
	 * from it, and infoPanel must exist before updateGameState passes it the bids. With w = 1000
	 * the trick panel is 200 wide and 240 tall.
	 */
	public void attach(ViewBase canvas, float w, float h){
		this.viewWidth = w;
		this.viewHeight = h;
		this.canvas = canvas;
		canvas.setPainter(this);
		cardMatrix = canvas.createMatrix();
		layoutTable((int)w, (int)h);
		float size = w*0.2f;
		infoPanel = new TrickView(this.bridgeGame,size, size*1.2f);
		updateGameState();		
	}
	
	/**
	 * Places the bid panel in the lower right. With a 1000 by 600 view, normal mode gives x 700, y
	 * 402 and a size of 300 by 90, and wide mode gives x 600, y 270 and a size of 400 by 120. Any
	 * other layoutMode leaves bidPanel as it was.
	 */
	private void createBidPanel(){
		
		
		if(this.layoutMode ==PlayTableView.MODE_NORMAL){
			float x = this.viewWidth *0.7f;
			float y = this.viewHeight *0.67f;
			float w, h;
			w = this.viewWidth *0.3f;
			h = w*0.3f;
			bidPanel =  new ShadedBidPanel(x,y,w,h);
		}
		if(this.layoutMode ==PlayTableView.MODE_WIDE){
			float x = this.viewWidth *0.6f;
			float y = this.viewHeight *0.45f;
			float w, h;
			w = this.viewWidth *0.4f;
			h = w*0.3f;
			bidPanel =  new ShadedBidPanel(x,y,w,h);
		}
	}
	
    /**
     * Each step reads what the previous one set: sizes, then the centre square, then the
     * played-card points, then the hand positions, then the buttons and seat labels, which read
     * the hand offsets.
     */
    private void layoutTable(int w, int h){
    	this.setupTable(w, h);
    	this.tableArea = this.computeTableBounds();
        this.layoutPlayedCardPoints();
        this.layoutHandCards();
        this.createButtons();
    }
    public void placeBid(int bid){
    	this.bridgeGame.addBid(bid);
    }
    /**
     * Asks the callback to move the current user to the clicked seat of the current table; the ptv argument
     * is not read.
     */
    public void onSeatClicked(PlayTableView ptv, final int seatPosition){
    	final String roomId = this.bridgeGame.getContext().getRoomDescription();
    	this.tableActions.moveToTable(roomId,seatPosition);
    }
	/**
	 * Replaces all four slots, which drops any selection and hit rectangles; layoutHandCards must
	 * run afterwards to give the new slots positions.
	 */
	public void rebuildHands(){
    	this.hands[0] = new PlayerSlot(this.handStates.hands[0]);
    	this.hands[1] = new PlayerSlot(this.handStates.hands[1]);
    	this.hands[2] = new PlayerSlot(this.handStates.hands[2]);
    	this.hands[3] = new PlayerSlot(this.handStates.hands[3]);
    }
	 public   void refresh(){
         System.out.println("Playtable view, postInvalidate");
         this.canvas.repaint();
     }
	 /**
	  * Rotates the seats so the user sits at the bottom (seat 0 for spectators) and rebuilds the
	  * hands and buttons. It then decides visibility, bidding and turn signals from the dealer
	  * state. The bid panel is disabled first and is only re-enabled when it is the user's turn to
	  * bid.
	  */
	 public void updateGameState(){
	    	BridgeDeal gameState = bridgeGame.gamePlay.gameState;	    	
	    	System.out.println ("ptv, update_game_state, game_state "+gameState);
	    	int userPos =bridgeGame.getContext().getSeat();
	    	
	    	if(userPos <0){//spectator
		        this.seatOrder.setFirstSeat(0);
		    }
	    	else{
		        this.seatOrder.setFirstSeat(userPos);
	    	}
	 	   
	    	if(this.bidPanel != null){
	    		this.bidPanel.setEnabled(false);
	    	}
	    	// Without a deal there is nothing to load, so only the layout is refreshed, and the
	    	// method ends before touching infoPanel or contract data.
	    	if(gameState == null){
	    		this.rebuildHands();
	    		this.layoutHandCards();
	    		this.createButtons();
	    		canvas.repaint();
	    		
	    		return;
	    	}
	    	this.handStates.loadFrom(gameState);
	    	this.rebuildHands();
	    	this.layoutHandCards();
	    	this.createButtons();
	    	// Active marks which hands are shown face up: all four for a spectator, otherwise only
	    	// the user's.
	    	if(userPos ==-1){//spectator: all hands are shown
	        	this.handStates.hands[0].ready = true;
	        	this.handStates.hands[1].ready = true;
	        	this.handStates.hands[2].ready = true;
	        	this.handStates.hands[3].ready = true;
	        	
	        }
	        else{
	        	this.handStates.hands[userPos].ready = true;
	        }
	    	
	    	int contractPosition = this.bridgeGame.gamePlay.getContractPosition();
		    int dummyPosition = this.bridgeGame.gamePlay.getPartnerPosition();
		    this.contractPlayerPosition = BridgeUtils.seatLetter(contractPosition);
	        this.contractDummyPosition = BridgeUtils.seatLetter(dummyPosition);
	        this.contractText = BridgeUtils.bidName(gameState.contract);
	        infoPanel.setCards(gameState.bidding, gameState.dealer);
            int onTurn = -1;
	        // A contract bid of -1 means bidding is still open; the turn is then taken from
	        // BridgeUtils.getBidTurn on the state.
	        if(gameState.contract ==-1){//no contract
	        	
	        	onTurn = BridgeUtils.getBidTurn(gameState);
	        	if(onTurn == bridgeGame.getContext().getSeat()){
	        		this.createBidPanel();
	        		this.bidPanel.applyBidState(gameState.bidding);
	        		this.bidPanel.setEnabled(true);
	        		// When there are no bids yet, the callback gets code 3 and is reset.
	        		if(gameState.bidding == null ){
	        			   this.tableActions.playSound(3);
	                       this.tableActions.reset();
	        		}
	        	}
	        	
	        	System.out.println ("game_state.bidding: "+gameState.bidding);
	        	System.out.println ("game.getBidTurn(game_state): "+onTurn);
	        	System.out.println ("bridge_game.getPlayerPosition(): "+this.bridgeGame.getContext().getSeat());
	        }
	    	else{//has contract
	    		System.out.println ("contract_player_position: "+contractPosition);
	    		System.out.println ("contract_dummy_position: "+dummyPosition);
	    		System.out.println ("bridge_game.game_play.game_state.moves: "+this.bridgeGame.gamePlay.gameState.moves);
	    		if(gameState.contract != BridgeUtils.UNSET){	 
	    			// A contract whose declarer has no seat letter stops the update with an
	    			// exception.
	    			if(this.contractPlayerPosition == null){
		            	System.out.println ("contract: "+this.contractText);
		            	throw new RuntimeException("contract_player_position_str == null");
		            }
		            
	    	    	onTurn = this.bridgeGame.gamePlay.getTurnPlayer();
			        // Once play has moves, the dummy's hand is shown to everyone.
			        if(this.bridgeGame.gamePlay.gameState.moves != null){
		         	   this.handStates.hands[dummyPosition].ready = true;
			        }
                    // The user in the dummy seat sees all four hands.
                    if(userPos == dummyPosition){
                    	this.handStates.hands[0].ready = true;
                    	this.handStates.hands[1].ready = true;
                    	this.handStates.hands[2].ready = true;
                    	this.handStates.hands[3].ready = true;
                    }
                    // For example, with a last count of 4 and a current count of 8, code 4 fires
                    // once and 8 is stored, so a later update that still counts 8 fires nothing.
                    int currentTrickCount = BridgeUtils.countKnownCards(this.bridgeGame.gamePlay.gameState);
                    if(this.lastTrickCount<currentTrickCount){
                    	this.tableActions.playSound(4);
                    }
                    this.lastTrickCount = currentTrickCount;
	            }
	    	}
	    	// The dummy never gets the turn signal, even when the turn is at its seat.
	    	boolean onTurnByMove =onTurn == userPos && userPos != dummyPosition; 
	        if(onTurnByMove){	    		
                this.tableActions.playSound(5);
            }
	    	System.out.println ("zzzzzzzzzzPTV, update_game_state, on_turn "+onTurn);
	    	canvas.repaint();
	 }
	    
	 /**
	  * Spectators and the dummy cannot play. A declarer's tap is tested against the declarer's own
	  * hand and then against the dummy's.
	  */
	 public void onTouchAt(float x, float y){
	    	int contractPosition = this.bridgeGame.gamePlay.getContractPosition();
		    int dummyPosition = this.bridgeGame.gamePlay.getPartnerPosition();
		    int slotPos =this.bridgeGame.getContext().getSeat();
	    	
		    if(slotPos == dummyPosition){
		    	return;
		    }
		    if(slotPos == -1){
		    	return;
		    }
		    handleCardTouch(this.hands[slotPos], x,y,slotPos);
		    if(slotPos == contractPosition){
		    	handleCardTouch(this.hands[dummyPosition], x,y,dummyPosition);
		    }
	    }
	 /**
	  * The first tap on a card selects and raises it, and a second tap on the same card plays it,
	  * but only when this player is on turn. The turn is read only while the state has turn -1 and
	  * a contract; otherwise playerTurn stays -1 and no card is played. Hit rectangles come from
	  * the last drawHand, so taps before the first paint find nothing.
	  */
	 private void handleCardTouch(PlayerSlot hand, float x, float y, int player){
		 int playerTurn = -1;
	    	BridgeDeal gameState = this.bridgeGame.gamePlay.gameState;
	    	if(gameState != null && gameState.tricks ==-1 && gameState.contract != -1){
	    		playerTurn = this.bridgeGame.gamePlay.getTurnPlayer(); 
	    	}
	    	
	    	
	    	// Later cards are drawn over earlier ones, so scanning from 12 down picks the visible
	    	// card where rectangles overlap; the break stops at the first hit.
	    	for(int i = 12; i>=0; i--){//search in reverse order, topmost first
	    		
	    		if(hand.cards[i] == null){
	    			continue;
	    		}
	    		RectF cardBounds= hand.cards[i];
	    		if(cardBounds.contains(x,y)){
	    			if(hand.selectedCard == i){//touching the selected card again plays it
	    				if(player == playerTurn){
	    				    int card = this.handStates.cardAt(player, i);
	    				    // On success the slot loses its selection and hit area, so the played
	    				    // card cannot be tapped again.
	    				    if(this.bridgeGame.gamePlay.playMove(card, player)){
	    				    	hand.selectedCard = -1;//reset selected card
	    				    	hand.cards[i] = null;// no hit area any more
	    				    }
	    				}
	    			}
	    			else{
	    				hand.selectedCard =i;
	    			}
        			// Lays the hand out again so the changed selection or card count is drawn in
        			// place.
        			this.layoutHandCard(hand);
	        		break;
	    			
	    		}
	    	}
	 }
	 
	 /**
	  * Centres a tableSize square in boundsRect; with a 1000 by 600 view and tableSize 200 the
	  * result is (400, 200, 600, 400).
	  */
	 private RectF computeTableBounds(){
	        float w = this.tableSize;
	        float h = this.tableSize;

	        float ddx = (this.boundsRect.width() - w) * 0.5f;
	        float ddy = (this.boundsRect.height() - h) * 0.5f;

	        return new RectF(this.boundsRect.left + ddx,
	                this.boundsRect.top + ddy,
	                this.boundsRect.left + ddx + w,
	                this.boundsRect.top + ddy + h);

	    }
	 /**
	  * Derives all sizes from the view width. For width 1000 the centre square is 200, the unit
	  * (1000 - 200) / 11.6 is about 68.97, and the card height is about 103.4.
	  */
	 private void setupTable(int w, int h) {
	        this.boundsRect = new RectF(0,0,w, h);
	        float W = this.boundsRect.width();
	        float H = this.boundsRect.height();
	        float CS = W *0.2f;
	        float unit = (W - CS)/ 11.6f;
	        System.out.println("wwwwwwwwww: "+unit);
	        this.cardSpacing = unit;
	        this.cardHeight = unit*1.5f;
	      
	        this.tableSize = CS;
	    }
	 /**
	  * A hand is cardSpacing wide plus 0.4 spacing for each card after the first, so 13 cards give
	  * 5.8 units, about 400 at the example unit. In wide mode the bottom and top hands use 0.52
	  * instead, giving 7.24 units.
	  */
	 private void layoutHandCards(){
		 
		 for(int i = 0; i<this.seatOrder.seats.length; i++){
			 int playerPosition = this.seatOrder.seats[i];
			 PlayerSlot hand = this.hands[playerPosition];
			 int totalCards = hand.countAvailable() - 1;
			 hand.width = this.cardSpacing + this.cardSpacing*0.4f*totalCards;
             this.handWidth= this.cardSpacing + this.cardSpacing*0.4f*totalCards;
			 if(this.layoutMode ==PlayTableView.MODE_WIDE){
		        	if(hand.info.seat == this.seatOrder.seats[0]){
		        		 hand.width = this.cardSpacing + this.cardSpacing*0.52f*totalCards;
		        	}
		        	if(hand.info.seat == this.seatOrder.seats[2]){
		        		 hand.width = this.cardSpacing + this.cardSpacing*0.52f*totalCards;
		        	}
		        }
			 
			 this.positionHandCard(hand, i);
			 
		 }
	 }
	 /**
	  * Applies the same width rules as layoutHandCards to one hand, and places it at the screen
	  * index its absolute seat maps to.
	  */
	 private void layoutHandCard(PlayerSlot hand){
		    int seatIndex = findSeatIndex(hand.info.seat);
			int totalCards = hand.countAvailable() - 1;
		 	hand.width = this.cardSpacing + this.cardSpacing*0.4f*totalCards;
            this.handWidth= this.cardSpacing + this.cardSpacing*0.4f*totalCards;
            if(this.layoutMode ==PlayTableView.MODE_WIDE){
	        	if(hand.info.seat == this.seatOrder.seats[0]){
	        		 hand.width = this.cardSpacing + this.cardSpacing*0.52f*totalCards;
	        	}
	        	if(hand.info.seat == this.seatOrder.seats[2]){
	        		 hand.width = this.cardSpacing + this.cardSpacing*0.52f*totalCards;
	        	}
	        }
		    this.positionHandCard(hand, seatIndex);
	 }
	 /**
	  * Bottom and top hands are centred horizontally and sit midway in the gap between the table
	  * square and the view edge. For example, a tableArea top of 200, a bounds top of 0 and a card
	  * height of 103.4 give y = 100 - 51.7 = 48.3. Left and right hands are centred vertically in
	  * their side gaps.
	  */
	 private void positionHandCard(PlayerSlot hand, int seatIndex){
	        Point pos = new Point();
	        float hw = this.boundsRect.width()*0.5f;
	        float hh = this.boundsRect.height() * 0.5f;
	        float cardWidth = hand.width;
	        float hcw = cardWidth*0.5f;

	        // The default labelX centres a full 13-card hand; the left and right seats replace it
	        // with the view's left edge or the table's right edge.
	        float deckW = this.cardSpacing + this.cardSpacing*0.4f*12f;
	        float dx = (this.boundsRect.width() - deckW)*0.5f;
	        // centre of the free space on each side of the table
	        float leftX = this.boundsRect.left + (this.tableArea.left - this.boundsRect.left)*0.5f - hcw;
	        float rightX = this.tableArea.right + (this.boundsRect.right - this.tableArea.right)*0.5f - hcw;
	        float topY = this.tableArea.top + (this.boundsRect.top - this.tableArea.top)*0.5f - this.cardHeight*0.5f;
	        float bottomY = this.tableArea.bottom + (this.boundsRect.bottom - this.tableArea.bottom)*0.5f - this.cardHeight*0.5f;
	        float hch = this.cardHeight*0.5f;

	        if(seatIndex == 0){//bottom
	            pos.x = this.boundsRect.left + hw - hcw;
	            pos.y = bottomY;
	        }
	        if(seatIndex == 1){//left
	            dx = this.boundsRect.left;
	            pos.x = leftX;
	            pos.y = this.boundsRect.top + hh - hch;
	        }
	        if(seatIndex == 2){//top
	            pos.x = this.boundsRect.left + hw - hcw;
	            pos.y = topY;
	        }
	        if(seatIndex == 3){//right
	            dx = this.tableArea.right;
	            pos.x = rightX;
	            pos.y = this.boundsRect.top + hh - hch;
	        }
	        hand.x = pos.x;
	        hand.y = pos.y;
	        hand.labelX =dx;
	    }
	  /**
	   * Played cards sit just inside the edges of tableArea. Bottom and top are centred
	   * horizontally and left and right vertically, each one card unit wide and cardHeight tall.
	   */
	  private void layoutPlayedCardPoints() {
	        Point[] p;
	        Point a = new Point();
	        Point b = new Point();
	        Point c = new Point();
	        Point d = new Point();

	        RectF bounds = this.tableArea;

	        float hw = this.tableArea.width()*0.5f;
	        float hh = this.tableArea.height()*0.5f;
	        float hcw = this.cardSpacing*0.5f;
	        float hch = this.cardHeight*0.5f;

	        a.x = bounds.left + hw - hcw;
	        a.y = bounds.bottom - this.cardHeight;

	        b.x = bounds.left;
	        b.y = bounds.top + hh - hch;

	        c.x = bounds.left + hw - hcw;
	        c.y = bounds.top;

	        d.x = bounds.right - this.cardSpacing;
	        d.y = bounds.top + hh - hch;

	        p =new Point[4];

	        p[0] = a;// bottom- player  0
	        p[1] = b;// left-player     1
	        p[2] = c;// top-player      2
	        p[3] = d;// right-player 3
	        
	        this.playedCardPoints = p;

	    }
	  
	  /**
	   * Creates every button and label anew on each call, so earlier instances are dropped. With
	   * width 1000, d is 120 and ds is 33.6, so the three rows sit at view height minus 201.6,
	   * 134.4 and 67.2, in two columns at x 10 and 150.
	   */
	  private void createButtons(){
			float d = this.viewWidth*0.12f;
			float ds = d*0.28f;
			Matrix tableMatrix = canvas.createMatrix();
			Matrix buttonMatrix = canvas.createMatrix();
			Matrix undoMatrix = canvas.createMatrix();
			Matrix redealMatrix = canvas.createMatrix();
			float x = this.viewWidth*0.01f;
			float x2 = this.viewWidth*0.1f;
			tableButton = new BidButton ("table", d, ds);
			tableButton.moveBy(x, this.viewHeight-ds*6f, tableMatrix);
			
			chatButton = new BidButton ("chat", d, ds);
			chatButton.moveBy(x, this.viewHeight-ds*4f, buttonMatrix);
			
			menuButton = new BidButton ("menu", d, ds);
			menuButton.moveBy(x, this.viewHeight-ds*2f, buttonMatrix);
			
			x = this.viewWidth*0.15f;
			claimButton = new BidButton ("claim", d, ds);
			claimButton.moveBy(x, this.viewHeight-ds*6f, buttonMatrix);
			
			undoButton = new BidButton ("undo", d, ds);
			undoButton.moveBy(x, this.viewHeight-ds*4f, undoMatrix);
			
			redealButton = new BidButton ("redeal", d, ds);
			redealButton.moveBy(x, this.viewHeight-ds*2f, redealMatrix);
			//++++++++++++++++++++++++++++++++++++++++++++++++++
			x = d*0.1f;
			float y = d*1.3f;
			Matrix infoMatrix = canvas.createMatrix();
			if (infoBox != null) infoBox.hideTimer.interrupt(); // the old box's timer ends
			infoBox = new TimedMessage(this, d*3.1f, d*0.6f);
			infoBox.moveBy(x, y, infoMatrix);
			infoBox.currentColor =  0xb162ace0;
			
			//++++++++++++++++++++++++++++++++++++++++++++++++++
			x = d*0.4f;
			y = d*0.1f;
			Matrix scoreMatrix = canvas.createMatrix();
			scoreBox = new ToggleButton(this, ds*6f,(int)(ds*3.5));
			scoreBox.moveBy(x, y, scoreMatrix);
			scoreBox.currentColor =  0x23000000;
			//++++++++++++++++++++++++++++++++++++++++++++++++++
			
			Attachment[] attachments = this.bridgeGame.getContext().getAttachments();
			 if(attachments == null)
				 return;
			 // Labels are indexed by absolute seat and read the offsets of hands[i], so each
			 // follows its hand's position; dy places the label over the lowest 30% of the cards.
			 for(int i = 0; i<seatLabels.length; i++){
				Attachment user = attachments[i];
				float tx = this.cardSpacing + this.cardSpacing*0.4f*12f;
				float ty = this.cardHeight*0.3f;
				float dx = this.hands[i].labelX;
				float dy = this.hands[i].y + this.cardHeight - ty;
				
				if(user != null){
					String name = user.getName();					
					 // The current user's own seat is marked with " (H)".
					 if(name.equals (this.bridgeGame.getContext().getPlayerName())){
						name += " (H)";
					 }
					 this.seatLabels[i] = new TextButton(name, tx, ty);
				}
				else{
					this.seatLabels[i] = new TextButton("EMPTY SEAT", d, ty);
				}
				Matrix labelMatrix = canvas.createMatrix();
				this.seatLabels[i].moveBy(dx, dy, labelMatrix);
			}
			
		
		}
		  /**
		   * Paints back to front: hands, table outline, buttons and labels, border, played cards,
		   * score box, trick panel and, last, the bid panel on top. updating stays true for the
		   * whole paint.
		   */
		  @Override
		  public synchronized void onPaint(Canvas g) {
			  g.setColor(-1);
	        if(g == null)
	        	throw new RuntimeException("g2 == null");
	        if(this.hands == null)
	        	throw new RuntimeException("hands == null");
	        if(this.hands[0] == null)
	        	throw new RuntimeException("hands[HandPositions.BOTTOM] == null");
	        this.updating = true;
	        this.drawHand(g,this.hands[0]);
	        this.drawHand(g,this.hands[1]);
	        this.drawHand(g,this.hands[2]);
	        this.drawHand(g,this.hands[3]);
	        g.setColor(-1);
	       
	        this.drawTableBackground(g);
	        this.drawButtons(g);
	        g.strokeRect(this.boundsRect);
	        
	        this.drawPlayedCards(g);
	        //++++++++++++++++++++++++++++++++
	        this.scoreBox.paint(g);
	        // Each line steps down by 1.4 times the font size. Trick counts stay 0 until a
	        // contract exists, and EW tricks are the total minus NS.
	        if(this.bridgeGame.gamePlay.gameState != null){
	        	float x = this.scoreBox.bounds.left;
	        	float y = this.scoreBox.bounds.top;
	        	float f = (1.4f)*g.getFontSize();
	        	y += f;
				g.setColor(0xffff0000);
				int vul = this.bridgeGame.gamePlay.gameState.vulnerability;
				String ns_e_w_str = BridgeUtils.VULNERABILITY_NAMES[  BridgeUtils.vulnerabilityIndex(vul)];
	        	String vul_str = "VULN: " + ns_e_w_str;
	        	g.drawText(vul_str, x, y);
	        	g.setColor(-1);
	        	String ns_tricks_str ;
	        	String ew_tricks_str;
	        	int ns_tricks = 0, ew_tricks=0;
	        	if(this.bridgeGame.gamePlay.gameState.contract >-1){
	        		ns_tricks = this.bridgeGame.gamePlay.countTeamTricks();
	        		ew_tricks = this.bridgeGame.gamePlay.countRounds() - ns_tricks;
	        	}
	        	    
	        	ns_tricks_str = "NS tricks: "+ns_tricks;
	        	y += f;
	        	g.drawText(ns_tricks_str, x, y);
	        	ew_tricks_str = "EW tricks: "+ew_tricks;
	        	y += f;
	        	g.drawText(ew_tricks_str, x, y);
	        	ns_tricks_str = "NS imps: "+this.bridgeGame.scoreBoard.getFormattedScoreNs();
	        	y += f;
	        	g.drawText(ns_tricks_str, x, y);
	        	ew_tricks_str = "EW imps: "+this.bridgeGame.scoreBoard.getFormattedScoreEw();
	        	y += f;
	        	g.drawText(ew_tricks_str, x, y);
	        }
	        //++++++++++++++++++++++++++++++++
	        
			this.infoPanel.label = null;
			// A selected level from 0 to 6 is shown as 1 to 7 on the trick panel; in every other
			// case the label stays cleared for this paint.
			if(this.bidPanel != null && this.bidPanel.isEnabled() ){
				if( this.bidPanel.selectedLevel >-1 &&  this.bidPanel.selectedLevel <7)
					this.infoPanel.label = ""+(this.bidPanel.selectedLevel +1);//display level info
			}
			this.infoPanel.draw(g);
			if(this.bidPanel != null && this.bidPanel.isEnabled() )
			this.bidPanel.draw(g);
			this.updating = false;
		  }
	  /**
	   * Lists every move as a card name, with -1 for empty entries, on one text line.
	   */
	  private void drawMoves(Canvas g2) {
	        String data = "";

	        if(this.bridgeGame.gamePlay.gameState != null && this.bridgeGame.gamePlay.gameState.moves != null){
	        	byte[]moves = this.bridgeGame.gamePlay.gameState.moves;
	        	for(int k =0; k<moves.length; k++){
	        		if(moves[k] !=(byte)(-1)){
	        			data += (BridgeUtils.cardName(moves[k])+",");
	        		}
	        		else{
	        		    data += ("-1,");
	        		}
	        	}
	            g2.drawText("moves: "+data, 20,450);
	        }
	    }

	    private void drawPositions(Canvas g2) {
	        String data="";
	        for(int i=0; i< this.seatOrder.seats.length;i++){
	            data += (this.seatOrder.seats[i]+",");
	        }
	        g2.drawText("positions: "+data, 20,220);
	    }

	    private void drawTrickHint(Canvas g2) {
            int playerPos = this.bridgeGame.getContext().getSeat();
			if( playerPos >-1){
	    	    PlayerSlot hand = this.hands[playerPos];
	    	    for(int i=12; i>=0; i--){
	    	    	if(hand.cards[i] == null){
	    	    	}
	    	     }
	        }
	    }
	    /**
	     * Returns the screen index of an absolute seat, or -1 when the rotation does not contain
	     * it.
	     */
	    private int findSeatIndex(int turn_position){
	        for(int i=0; i< this.seatOrder.seats.length;i++){
	        	if(this.seatOrder.seats[i] == turn_position)
	        		return i;
	        	
	        }
	        return -1;
	    }
	    /**
	     * Entry i of the card array belongs to absolute seat i and is drawn at the point for that
	     * seat's screen index; -1 entries are skipped.
	     */
	    private void drawPlayedCards(Canvas g2){
	        if(this.bridgeGame.gamePlay.gameState != null && this.bridgeGame.gamePlay.gameState.moves != null){
	        	int lastRound = this.bridgeGame.gamePlay.getLastRound();
	        	byte[] cards =  this.bridgeGame.gamePlay.getRoundMoves(lastRound);
	        	int seat_index;
	        	for(int i=0; i<cards.length; i++){
	        		seat_index = findSeatIndex(i);
	        		if(cards[i] != -1){
	        			g2.drawImage(this.cardImages[cards[i]], 
	        					(int)this.playedCardPoints[seat_index].x,
	        					(int)this.playedCardPoints[seat_index].y);
	        		}
	            
	        	}

	        }
	    }
	    /**
	     * The table button is drawn only while the game is active; the other buttons are always
	     * drawn.
	     */
	    private void drawButtons(Canvas g2){
	    	if(bridgeGame.isCurrentUser())
	    	this.tableButton.draw(g2);
	    	this.chatButton.draw(g2);
	    	this.menuButton.draw(g2);
	    	this.claimButton.draw(g2);
	    	this.undoButton.draw(g2);
	    	this.redealButton.draw(g2);
	    	if(this.infoBox.isVisible()){
			this.infoBox.draw(g2);
	    	}
			// Seat letter hints are applied again on every paint, by absolute seat.
			if(seatLabels[0] != null)
	    	seatLabels[0].hint = BridgeUtils.seatLetter(0);
			if( seatLabels[1] != null)
	    	seatLabels[1].hint = BridgeUtils.seatLetter(1);
			if( seatLabels[2] != null)
	    	seatLabels[2].hint = BridgeUtils.seatLetter(2);
			if( seatLabels[3] != null)
	    	seatLabels[3].hint = BridgeUtils.seatLetter(3);
			for(int i =0; i< seatLabels.length; i++){
	    	    if(seatLabels[i] != null)
	    	    	seatLabels[i].selected = false;
	    	}
			// Only the user's own label is highlighted. Any exception from the seat lookup or the
			// index is printed, and painting continues.
			try{
	    	   int userSeat = this.bridgeGame.findOwnSeat();//seat of the user
	    	    if(userSeat >=0){
	    		    seatLabels[userSeat].selected = true;
	    	    }
			}catch (Exception e) {
				e.printStackTrace();
			}
			for(int i =0; i< seatLabels.length; i++){
	    		if(seatLabels[i] != null)
	    			 seatLabels[i].paint(g2);
	    	}
	    	
	 		
	 	}
	    private  void drawTableBackground( Canvas g){
	    	g.strokeRect(this.tableArea);
	    }
	    /**
	     * Draws a hand left to right from (x, y) with a step of 0.4 card widths, or
	     * 0.52 for the bottom and top hands in wide mode; an 80-wide card gives a step of 32, and
	     * 13 cards span 464. Faces are drawn when hand.isValid() holds, backs otherwise. The
	     * transformed bounds of each drawn card become its hit rectangle for handleCardTouch.
	     */
	    private void drawHand( Canvas g,PlayerSlot hand){
        	Bitmap img = this.cardBackImage;
        	int w = img.getWidth();
        	int h = img.getHeight();
        	float cardStep = w*0.4f;
        	float dx;
        	float dy;
	        
	    
           if(this.layoutMode ==PlayTableView.MODE_WIDE){
               float wideFactor = 0.52f;
               if(hand.info.seat == this.seatOrder.seats[0]){
                   cardStep = w*wideFactor;
               }
               if(hand.info.seat == this.seatOrder.seats[2]){
                   cardStep = w*wideFactor;
               }
           }
	        dx = hand.x;
	        dy = hand.y;
	        cardMatrix.setTranslation (dx, dy);
	        for(int i =0; i<hand.info.slots.length; i++){
	        	int  cardIndex = hand.info.slots[i];
	        	if(cardIndex != -1){
	        		cardMatrix.setIdentity();
	        		// The selected card is raised by one step.
	        		if(hand.selectedCard == i){//selected card is raised
	        			cardMatrix.setTranslation (dx, dy - cardStep);
	        		}
	        		else{
	        			cardMatrix.setTranslation (dx, dy);
	        		}
	        		//+++++++++++++++++++++++++++
	        		if(hand.isValid ()){
	        			g.drawImageTransformed(this.cardImages[cardIndex], cardMatrix);
	        			dx += cardStep;
	        		}
	        		else{
	        			g.drawImageTransformed(this.cardBackImage, cardMatrix);
	        			dx += cardStep;
	        		}
	        		RectF cardBounds = new RectF(0,0,w,h);
	            	Matrix.transformRectBy(cardBounds, cardMatrix);
	        		
	        		//+++++++++++++++++++++++++++
	        		
	            	hand.cards[i]  = new RectF(cardBounds.left,cardBounds.top,cardBounds.right,cardBounds.bottom);
	        	}
	        }
	 }
}
