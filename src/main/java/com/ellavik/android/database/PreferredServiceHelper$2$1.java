package com.ellavik.android.database;

import java.util.List;

/**
 * Delivers the fetched card list to the listener after PreferredServiceHelper$2 posts it to the
 * main looper.
 */
class PreferredServiceHelper$2$1 implements Runnable {
    private final PreferredServiceHelper$2 fetchTask;
    private final List cardDataList;

    PreferredServiceHelper$2$1(PreferredServiceHelper$2 fetchTask,
	    List cardDataList) {
	this.fetchTask = fetchTask;
	this.cardDataList = cardDataList;
    }

    @Override
    public void run() {
	this.fetchTask.onCacheResultFetchListener
		.onCacheResultFetchSuccess(this.cardDataList);
    }
}
