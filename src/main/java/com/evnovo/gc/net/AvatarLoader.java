/*
 * Wraps a MessageClient to fetch user profiles and avatar bytes, serving profiles from a shared
 * expiring cache when it can. Requests go out through the client, and replies come back through
 * onResponse, which decodes profile records, caches them by alias and forwards results to
 * whichever listeners are set. A null listener just drops the result.
 */
package com.evnovo.gc.net;

import com.evnovo.b.a.client.ExpiringCache;
import com.evnovo.io.ByteStream;
import com.evnovo.ep_api.Message;
import com.evnovo.records.ProfileInfo;
import com.evnovo.records.ProfileInfoRecord;

public class AvatarLoader implements MessageClient.MessageListener {

	public ProfileListener profileListener;
	public void setListener(ProfileListener listener) {
		profileListener = listener;
	}

	public static interface ProfileListener {
		
		void onProfile(ProfileInfo profile);
		
	}

	public AvatarListener avatarListener;
	public void setListener(AvatarListener listener) {
		avatarListener = listener;
	}

	public static interface AvatarListener {
		
		void onAvatarLoaded(AvatarLoader sender, byte[] data);
		
	}

	
	/**
	 * Static, so all AvatarLoader instances share one cache keyed by alias. Entries expire
	 * according to ExpiringCache, constructed here with 120000.
	 */
	static ExpiringCache cache = new ExpiringCache(2 * 60 * 1000);
	
	MessageClient client;
	
	public AvatarLoader(ClientConfig config) {
		client = new MessageClient(config, this);
	}
	
	public void sendPair(String alias, int subtype) {
		client.sendPair(alias, subtype);
	}
	
	public void sendTriple(String alias, int subtype, String aux) {
		client.sendTriple(alias, subtype, aux);
	}
	
	public void sendAliasBlob(String alias, byte[] payload) {
		client.sendAliasBlob(alias, payload);
	}
	
	public void load(String alias) {
		client.sendValue24(alias);
	}

	public void loadProfile(String alias) {
		// A cache hit answers synchronously with no network call. A miss sends a subtype 10
		// request, and the answer arrives later in onResponse.
		ProfileInfo profile = (ProfileInfo) cache.get(alias);
		if (profile != null) {
			if (profileListener != null) {
				profileListener.onProfile(profile);
			}
		} else {
			client.sendValue10(alias);
		}
	}
	
	public void evict(String alias) {
		cache.remove(alias);
	}
	
	@Override
	public void onError(MessageClient sender, String error) {
		System.out.println("error: " + error);
	}

	@Override
	public void onResponse(MessageClient sender, Message message) {
		if (message.getErrorCode() == 0) {

			if (message.getSubtype() == 10) {
				if (message.getData() != null) {
					ByteStream stream = new ByteStream(message.getData());
					ProfileInfoRecord r = new ProfileInfoRecord();
					r.read(stream);
					// Caching before notifying means a loadProfile for the same alias made from
					// inside the listener already hits the cache.
					cache.put(r.alias, r);
					if (profileListener != null) {
						profileListener.onProfile(r);
					}
				}
			} 
			if (message.getSubtype() == 24) {
				if (message.getData() != null) {
					byte[] payload = message.getData();
					// Avatar bytes are passed through as received and are never cached.
					if (avatarListener != null) {
						avatarListener.onAvatarLoaded(this, payload);
					}
				}
			}
		} else {
			
			// Non-zero error codes are only logged and no listener is told, so a pending
			// loadProfile gets no answer.
			System.out.println("servlet_resp.ecode: " + message.getErrorCode());
			if (message.getData() != null) {
				System.out.println("servlet_resp.data: " + new String(message.getData()));
			}
			
		}
	}
	
}
