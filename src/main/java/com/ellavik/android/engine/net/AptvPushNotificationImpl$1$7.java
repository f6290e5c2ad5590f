package com.ellavik.android.engine.net;

/**
 * Posted on the main thread when doPost returned no stream; reports -1.
 */
class AptvPushNotificationImpl$1$7 implements Runnable{
final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$7(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{
worker.listener.Response("No Response from Server",-1);}
}
