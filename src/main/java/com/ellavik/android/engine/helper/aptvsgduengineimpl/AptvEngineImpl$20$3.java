/*
 * Reports a failed service-id lookup by calling ResultSet(null) on the owner thread's listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$20$3 implements Runnable {

    final AptvEngineImpl$20 owner;

    AptvEngineImpl$20$3(AptvEngineImpl$20 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.listener.ResultSet(null);
    }

}
