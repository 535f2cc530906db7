/*
 * Modal dialog that changes the password of a fixed alias through LoginManager. Save checks the
 * fields locally, closes the dialog and sends the alias with the old and new password. The answer
 * comes back through the LoginListener methods, which show an error text or, for a successful
 * reply of the expected subtype, a confirmation.
 */
package com.evnovo.gc.login;

import com.evnovo.ep_api.Message;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.records.ErrorMessages;
import com.evnovo.gc.view.DialogPositioner;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ChangePasswordDialog extends JDialog implements LoginManager.LoginListener{
	private static final long			serialVersionUID		= 7683395246394863432L;

	private JLabel						lblAlias;
	private JLabel						lblPassword;
	private JLabel						lbl_new_pass;
	private JLabel						lbl_re_new;

	private JTextField					tfAlias;
	private JPasswordField				pfPassword;
	private JPasswordField				pf_new_password;
	private JPasswordField				pf_new_retype;

	private LoginManager				login_manager;

	/**
	 * Shown read-only; Save reads the alias back from the text field, not from here.
	 */
	String								alias;

	public ChangePasswordDialog( JDialog owner, String alias ){
		super( owner, "Change Password", true );
		this.alias = alias;
		ClientConfig config = ClientConfigs.forEnvironment( ClientConfigs.DEFAULT_CONFIG );
		// The dialog registers itself as listener, so replies arrive in the two methods at the end
		// of this class.
		login_manager = new LoginManager( config, this );

		lblAlias = new JLabel( "Alias:", JLabel.TRAILING );
		lblPassword = new JLabel( "*Password:", JLabel.TRAILING );
		lbl_new_pass = new JLabel( "*New Password:", JLabel.TRAILING );
		lbl_re_new = new JLabel( "*Repeat New Password:", JLabel.TRAILING );

		tfAlias = new JTextField();
		pfPassword = new JPasswordField();
		pf_new_password = new JPasswordField();
		pf_new_retype = new JPasswordField();
		tfAlias.setEditable( false );
		tfAlias.setText( alias );

		// With a non-zero row count GridLayout ignores the column argument and derives columns
		// from the component count: 8 components over 4 rows give 2 columns, one label and its
		// field per row.
		JPanel dlg_panel = new JPanel( new GridLayout( 4, 1, 10, 10 ) );
		dlg_panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		dlg_panel.add( lblAlias );
		dlg_panel.add( tfAlias );
		dlg_panel.add( lblPassword );
		dlg_panel.add( pfPassword );
		dlg_panel.add( lbl_new_pass );
		dlg_panel.add( pf_new_password );
		dlg_panel.add( lbl_re_new );
		dlg_panel.add( pf_new_retype );

		Container dlg_container = getContentPane();
		dlg_container.setLayout( new BorderLayout() );
		dlg_container.add( BorderLayout.CENTER, dlg_panel );
		dlg_container.add( BorderLayout.SOUTH, createBtnsPnl() );

		pack();
		DialogPositioner.centerOnOwner( this );
	}

	private JPanel createBtnsPnl(){
		JButton btnSave = new JButton( "Save" );
		btnSave.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ){
				String alias = tfAlias.getText();
				String old_password = new String( pfPassword.getPassword() );
				String new_password = new String( pf_new_password.getPassword() );
				String new_retype = new String( pf_new_retype.getPassword() );

				// Alias validity is checked first, so with both alias and passwords wrong only
				// "Invalid Alias" is shown.
				boolean valid_alias = InputValidator.isValidUsername( alias );
				// All three passwords must pass the length rule and the new one must match its
				// retype; for example "abc123" against "abc124" fails and shows "Invalid
				// Password".
				boolean valid_password = InputValidator.isValidPasswordLength( old_password )
						&& InputValidator.isValidPasswordLength( new_password )
						&& InputValidator.isValidPasswordLength( new_retype )
						&& new_password.equals( new_retype );

				if( !valid_alias ){
					JOptionPane.showMessageDialog( ChangePasswordDialog.this, "Invalid Alias" );
				}else if( !valid_password ){
					JOptionPane.showMessageDialog( ChangePasswordDialog.this, "Invalid Password" );
				}

				// The dialog is disposed before the request is sent; later reply messages are
				// still parented to it.
				if( valid_alias && valid_password ){
					dispose();
					login_manager.requestAccount( alias, old_password, new_password );
				}
			}
		} );

		JButton btnCancel = new JButton( "Cancel" );
		btnCancel.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ){
				dispose();
			}
		} );

		JPanel panel = new JPanel();
		panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
		panel.add( Box.createHorizontalGlue() );
		panel.add( btnSave );
		panel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
		panel.add( btnCancel );
		return panel;
	}
	//===============================================================================
	// LoginManager.LoginListener
	//===============================================================================
	@Override
	public void requestControllerDidFail( LoginManager requestController, String error_message ){
		// Called with a ready text when the request itself fails; the text is shown as is.
		JOptionPane.showMessageDialog( ChangePasswordDialog.this, error_message );
	}

	@Override
	public void requestControllerDidReceiveResponse( LoginManager requestController, Message msg ){
		// Zero is the success code; a success with any subtype other than 15 is ignored and leaves
		// the dialog as it is.
		if( msg.getErrorCode() == 0 ){
			if( msg.getSubtype() == 15 ){
				dispose();
				JOptionPane.showMessageDialog( ChangePasswordDialog.this, "Password saved." );
			}
		}else{
			// Non-zero codes are looked up in ErrorMessages.messages to get the text shown after
			// "error: ".
			String error = ErrorMessages.messages.get( msg.getErrorCode() );
			JOptionPane.showMessageDialog( ChangePasswordDialog.this, "error: " + error );
		}
	}
}
