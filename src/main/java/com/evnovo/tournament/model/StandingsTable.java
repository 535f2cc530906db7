/*
 * Turns a TournamentTable into a display grid: column 0 holds names, columns 1..roundCount the
 * per-round scores, then Points and Rank. Totals are ranked with ties sharing a rank, and sortRows
 * then orders player rows by rank.
 */
package com.evnovo.tournament.model;

import java.util.Arrays;
import java.util.HashMap;

/** Standings built from a cross table.
	The first row is a header with round numbers, "Points" and "Rank". Each following row holds
	a player name, the scores for each round, the total points and the rank. Rows are sorted by rank.
	*/
public class StandingsTable
{
	public Object[][] rows;

	public StandingsTable( TournamentTable tbl )
	{
		// With 3 rounds a row has 6 cells: name, three rounds, Points, Rank; row 0 is the header.
		rows = new Object[ tbl.playerNames.length + 1 ][ tbl.roundCount + 3 ];
		// fill first column with player names.
		for( int i = 0; i < tbl.playerNames.length; i ++ )
		{
			rows[ i + 1 ][ 0 ] = tbl.playerNames[ i ] ;
		}
		// fill first row with round numbers.
		for( int i = 1; i < tbl.roundCount + 1; i ++ )
		{
			rows[ 0 ][ i ] = i;
		}
		// fill header.
		rows[ 0 ][ tbl.roundCount + 3 -3 +1 ] = "Points";
		rows[ 0 ][ tbl.roundCount + 3 -3+2 ] = "Rank";

		// Byes go first because fillResults writes each paired game into both players' cells,
		// overwriting the zero a bye-style code left in the opponent's row.
		fillByes( tbl );
		fillResults( tbl );


		for( int i = 1; i < tbl.playerNames.length + 1; i ++ )
		{
			float val = 0;
			// Sums round columns 1..roundCount; draws are Float, other scores Integer and empty
			// cells are skipped, so each total is a Float.
			for( int j = 1; j < tbl.roundCount + 3 -2; j ++ )
			{
				Object cell = rows[ i ][ j ];
				if( cell == null ) continue;
				if( cell instanceof Float )
					val+= ( Float )cell;
				if( cell instanceof Integer )
					val+= ( Integer )cell;
			}
			rows[ i ][ tbl.roundCount + 3 -2 ] = val;

		}

		Object[] points = new Object[ tbl.playerNames.length ];
		for( int i = 1; i < tbl.playerNames.length + 1; i ++ )
		{
// copy pts to a new array for sorting.
			points[ i - 1 ] = rows[ i ][ tbl.roundCount + 3 -2 ];

		}

Arrays.sort( points );
//Compute rankings.
HashMap pt_rank_map = new HashMap();

int rank = 0;
// Points are never negative, so the first value always starts a new rank.
float last_val = -1;
// Walks from the highest total; a new value gets rank equal to its position from the top, a repeat
// keeps the previous rank. Sorted totals [1, 2, 2, 3] give 3 rank 1, both 2s rank 2, and 1 rank 4.
for( int i = points.length - 1; i >=0 ; i -- )
{
	float val = ( Float )points[ i ];
	if( val != last_val )
	{
		rank = points.length - i;
	} 

	pt_rank_map.put( val , rank );
	last_val = val;
}

// now write down those points.
		for( int i = 1; i < tbl.playerNames.length + 1; i ++ )
		{
			float val = ( Float ) rows[ i ][ tbl.roundCount + 3 -2];
			rows[i][tbl.roundCount + 3 -1] = pt_rank_map.get( val );
		}


		sortRows(  );
	}

	// Writes results of games with an opponent into the table, for both players.
	private void fillResults( TournamentTable tbl )
	{


		String description = "";
		for( int i=0; i < tbl.playerNames.length; i ++ )
	{
		for( int j=0; j < tbl.roundCount; j++ )
	{
		// Code 1 scores 1 and 3 scores 0.5; 2 and any other non-zero code score 0.
		int res = tbl.results[i][j];
		if( res == 0 )
			continue;

		float score = 0;
		if( res == 1 )
			score = 1;
		if( res == 2 )
			score = 0;
		if( res == 3 )
			score = 0.5f;		

			String result_line = "";
			int opp = tbl.opponents[i][j];
			if( opp != -1 )
			{
				// A draw stores Float 0.5 for both players; a decisive game stores Integer v and 1
				// - v, so white's 1 gives black 0.
				if( score == 0.5f )
				{
					rows[i + 1][j + 1] = score;
					rows[opp + 1][j + 1] = 1 - score;
					result_line = tbl.playerNames[ i ] + " - " + tbl.playerNames[opp] + " " + score + ":" + ( 1 - score );
				}
				else
				{
					int v =(int) score;
					rows[i + 1][j + 1] = v;
					rows[opp + 1][j + 1] = 1 - v;
					result_line = tbl.playerNames[ i ] + " - " + tbl.playerNames[opp] + " " + v + ":" + ( 1 - v );
				}
			}

		if( tbl.currentRound - 1 == j )
			description += result_line + "\n";
	}
}

System.out.println( "RESULTS FOR ROUND " + tbl.currentRound );	
System.out.print( description );

	}
	// Extract 'bye' games from crosstable and write them into standings table.
	private void fillByes( TournamentTable tbl )
	{

			for( int i=0; i < tbl.playerNames.length; i ++ )
		{
			for( int j=0; j < tbl.roundCount; j++ )
		{
			int res = tbl.results[i][j];
			if( res == 0 )
				continue;

			float score = 0;
			if( res == 1 )
				score = 1;
			if( res == 2 )
				score = 0;
			if( res == 3 )
				score = 0.5f;		

			int opp = tbl.opponents[i][j];
				// Only games without an opponent are written here: a draw code stores Float 0.5, as
				// in fillResults, other codes Integer 1 or 0.
				if( opp < 0 )
					rows[i+1][j+1] = score == 0.5f ? ( Object ) score : ( Object ) ( int ) score;
		}
	}

	}

	// Bubble-sorts player rows by rank, keeping the header row in place.
	public void sortRows( )
	{
		// Rank is the last column; swapping only on strictly greater ranks keeps tied rows in
		// order, and starting at 1 keeps the header first.
		int idx = rows[0].length -1;
		boolean sorted = false;
		while( sorted == false )
		{
		sorted = true;
		for( int i = 1; i < ( rows.length-1 ); i ++ )
		{
			if( ( Integer )rows[i][idx] > ( Integer )rows[ i+ 1 ][idx] )
			{
				Object[] r1 = rows[i];
				Object[] r2 = rows[i+1];

				rows[i] = r2;
				rows[i+1] = r1;
				sorted = false;
			}
		}
		}
	}


	/**
	 * Seven players, three rounds; only p5 vs p0 in round index 0 and p0 vs p3 in round index 1
	 * are paired, both draws. Totals come out as p0, p4, p6 at 1 with rank 1, p3 and p5 at 0.5
	 * with rank 4, and p1 and p2 at 0 with rank 6.
	 */
	public static TournamentTable createTestBoard( )
	{
		TournamentTable tbl = new TournamentTable();
		int[][] rrs= new int[7][];
		int[][] opps= new int[7][];
		rrs[0] = new int[]{ 2, 3, 2 };
		rrs[1] = new int[]{ 2, 2, 2 };
		rrs[2] = new int[]{ 2, 2, 2 };
		rrs[3] = new int[]{ 2, 2, 2 };
		rrs[4] = new int[]{ 2, 1, 2 };
		rrs[5] = new int[]{ 3, 2, 2 };
		rrs[6] = new int[]{ 1, 2, 2 };

		opps[0] = new int []{ - 1, 3,  - 1 };
		opps[1] = new int []{ - 1,  - 1,  - 1 };
		opps[2] = new int []{ - 1,  - 1,  - 1 };
		opps[3] = new int []{ - 1,  - 1,  - 1 };
		opps[4] = new int []{ - 1,  - 1,  - 1 };
		opps[5] = new int []{ 0,  - 1,  - 1 };
		opps[6] = new int []{ - 1,  - 1,  - 1 };

		tbl.results = rrs;
		tbl.opponents = opps;
		tbl.playerNames = new String[ 7 ];
		tbl.roundCount = 3;

		for( int i = 0; i < tbl.playerNames.length; i ++ )
		{
			tbl.playerNames[i] = "p" + i;
		}
		return tbl;

	}
}
