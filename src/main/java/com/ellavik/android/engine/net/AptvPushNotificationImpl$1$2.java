package com.ellavik.android.engine.net;

/**
 * Posted on the main thread when a registration reply is not accepted; reports -1.
 */
class AptvPushNotificationImpl$1$2 implements Runnable{
	final AptvPushNotificationImpl$1 worker;
	AptvPushNotificationImpl$1$2(AptvPushNotificationImpl$1 paramthis){worker=paramthis;}
	public void run()
	{


worker.listener.Response("Registraion is unSuccessful", -1);
	}
}
