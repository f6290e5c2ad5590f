/*
 * Reports that the service-id query returned null by calling ResultSet(null) on the owner's
 * listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$20$1 implements Runnable {

    final AptvEngineImpl$20 owner;

    AptvEngineImpl$20$1(AptvEngineImpl$20 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.listener.ResultSet(null);
    }

}
