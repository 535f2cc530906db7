/*
 * Integer message codes that BridgeHandler compares against packet flags and that GamePlay and
 * BridgeGame send as flags; each request and its response use consecutive values.
 */
package com.evnovo.jb.deal;

public class BridgeMessageType {

	public static final int MT_MOVE_REQ = 30;
	
	public static final int MT_GAME_SET = 31;
	
	
	/*
	 *  request for a redeal
	 */
	public static final int MT_REDEAL_REQ = 52;
	
	
	/*
	 *  response for a redeal request
	 */
	public static final int MT_REDEAL_RESP = 53;
	

	/*
	 *  request for a undo
	 */
	public static final int MT_UNDO_REQ = 54;
	
	
	/*
	 *  undo response
	 */
	public static final int MT_UNDO_RESP = 55;
	
	
	/*
	 * request for a claim
	 */
	public static final int MT_CLAIM_REQ = 58;
	
	
	/*
	 * claim response
	 */
	public static final int MT_CLAIM_RESP = 59;


}
