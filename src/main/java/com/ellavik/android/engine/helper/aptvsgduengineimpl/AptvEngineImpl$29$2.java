/*
 * Runnable that, when run, hands its stored services list to the listener held by its
 * AptvEngineImpl$29 owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$29$2 implements Runnable {
	final AptvEngineImpl$29 owner;
	final List servicesList;

	AptvEngineImpl$29$2(AptvEngineImpl$29 owner, List servicesList) {
		this.owner = owner;
		this.servicesList = servicesList;
	}

	@Override
	public void run() {
		owner.listener.ResultSet(servicesList);
	}
}
