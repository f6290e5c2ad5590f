package com.ellavik.android.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.data.CacheManager;

import java.util.List;

/**
 * Fetches preferred cards off the main thread, then hands delivery to the main looper so the
 * listener may update views.
 */
final class PreferredServiceHelper$2 implements Runnable {
    final Context context;
    final CacheManager.OnCacheResultFetchListener onCacheResultFetchListener;

    PreferredServiceHelper$2(Context context,
	    CacheManager.OnCacheResultFetchListener onCacheResultFetchListener) {
	this.context = context;
	this.onCacheResultFetchListener = onCacheResultFetchListener;
    }

    @Override
    public final void run() {
	// Blocks on database and engine queries.
	List cardDataList = PreferredServiceHelper
		.getPreferredServices(this.context);
	// deliver the result on the main thread
	new Handler(Looper.getMainLooper()).post(new PreferredServiceHelper$2$1(this, cardDataList));
    }
}
