/*
 * Shows a modal dialog with four label rows above a row of buttons. The alias row is filled at
 * construction; level, country and profile stay empty until setProfile supplies them. One button
 * opens ChangePasswordDialog for the same alias, the other closes. Each time the contents change,
 * the dialog is packed and centred on its owner again, because the text lengths decide its size.
 */
package com.evnovo.gc.login;

import com.evnovo.gc.view.DialogPositioner;
import com.evnovo.records.ProfileInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The user's own profile as the profile server holds it, with the way to change the password.
 */
public class ProfileDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private JLabel lblAlias = new JLabel();
	private JLabel lblLevel = new JLabel();
	private JLabel lblCountry = new JLabel();
	private JLabel lblProfile = new JLabel();

	String alias;

	public ProfileDialog(JFrame owner, String alias) {
		// The dialog is modal (true), so setVisible(true) on it blocks its caller until it is
		// closed.
		super(owner, "Profile", true);
		this.alias = alias;

		// Four rows by two columns with 10-pixel gaps. The adds below fill the grid row by row, so
		// each caption must come directly before its value label.
		JPanel fields = new JPanel(new GridLayout(4, 2, 10, 10));
		fields.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		fields.add(new JLabel("Alias:", JLabel.TRAILING));
		fields.add(lblAlias);
		fields.add(new JLabel("Level:", JLabel.TRAILING));
		fields.add(lblLevel);
		fields.add(new JLabel("Country:", JLabel.TRAILING));
		fields.add(lblCountry);
		fields.add(new JLabel("Profile:", JLabel.TRAILING));
		fields.add(lblProfile);
		lblAlias.setText(alias);

		JButton btnPassword = new JButton("Change Password");
		btnPassword.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The profile dialog is passed as owner so that the modal password dialog stacks
				// over it rather than over the main frame.
				new ChangePasswordDialog(ProfileDialog.this, ProfileDialog.this.alias).setVisible(true);
			}
		});
		JButton btnClose = new JButton("Close");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		// The glue takes up the spare width, which pushes both buttons to the right edge.
		buttons.add(Box.createHorizontalGlue());
		buttons.add(btnPassword);
		buttons.add(Box.createRigidArea(new Dimension(10, 0)));
		buttons.add(btnClose);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(BorderLayout.CENTER, fields);
		getContentPane().add(BorderLayout.SOUTH, buttons);
		pack();
		DialogPositioner.centerOnOwner(this);
	}

	public void setProfile(ProfileInfo profile) {
		lblLevel.setText(profile.level);
		lblCountry.setText(profile.country);
		lblProfile.setText(profile.profile);
		// The labels were empty at the first pack, so the dialog is packed again to fit the new
		// texts and then re-centred for its new size.
		pack();
		DialogPositioner.centerOnOwner(this);
	}
}
