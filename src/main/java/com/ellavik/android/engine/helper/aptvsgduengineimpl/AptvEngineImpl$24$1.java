/*
 * Posted to the main thread; gives the owning thread's result listener null when no cursor list
 * came back.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$24$1 implements Runnable {
	final AptvEngineImpl$24 owner;

	AptvEngineImpl$24$1(AptvEngineImpl$24 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.resultListener.ResultSet(null); 
	}
}
