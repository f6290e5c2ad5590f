/*
 * Posted to the main thread; hands the owning thread's result listener the list of service maps
 * built from the query rows.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$24$2 implements Runnable {
	final AptvEngineImpl$24 owner;
	final List services;

	AptvEngineImpl$24$2(AptvEngineImpl$24 owner, List services) {
		this.owner = owner;
		this.services = services;
	}

	@Override
	public void run() {
		owner.resultListener.ResultSet(services); 
	}
}
