/*
 * Produces random tokens from one shared SecureRandom, encoded with the URL-safe base64 alphabet;
 * the constructor and main only print diagnostic output.
 */
package com.evnovo.tournament.util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Base64;

public class RandomTokens
{
	private static final SecureRandom random = new SecureRandom();
	private static final Base64.Encoder urlEncoder = Base64.getUrlEncoder();
	
	public static String newToken()
	{
		// Allocate a buffer for random bytes.
		byte[] buff = new byte[24];
		random.nextBytes(buff );
		
		// Encode with URL base64 variant.
		// 24 bytes is a multiple of 3, so the token is always 32 characters with no '=' padding,
		// using '-' and '_' in place of '+' and '/'.
		return urlEncoder.encodeToString( buff );
	}
	
	// Prints the name of the default SecureRandom algorithm.
	public RandomTokens(  )
	{

		printAlgorithm();

	}

	public void printAlgorithm(  )
	{
		SecureRandom random2 = new SecureRandom(  );
		byte bytes[] = new byte[20];
		random2.nextBytes(  bytes );
		System.out.println( random2.getAlgorithm(  ) );
	}



	public static void main( String[] args ) throws UnsupportedEncodingException{

		String s = new String( "dsa\tfds\ndsa" );
		byte buf[] = s.getBytes( "UTF-8"   );
		String str_in = new String( buf, "UTF-8"   );
		System.out.println( s );
		System.out.println( str_in );
new RandomTokens(  );

	}

}
