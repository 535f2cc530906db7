/*
 * Extends BaseInfo with label, owner and path strings and three integer fields.
 */
package com.evnovo.wire;

import com.evnovo.net.BaseInfo;

public class DetailedInfo extends BaseInfo {

	public String label;
	public String owner;
	public String path;
	public int rank;
	public int size;
	public int count;
	
}
