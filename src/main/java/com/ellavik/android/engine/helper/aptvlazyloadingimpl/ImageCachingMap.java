package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The bounded image map behind AptvImageCaching: it holds bitmaps up to maxSize bytes in all and
 * drops the least recently used ones first.
 */
public class ImageCachingMap<K, V> extends LruCache<K, V> {

	public ImageCachingMap(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(K key, V value) {
		if (value instanceof Bitmap)
			return ((Bitmap) value).getByteCount();
		return 1;
	}

	public void clear() {
		evictAll();
	}
}
