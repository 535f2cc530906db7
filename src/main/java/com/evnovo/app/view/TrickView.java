/*
 * Draws a four-column grid of played cards under a row of seat names. The constructor fixes the
 * geometry, and setCards supplies the card codes and the slot the first card occupies. draw then
 * lays out the headers, the cards and an optional label in the cell after the last card.
 * Everything is shifted horizontally by offsetX and vertically by scrollY, and the shift is undone
 * before draw returns.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Line;
import com.evnovo.app.view.draw.Point;
import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.jb.deal.BridgeGame;

public class TrickView{
	
	Line 
		topLine, 
		divider1, 
		divider2, 
		divider3
	;
	float offsetX = 500f;
	float scrollY = 0.0f;
	float columnWidth, rowHeight;
	BridgeGame game;
	private byte cards[];
	private int cardOffset;
	
	/**
	 * Fallback headers, indexed like getPlayerNames, used when a player's name is missing.
	 */
	private String[] seatNames = new String[] {"S","W","N","E"};
	public String label;
	
	
	public TrickView(BridgeGame game, float colWidth, float rowHeight){
		this.game = game;
		// With colWidth 400, offsetX is 1600 and is only used as draw's horizontal shift, while
		// columnWidth becomes 100 and the dividers sit at x 100, 200 and 300.
		offsetX = colWidth*4;
		// The field keeps 7% of the given height, but the dividers below use the unscaled
		// parameter for their length.
		this.rowHeight = rowHeight*0.07f;
		float y = this.rowHeight;
		
		// top line
		Point startP = new Point(0,		y,	0);
		Point endP	 = new Point(colWidth,	y,	0);
		topLine = new Line(startP, endP);
		
		// 3 dividers
		columnWidth = colWidth*0.25f;
		float x = columnWidth;
		startP	= new Point(x, 0,			0);
		endP	= new Point(x, rowHeight,	0);
		divider1 = new Line(startP, endP);

		x += columnWidth;
		startP	= new Point(x, 0,			0);
		endP	= new Point(x, rowHeight,	0);
		divider2 = new Line(startP, endP);

		x += columnWidth;
		startP	= new Point(x, 0,			0);
		endP	= new Point(x, rowHeight,	0);
		divider3 = new Line(startP, endP);
	}

	public void setCards(byte[] cards, int cardOffset){
		this.cards = cards;
		this.cardOffset = cardOffset;
	}
	
	private String seatName(int index){
		// index must be 0 to 3; a present player name replaces the seat letter and is cut to at
		// most five characters.
		String name = seatNames[index];
		if (game.getPlayerNames() != null){
			String[] names = game.getPlayerNames();
			int MAX_LENGTH = 5;
			if ( names[index] != null ){
				int len = names[index].length() < MAX_LENGTH ? names[index].length() : MAX_LENGTH;
				name = names[index].substring(0, len);
			}
		}
		return name;
	}

	
	public void draw(Canvas canvas){
		// Must be matched by the opposite translate at the end, or every later drawing on this
		// canvas stays shifted.
		canvas.translate(offsetX, scrollY);
		
		canvas.drawLine(topLine);
		canvas.drawLine(divider1);
		canvas.drawLine(divider2);
		canvas.drawLine(divider3);

		String[] players = new String[]{
			seatName(0),
			seatName(1),
			seatName(2),
			seatName(3)
		};
		
		// Each header is centred in its column at y equal to rowHeight.
		float x = columnWidth*0.5f;
		float y = rowHeight;
		canvas.drawAlignedText(players[0], x, y, Canvas.ALIGN_CENTER);
		x += columnWidth;
		canvas.drawAlignedText(players[1], x, y, Canvas.ALIGN_CENTER);
		x += columnWidth;
		canvas.drawAlignedText(players[2], x, y, Canvas.ALIGN_CENTER);
		x += columnWidth;
		canvas.drawAlignedText(players[3], x, y, Canvas.ALIGN_CENTER);

		if (cards != null){
			for (int i=0; i < cards.length; i++){
				byte card_code = cards[i];
				String card = BridgeUtils.callName(card_code);
				int suit = card_code%5;
				
				// Cards fill slots row by row starting at cardOffset; with cardOffset 2, card 3
				// lands in slot 5, column 1, row 1, at x 1.5 columns and y 3 rows.
				int column = (i + cardOffset) % 4;
				int row = (i + cardOffset) /4;
				
				x = column*columnWidth + columnWidth*0.5f;
				y = row*rowHeight + rowHeight*2;

				// Diamond and heart bids (denomination 1 and 2) are drawn red and all others light
				// grey; the colour is reset to black after each card, so the label is drawn black.
				if(suit == 1 || suit == 2){
					canvas.setColor(0xffff0000);
				}else{
					canvas.setColor(0xffc1c1c1);
				}				
				
				canvas.drawAlignedText(card, x, y, Canvas.ALIGN_CENTER);
				canvas.setColor(0xff000000);
			}
		}
		
		drawLabel(canvas);
		
		canvas.translate(-offsetX, -scrollY);
	}

	private void drawLabel(Canvas canvas) {
		if(label == null) return;
		
		int count = 0;
		if (cards != null){
			count = cards.length;
		}				
		
		// the label goes in the cell after the last card
		int column = (count + cardOffset) % 4;
		int row = (count + cardOffset) /4;
		float x = column*columnWidth + columnWidth*0.5f;
		float y = row*rowHeight + rowHeight*2;
		
		canvas.drawAlignedText(label, x, y, Canvas.ALIGN_CENTER);		
		
	}
	
}
