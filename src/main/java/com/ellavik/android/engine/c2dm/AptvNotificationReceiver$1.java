package com.ellavik.android.engine.c2dm;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

/**
 * Asks for the next valid notification only after the refreshed store is saved.
 */
class AptvNotificationReceiver$1 implements AptvEngineListener.StoreListener {
	
	final AptvNotificationReceiver receiver;
	final AptvEngineImpl engineImpl;

	AptvNotificationReceiver$1(AptvNotificationReceiver receiver, AptvEngineImpl engineImpl) {
		this.receiver = receiver;
		this.engineImpl = engineImpl;
	}
	
	@Override
	public void Saved() {
		engineImpl.GetValidNextNotification(new AptvNotificationReceiver$1$1(this));

	}
}
