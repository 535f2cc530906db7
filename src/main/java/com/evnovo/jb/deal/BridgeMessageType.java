/*
 * Integer message codes that BridgeHandler compares against packet flags and that GamePlay and
 * BridgeGame send as flags; each request and its response use consecutive values.
 */
package com.evnovo.jb.deal;

public class BridgeMessageType {

	public static final int MT_MOVE_REQ = 30;
	
	public static final int MT_MOVE_RESP = 31;
	
	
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
	 * bid msg
	 */
	public static final int MT_BID_REQ = 58;
	
	
	/*
	 * play card msg
	 */
	public static final int MT_PLAY_REQ = 59;


}
