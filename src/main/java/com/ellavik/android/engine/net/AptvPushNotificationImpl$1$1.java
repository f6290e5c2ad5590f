package com.ellavik.android.engine.net;

/**
 * Posted on the main thread after an accepted registration reply; reports code 1.
 */
class AptvPushNotificationImpl$1$1 implements Runnable{
	final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$1(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{
worker.listener.Response("Registraion is Successful", 1);
	}
}
