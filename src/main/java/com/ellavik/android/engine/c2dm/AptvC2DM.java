/*
 * Makes sure the device is registered with Google Cloud Messaging under the sender id held in
 * sessionData.
 */
package com.ellavik.android.engine.c2dm;

import android.content.Context;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.google.android.gcm.GCMRegistrar;

public class AptvC2DM {
	public static void getRegistrationId(Context context) {
		try {
			// Both checks throw when GCM support or manifest entries are missing, and the
			// Throwable catch stops that from escaping.
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			final String regId = GCMRegistrar.getRegistrationId(context);
			sessionData currentInstance = sessionData.getInstance();
			// Registers when no id is stored, shown by an empty string, or when the stored id is
			// not yet marked as registered on the server.
			if (regId.equals(""))
				GCMRegistrar.register(context, sessionData.getInstance().pushNotificationAccountId);
			else
				if (!GCMRegistrar.isRegisteredOnServer(context))
					GCMRegistrar.register(context, sessionData.getInstance().pushNotificationAccountId);
			
		} catch (Throwable e) {
			if (sessionData.getInstance().enableDebugLogs == true)
				new StringBuilder("Exception in getRegistrationId ").append(e.getMessage());
			e.printStackTrace();
		}
	} 

}
