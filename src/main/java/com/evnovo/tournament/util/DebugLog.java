/*
 * Static console logging: each method prefixes the message with a fully qualified class name,
 * either given or taken from an object, and prints to standard output, or to standard error for
 * logErrorForObject.
 */
package com.evnovo.tournament.util;

public class DebugLog
{
	public static final int LEVEL_INFO = 1;
	public static final int LEVEL_WARN = 2;
	public static final int LEVEL_ERROR = 3;

	/**
	 * Public and mutable; setting it false silences all three methods for the whole process.
	 */
	public static boolean enabled = true;
	
// Prints specified message to standard output, prefixed with the name of the supplied class.
	public static void logForClass( Class clz, String message )
	{
		if( enabled )
			System.out.println( clz.getName() + ": " + message );
	}
// Prints specified message to standard output, prefixed with the class name of the supplied object.
	public static void logForObject( Object entity, String message )
	{
		if( enabled )
			System.out.println( entity.getClass().getName() + ": " + message );
	}

// Prints specified message to standard error, prefixed with the class name of the supplied object.
	public static void logErrorForObject( Object entity, String message )
	{
		if( enabled )
			System.err.println( entity.getClass().getName() + ": " + message );
	}

}
