package com.ellavik.android.engine.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvPushNotification;
import com.ellavik.android.engine.c2dm.AptvC2DM;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.google.android.gcm.GCMRegistrar;

/**
 * Sends GCM push registration and unregistration requests. Results reach the NotificationListener
 * on the main thread.
 */
public class AptvPushNotificationImpl
  implements AptvPushNotification
{
	Context context = null;
	SharedPreferences preferences;
	
	/**
	 * Implementation for push Notification 
	 * Constructor Parameters
	 * 
	 * @param context
	 */
	public AptvPushNotificationImpl(Context context)
	{
		this.context = context;
		// The preferences file is named after the package. The worker thread records registration
		// outcomes in it.
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	private boolean mCallbackRegistered = false;
	
	@Override
	public void registerForPush()
	{
		sessionData.getInstance();
		// Registration is only attempted when a push account id is set in sessionData.
		if((context != null) && (sessionData.getInstance().pushNotificationAccountId != null))
			AptvC2DM.getRegistrationId(context);
		
	}
	
	@Override
	public void sendNotificationRequest(final int requestType,final boolean manualRequest,final AptvEngineListener.NotificationListener listener)
	{
		sessionData.getInstance();
		String registrationId = GCMRegistrar.getRegistrationId(this.context);
		sessionData.getInstance();
		// An id of length 0 or 1 counts as absent. No request is sent and the listener gets
		// "RegisterwithGoogle" with -1.
		if((registrationId != null) && (registrationId.length() > 1))
		{
			new AptvPushNotificationImpl$1(this, requestType, listener, registrationId, manualRequest).start();
		}
		else
		{
			new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$2(this, listener));
		}
	}
	
	@Override
	public void DeRegisterCallBacks()
	{
	  this.mCallbackRegistered = false;
	}
}
