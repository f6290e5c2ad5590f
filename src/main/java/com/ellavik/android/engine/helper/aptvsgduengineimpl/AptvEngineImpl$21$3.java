/*
 * Reports a failed service listing as ResultSet(null), including a failure while preparing the
 * subscribed list.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$21$3 implements Runnable {

    final AptvEngineImpl$21 owner;

    AptvEngineImpl$21$3(AptvEngineImpl$21 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.listener.ResultSet(null);
    }

}
