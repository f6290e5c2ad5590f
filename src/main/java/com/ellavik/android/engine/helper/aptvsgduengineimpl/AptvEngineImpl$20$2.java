/*
 * Hands the list of per-service maps built by the owner thread, unchanged, to its ResultListener
 * through ResultSet.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$20$2 implements Runnable {

    final AptvEngineImpl$20 owner;
    final List services;

    AptvEngineImpl$20$2(AptvEngineImpl$20 parent, List list) {
        owner = parent;
        services = list;
    }

    @Override
    public void run() {

        owner.listener.ResultSet(services);
    }

}
