/*
 * Places dialogs in the middle of the screen or of their owner, falling back to the screen when
 * the dialog has no owner.
 */
package com.evnovo.gc.view;

import java.awt.Toolkit;

import javax.swing.JDialog;

public class DialogPositioner {

	public static void centerOnScreen(JDialog dialog) {
		
		// Example: a 1920-wide screen and a 400-wide dialog give x = 760, and a dialog wider than
		// the screen gives a negative x.
		int x = (Toolkit.getDefaultToolkit().getScreenSize().width-dialog.getWidth())/2;
	    int y =  (Toolkit.getDefaultToolkit().getScreenSize().height-dialog.getHeight())/2;
	    
	    
        dialog.setLocation(x,y);
       
	}
	public static void centerOnOwner(JDialog dialog) {
		if(dialog.getOwner() != null){
			int x = dialog.getOwner().getX()+(dialog.getOwner().getWidth()-dialog.getWidth())/2;
		    int y =  dialog.getOwner().getY()+(dialog.getOwner().getHeight()-dialog.getHeight())/2;
		    
		    dialog.setLocationRelativeTo(dialog.getOwner());
	        dialog.setLocation(x, y);
		}
		else{
			centerOnScreen(dialog);
		}
        
       
	}

}
