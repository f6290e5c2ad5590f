/*
 * Runnable that, when run, also gives null to the listener of its AptvEngineImpl$29 owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$29$3 implements Runnable {
	final AptvEngineImpl$29 owner;

	AptvEngineImpl$29$3(AptvEngineImpl$29 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.ResultSet(null);

	}
}
