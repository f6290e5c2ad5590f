package com.ellavik.android.engine.c2dm;

import com.ellavik.android.engine.aidl.AptvEngineListener;

/**
 * Save callback with no follow-up work.
 */
class AptvNotificationReceiver$2 implements AptvEngineListener.StoreListener {
	
final AptvNotificationReceiver receiver;

AptvNotificationReceiver$2(AptvNotificationReceiver receiver) {
	this.receiver = receiver;
}

@Override
public void Saved() {
	
}
	
}
