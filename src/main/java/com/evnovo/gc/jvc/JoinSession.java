/*
 * Holds the room and seat of a pending join, plus the modal waiting dialog shown while the host
 * decides. The dialog is built on the event thread, so dialog stays null until that task runs.
 */
package com.evnovo.gc.jvc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class JoinSession{

	JDialog dialog;
	public String room;
	public int seat;


	public JoinSession(String room, int seat){
		this.room = room;
		this.seat = seat;
	}

	public void showWaitingDialog( final JFrame frame ){
		SwingUtilities.invokeLater( new Runnable(){
			@Override
			public void run(){

				JButton btn = new JButton( "Cancel" );
				btn.addActionListener( new ActionListener(){
					@Override
					public void actionPerformed( ActionEvent e ){
						dialog.dispose();
					}
				} );

				JOptionPane pane = new JOptionPane();
				pane.setMessage( "Waiting for permission to join." );
				pane.setMessageType( JOptionPane.INFORMATION_MESSAGE );
				pane.setOptions( new Object[]{
					btn
				} );
				dialog = pane.createDialog( frame, "join room" );
				// The dialog from createDialog is modal, so this call blocks the event-thread task
				// until Cancel or closeDialog disposes it, after which the next line releases it
				// again.
				dialog.setVisible( true );
				dialog.dispose();
			}
		} );
	}

	public boolean isDialogVisible(){
		if( dialog != null && dialog.isVisible() ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Expects showWaitingDialog's task to have run already, since dialog is null before that.
	 */
	public void closeDialog(){
		dialog.dispose();
	}
}
