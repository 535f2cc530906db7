/*
 * Integer codes for tournament type and status, each with a name array indexed by the code, so
 * STATUS_NAMES[STATUS_FINISHED] is "FINISHED". Reordering codes or names breaks that lookup.
 */
package com.evnovo.tournament.model;

/** Contains constants that are related to tournament. */
public interface TournamentConstants
{
	// Tournament types.
	int  	TYPE_SUISS = 0;
	int		TYPE_E_VS_E_X1 = 1;
	int		TYPE_E_VS_E_X2 = 2;

	String[] TYPE_NAMES = new String[] {"SUISS", "E_vs_E_x1", "E_vs_E_x2"};
	// Each tournament can be in one of 4 states:
	int STATUS_SCHEDULED = 0;
	int STATUS_STARTED = 1;
	int STATUS_IN_PROGRESS = 2;
	int STATUS_FINISHED = 3;

	String[] STATUS_NAMES = new String[] {"SHEDULED", "STARTED", "IN_PROGRESS", "FINISHED"};
}
