package com.ellavik.android.engine.c2dm;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.HashMap;

/**
 * After the store refresh, arms the one-time alarm for the next valid notification and sends
 * feedback.
 */
class AptvNotificationReceiver$1$1 implements AptvEngineListener.NotificationDetailListener {
	
	final AptvNotificationReceiver$1 storeListener;

	AptvNotificationReceiver$1$1(AptvNotificationReceiver$1 storeListener) {
		this.storeListener = storeListener;
	}
	
	@Override
	public void NotificationDetails(
			HashMap<String, String> notificationDeatails) {
		try {
			// A null map means no next notification, so nothing is scheduled.
			if (notificationDeatails != null) {
				long nextTrigger = 0;
				try {
					// A missing or non-numeric trigger time leaves nextTrigger at 0; the alarm is
					// still set with it.
					nextTrigger = Long.parseLong(notificationDeatails.get("NEXTTRIGGER_TIME"));
				} catch (Exception nfe) {
					nfe.printStackTrace();											
				}
				// Uses the context the receiver saved in onReceive, since this runs later from the
				// store callback.
				AptvEngineUtils.setOneTimeAlarm(nextTrigger, notificationDeatails.get("NOTIFICATION_ID"), storeListener.receiver.mContext);
				AptvEngineUtils.sendFeedbackResponse(storeListener.receiver.mContext);
			}
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}
}
