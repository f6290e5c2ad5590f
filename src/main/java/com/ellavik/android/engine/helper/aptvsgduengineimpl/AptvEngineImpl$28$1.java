/*
 * Posted when the delete yields a null result; reports 0 to the owning thread's listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$28$1 implements Runnable {
	final AptvEngineImpl$28 owner;

	AptvEngineImpl$28$1(AptvEngineImpl$28 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.Response(0); 
	}
}
