/*
 * Returns increasing long ids starting from 1, using an atomic counter.
 */
package com.evnovo.wire;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {

	private AtomicLong counter = new AtomicLong();

	public long next() {
		return counter.incrementAndGet();
	}
}
