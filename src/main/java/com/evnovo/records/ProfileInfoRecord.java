/*
 * The reply record of a profile request (subtype 10), read in the order the server writes it.
 */
package com.evnovo.records;

import com.evnovo.io.ByteStream;

public class ProfileInfoRecord extends ProfileInfo {

	public void read(ByteStream stream) {
		alias = stream.readString();
		name = stream.readString();
		mail = stream.readString();
		level = stream.readString();
		country = stream.readString();
		profile = stream.readString();
	}

}
