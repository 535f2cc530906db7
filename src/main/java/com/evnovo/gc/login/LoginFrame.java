/*
 * Base login window. A subclass sets viewAdapter, calls create_view to add the LoginViewJava
 * panel, and provides start_main_frame, which on_login runs after this window is disposed. Closing
 * the window disposes it. The registration dialog opened from the view is disposed again when
 * registration is reported.
 */
package com.evnovo.gc.login;

import com.evnovo.app.view.RegistrationDialog;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class LoginFrame extends JFrame implements ConnectionController.ConnectionListener{

	private static final long		serialVersionUID	= -2887461206209752692L;

	protected LoginViewAdapter		viewAdapter;
	RegistrationDialog				reg_dlg;

	/**
	 * Field initializers run before the constructor body, so this default logo is always replaced
	 * by bg_icon, even when bg_icon is null.
	 */
	ImageIcon						icon				= ImageUtils.loadResourceIcon( "assets/icons/default_logo.png" );

	public abstract void start_main_frame();

	public LoginFrame(String title, ImageIcon bg_icon){
		super( title );
		this.icon = bg_icon;
	}

	public void create_view(){
		LoginViewJava view = new LoginViewJava( viewAdapter );
		JPanel panel = view.panel;
		getContentPane().add( panel );
		addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e ){
				LoginFrame.this.destroy();
			}
		} );
		// Saved credentials fill the fields before pack, and centring follows pack because it
		// needs the final size.
		view.loadCredentials();
		pack();

		centralize();
	}

	public void show_update_dlg( LoginInfo info ){
		int result = JOptionPane.showConfirmDialog( null,
				"There is new version available.\n You must update to the latest version to continue.", "Update",
				JOptionPane.YES_NO_OPTION );
		if( result == JOptionPane.YES_OPTION ){
			try{
				Desktop.getDesktop().browse( URI.create( info.updateUrl ) );
			}catch( IOException e ){
				System.out.println( e.getMessage() );
			}
		}
	}

	public void show_register_dlg(){
		System.out.println("register");
		SwingUtilities.invokeLater( new Runnable(){
			public void run(){
				reg_dlg = new RegistrationDialog( LoginFrame.this, viewAdapter.controller );
				reg_dlg.setVisible( true );
			}
		} );
	}

	public void destroy(){
		dispose();
	}

	private void centralize(){
		// Centres by halving the free space: a 1920-pixel-wide screen and a 400-pixel frame give x
		// = 760.
		int x = ( Toolkit.getDefaultToolkit().getScreenSize().width - this.getWidth() ) / 2;
		int y = ( Toolkit.getDefaultToolkit().getScreenSize().height - this.getHeight() ) / 2;
		this.setLocation( x, y );
	}

	@Override
	public void on_login(){
		System.out.println( "LoginFrame, ON LOGIN" );
		dispose();
		start_main_frame();
	}

	@Override
	public void on_register(){
		if( reg_dlg != null )
			reg_dlg.dispose();
	}
}
