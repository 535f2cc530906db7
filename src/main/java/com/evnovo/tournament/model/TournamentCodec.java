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
		str.writeInt( tournament.id );
		str.writeInt( tournament.type );
		str.writeInt( tournament.state );
		str.writeInt( tournament.flags );
		str.writeString( tournament.name );
		str.writeString( tournament.title );
		str.writeString( tournament.text );
		str.writeBytes( tournament.data );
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
		tournament.id = str.readInt();
		tournament.type = str.readInt();
		tournament.state = str.readInt();
		tournament.flags = str.readInt();
		tournament.name = str.readString();
		tournament.title = str.readString();
		tournament.text = str.readString();
		tournament.data = str.readBytes();
		tournament.label = str.readString();
		tournament.path = str.readString();
		tournament.owner = str.readString();
		tournament.size = str.readInt();
		tournament.rank = str.readInt();
		tournament.count = str.readInt();
	}

}
