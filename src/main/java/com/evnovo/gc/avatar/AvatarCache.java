/*
 * Serves decoded avatar images by alias from one shared in-memory map, downloading on a miss.
 * loadAvatar answers a hit at once. On a miss it first hands the callback the fallback image, then
 * starts a download whose listener decodes the bytes, passes the image to the same callback and
 * stores it, so one request can call back twice.
 */
package com.evnovo.gc.avatar;

import com.evnovo.gc.net.AvatarLoader;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AvatarCache {

	private static AvatarCache instance;

	/**
	 * Keyed by alias. Entries are only ever added here, and only images that decoded are stored.
	 */
	private final Map<String, BufferedImage> images = new HashMap<String, BufferedImage>();
	/**
	 * Null until setFallbackImage runs; until then a cache miss first calls back with null.
	 */
	private BufferedImage fallbackImage;

	private AvatarCache()
	{

	}

	public static AvatarCache getInstance()
	{
		if (instance == null)
		{
			instance = new AvatarCache();
		}
		return instance;
	}

	public void setFallbackImage(BufferedImage fallback)
	{
		this.fallbackImage = fallback;
	}

	private BufferedImage getCached(String alias)
	{
		return images.get(alias);
	}

	private void cacheImage(String alias, BufferedImage image)
	{
		images.put(alias, image);
	}

	private void downloadAvatar(final String alias, final ImageCallback callback)
	{
		ClientConfig config = ClientConfigs.forEnvironment( ClientConfigs.DEFAULT_CONFIG );
		AvatarLoader loader = new AvatarLoader(config);
		loader.setListener(new AvatarLoader.AvatarListener() {
			@Override
			public void onAvatarLoaded(AvatarLoader loader, byte[] buffer) {
				try
				{
					InputStream in = new ByteArrayInputStream(buffer);
					BufferedImage img = ImageIO.read(in);
					// ImageIO.read returns null when no reader knows the format; then nothing is
					// cached and the callback gets no second call.
					if (img != null) {
						callback.onImage(img);
						cacheImage(alias, img);
					}
					System.out.println("onAvatarLoaded: " + buffer.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		loader.load(alias);
	}

	public void loadAvatar(String alias, ImageCallback callback)
	{
		BufferedImage image = getCached(alias);
		if (image == null) {
			System.out.println("load_avatart == NULL fomr cache, alias: " + alias );
		}
		if (image != null)
		{
			callback.onImage(image);
		} else {
			callback.onImage(fallbackImage);
			downloadAvatar(alias, callback);
		}
	}

	public interface ImageCallback
	{
		void onImage(BufferedImage image);
	}
}
