/*
 * Reacts to any broadcast it receives by rebuilding the notification store and then arming an
 * alarm for the next valid notification. The work runs as a chain of callbacks: onReceive starts
 * RefreshNotificationDb, RefreshSavedListener queries the next notification once the store is
 * saved, and NextNotificationListener sets a one-time alarm and sends feedback. Each nested
 * listener is static and carries the engine and Context it needs in constructor fields.
 */
package com.ellavik.android.engine.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.HashMap;

/**
 * Refreshes the notification store, then RefreshSavedListener re-arms the next valid notification
 * alarm.
 */
public class AptvBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			sessionData currentInstance = sessionData.getInstance();	
			// A new engine is created for each broadcast, and this same instance is passed down so
			// the follow-up query runs on it.
			final AptvEngineImpl engineImpl = new AptvEngineImpl(context);
			engineImpl.RefreshNotificationDb(null, context, true, new RefreshSavedListener(this, engineImpl, context));
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	static class RefreshSavedListener implements AptvEngineListener.StoreListener {
		
		final AptvBootReceiver receiver;
		final AptvEngineImpl engineImpl;
		final Context context;

		RefreshSavedListener(AptvBootReceiver receiver, AptvEngineImpl engineImpl, Context context) {
			this.receiver = receiver;
			this.engineImpl = engineImpl;
			this.context = context;
		}
		
		@Override
		public void Saved() {
			engineImpl.GetValidNextNotification(new NextNotificationListener(this));

		}
	}

	static class NextNotificationListener implements AptvEngineListener.NotificationDetailListener {
		
		final RefreshSavedListener storeListener;

		NextNotificationListener(RefreshSavedListener storeListener) {
			this.storeListener = storeListener;
		}
		
		@Override
		public void NotificationDetails(
				HashMap<String, String> notificationDeatails) {
			try {
				if (notificationDeatails != null) {
					long nextTrigger = 0;
					try {
						// If the time is missing or not numeric, nextTrigger stays 0 and the alarm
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
}
