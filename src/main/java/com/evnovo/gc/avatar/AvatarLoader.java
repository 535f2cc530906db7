/*
 * Base for avatar sources that answer requestAvatar through AvatarCallback, with a public default
 * avatar.
 */
package com.evnovo.gc.avatar;

import com.evnovo.app.view.draw.Bitmap;

public abstract class AvatarLoader {

	public Bitmap avatar;

	public abstract void requestAvatar(String alias, AvatarCallback callback);

	public interface AvatarCallback {
		void onAvatarReady(Bitmap image);
	}
}
