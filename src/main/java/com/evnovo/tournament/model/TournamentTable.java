/*
 * Keeps result codes and opponent indexes in two grids indexed [player][round], and encodes them
 * as round count, player names, both grids row by row, then currentRound. setResult finds rows by
 * player name and, like fillMissingResults, clears the byte cache; fromBytes rebuilds every field
 * and stores its input as that cache. Writing the public arrays directly does not clear the cache,
 * so toBytes would then return the old bytes.
 */
package com.evnovo.tournament.model;

import com.evnovo.io.ByteStream;

/** Cross table with the results of all games played in the tournament.
	Rows are players, columns are rounds. For each player and round the table keeps
	the result code and the index of the opponent (-1 if there was none).

	<p>The class contains methods to set results and to encode the table to bytes and back.
	Bytes read by fromBytes are cached and returned by toBytes until the table is modified.
	*/
public class TournamentTable
{
	// Player names.
	public String[] playerNames;
	// Number of rounds.
	public int roundCount;
	//Results for all rounds. 
	public int[][] results;
	//Opponent for each round. 
	public int[][] opponents;
	// Round that tournament managed to reach.
	public int currentRound;

	/**
	 * Set only by fromBytes and cleared by the two mutators; toBytes never fills it, so every call
	 * after a change re-encodes.
	 */
	private byte[] cachedBytes;

	public static final String KEY_TABLE = "TBL";
	public static final String KEY_OPPONENTS = "OPS";
	public static final String KEY_PLAYERS = "PLAYERS";
	
	public static final String KEY_CROSS_RESULT = "CR";

	public TournamentTable( String[] _playerNames, int _roundCount )
	{
		roundCount = _roundCount;
		playerNames = _playerNames;
		results = new int[ _playerNames.length ][ _roundCount ];
		opponents = new int[ _playerNames.length ][ _roundCount ];
	}
	// Default constructor creates a table without data; fields are set later.
	public TournamentTable( )
	{
	}
	// Returns index of the name in the table, or -1 if it is not there.
	private int indexOfPlayer( String playerName )
	{
		// Linear search with equals, so a null name throws and, with duplicate names, the first
		// match wins.
		for( int i=0; i < playerNames.length; i ++ )
		{
			if( playerName.equals( playerNames[i] ) )
				return i;
		}
		return -1;
	}

	/**
	 * Records the result only in white's row; black's row is left unchanged, and a null
	 * blackPlayer stores opponent -1.
	 */
	public void setResult( String whitePlayer, String blackPlayer , int round, int result )
	{
		int white_index = indexOfPlayer( whitePlayer );
		int black_index = -1;
		if( blackPlayer != null )
			black_index = indexOfPlayer( blackPlayer );

		// Rejects pairing a player with itself; the check is skipped when white is not found.
		if( white_index != -1 && ( white_index == black_index ) )
			throw new RuntimeException( "white_index == black_index");
		// An unknown white player (index -1) or a round outside 0..roundCount-1 throws here; the
		// indexes are printed and the exception rethrown, so nothing is stored and the cache is kept.
		try{
		results[ white_index ][ round ] = result;
		opponents[white_index][round]= black_index;
		}
		catch( Exception e )
		{
			System.out.println( "white_index: " + white_index );
			System.out.println( "round_index: " + round );

			throw e;
		}
		cachedBytes = null;
	}

	// Sets result 2 without opponent for every player that has no result in the round.
	public void fillMissingResults( int round )
	{
		for( int i = 0; i< playerNames.length; i ++ )
		{
			// Zero means no result yet; code 2 scores 0 in StandingsTable, so a player left
			// without a result gets nothing for the round.
			if( results[i][ round ] == 0 )
			{
				results[i ][ round ] = 2;
				opponents[i][round]= -1;
			}
		}
		cachedBytes = null;
	}
	// Convert tournament table into byte array and return. If table has not been modified since created from bytes, returns original byte array.
	public byte[] toBytes(  )
	{
		if( cachedBytes != null )
			return cachedBytes;

		ByteStream str = new ByteStream( 100 );
		str.writeInt( roundCount);
		str.writeInt( playerNames.length );
		for( int i = 0; i < playerNames.length ; i ++ )
		{
			str.writeString( playerNames[ i ] );
		}

		// Row-major walk over a flat index: with roundCount 3, i = 4 gives player 4/3 = 1 and
		// round 4%3 = 1. With zero rounds the loop never runs, so there is no division by zero.
		for( int i = 0; i < playerNames.length * roundCount; i ++ )
		{
			str.writeInt( results[ i / roundCount ][ i % roundCount ] );
		}
		for( int i = 0; i < playerNames.length * roundCount; i ++ )
		{
			str.writeInt( opponents[ i / roundCount ][ i % roundCount ] );
		}


		str.writeInt( currentRound );
		str.finish();
		return str.buffer;
	}

	// Deserializes cross table from byte array.

	public void fromBytes( byte[] bytes )
	{
		ByteStream str = new ByteStream( bytes );
		roundCount= str.readInt();
		playerNames= new String[str.readInt()];
		for( int i = 0; i < playerNames.length ; i ++ )
		{
			playerNames[i] = str.readString();
		}

		results = new int[ playerNames.length ][ roundCount ];
		opponents= new int[ playerNames.length ][ roundCount ];

		for( int i = 0; i < playerNames.length * roundCount; i ++ )
		{
			results[ i / roundCount ][ i % roundCount ] = str.readInt();
		}
		for( int i = 0; i < playerNames.length * roundCount; i ++ )
		{
			opponents[ i / roundCount ][ i % roundCount ] = str.readInt();
		}

		currentRound = str.readInt();
		// Keeps the caller's array itself, so later toBytes calls return that same array until a
		// mutator clears it.
		cachedBytes = bytes;
	}
	// Prints the table to standard output.
	public void print(  )
	{
		int len = playerNames.length;

		for( int i = 0; i < len ; i ++ )
		{
			System.out.println( playerNames[ i ] );
		}
		System.out.println( "-------------- tble----------" );

		for( int i = 0; i < len; i ++ )
		{
			for( int j = 0; j < roundCount; j ++ )
			System.out.print( results[ i ][j ] );
			System.out.println(  );
		}
		
		System.out.println( "-------------- opps----------" );
		for( int i = 0; i < len; i ++ )
		{
			for( int j = 0; j < opponents[0].length; j ++ )
			System.out.print( opponents[ i ][j ] );
			System.out.println(  );
		}

	}

}
