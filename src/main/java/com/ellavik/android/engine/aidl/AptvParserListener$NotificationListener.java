package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.AptvNotifications;

/**
 * Receives the parsed notifications once parsing finishes.
 */
public interface AptvParserListener$NotificationListener {
	public void parsingDone(AptvNotifications notificationResult);
}
