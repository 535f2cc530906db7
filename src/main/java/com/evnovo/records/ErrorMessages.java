/*
 * The texts of the error codes the request/reply servers answer with (0 is success).
 */
package com.evnovo.records;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

	public static final int FAILED = 1;
	public static final int UNKNOWN_ALIAS = 2;
	public static final int WRONG_PASSWORD = 3;
	public static final int ALIAS_TAKEN = 4;

	public static Map<Integer, String> messages = new HashMap<Integer, String>();

	static {
		messages.put(FAILED, "Request failed.");
		messages.put(UNKNOWN_ALIAS, "Unknown user name.");
		messages.put(WRONG_PASSWORD, "Wrong password.");
		messages.put(ALIAS_TAKEN, "This user name is taken.");
	}

}
