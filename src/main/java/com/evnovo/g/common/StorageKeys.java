/*
 * String key names for storage, each equal to its constant's name.
 */
package com.evnovo.g.common;

public class StorageKeys {
	
	public static final String GAMES="GAMES";
	
	public static final String APP_STATE="APP_STATE";
	
	public static final String PLUS_LOGIN="PLUS_LOGIN";
	

}
