/*
 * Sends a push-notification registration request through AptvPushNotificationImpl. It skips the
 * request when the stored reply already shows a successful registration or deregistration; fetch
 * forces a request anyway. The reply is saved in the package-named preferences under the
 * SettingScreenNotificationSelection key, which is what the next call checks. A successful
 * registration also turns on the notification_on_off flag.
 */
package com.ellavik.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.net.AptvPushNotificationImpl;
import com.idea.aptv.R;

public class PushNotificationUtil {
	/**
	 * Sends the push notification registration request and stores the response.
	 */
	public static void sendNotificationRequest(final Activity activity, boolean fetch,
			int type) {
		// Mode 0 is MODE_PRIVATE, so this is the same preferences file the callback writes.
		SharedPreferences arrayTitles = activity.getSharedPreferences(
				activity.getPackageName(), 0);

		final AptvPushNotificationImpl aptvPushNotificationImpl = new AptvPushNotificationImpl(
				activity);
		String notificationString = arrayTitles.getString(
				activity
						.getString(R.string.SettingScreenNotificationSelection),
				null);

		boolean successNotificationSubscription = false;
		// The comparison ignores case but needs these exact reply spellings. A null or any other
		// stored reply leads to a new request.
		if (notificationString != null
				&& (notificationString
						.equalsIgnoreCase("Registraion is Successful") || notificationString
						.equalsIgnoreCase("DeRegistraion is Successful"))) {
			// only send notification when we havent' already or new session
			successNotificationSubscription = true;

		}

		// For example, a stored deregistration reply with fetch false sends nothing, while fetch
		// true sends again.
		if (!successNotificationSubscription || fetch) {
			aptvPushNotificationImpl.sendNotificationRequest(type, false,
					new AptvEngineListener.NotificationListener() {

						@Override
						public void Response(String response, int requestCode) {
							// The returned instance is not used.
							sessionData.getInstance();

							SharedPreferences arrayTitles;
							try {
								arrayTitles = activity.getSharedPreferences(
										activity.getPackageName(),
										Context.MODE_PRIVATE);
								SharedPreferences.Editor prefEditor = arrayTitles
										.edit();
								prefEditor
										.putString(
												activity.getString(R.string.SettingScreenNotificationSelection),
												response);

								// commit writes synchronously, so the reply is stored before the
								// flag below is set.
								prefEditor.commit();
								
								// Only a registration reply sets the flag; a deregistration reply
								// leaves it unchanged.
								if (response != null
										&& response
												.equalsIgnoreCase("Registraion is Successful")) {
									SharedPrefUtils.writeToSharedPref(
											activity.getApplicationContext(),
											activity.getString(R.string.notification_on_off),
											true);
								}
							} catch (Exception ex) {
							}

						}
					});

		}
	}
}
