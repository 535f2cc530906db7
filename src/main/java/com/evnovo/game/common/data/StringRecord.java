/*
 * Plain mutable holder for five public string fields, with no validation or defaults.
 */
package com.evnovo.game.common.data;

public class StringRecord {
	
	public String name;
	public String title;
	public String url;
	public String path;
	public String comment;

}
