package com.ellavik.android.engine.c2dm;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.HashMap;

/**
 * Arms a one-time alarm for the next valid notification, then sends a feedback response.
 */
class AptvBootReceiver$1$1 implements AptvEngineListener.NotificationDetailListener {
	
	final AptvBootReceiver$1 storeListener;

	AptvBootReceiver$1$1(AptvBootReceiver$1 storeListener) {
		this.storeListener = storeListener;
	}
	
	@Override
	public void NotificationDetails(
			HashMap<String, String> notificationDeatails) {
		try {
			// A null map means no next notification, so no alarm is set and no feedback sent.
			if (notificationDeatails != null) {
				long nextTrigger = 0;
				try {
					// A missing or non-numeric NEXTTRIGGER_TIME leaves nextTrigger at 0; the alarm
					// is still set with that value.
					nextTrigger = Long.parseLong(notificationDeatails.get("NEXTTRIGGER_TIME"));
				} catch (Exception nfe) {
					nfe.printStackTrace();											
				}
				AptvEngineUtils.setOneTimeAlarm(nextTrigger, notificationDeatails.get("NOTIFICATION_ID"), storeListener.context);
				AptvEngineUtils.sendFeedbackResponse(storeListener.context);
			}
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}
}
