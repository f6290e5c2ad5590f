// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, not on Maven
// Central): Tracker. Every hit given to send is kept, in order, in getSentHits() so that a test can
// see which events were sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private static final List<Map<String, String>> SENT = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());

	private final int mConfigResId;
	private String mScreenName;

	Tracker(int configResId) {
		mConfigResId = configResId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	/**
	 * Records the hit; the current screen name is added under "screenName" when set.
	 */
	public void send(Map<String, String> hit) {
		Map<String, String> copy = new HashMap<String, String>(hit);
		if (mScreenName != null && !copy.containsKey("screenName")) {
			copy.put("screenName", mScreenName);
		}
		SENT.add(copy);
	}

	/**
	 * The hits sent by every tracker, oldest first; a test may clear the list.
	 */
	public static List<Map<String, String>> getSentHits() {
		return SENT;
	}
}
