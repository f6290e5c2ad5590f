/*
 * Posted to the main thread after an exception; gives the owning thread's result listener null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$24$3 implements Runnable {
	final AptvEngineImpl$24 owner;

	AptvEngineImpl$24$3(AptvEngineImpl$24 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.resultListener.ResultSet(null); 
	}
}
