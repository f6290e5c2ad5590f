/*
 * When run, passes the list it holds, unchanged and possibly null, to ResultSet on the listener of
 * its AptvEngineImpl$43 owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$43$4 implements Runnable {
    final AptvEngineImpl$43 owner;
    final List results;

    AptvEngineImpl$43$4(AptvEngineImpl$43 o, List list) {
        this.owner = o;
        this.results = list;
    }

    public void run() {
        owner.listener.ResultSet(this.results);
    }
}
