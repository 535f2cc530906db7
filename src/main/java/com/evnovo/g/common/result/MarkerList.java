/*
 * Serializes a count-prefixed list of DataBlock items, writing -1 for a null list and 0 for an
 * empty one.
 */
package com.evnovo.g.common.result;

import com.evnovo.io.ByteStream;
import com.evnovo.g.common.DataBlock;

import java.util.ArrayList;
import java.util.List;

public class MarkerList {

	// list of data blocks
	public List<DataBlock> items;
	
	public void writeTo(ByteStream stream) {
		
		if (items != null) {
			stream.writeInt(items.size());
			for (int i = 0; i < items.size(); i++) {
				items.get(i).writeTo(stream);
			}
		} else {
			stream.writeInt(-1);
		}
		stream.flush();
	}

	public void readFrom(ByteStream stream) {
		
		int count = stream.readInt();
		// Any negative count leaves items unchanged. Otherwise each DataBlock reads its own bytes
		// in turn.
		if (count >= 0) {
			items = new ArrayList<DataBlock>();
			for (int i = 0; i < count; i++) {
				DataBlock item = new DataBlock();
				item.readFrom(stream);
				items.add(item);
			}
		}
	}
	
}
