/*
 * Builds the login form panel and wires its buttons to a LoginViewAdapter. Login saves the form
 * settings and passes user and password to the adapter's controller, Cancel destroys the adapter's
 * frame, and Register asks the adapter for the registration dialog. The adapter must already hold
 * its frame and controller, since the panel reads the frame's icon while being built. Settings
 * persist in a properties file named props, read by loadCredentials and written by
 * saveCredentials, and the stored password is always written empty.
 */
package com.evnovo.gc.login;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginViewJava{

	private JButton						loginButton;
	private JButton						cancelButton;
	private JButton						registerButton;
	private JTextField					userField;
	private JPasswordField				passwordField;
	private JCheckBox					saveCheckBox;

	private LoginViewAdapter			viewAdapter;
	JPanel								panel;

	/**
	 * Relative name: opened against the working directory as a file, and against this class's
	 * package for the resource fallback.
	 */
	public static final String			PROPS_FILE			= "props";
	public static final String			USER_KEY			= "user";
	public static final String			PASSWORD_KEY		= "password";
	public static final String			SAVE_KEY			= "save";

	public LoginViewJava( LoginViewAdapter viewAdapter ){
		this.viewAdapter = viewAdapter;
		panel = buildPanel();
		bindListeners();
	}

	private JPanel buildPanel(){

		JLabel userLabel = new JLabel( "User name:" );
		JLabel passwordLabel = new JLabel( "Password:" );
		userField = new JTextField();
		passwordField = new JPasswordField();
		saveCheckBox = new JCheckBox( "Save user name" );
		loginButton = new JButton( "Login" );
		cancelButton = new JButton( "Cancel" );
		registerButton = new JButton( "Register" );

		JPanel userPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// later changes to c don't move components already placed.
		GridBagConstraints c = new GridBagConstraints();
		userPanel.setLayout( gridbag );

		int i = 5;
		c.insets = new Insets( i, i, i, i );
		c.fill = GridBagConstraints.HORIZONTAL;

		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 1;
		gridbag.setConstraints( userLabel, c );
		userPanel.add( userLabel );

		c.gridwidth = 2;
		c.gridheight = 1;
		c.gridx = 2;
		c.gridy = 1;
		gridbag.setConstraints( userField, c );
		userPanel.add( userField );

		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 2;
		gridbag.setConstraints( passwordLabel, c );
		userPanel.add( passwordLabel );

		c.gridwidth = 2;
		c.gridheight = 1;
		c.gridx = 2;
		c.gridy = 2;
		gridbag.setConstraints( passwordField, c );
		userPanel.add( passwordField );

		c.gridwidth = 3;
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 3;
		gridbag.setConstraints( saveCheckBox, c );
		userPanel.add( saveCheckBox );

		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 4;
		gridbag.setConstraints( loginButton, c );
		userPanel.add( loginButton );

		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 2;
		c.gridy = 4;
		gridbag.setConstraints( cancelButton, c );
		userPanel.add( cancelButton );

		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 3;
		c.gridy = 4;
		gridbag.setConstraints( registerButton, c );
		userPanel.add( registerButton );

		// The image goes in row 0, above the user row 1, password row 2, checkbox row 3 and button
		// row 4; it and the checkbox span all three columns.
		LoginImage loginImage = new LoginImage( viewAdapter.frame.icon );
		c.gridwidth = 3;
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 0;
		gridbag.setConstraints( loginImage, c );
		userPanel.add( loginImage );

		return userPanel;
	}

	private void bindListeners(){
		loginButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent ae ){
				char[] password = passwordField.getPassword();
				String pass = new String( password );
				String user = userField.getText();

				// Settings are written before the login call, whether or not the login later
				// succeeds.
				saveCredentials();
				System.out.println( "vcj.con_controller: " + viewAdapter.controller );
				viewAdapter.controller.login( user, pass );
			}
		} );
		cancelButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent ae ){
				viewAdapter.frame.destroy();
			}
		} );

		registerButton.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent ae ){
				viewAdapter.showRegistration();
			}
		} );
	}

	public void loadCredentials(){
		Properties props = new Properties();
		InputStream is = null;
		try{
			File f = new File( PROPS_FILE );
			is = new FileInputStream( f );
		}catch( Exception e ){
			is = null;
		}

		// With no file, the classpath resource is tried; if that is missing too, load fails on the
		// null stream and the exception is swallowed, leaving the defaults below.
		try{
			if( is == null ){
				is = getClass().getResourceAsStream( PROPS_FILE );
			}
			props.load( is );
			is.close();
		}catch( Exception e ){
		}

		String username = props.getProperty( USER_KEY, "" );
		String password = props.getProperty( PASSWORD_KEY, "" );
		// Boolean parses "true" in any letter case as true and anything else as false, and an
		// absent key defaults to checked.
		boolean save = new Boolean( props.getProperty( SAVE_KEY, "true" ) );

		userField.setText( username );
		passwordField.setText( password );
		saveCheckBox.setSelected( save );
	}

	public void saveCredentials(){
		try{
			Properties props = new Properties();
			// Only a ticked box keeps the user name; otherwise it is stored empty.
			if( saveCheckBox.isSelected() ){
				props.setProperty( USER_KEY, this.userField.getText() );
				props.setProperty( PASSWORD_KEY, "" );
			}else{
				props.setProperty( USER_KEY, "" );
				props.setProperty( PASSWORD_KEY, "" );
			}
			props.setProperty( SAVE_KEY, String.valueOf( saveCheckBox.isSelected() ) );
			File f = new File( PROPS_FILE );
			// Each save replaces the whole file, and try-with-resources closes the stream even
			// when store fails; any error is printed and ignored.
			try( FileOutputStream out = new FileOutputStream( f ) ){
				props.store( out, "user proporties" );
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
	}

	final class LoginImage extends JComponent{
		private static final long	serialVersionUID	= -5844222250099817337L;
		private ImageIcon			icon;

		public LoginImage( ImageIcon img ){
			icon = img;
		}

		/**
		 * Preferred size equals the icon's size, so the grid reserves exactly the image's width
		 * and height in row 0.
		 */
		@Override
		public Dimension getPreferredSize(){
			return new Dimension( icon.getIconWidth(), icon.getIconHeight() );
		}

		@Override
		public void paint( Graphics g ){
			g.drawImage( icon.getImage(), 0, 0, this );
		}
	}
}
