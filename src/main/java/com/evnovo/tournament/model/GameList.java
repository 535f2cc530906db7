/*
 * Packs an array of FileAccess game descriptors into one byte array and unpacks it, and prints
 * each game's outcome. The encoding is a game count, then each game's own bytes as a separate
 * block, which fromBytes hands back to FileAccess.fromBytes.
 */
package com.evnovo.tournament.model;

import com.evnovo.io.ByteStream;
import com.evnovo.wire.FileAccess;

/** Describes a batch of games. */
public class GameList
{
	// Array with game descriptors.
	public FileAccess[] games;

	public GameList( int count )
	{
		// Slots start null; every entry must be filled before toBytes, which calls toBytes on each
		// one.
		games= new FileAccess[ count ];
	}

	// Serializes all games into byte array.
	public byte[] toBytes(  )
	{
		ByteStream str = new ByteStream( 256 );
		str.writeInt( games.length );
		for( int i = 0; i < games.length ; i ++ )
		{
			str.writeBytes( games[i].toBytes() );
		}
		str.finish();
		return str.buffer;
	}
	// Deserializes games from byte array.
	public void fromBytes( byte[] bytes )
	{
		ByteStream str = new ByteStream( bytes );
		games = new FileAccess[ str.readInt() ];
		for( int i = 0; i < games.length ; i ++ )
		{
			byte[] raw_game = str.readBytes(  );
			games[ i ] = new FileAccess(  );
			games[ i ].fromBytes( raw_game );
		}
	}
	// Prints the result of each game.
	public void printResults(  )
	{
		for( int i= 0; i < games.length; i ++ )
		{
			FileAccess fa = games[i];
			String result = "";
			// Priority 1 gives "1 : 0", 2 gives "0 : 1", 3 a draw; any other value prints an empty
			// result.
			if( fa.priority == 1 )
		    	result = "1 : 0";
		    if( fa.priority == 2 )
		    	result = "0 : 1";
		    if( fa.priority == 3 )
		    	result = "1/2 : 1/2" ;

		    System.out.println( "GAME RESULT: " + games[i].label + " - " + games[i].owner + " " + result );
		}
	}
}
