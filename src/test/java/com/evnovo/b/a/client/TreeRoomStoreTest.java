/*
 * Checks that setPlayers synchronizes on the store's byName object: the test holds that monitor,
 * starts a setPlayers thread, and expects it still blocked after 300 ms, then findable by name
 * once released.
 */
package com.evnovo.b.a.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import com.evnovo.net.DefaultPlayerInfo;
import com.evnovo.net.PlayerInfo;

public class TreeRoomStoreTest {

	/** setPlayers waits for the map's lock, as the other methods do, before it changes the map. */
	@Test
	public void setPlayersTakesTheMapLock() throws Exception {
		TreeRoomStore store = new TreeRoomStore();
		DefaultPlayerInfo bob = new DefaultPlayerInfo();
		bob.setName("bob");
		Field field = TreeRoomStore.class.getDeclaredField("byName");
		field.setAccessible(true);
		Thread setter = new Thread(() -> store.setPlayers(Arrays.<PlayerInfo>asList(bob)));
		synchronized (field.get(store)) {
			setter.start();
			setter.join(300);
			assertTrue(setter.isAlive());
		}
		// Waits with no limit, so the lookup below sees the finished update.
		setter.join();
		assertEquals("bob", store.findPlayer("bob").getName());
	}
}
