package com.ellavik.android.engine.c2dm;

import android.content.Context;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

/**
 * Runs after the refreshed store is saved, so the next-notification query sees the refreshed data.
 */
class AptvBootReceiver$1 implements AptvEngineListener.StoreListener {
	
	final AptvBootReceiver receiver;
	final AptvEngineImpl engineImpl;
	final Context context;

	AptvBootReceiver$1(AptvBootReceiver receiver, AptvEngineImpl engineImpl, Context context) {
		this.receiver = receiver;
		this.engineImpl = engineImpl;
		this.context = context;
	}
	
	@Override
	public void Saved() {
		engineImpl.GetValidNextNotification(new AptvBootReceiver$1$1(this));

	}
}
