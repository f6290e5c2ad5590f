/*
 * Passes the list of per-service maps built by the owner thread to its ResultListener through
 * ResultSet, as is.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$21$2 implements Runnable {

    final AptvEngineImpl$21 owner;
    final List services;

    AptvEngineImpl$21$2(AptvEngineImpl$21 parent, List list) {
        owner = parent;
        services = list;
    }

    @Override
    public void run() {

        owner.listener.ResultSet(services);
    }

}
