package com.ellavik.android.engine.net;

import com.ellavik.android.engine.aidl.AptvEngineListener;

/**
 * Posted to the main thread when no usable GCM registration id is stored. It tells the caller with
 * -1 that no request was sent.
 */
class AptvPushNotificationImpl$2 implements Runnable {
	final AptvPushNotificationImpl owner;
	final AptvEngineListener.NotificationListener listener;
	AptvPushNotificationImpl$2(AptvPushNotificationImpl paramAptvPushNotificationImpl,AptvEngineListener.NotificationListener paramNotificationListener){
		this.owner = paramAptvPushNotificationImpl;
		this.listener = paramNotificationListener;
	}

	public void run()
	{
listener.Response("RegisterwithGoogle",-1);
	}
}
