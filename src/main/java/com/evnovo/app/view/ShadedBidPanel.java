/*
 * Presents a bridge bidding keypad over a filled rounded background: denomination row on top,
 * level row beneath, and PASS, DBL and RDBL on the third row. applyBidState takes the auction so
 * far and disables the levels and doubling options that can no longer be used. handleClick records
 * a level first, narrows the denomination buttons through updateButtonStates, and completes
 * selectedBid when a denomination is clicked. The selection lives in selectedBid and
 * selectedLevel, which setEnabled wipes, so the caller checks selectedBid after handleClick
 * returns true.
 */
package com.evnovo.app.view;

import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.jb.deal.GamePlay;
import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.RectF;

public class ShadedBidPanel {

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Start-of-auction state: all level and denomination buttons on, PASS on, DBL and RDBL off,
	 * and no selection or last bid recorded.
	 */
	private void reset() {
		bidLevel = -1;
		bidSuit = -1;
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
	 * Bids are indexes level*5+denomination, 0..34 for seven levels and five denominations. A null
	 * state means no bids and resets everything.
	 */
	public void applyBidState(byte[] bidState) {
		
		if (bidState == null) {
			reset();
			return;
		}
		

		int openerIndex = GamePlay.findOpener(bidState);
		// DBL turns on only for a findOpener result inside that level-bid range.
		if (openerIndex > -1 && openerIndex < 35) {
			doubleButton.setEnabled(true);
		} else {
			doubleButton.setEnabled(false);
		}

		// RDBL turns on only when findOpener returns DOUBLE_BID.
		if (openerIndex ==  BridgeUtils.DOUBLE_BID) {
			redoubleButton.setEnabled(true);
		} else {
			redoubleButton.setEnabled(false);
		}
		
		int lastBidIndex = GamePlay.lastNonPass(bidState);
		
		// For lastBidIndex 23, bidLevel is 4 and bidSuit is 3, so level buttons 0..3 go off and
		// level 4 stays open for denomination 4 only.
		bidLevel = lastBidIndex / 5;
		
		bidSuit = lastBidIndex % 5; // mod5

		
		// Disables only; levels closed for an earlier bid stay closed until reset().
		for (int i = 0; i < levelButtons.length; i++) {
			if (i < bidLevel) {
				levelButtons[i].setEnabled(false);
			}
		}
		// For index 24 (level 4, denomination 4) level 4 also closes, which leaves levels 5 and 6.
		if (bidSuit == 4) { // last denomination of the level was bid
			levelButtons[bidLevel].setEnabled(false);
		}
	}

	/**
	 * Runs after each level click, and exactly one branch applies. The same level as the last bid
	 * opens only the denominations above bidSuit (bidSuit 3 leaves just index 4), a lower level
	 * closes all five, and a higher level opens all five. Before any bid, bidLevel -1 is always
	 * lower, so everything opens.
	 */
	private void updateButtonStates() {
		if (bidLevel == selectedLevel) { // the same level confirmed
			for (int i = 0; i < suitButtons.length; i++) {
				if (i <= bidSuit) 
					suitButtons[i].setEnabled(false);
				else
					suitButtons[i].setEnabled(true);
			}
		}

		if (bidLevel > selectedLevel) {
			for (int i = 0; i < suitButtons.length; i++) {
				suitButtons[i].setEnabled(false);
			}

		}
		if (bidLevel < selectedLevel) {
			for (int i = 0; i < suitButtons.length; i++) {
				suitButtons[i].setEnabled(true);
			}

		}
	}

	/**
	 * Screen offset of the panel; draw shifts the canvas by it and handleClick subtracts it.
	 */
	public float originX;
	public float originY;

	BidButton passButton;
	BidButton doubleButton;
	BidButton redoubleButton;

	BidButton[] levelButtons; // levels 1 through 7
	BidButton[] suitButtons; // one per denomination

	/**
	 * draw and handleClick ignore everything until this is set to true.
	 */
	private boolean enabled = false;
	/**
	 * Zero-based level and denomination of the last bid from applyBidState; -1 after reset.
	 */
	private int bidLevel = -1;
	private int bidSuit = -1;

	/**
	 * Showing or hiding the panel always discards the current selection.
	 */
	public void setEnabled(boolean enabled) {
		selectedBid   = -1;
		selectedLevel = -1;
		this.enabled  = enabled;
	}

	/**
	 * Background in panel coordinates, extended by 30% of screenH above the top edge and below the
	 * bottom edge.
	 */
	RectF backGround;

	/**
	 * Stored panel size; draw uses panelW to size the background's corner arcs.
	 */
	float panelH;
	float panelW;

	/**
	 * With screenW 1000, buttons are 140 by 112: denominations at y 0 and x 0..560, levels at y
	 * 112 and x 0..840, and wide buttons at y 224.
	 */
	public ShadedBidPanel(float originX, float originY, float screenW, float screenH) {
		this.originX = originX;
		this.originY = originY;
		panelW = screenW;
		panelH = screenH;
		float bottomShaded = screenH * 0.3f; // background extends beyond the buttons
		backGround = new RectF(0,-bottomShaded, screenW, screenH + bottomShaded);
		
		// Create bid buttons
		float buttonW = screenW * 0.14f; 
		// How wide each button is
		float buttonH = buttonW * 0.8f;
		// Put the 7 bid-level buttons on the second line
		float x = 0;
		float y = buttonH;
		levelButtons = new BidButton[7];
		// Each button is placed before x advances, so the first one sits on the left edge.
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new BidButton("" + (i + 1), buttonW, buttonH);
			levelButtons[i].setPosition(x, y); // set button location relative
												// to the panel
			x += buttonW;
		}

		// Put trump suit selection buttons on the first line
		x = 0f;
		y = 0f;
		suitButtons = new BidButton[5];
		for (int i = 0; i < suitButtons.length; i++) {

			suitButtons[i] = new BidButton(BridgeUtils.denominationLetter(i), buttonW,buttonH);
			suitButtons[i].setPosition(x, y);
			x += buttonW;
		}

		// Place PASS-DBL-RDBL on the third line
		x = 0;
		y = buttonH * 2f; // move to third line
		// In the example PASS, DBL and RDBL are 280 wide and start at x 0, 280 and 560.
		float doubleButtonW = buttonW * 2f; // double width
		
		passButton = new BidButton("PASS", doubleButtonW, buttonH);
		passButton.setPosition(x, y);
		x += doubleButtonW;
		doubleButton = new BidButton("DBL", doubleButtonW, buttonH);
		doubleButton.setPosition(x, y);
		x += doubleButtonW;
		redoubleButton = new BidButton("RDBL", doubleButtonW, buttonH);
		redoubleButton.setPosition(x, y);
		
		// Doubling stays off until applyBidState allows it.
		doubleButton.setEnabled(false);
		redoubleButton.setEnabled(false);

	
	}

	/**
	 * Caller-visible result: -1, one of the PASS, DOUBLE or REDOUBLE constants, or
	 * level*5+denomination.
	 */
	public int selectedBid     = -1;
	/**
	 * Zero-based level index from the last level click; -1 if none.
	 */
	int selectedLevel          = -1;

	public void draw(Canvas canvas) {
		if (!enabled)
			return; // Don't draw when not enabled

		canvas.translate(originX, originY); // draw relative to the panel origin

		// The background is painted before the buttons so they appear on top of it.
		canvas.setColor(0xF1103E1C);
		// Both corner radii come from the width, 2% of panelW, e.g. 20 for a panel 1000 wide.
		float cornerW = panelW*0.02f;
		float cornerH = panelW*0.02f;
		canvas.fillRoundRect(backGround, cornerW, cornerH);

		passButton.draw(canvas);
		doubleButton.draw(canvas);
		redoubleButton.draw(canvas);

		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].draw(canvas);
		}

		// TODO: cant you tell current selection here?
		if (selectedLevel < 0 || selectedLevel > 7) { // suits only after a level is picked
			canvas.translate(-originX, -originY);
			return;
		}
		for (int i = 0; i < suitButtons.length; i++) {
			suitButtons[i].draw(canvas);
		}

		// reset the coordinates to start position
		canvas.translate(-originX, -originY);
	}

	/**
	 * Shifts the screen point into panel space the same way draw offsets the canvas. The first
	 * enabled button hit wins, checked in the order wide buttons, levels, denominations.
	 */
	public boolean handleClick(float locationX, float locationY) {
		if (!enabled)
			return false; // Ignore clicks when not enabled

		float realPointX = locationX - originX;
		float realPointY = locationY - originY;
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

		if (selectedLevel < 0 || selectedLevel > 7) // no level picked yet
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
