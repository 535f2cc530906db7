/*
 * Draws a three-row bridge bidding keypad and turns clicks on it into a bid: five denomination
 * buttons on top, seven level buttons below, and PASS, DBL and RDBL on the third row. The caller
 * passes the auction so far to applyBidState, which switches off the levels and doubling options
 * that can no longer be used. Clicks then go through handleClick: a level click narrows the
 * denomination row via updateButtonStates, and a denomination click completes selectedBid.
 * selectedBid stays -1 until a full choice is made and setEnabled wipes it, so the caller reads it
 * after handleClick returns true.
 */
package com.evnovo.app.view;

import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.jb.deal.GamePlay;
import com.evnovo.app.view.draw.Canvas;

public class BidPanel {
	
	public float originX;
	public float originY;
	
	public boolean isEnabled(){
		return enabled;
	}
	/**
	 * Returns the keypad to the start of an auction: no previous bid, nothing selected, every
	 * level and denomination open, PASS allowed and both doubling buttons off.
	 */
	private void reset(){

		bidLevel    = -1;
		bidSuit     = -1;
		selectedBid = -1;
		selectedLevel = -1;
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].setEnabled(true);
		}
		for (int i = 0; i < suitButtons.length; i++) {
			suitButtons[i].setEnabled(true);
		}
		passButton.setEnabled(true);
		doubleButton.setEnabled(false);
		redoubleButton.setEnabled(false);
	}
	/**
	 * A null state means there are no bids yet and takes the reset path. Otherwise bids are
	 * indexes where level*5+denomination gives 0..34 for seven levels of five, the same encoding
	 * handleClick builds.
	 */
	public void applyBidState(byte[] bidState) {
		if(bidState==null){
			reset();
			return;
		}
	
		int openerIndex = GamePlay.findOpener(bidState);
		
		// DBL is enabled only when findOpener returns one of those level bids; any other value,
		// DOUBLE_BID included, turns it off.
		if(openerIndex > -1 && openerIndex < 35)
			doubleButton.setEnabled(true);
		else
			doubleButton.setEnabled(false);
		if(openerIndex == BridgeUtils.DOUBLE_BID)
			redoubleButton.setEnabled(true);
		else
			redoubleButton.setEnabled(false);
		int lastBidIndex = GamePlay.lastNonPass(bidState);
		
		// Worked example: lastBidIndex 12 gives bidLevel 2 and bidSuit 2, so level buttons 0 and 1
		// (labelled 1 and 2) are disabled while level 2 stays open for higher denominations.
		bidLevel    = lastBidIndex/5;
		bidSuit     = lastBidIndex%5; //mod5
		
		// This loop only disables; a level turned off for an earlier bid is turned back on only by
		// reset().
		for (int i = 0; i < levelButtons.length; i++) {
			if(i<bidLevel)
				levelButtons[i].setEnabled(false);
		}
		// If the top denomination was bid, that level has nothing left, so it closes too; e.g.
		// index 9 closes levels 0 and 1.
		if(bidSuit == 4) // last denomination of the level was bid
			levelButtons[bidLevel].setEnabled(false);
	}
	/**
	 * Runs after each level click and compares the chosen level with the last bid's level. With
	 * bidLevel 2 and bidSuit 2, choosing level 2 disables denominations 0..2 and leaves 3 and 4,
	 * choosing level 1 disables all five, and choosing level 3 enables all five. Before any bid,
	 * bidLevel is -1, so every choice opens all five.
	 */
	private void updateButtonStates() {
		if(bidLevel == selectedLevel){ //the same level confirmed
			for (int i = 0; i < suitButtons.length; i++) {
				if(i <= bidSuit) //the same already selected or one to the left
					suitButtons[i].setEnabled(false);
				else
					suitButtons[i].setEnabled(true);
			}
		}

		if(bidLevel > selectedLevel){
			for (int i = 0; i < suitButtons.length; i++) {
				suitButtons[i].setEnabled(false);
			}

		}
		if(bidLevel < selectedLevel){
			for (int i = 0; i < suitButtons.length; i++) {
				suitButtons[i].setEnabled(true);
			}

		}
	}
	BidButton passButton;
	BidButton doubleButton;
	BidButton redoubleButton;

	BidButton[] levelButtons; // levels 1 through 7
	BidButton[] suitButtons;  // one per denomination

	/**
	 * draw and handleClick do nothing while this is false, and it starts false.
	 */
	private boolean enabled = false;
	/**
	 * Zero-based level and denomination of the last bid from applyBidState; -1 when none has been
	 * recorded.
	 */
	private int bidLevel = -1;
	private int bidSuit = -1;

	/**
	 * Any selection, whether half made or finished, is cleared on every call, whether the panel is
	 * being shown or hidden.
	 */
	public void setEnabled(boolean enabled) {
		selectedBid   = -1;
		selectedLevel = -1;
		this.enabled  = enabled;
	}

	/**
	 * Positions are relative to originX/originY, and screenH does not affect the layout. With
	 * screenW 1000 each button is 130 by 104; denominations sit at y 0, levels at y 104 and the
	 * wide buttons at y 208.
	 */
	public BidPanel(float originX, float originY, float screenW, float screenH) {
		this.originX = originX;
		this.originY = originY;
		// Create bid buttons
		float buttonW = screenW * 0.13f; // How wide each button is
		float buttonH = buttonW * 0.8f;

		// Put the 7 bid-level buttons on the second line
		float x = 0;
		float y = buttonH;
		levelButtons = new BidButton[7];
		// x is advanced before placement, so the row starts one button width in: in the example,
		// levels land at x 130, 260 and on up to 910.
		for (int i = 0; i < levelButtons.length; i++) {
			x += buttonW;
			levelButtons[i] = new BidButton(""+(i+1), buttonW, buttonH);
			levelButtons[i].setPosition(x, y); //set button location relative to the panel
		}

		// Put trump suit selection buttons on the first line
		x = 0f;
		y = 0f;
		suitButtons = new BidButton[5];
		for (int i = 0; i < suitButtons.length; i++) {
			x += buttonW;
			suitButtons[i] = new BidButton(BridgeUtils.denominationLetter(i), buttonW, buttonH);
			suitButtons[i].setPosition(x, y);
		}

		// Place PASS-DBL-RDBL on the third line
		x = buttonW; 
		y = buttonH*2f; // move to third line		
		float doubleButtonW = buttonW * 2f; // double width
		passButton = new BidButton("PASS", doubleButtonW, buttonH);
		passButton.setPosition(x, y);
		x += doubleButtonW;
		doubleButton = new BidButton("DBL", doubleButtonW, buttonH);
		doubleButton.setPosition(x, y);
		x += doubleButtonW;
		redoubleButton = new BidButton("RDBL", doubleButtonW, buttonH);
		redoubleButton.setPosition(x, y);
		// Doubling stays off until applyBidState sees a bid that allows it.
		doubleButton.setEnabled(false);
		redoubleButton.setEnabled(false);
	}

	/**
	 * Result read by the caller: -1 for no choice, PASS_BID, DOUBLE_BID, REDOUBLE_BID, or
	 * level*5+denomination.
	 */
	public int selectedBid = -1;
	/**
	 * Zero-based index of the last level button clicked; -1 until a level is clicked.
	 */
	int selectedLevel = -1;

	public void draw(Canvas canvas) {
		if (!enabled)
			return; // Don't draw when not enabled

		canvas.translate(originX, originY); // draw relative to the panel origin

		passButton.draw(canvas);
		doubleButton.draw(canvas);
		redoubleButton.draw(canvas);
		
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].draw(canvas);
		}
		//TODO: cant you tell current selection here?
		if(selectedLevel < 0 || selectedLevel > 7){ // suits only after a level is picked
			canvas.translate(-originX, -originY);
			return;
		}
		
		for (int i = 0; i < suitButtons.length; i++) {
			suitButtons[i].draw(canvas);
		}
		
		//reset the coordinates to start position
		canvas.translate(-originX, -originY);
	}

	/**
	 * Converts the screen point into panel space by subtracting the origin, the same offset draw
	 * applies. Buttons are checked in a fixed order (wide buttons, then levels, then
	 * denominations) and the first hit wins. Disabled buttons never match, because
	 * BidButton.hitTest refuses them.
	 */
	public boolean handleClick(float screenX, float screenY) {
		if (!enabled)
			return false; // Ignore clicks when not enabled

		float realPointX = screenX - originX;
		float realPointY = screenY - originY;
		if (passButton.hitTest(realPointX, realPointY)) {
			selectedBid = BridgeUtils.PASS_BID;
			return true;
		}
		if (doubleButton.hitTest(realPointX, realPointY)) {
			selectedBid = BridgeUtils.DOUBLE_BID;
			return true;
		}
		if (redoubleButton.hitTest(realPointX, realPointY)) {
			selectedBid = BridgeUtils.REDOUBLE_BID;
			return true;
		}

		// See if they pick a bid level
		for (int i = 0; i < levelButtons.length; i++) {
			if (levelButtons[i].hitTest(realPointX, realPointY)) {
				// Show bid buttons for the given level
				selectedLevel = i;
				updateButtonStates();
				// Don't know the suit yet
				return true;
			}
		}

		if(selectedLevel < 0 || selectedLevel > 7) // no level picked yet
			return false;
				
		for (int i = 0; i < suitButtons.length; i++) {
			if (suitButtons[i].hitTest(realPointX, realPointY)) {
				// Select the bid
				selectedBid = selectedLevel * 5 + i;
				return true;
			}
		}
		

		return false;
	}
}
