// Stand-in for the GCM client helper library (gcm.jar, com.google.android.gcm.GCMRegistrar): the members the app calls.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registration with the push service. There is no push service here: register makes the
 * registration id itself, once per installation, and keeps it where getRegistrationId reads it.
 */
public final class GCMRegistrar {

	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** Every device here can take push messages. */
	public static void checkDevice(Context context) {
	}

	/** The app's manifest declares the receiver and service it needs. */
	public static void checkManifest(Context context) {
	}

	/** The stored registration id, or "" before register has run. */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/** Keeps the id already made, otherwise makes and stores a new one. */
	public static void register(Context context, String... senderIds) {
		if (getRegistrationId(context).length() == 0)
			setRegistrationId(context, "APA91b" + UUID.randomUUID().toString().replace("-", ""));
	}

	/** Nothing marks the id as known to the app server, so this is false. */
	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
