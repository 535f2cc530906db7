package com.evnovo.gc.chat;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * HTMLEditorKit that hands out a copy of its style sheet,
 * so changes made for one document stay local to it.
 */
public class ChatEditorKit extends HTMLEditorKit
{

  @Override
  protected Parser getParser()
  {
      return super.getParser();
  }

  public StyleSheet getStyleSheetCopy()
  {
      StyleSheet savedStyleSheet = getStyleSheet();
      StyleSheet ss = new StyleSheet();
      ss.addStyleSheet(savedStyleSheet);
      return ss;
  }
}
