// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, not on Maven
// Central): GoogleAnalytics. It makes trackers that record their hits in memory; nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private int mLocalDispatchPeriod;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/**
	 * The configuration resource id is kept on the tracker; it is not read.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker(configResId);
	}

	public void setLocalDispatchPeriod(int seconds) {
		mLocalDispatchPeriod = seconds;
	}
}
