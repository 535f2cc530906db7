/*
 * A player's profile as registration stored it; country is a key of CountryRegistry.countries.
 */
package com.evnovo.records;

public class ProfileInfo {

	public String alias;
	public String name;
	public String mail;
	public String level;
	public String country;
	public String profile;

}
