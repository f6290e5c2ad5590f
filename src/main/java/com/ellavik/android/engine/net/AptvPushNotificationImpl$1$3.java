package com.ellavik.android.engine.net;

/**
 * Posted on the main thread after an accepted unregistration reply; reports code 1.
 */
class AptvPushNotificationImpl$1$3 implements Runnable{
	final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$3(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{


worker.listener.Response("DeRegistraion is Successful", 1);
	}
}
