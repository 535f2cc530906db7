/*
 * Builds identifiers: random UUID strings, hex parsing, and time-based numbers that add the
 * current time in milliseconds times 1000 to a value built from a player's name. That value comes
 * from hexSuffix, which joins the hex codes of the name's characters and keeps at most the last 15
 * digits.
 */
package com.evnovo.tournament.util;

import java.util.UUID;

/**  Provides methods to create unique ids.
 *
 */
public class UniqueIds
{

public static String randomUuid(){
	return UUID.randomUUID( ).toString(  );

}
public static long parseHex( String s )
{
	return Long.parseLong( s, 16 );
}

public static long nextMicros( String playerName )
{
	String hex = hexSuffix( playerName );
	// 15 hex digits are at most 60 bits, so parseLong cannot overflow; name "ab" gives "6162",
	// which adds 24930.
	return System.currentTimeMillis() * 1000 + Long.parseLong( hex, 16 );
}

public static String nextHexMicros( String playerName )
{
	String hex = hexSuffix( playerName );
	return Long.toHexString( System.currentTimeMillis() * 1000 + Long.parseLong( hex, 16 ) );
}
// Converts each character of the string to hex and keeps the last 15 hex digits.
private static String hexSuffix(String s)
{
	StringBuffer buf = new StringBuffer();
	for( int i = 0; i < s.length(); i ++ )
		buf.append(Integer.toHexString( s.charAt( i ) ) );
	
	String hex = buf.toString();
	if( hex.length() > 15 )
	{
		hex = hex.substring( hex.length() - 15, hex.length() );
	}
	return hex;
}
private void runDemo(  )
{
	String cur = null;
	long l = 0L;
	cur = keepAlphanumeric( cur );
	System.out.println( cur );
	Long.parseLong( cur.substring( cur.length() - 15, cur.length() ), 16 );
}

// Returns only alphanumeric characters from source string
private static String keepAlphanumeric( String src )
{
	// Character.isLetter and isDigit accept Unicode letters and digits, not only ASCII.
	StringBuffer sb = new StringBuffer(  );
	for( int i=0; i < src.length(  ); i ++ )
	{
		char ch = src.charAt( i );
		if( Character.isDigit( ch ) || Character.isLetter( ch ) )
		{
			sb.append( ch );
		}
	}
	return sb.toString(  );
}
public static void main( String[] args )
{
}
}
