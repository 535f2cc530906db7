/*
 * Base controller for the room screen: subclasses supply the network client and views, while this
 * class turns incoming messenger events into dialogs, chat output and sounds. A join starts with
 * startJoin, which shows the waiting dialog. Then onJoinResponse connects to the stored room and
 * seat only while that dialog is still visible. Host-side join requests gather in one lazily
 * created JoinDialog, and closeDialogs drops both dialogs.
 */
package com.evnovo.gc.jvc;

import com.evnovo.gc.audio.SoundPlayer;
import com.evnovo.gc.messaging.GameMessenger;
import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.gc.model.RoomTreeModelBase;
import com.evnovo.gc.view.ChatPanelProvider;
import com.evnovo.gc.view.JoinDialog;
import com.evnovo.gc.view.MainFrame;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.net.Room;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public abstract class RoomController implements GameMessenger.MessageSink{

	private MainFrame				frame;
	/**
	 * The pending outgoing join; each startJoin replaces it and closeDialogs clears it.
	 */
	JoinSession						joinSession;
	private JoinDialog				joinDialog;

	public SoundPlayer				soundPlayer;

	public RoomController( MainFrame frame ){
		this.frame = frame;
		soundPlayer = new SoundPlayer();
	}

	public abstract GameMessenger getClient();

	public abstract void openRoom( String room, int seat );
	public abstract ProfileView getProfileView( int width, int height );
	public abstract MainFrame getMainFrame();
	public abstract void sendChatMessage( String msg );
	public abstract void sendPrivateMessage( String msg, String receiver );

	public abstract void createRoom();
	public abstract void disconnect();
	public abstract RoomTreeModelBase buildRoomModel( List<Room> roomItems );
	public abstract GameTreeCellRenderer getCellRenderer();
	public abstract JPanel createPanel( String name, JPopupMenu popupMenu );
	public abstract void findPlayer();
	public abstract JToolBar getToolBar();
	public abstract ChatPanelProvider getTopMenu();

	public void playSound( int soundId ){
		soundPlayer.playClip( soundId );
	}

	public void showMessage( final String msg ){
		SwingUtilities.invokeLater( new Runnable(){
			public void run(){
				JOptionPane.showMessageDialog( frame, msg );
			}
		} );
	}

	public void showJoinRequest( final String alias, final int requestId ){
		SwingUtilities.invokeLater( new Runnable(){
			public void run(){
				if( joinDialog == null ){
					joinDialog = new JoinDialog( frame, RoomController.this, getClient() );
				}

				// A hidden dialog is cleared before reuse, so requests pile up only while it stays
				// open; two requests arriving together both appear.
				if( !joinDialog.isVisible() ){
					joinDialog.remove_all();
				}
				joinDialog.setVisible( true );
				joinDialog.add_player( alias, requestId );
			}
		} );
	}

	public void handleJoinResponse( boolean accepted ){
		// A response that arrives after the user cancelled, or after closeDialogs, finds no
		// visible dialog and is ignored, so no connection is made.
		if( joinSession != null && joinSession.isDialogVisible() ){
			joinSession.closeDialog();
			if( accepted ){
				getClient().connectTo( joinSession.room, joinSession.seat );
			}else{
				showMessage( "The host rejected." );
			}
		}
	}

	public void closeDialogs(){
		if( joinSession != null ){
			if( joinSession.dialog != null )
				joinSession.dialog.dispose();
			joinSession = null;
		}

		if( joinDialog != null ){
			joinDialog.dispose();
			joinDialog = null;
		}
	}

	public void startJoin( String room, int seat ){
		joinSession = new JoinSession( room, seat );
		joinSession.showWaitingDialog( frame );
	}

	@Override
	public void onRoomMessage( String msg ){
		frame.chatPanel.showMessage( msg, false );
	}

	@Override
	public void onPrivateMessage( String name, String msg ){
		playSound( RoomConstants.CHAT_TYPE );
		frame.chatPanel.showPrivateMessage( name, msg );
	}

	@Override
	public void onJoinRequest( String name, int seat ){
		// The seat value is passed on as the request id shown in the join dialog.
		showJoinRequest( name, seat );
	}

	@Override
	public void onJoinResponse( boolean accepted ){
		handleJoinResponse( accepted );
	}
}
