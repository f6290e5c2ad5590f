/*
 * Posted after an exception while adding a favourite; reports -1 to the owning thread's listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$26$3 implements Runnable {
	final AptvEngineImpl$26 owner;

	AptvEngineImpl$26$3(AptvEngineImpl$26 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.Response(-1); 
	}
}
