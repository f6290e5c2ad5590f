package com.ellavik.android.engine.aidl;

import java.util.ArrayList;

import com.ellavik.android.engine.data.bo.AptvNotifications;

/**
 * Callback of the push-message parse: the notifications the message holds.
 */
public interface GetParsedNotificationIF {
	public void notificationDetails(ArrayList<AptvNotifications> notificationsList);

	public abstract class Stub implements GetParsedNotificationIF {
	}
}
