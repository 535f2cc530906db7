/*
 * Copies a DetailedInfo's fields to a ByteStream and back in one fixed sequence of ints, strings
 * and a byte array. The codec holds the object it works on, so write reads from it and read
 * overwrites its fields in place. Bytes from write decode correctly only while read lists the
 * fields in the same order.
 */
package com.evnovo.tournament.model;

import com.evnovo.io.ByteStream;
import com.evnovo.wire.DetailedInfo;

/** Provides byte-array serialization for a tournament object. */

public class TournamentCodec
{
	// The tournament object being serialized/deserialized. 
	public DetailedInfo tournament;

	// Create codec for the given tournament.	
	public TournamentCodec( DetailedInfo _tournament )
	{
		tournament = _tournament;
	}
	// Writes a tournament definition into the byte stream.
	public void write( ByteStream str )
	{
		// Field order here is the wire format; reordering or adding a field must be mirrored in
		// read.
		str.writeInt( tournament.title );
		str.writeInt( tournament.subtitle );
		str.writeInt( tournament.venue );
		str.writeInt( tournament.organizer );
		str.writeString( tournament.width );
		str.writeString( tournament.height );
		str.writeString( tournament.depth );
		str.writeBytes( tournament.enabled );
		str.writeString( tournament.label );
		str.writeString( tournament.path );
		str.writeString( tournament.owner );
		str.writeInt( tournament.size );		
		str.writeInt( tournament.rank );		
		str.writeInt( tournament.count );
		// finish is called only after the last field; read has no matching step.
		str.finish();
	}

	// Reads a tournament definition from the stream starting at its current position.
	public void read ( ByteStream str )
	{
		tournament.title = str.readInt();
		tournament.subtitle = str.readInt();
		tournament.venue = str.readInt();
		tournament.organizer = str.readInt();
		tournament.width = str.readString();
		tournament.height = str.readString();
		tournament.depth = str.readString();
		tournament.enabled = str.readBytes();
		tournament.label = str.readString();
		tournament.path = str.readString();
		tournament.owner = str.readString();
		tournament.size = str.readInt();
		tournament.rank = str.readInt();
		tournament.count = str.readInt();
	}

}
