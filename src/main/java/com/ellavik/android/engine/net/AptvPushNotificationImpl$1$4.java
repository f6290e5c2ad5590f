package com.ellavik.android.engine.net;

/**
 * Posted on the main thread when an unregistration reply is not accepted; reports -1.
 */
class AptvPushNotificationImpl$1$4 implements Runnable{
	final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$4(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{
worker.listener.Response("DeRegistraion is unSuccessful", -1);
	}
}
