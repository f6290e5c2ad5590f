/*
 * Push operations: register, request paged notifications through a listener, release callbacks.
 */
package com.ellavik.android.engine.aidl;

public interface AptvPushNotification {
	public void registerForPush();
	public void sendNotificationRequest(int nextSet, boolean newRecord, AptvEngineListener.NotificationListener notListener);
	public void DeRegisterCallBacks();
}
