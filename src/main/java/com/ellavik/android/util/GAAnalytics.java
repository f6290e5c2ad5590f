/*
 * Caches one Google Analytics tracker per TrackerName in an instance map and creates it on the
 * first request. Because getTracker is synchronized, concurrent first calls on one instance create
 * only one tracker per name.
 */
package com.ellavik.android.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.idea.aptv.R;

import java.util.HashMap;

public class GAAnalytics {

	public enum TrackerName {
		APP_TRACKER, 
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER, 
	}

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Every name gets a tracker built from the same R.xml.tracker configuration, and each creation
	 * sets local dispatch to every 30 seconds.
	 */
	final synchronized Tracker getTracker(TrackerName trackerId, Context c) {

		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(c);

			if (trackerId != TrackerName.APP_TRACKER) {
				TrackerName fallbackTracker = TrackerName.GLOBAL_TRACKER;
			}
			Tracker t = analytics.newTracker(R.xml.tracker);
			analytics.setLocalDispatchPeriod(30);//twice per min

			trackers.put(trackerId, t);

		}
		return trackers.get(trackerId);
	}

}
