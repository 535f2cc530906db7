/*
 * Adapts AvatarCache to AvatarLoader. Cached, fallback or downloaded images are converted to
 * PixelImage, and a null image is replaced by the inherited avatar field.
 */
package com.evnovo.gc.avatar;

import com.evnovo.app.view.draw.PixelImage;

import java.awt.image.BufferedImage;

public class DefaultAvatarLoader extends AvatarLoader {

	@Override
	public void requestAvatar(String alias, AvatarCallback callback) {
		AvatarCache.ImageCallback imgCallback = new AvatarCache.ImageCallback()
		{
			@Override
			public void onImage(BufferedImage image)
			{
				if (image != null)
				{
					PixelImage pi = toPixelImage(image);
					callback.onAvatarReady(pi);
				} else {
					callback.onAvatarReady(avatar);
				}
			}
		};
		AvatarCache.getInstance().loadAvatar(alias, imgCallback);
	}

	private PixelImage toPixelImage(BufferedImage image)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		// getRGB fills a row-major array of packed ARGB ints with scansize w, so a 3x2 image gives
		// six values and pixel (x, y) sits at index y*3+x.
		int[] data = image.getRGB(0, 0, w, h, null, 0, w);
		PixelImage result = new PixelImage(w, h);
		result.setPixels(data);
		return result;
	}
}
