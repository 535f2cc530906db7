/*
 * A failed request/reply call: the connection could not be made or no reply could be read.
 */
package com.evnovo.ep_api;

public class EpException extends Exception {

	public EpException(String message, Throwable cause) {
		super(message, cause);
	}

}
