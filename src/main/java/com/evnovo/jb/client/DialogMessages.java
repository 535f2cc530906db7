/*
 * Holds fixed user-facing texts: the redeal question and title, the notices shown after a redeal
 * or undo request is sent, the login title and the claim and undo labels.
 */
package com.evnovo.jb.client;

public class DialogMessages {

  public static final String REDEAL_QUESTION = "Do you want redeal?";
  public static final String REDEAL_SENT_MESSAGE = "Redeal request sent, waiting for opponents to accept.";
  public static final String UNDO_SENT_MESSAGE = "Undo request sent, waiting response.";

  public static final String REDEAL_TITLE = "Redeal Requiest";
  public static final String LOGIN_TITLE = "Login to Bridge";

  public static final String CLAIM_LABEL = "Claim";
  public static final String UNDO_LABEL = "Undo";
}
