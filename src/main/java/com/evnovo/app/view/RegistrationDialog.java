/*
 * Modal registration form that collects alias, password twice, name, mail, level, country and
 * profile text, validates them, and passes the result to a LoginManager. Name, mail, level and
 * country start at "private". The country combo lists the registry's sorted countries plus a
 * "private" entry, which is selected by default. On Register, the handler converts the chosen
 * country to its code and checks each field in a fixed order. It shows a message for the first
 * failure and calls requestRegistration only when every check passes.
 */
package com.evnovo.app.view;

import com.evnovo.gc.login.InputValidator;
import com.evnovo.gc.login.LoginManager;
import com.evnovo.resources.CountryFileRegistry;
import com.evnovo.resources.CountryRegistry;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistrationDialog extends JDialog
{
	private static final long serialVersionUID = 7683395246394863432L;
	private JLabel lblAlias;
  private JLabel lblName;
  private JLabel lblPassword;
  private JLabel lblPasswordRetype;
  private JLabel lblMail;
  private JLabel lblLevel;
  private JLabel lblProfile;
  private JLabel lblCountry;
  private JTextField tfAlias;
  private JTextField tfName;
  private JPasswordField pfPassword;
  private JPasswordField pfPasswordRetype;
  private JTextField tfMail;
  private JComboBox cbCountry;
  private JComboBox cbLevel;
  JTextField tfProfile;

  /**
   * Target of the registration request. It is set once from the constructor argument and never
   * replaced.
   */
  LoginManager login_manager;
  /**
   * Kept after construction so the Register handler can map a country's English name back to its
   * code.
   */
  CountryRegistry countryRegistry;
  
  public RegistrationDialog(JFrame parent, LoginManager loginManager)
  {
    super(parent, "Registration", true);
    login_manager = loginManager;
    // Labels are right-aligned so they sit against their field in the next grid cell. The
    // asterisked labels belong to alias and the two passwords, the fields with no default value.
    lblAlias = new JLabel("*Alias:", SwingConstants.TRAILING);
    lblPassword = new JLabel("*Password:", SwingConstants.TRAILING);
    lblPasswordRetype =  new JLabel("*Re-Password:", SwingConstants.TRAILING);
    lblName = new JLabel("Name:", SwingConstants.TRAILING);
    lblMail = new JLabel("Mail:", SwingConstants.TRAILING);
    lblLevel = new JLabel("Level:", SwingConstants.TRAILING);
    lblCountry = new JLabel("Country:", SwingConstants.TRAILING);
    lblProfile = new JLabel("Profile:", SwingConstants.TRAILING);
    
    tfAlias = new JTextField();
    pfPassword = new JPasswordField();
    pfPasswordRetype = new JPasswordField();
    tfName = new JTextField("private");
    tfMail = new JTextField("private");
    
    cbLevel = new JComboBox();
    cbLevel.addItem("private");
    cbLevel.addItem("novice");
    cbLevel.addItem("bebinner");
    cbLevel.addItem("intermediate");
    cbLevel.addItem("advanced");
    cbLevel.addItem("expert");
    cbLevel.addItem("world class");
    cbLevel.setSelectedItem("private");
    cbLevel.setPreferredSize(new Dimension(180, 20));

    tfProfile = new JTextField();

    countryRegistry = new CountryFileRegistry();
    countryRegistry.loadCountries();
	// The sorted countries fill the combo, then "private" is appended and selected. The list
	// therefore holds Country objects and one String.
	Vector countries = countryRegistry.sortedCountries();
    cbCountry = new JComboBox(countries);
	cbCountry.addItem("private");
	cbCountry.setSelectedItem("private");
	cbCountry.setPreferredSize(new Dimension(180, 20));
    
	// With the rows fixed at 8, GridLayout derives the column count from the component count.
	// Sixteen components give (16 + 7) / 8 = 2 columns, so each label sits to the left of its
	// field.
	JPanel fieldsPnl = new JPanel(new GridLayout(8, 1, 10, 10));
	fieldsPnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    fieldsPnl.add(this.lblAlias);
    fieldsPnl.add(this.tfAlias);
    fieldsPnl.add(this.lblPassword);
    fieldsPnl.add(this.pfPassword);
    fieldsPnl.add(this.lblPasswordRetype);
    fieldsPnl.add(this.pfPasswordRetype);
    fieldsPnl.add(this.lblName);
    fieldsPnl.add(this.tfName);
    fieldsPnl.add(this.lblMail);
    fieldsPnl.add(this.tfMail);
    
    fieldsPnl.add(this.lblLevel);
    fieldsPnl.add(this.cbLevel);

    fieldsPnl.add(this.lblCountry);
    fieldsPnl.add(this.cbCountry);
    
    fieldsPnl.add(this.lblProfile);
    fieldsPnl.add(this.tfProfile);
    
    
    getContentPane().setLayout(new BorderLayout());
    // Fields go in the center and the button row in the south, and pack sizes the dialog to fit
    // them.
    getContentPane().add("Center", fieldsPnl);
    getContentPane().add("South", createBtnsPnl());
    pack();
  }

  private JPanel createBtnsPnl()
  {
    JButton okButton = new JButton("Register");
    okButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
    	  String alias = tfAlias.getText();
          String password = new String(pfPassword.getPassword());
          String passwordRetype = new String(pfPasswordRetype.getPassword());
          String name = tfName.getText();
          String mail = tfMail.getText();
          String level = (String) cbLevel.getSelectedItem();
          String profile = tfProfile.getText(); 
          String country = null;
          
          // The selection is either a Country, read as its English name, or the "private" String.
          // Anything else leaves country null.
          if(cbCountry.getSelectedItem() instanceof CountryRegistry.Country) {
        	  country = ((CountryRegistry.Country) cbCountry.getSelectedItem()).englishName;
          } else if (cbCountry.getSelectedItem() instanceof String) {
        	  country = (String) cbCountry.getSelectedItem();
          }
          
          System.out.println(country);
          // Every choice other than "private" is replaced by the registry's code for that English
          // name.
          if(!"private".equals(country))
          {
        	  country = countryRegistry.getCodeByEnglishName(country);
          }
          // The operating system name is sent along with the registration.
          String osName = System.getProperty("os.name");
          System.out.println(osName);
          
      	boolean isAliasValid = InputValidator.isValidUsername(alias);
    	// Both password entries must pass the length check and match exactly.
    	boolean isPasswordValid =
    			(InputValidator.isValidPasswordLength(password) &&
    			InputValidator.isValidPasswordLength(passwordRetype) &&
    			password.equals(passwordRetype));
    	boolean isNameValid = InputValidator.isValidNickname(name);
    	boolean isCountryValid = InputValidator.isValidDescriptionLength(country);
    	boolean isMailValid = InputValidator.isValidMessageLength(mail);
    	boolean isLevelValid = InputValidator.isValidLength20(level);
    	boolean isProfileValid=InputValidator.isValidLength256(profile);
    	
    	// Only the first failing field, in this order, gets a message. Later failures are not
    	// reported until that one passes.
    	if(!isAliasValid) JOptionPane.showMessageDialog(RegistrationDialog.this, "Invalid Alias");
    	else if(!isPasswordValid) JOptionPane.showMessageDialog(RegistrationDialog.this, "Invalid Password");
    	else if(!isNameValid) JOptionPane.showMessageDialog(RegistrationDialog.this, "Invalid Name");
    	else if(!isCountryValid) JOptionPane.showMessageDialog(RegistrationDialog.this, "Invalid Country");
    	else if(!isMailValid) JOptionPane.showMessageDialog(RegistrationDialog.this, "Invalid Mail");
    	else if(!isLevelValid) JOptionPane.showMessageDialog(RegistrationDialog.this, "Invalid Level");
    	else if(!isProfileValid)JOptionPane.showMessageDialog(RegistrationDialog.this,"Invalid Profile");
          // Registration is requested only when every check passed. Otherwise the dialog stays
          // open so the user can correct the input.
          if(isAliasValid && isPasswordValid && isNameValid &&
        		  isCountryValid && isMailValid && isLevelValid && isProfileValid)
          {
        	  login_manager.requestRegistration(alias, password, name, mail, level, profile,country, osName);
          }
      }
     });
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
    	  // Cancel closes the dialog without sending anything.
    	  RegistrationDialog.this.dispose();
      }
    });
    JPanel btnsPnl = new JPanel();
    btnsPnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    btnsPnl.setLayout(new javax.swing.BoxLayout(btnsPnl,javax.swing.BoxLayout.X_AXIS));

    // Horizontal glue pushes both buttons to the right edge, with a 10 px gap between Register and
    // Cancel.
    btnsPnl.add(Box.createHorizontalGlue());
    btnsPnl.add(okButton);
    btnsPnl.add(Box.createRigidArea(new Dimension(10, 0)));
    btnsPnl.add(cancelButton);
    return btnsPnl;
  }
}
