package com.ellavik.android.engine.net;

/**
 * Posted on the main thread for a response to an unknown request type; reports -1.
 */
class AptvPushNotificationImpl$1$5 implements Runnable {
	final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$5(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{
worker.listener.Response("Invalid RequestType",-1);}
}
