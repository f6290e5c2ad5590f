/*
 * Raw-typed LruCache; with the default sizing, maxSize counts entries.
 */
package com.ellavik.android.data;

import android.support.v4.util.LruCache;

public class ServiceGuideCache extends LruCache {
	public ServiceGuideCache(int maxSize) {
		super(maxSize);
	}
}
