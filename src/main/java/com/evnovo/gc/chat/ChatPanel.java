/*
 * Chat view for a game room: a read-only HTML pane whose body, tagged with a fixed id, receives
 * every shown message, plus a send row of receiver box, text field and button that callers fetch
 * with getSendPnl and place themselves. Typed text goes through SendActionListener, which trims,
 * limits and escapes it, then sends it to the room or to one player. Incoming text goes through
 * showMessage or showPrivateMessage, which swap smiley codes for images, wrap the text in a styled
 * div, append it and scroll to the end.
 */
package com.evnovo.gc.chat;

import com.evnovo.gc.jvc.RoomController;
import com.evnovo.net.ClientController;
import com.evnovo.resources.AssetPaths;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.html.StyleSheet;

public class ChatPanel extends JPanel
{
    private static final long serialVersionUID = -3378375678503078996L;
    private JTextPane pane;
    private JTextField msgField;
    private JButton sendBtn;
    private JScrollPane sp;
    JPanel sendPanel;
    JComboBox cb_receiver;
    private Map <String, String>smiles_map;
    private ChatHtmlDocument doc;
    RoomController room_controller;
    ClientController games_controller;
    String RECEIVER_ROOM = "room";
    public static final String PRIVATE_MESSAGE = "PRIVATE_MESSAGE";
    public static final String ROOM_MESSAGE = "ROOM_MESSAGE";
    public static final String ADMIN_MESSAGE = "ADMIN_MESSAGE";
    
    JPopupMenu popup;
    /**
     * Press and release are both handled because the popup trigger comes on different ones
     * depending on the platform.
     */
    class PopupMouseListener extends MouseAdapter
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
          showPopup(e);
      }
      @Override
      public void mouseReleased(MouseEvent e)
      {
          showPopup(e);
      }
      private void showPopup(MouseEvent e)
      {
          popup = new JPopupMenu();
          JMenuItem item = new JMenuItem("clear");
          item.addActionListener(new ActionListener()
          {

            @Override
            public void actionPerformed(ActionEvent e)
            {
              clear();
            }
          });
          popup.add(item);

          if (e.isPopupTrigger())
          {
              popup.show(e.getComponent(), e.getX(), e.getY());
          }
      }
    }//PopupMouseListener
    
    
    public ChatPanel(RoomController room_controller)
    {
        this.room_controller = room_controller;
        this.games_controller = room_controller.getClient();
        pane = new JTextPane();
        pane.setContentType("text/html");
        ChatEditorKit ek = new ChatEditorKit();
        pane.setEditorKit(ek);
        // The document is built from the same kit, so it shares the kit's parser but gets its own
        // style sheet copy.
        doc = new ChatHtmlDocument(ek);
        pane.setDocument(doc);
        pane.setEditable(false);
        // These calls read doc, so they must stay after setDocument; set_smiles_map must also run
        // before any message is shown.
        setCSSBase();
        set_smiles_map();
        setCSSRules();
        String BODY_BEGIN_HTML = "<body id=\"87653890\">"; 
        // The body with this id is the anchor that later appends find with getElement; clear
        // writes the same markup.
        pane.setText(BODY_BEGIN_HTML);
        // sendPanel is built here but not added to this panel; only the scroll pane goes in the
        // centre.
        create_send_panel();   
        sp = new JScrollPane(pane);
        setLayout(new BorderLayout());     
        this.add("Center", sp);
        print_styles();
        pane.addMouseListener(new PopupMouseListener());
    }
    
    private void create_send_panel() 
    {
      cb_receiver = new JComboBox();
      cb_receiver.addItem(RECEIVER_ROOM);
      cb_receiver.setSelectedItem(RECEIVER_ROOM);
      msgField = new JTextField();
      sendBtn = new JButton("Send");
      msgField.addActionListener(new SendActionListener());
      sendBtn.addActionListener(new SendActionListener());
      
      sendPanel = new JPanel(new BorderLayout());
      sendPanel.add("Center", msgField);
      sendPanel.add("East", sendBtn);
      sendPanel.add("West", cb_receiver);

    }//create_send_panel
    
    /**
     * Adds a player as a private receiver and selects it, so the next send goes to that player;
     * the local player's own name and names already listed are ignored.
     */
    public void add_reciever(String r)
    {
      // don't add yourself
      if(!games_controller.getContext().getPlayerName().equals(r))
      {
        DefaultComboBoxModel m = (DefaultComboBoxModel)cb_receiver.getModel(); 
        int index = m.getIndexOf(r);
        if(index == -1)
        {
          cb_receiver.addItem(r);
          cb_receiver.setSelectedItem(r);
          cb_receiver.updateUI();
        }
      }
    }//add_reciever
    
    public JPanel getSendPnl()
    {
      return sendPanel;
    }
    
    public void clear()
    {
      // Replacing the whole text drops every shown message but restores the body with the id that
      // later appends look up.
      String BODY_BEGIN_HTML = "<body id=\"87653890\">"; 
      pane.setText(BODY_BEGIN_HTML);
    }

    class SendActionListener implements ActionListener
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        String msg = msgField.getText();
        if(msg == null || "".equals(msg.trim()))
          return;
                  
        
        // Without HTML_MESSAGE the text is cut to 256 characters and then escaped. Cutting comes
        // first, so escaping can lengthen it: 256 '<' characters become 1024.
        if(!games_controller.getPermissions().isAllowedForCurrentRole("HTML_MESSAGE"))
        { 
          int max_ofc = 256;
          if(msg.length() > max_ofc)
          {
            msg = msg.substring(0, max_ofc);
          }
          msg = escapeTags(msg);
        }
        
        // Every message is then capped at 2000 characters; a 2500-character message from a user
        // with the permission keeps its first 2000.
        int max_c = 2000;
        if(msg.length() > max_c)
        {
          msg = msg.substring(0, max_c);
        }
        
        String receiver = (String)cb_receiver.getSelectedItem();
        
        if(RECEIVER_ROOM.equals(receiver))
        {
          // The name is added after the cap, so room text can exceed 2000 characters by the name's
          // length plus two.
          msg = games_controller.getContext().getPlayerName() + ": " +msg;
          sendChatMessage(msg);       
        }
        else
        {
          sendPrivateMessage(receiver, msg); 
        }
        System.out.println("send message to: " + receiver);
        System.out.println("message: " + msg);        
        msgField.setText("");
        
      }
    }//SendActionListener
    
  public void sendChatMessage(String msg)
  {
    room_controller.sendChatMessage(msg);
  }
  
  public void sendPrivateMessage(String receiver, String msg)
  {
    // The sender sees its own private message at once, under its own name, before it is sent.
    showPrivateMessage(games_controller.getContext().getPlayerName(), msg);
    room_controller.sendPrivateMessage(msg, receiver);
  }
    
    /**
     * Appends an ADMIN_MESSAGE div after inserting smileys, then scrolls to the newest line as
     * showMessage does.
     */
    private void show_admin_message(String msg)
    {
      msg = insertSmiles(msg);
      final String admin_msg_div_html = "<div class=\"" + 
      ADMIN_MESSAGE + 
      "\">" + msg + "</div>";
      Element pane_el = doc.getElement("87653890");
      try
      {
        doc.insertBeforeEnd(pane_el, admin_msg_div_html);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
      
      SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run() 
              {
                try
                {
                  Thread.sleep(20);
                } catch (InterruptedException e)
                {
                }
                JScrollBar sb = sp.getVerticalScrollBar();
                sb.setValue(sb.getMaximum());
              }
            });  

    }//show_admin_message()
    
    /**
     * Appends ready-made HTML as the last child of the anchor body; insert errors are printed and
     * the scroll still runs.
     */
    private void showMessage(final String msg)
    {
      Element pane_el = doc.getElement("87653890");
      try 
      {
        doc.insertBeforeEnd(pane_el, msg);
      } 
      catch (BadLocationException e) 
      {
        e.printStackTrace();
      } 
      catch (IOException e) 
      {
        e.printStackTrace();
      }

      
      // Runs later on the event thread, pauses 20 ms there, then sets the scroll bar to its
      // maximum so the newest message is in view.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run() 
        {
          try
          {
            Thread.sleep(20);
          } catch (InterruptedException e)
          {
          }
          JScrollBar sb = sp.getVerticalScrollBar();
          sb.setValue(sb.getMaximum());
        }
      });
    }
    
    /**
     * Smileys are swapped in first. When is_private is false, text starting with '#' gets an
     * inline colour and other text the ROOM_MESSAGE class; when it is true the text is shown as
     * given, already wrapped by showPrivateMessage.
     */
    public void showMessage(String msg, boolean is_private)
    {
      msg = insertSmiles(msg);
      // "#" + 2-char id + 6-digit hex colour + text gives a coloured message
      if(!is_private)
      if(msg.startsWith("#"))
      {
        // For example "#xy00ff00Hi" gives colour "00ff00" and text "Hi"; a '#' message shorter
        // than nine characters makes substring throw.
        String color = msg.substring(3,9);
        msg = msg.substring(9, msg.length());
        String style = "color:" + "#" + color;
        msg = "<div style=\"" + style +"\">" +msg +"</div>";
      }
      else
      {
        msg = "<div class=\"" + 
        ROOM_MESSAGE + 
        "\">" + msg + "</div>";
      }      
      
      showMessage(msg);
      
    }//showMessage(final String msg)
    
    public void showPrivateMessage(String sender, String msg)
    {
      // Passing true keeps showMessage from wrapping this div again, so only the PRIVATE_MESSAGE
      // rule applies.
      msg =  "<div class=\"" + 
      PRIVATE_MESSAGE + 
      "\">" + sender + ": " + msg + "</div>";
      
      showMessage(msg, true);
    }

    
    /**
     * Turns "<b>" into "&lt;b&gt;". After a replace, i moves into the inserted entity, whose
     * characters are never brackets, so nothing is replaced twice.
     */
    private String escapeTags(String s)
    {
        String tag_begin = "&lt;";
        String tag_end = "&gt;";
        StringBuffer sb = new StringBuffer(s);
        for (int i = 0; i < sb.length(); i++)
        {
            char ch = sb.charAt(i);
            if(ch == '<')
            {
                sb.replace(i, i + 1, tag_begin);
            }
            else if(ch == '>')
            {
                sb.replace(i, i + 1, tag_end);
            }
        }
        
        return new String(sb);
    }//escapeTags()
    
    /**
     * Copies the text one character at a time and, after each, checks whether the copy now ends
     * with any smiley code, replacing a match in place with an IMG tag for its URL. For ":)" the
     * ':' matches nothing, then ')' completes ":)" and both characters become the smile.gif tag.
     */
    private String insertSmiles(String s)
    {
        StringBuffer sb = new StringBuffer();
        
        char ch;
        for (int i = 0; i < s.length(); i++)
        {
            ch = s.charAt(i);
            sb.append(ch);
            for (String s_key: smiles_map.keySet())
            {
                int len = s_key.length();
                int sb_len = sb.length();
                if(sb_len < len)continue;
                String sbstr = sb.substring(sb_len - len, sb_len);
                if(sbstr.equals(s_key))
                {
                    String value = smiles_map.get(s_key);
                    String img_html = "<IMG src=\"" + value + "\">";
                    sb.replace(sb_len - len, sb_len, img_html);
                }
            }
        }
        
        return new String(sb);

    }//insertSmiles()
 
    private void set_smiles_map()
    {
        String SMILE = ":)";
        String SAD = ":(";
        String LOL = "(lol)";
        String COOL = "(cool)";
        String LOL_BIG = "(lol big)";
        String HEART = "(heart)";
        String PARTY = "(party)";
        String BRAVO = "(bravo)";
        String SORY = "(sory)";
        String HI = "(hi)";
        String MADE = "(made)";
        String THINK = "(think)";
        String IDK = "(idk)";
      
      
        // the smileys are class-path resources
        URL dir = ChatPanel.class.getClassLoader().getResource(AssetPaths.smileIconDir);
        // If the directory is not found, the method returns before any map is created.
        if(dir == null)
          return;
        String base = dir.toString();
        smiles_map = new HashMap <String, String>();
        smiles_map.put(LOL_BIG, base + "lol_big.gif");
        smiles_map.put(SMILE, base + "smile.gif");
        smiles_map.put(PARTY, base + "party.gif");
        smiles_map.put(HEART, base + "heart.gif");
        smiles_map.put(LOL, base + "lol.gif");
        smiles_map.put(HI, base + "hi.gif");
        smiles_map.put(SORY, base + "sory.gif");
        smiles_map.put(THINK, base + "think.gif");
        smiles_map.put(MADE, base + "made.gif");
        smiles_map.put(IDK, base + "idk.gif");
    }//set_smiles_map()
    
    /**
     * Points the style sheet's base URL at the current working directory, which new File("")
     * stands for, so relative URLs in CSS rules resolve against it.
     */
    private void setCSSBase()
    {
      StyleSheet css = doc.getStyleSheet();
      
      try
      {
        System.out.println(new File("").toURI());
        css.setBase(new File("").toURI().toURL());
      } 
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }

    }//setCSSBase()
    
    /**
     * Adds the rules to the document's own sheet copy; the class names must match the div classes
     * that the show methods write.
     */
    private void setCSSRules()
    {
      String TextCenter = ".textmiddle {vertical-align:middle;}";
      String c_private = "." + PRIVATE_MESSAGE + " {color:blue; font: italic bold 10px;}";
      String c_room = "." + ROOM_MESSAGE + " {color: #232323; font: bold 10px;}";
      String c_admin = "." + ADMIN_MESSAGE + " {color: red; font: bold 10px;}";
      doc.getStyleSheet().addRule(TextCenter);
      doc.getStyleSheet().addRule(c_private);
      doc.getStyleSheet().addRule(c_room);
      doc.getStyleSheet().addRule(c_admin);
  
    }//setCSSRules()
    
    public void print_styles()
    {
      StyleSheet ss = doc.getStyleSheet();
      Enumeration en = ss.getStyleNames();
      
      while (en.hasMoreElements())
      {
        String style_name = (String)en.nextElement();
        Style style = ss.getStyle(style_name);
        System.out.println("NAME: " + style_name);
        System.out.println(style.toString());
        
      }
      
    }
    


    
}
