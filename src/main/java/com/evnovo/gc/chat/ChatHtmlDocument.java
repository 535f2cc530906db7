/*
 * HTML document for the chat pane that takes its parser and a private copy of its style sheet from
 * a ChatEditorKit, so rules the chat adds stay out of the kit's shared sheet. It installs a filter
 * that passes each insert, remove and replace through unchanged, and it listens to itself with
 * callbacks that do nothing.
 */
package com.evnovo.gc.chat;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.html.HTMLDocument;

public class ChatHtmlDocument extends HTMLDocument implements DocumentListener
{

  private static final long serialVersionUID = 4637499870413584905L;

  public ChatHtmlDocument(ChatEditorKit kit)
  {
      super(kit.getStyleSheetCopy());
      // insertBeforeEnd needs a parser; the kit's protected getParser is reachable because both
      // classes share a package.
      setParser(kit.getParser());
      setAsynchronousLoadPriority(4);
      setTokenThreshold(100);
      addDocumentListener(this);
      setDocumentFilter(new ChatInputFilter());
  }
  
  class ChatInputFilter extends DocumentFilter 
  {
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
    {
      fb.replace(offset, length, text, attrs);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
    {
      super.remove(fb, offset, length);
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException
    {
      super.insertString(fb, offset, string, attr);
    }
    
  }

  @Override
  public void changedUpdate(DocumentEvent e)
  {
        
  }

  @Override
  public void insertUpdate(DocumentEvent e)
  {
    
  }

  @Override
  public void removeUpdate(DocumentEvent e)
  {
    
  }

  
  
}
