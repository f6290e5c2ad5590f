/*
 * Posted when the delete yields a non-null result; reports 1 to the owning thread's listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$28$2 implements Runnable {
	final AptvEngineImpl$28 owner;

	AptvEngineImpl$28$2(AptvEngineImpl$28 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.Response(1); 
	}
}
