/*
 * Routes table taps in priority order: an open bid panel first, then seat labels, then cards and
 * buttons, repainting after each tap it handles.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.base.InputEvent;
import com.evnovo.app.view.base.TouchListener;

public class TableTouchListener extends TouchListener {
	PlayTableView playTable;
	public TableTouchListener(PlayTableView v) {
		this.playTable = v;
	}

	@Override
	public boolean handle(InputEvent ev) {
		// Only action 0 is handled; every other action is ignored.
		if(ev.getAction() != 0){
			return false;
		}
		float x = ev.getX();
        float y = ev.getY();
        // A tap the bid panel takes ends handling here. A selected bid above -1 closes the panel
        // and is passed to placeBid.
        if(this.playTable.bidPanel != null && this.playTable.bidPanel.handleClick(x, y)){
        	int bid =  this.playTable.bidPanel.selectedBid;
        	if(bid > -1){
                this.playTable.bidPanel.setEnabled(false);
                this.playTable.placeBid(bid);
        	}
            this.playTable.refresh();
            return false;
        }
        
        boolean handled =false;
        for(int i =0; i< this.playTable.seatLabels.length; i++){
        	if(playTable.seatLabels[i] != null && playTable.seatLabels[i].bounds.contains(x, y)){
        		
        		this.playTable.onSeatClicked(this.playTable, i);
        		handled = true;
        	}
        	
        }
        // Card taps are skipped when a label was hit or a paint is running.
        if(!handled && !this.playTable.updating){
        	this.playTable.onTouchAt(x, y);
        }
        // Buttons are tested on every tap that reaches this point, even after a card or label hit.
        if(this.playTable.claimButton.shape.contains(x, y)){
        	playTable.tableActions.requestClaim();
        }
        if(this.playTable.undoButton.shape.contains(x, y)){
           this.playTable.tableActions.requestUndo();
        }
        if(this.playTable.redealButton.shape.contains(x, y)){
            System.out.println("onTouch,send_redeal_req, ev.getAction() "+ev.getAction());
            this.playTable.tableActions.requestRedeal ();
        }
        if(this.playTable.tableButton.shape.contains(x, y)){
        	this.playTable.tableActions.showTableDialog();
        }
        
        this.playTable.refresh ();
        // Returns false every time, handled taps included.
        return false;
    }
}
