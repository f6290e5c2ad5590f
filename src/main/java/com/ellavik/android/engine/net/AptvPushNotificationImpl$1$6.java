package com.ellavik.android.engine.net;

/**
 * Posted on the main thread when reading the response throws IOException; reports -1.
 */
class AptvPushNotificationImpl$1$6 implements Runnable{
	final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$6(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{
worker.listener.Response("Exception Occured",-1);}
}
