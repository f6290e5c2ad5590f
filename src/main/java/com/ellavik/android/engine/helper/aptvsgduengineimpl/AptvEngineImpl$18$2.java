/*
 * Runnable that delivers a given result list to the listener of the AptvEngineImpl$18 thread.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$18$2 implements Runnable {
    final AptvEngineImpl$18 thread;
    final List result;

    AptvEngineImpl$18$2(final AptvEngineImpl$18 thread, List list) {
        this.thread = thread;
        this.result = list;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(result);
    }
}
