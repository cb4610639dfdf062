package com.daldera.frasescristianasbuenasnoches;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the main thread and keeps them in memory.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of an asset at once, or null; in that case the asset is decoded
	 * in the background, cached, and handed to the target on the main thread.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageTarget target) {
		synchronized (cache) {
			BitmapDrawable cached = cache.get(assetPath);
			if (cached != null) {
				return cached;
			}
		}
		executor.execute(() -> {
			try (InputStream in = context.getAssets().open(assetPath)) {
				final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
						BitmapFactory.decodeStream(in));
				synchronized (cache) {
					cache.put(assetPath, drawable);
				}
				mainHandler.post(() -> target.onDrawableLoaded(drawable));
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		return null;
	}
}
