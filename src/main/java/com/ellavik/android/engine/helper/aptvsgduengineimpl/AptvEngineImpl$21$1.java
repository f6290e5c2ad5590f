/*
 * Reports that the distinct-service query returned null by calling ResultSet(null) on the owner
 * thread's listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$21$1 implements Runnable {

    final AptvEngineImpl$21 owner;

    AptvEngineImpl$21$1(AptvEngineImpl$21 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.listener.ResultSet(null);
    }

}
