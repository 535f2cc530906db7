/*
 * Maps string keys to values that expire a set number of milliseconds after they are put. The
 * constructor's TTL is the default unless put is given another. Expiry is lazy: get removes an
 * expired entry and returns null, and nothing else evicts. A stored null value also reads as
 * missing.
 */
package com.evnovo.b.a.client;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc: A Cache class storing values for small amounts of time.
 *
 */
public class ExpiringCache {

    private long ttl;
    private Map<String, CacheEntry> entries;

    public static class CacheEntry{
        Object value;
        long ttl;
        long createdAt;

        public CacheEntry(Object value, long ttl)
        {
            this.value = value;
            this.ttl = ttl;
             createdAt = new Date().getTime();
        }

        public boolean isExpired()
        {
            long now = new Date().getTime();
            // The test is strictly greater, so with ttl 1000 an entry created at t still reads at
            // t+1000 and has expired by t+1001.
            if ( now - createdAt > ttl )
                return true;
            return false;
        }
    }

    public ExpiringCache (long ttl )
    {
        entries = new HashMap<String, CacheEntry>();
        this.ttl = ttl;
    }

    public void remove(String key)
    {
        entries.remove(key);
    }

    public Object get(String key) {
        CacheEntry e = entries.get(key);
        if ( e != null )
        {
            if ( e.isExpired() )
                entries.remove(key);
            else
                return e.value;
        }
        return null;
    }

    public void put(String key, Object value) {
        put(key, value, ttl);
    }

    public void put(String key, Object value, long ttl)
    {
        CacheEntry e = new CacheEntry(value,ttl);
        // Putting an existing key replaces its entry and restarts its clock.
        entries.put(key, e);
    }

}
