/*
 * Main-thread runnable that delivers the primary genre list built by the creating thread to its
 * result listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$12$2 implements Runnable {
    final AptvEngineImpl$12 thread;
    final List result;

    AptvEngineImpl$12$2(final AptvEngineImpl$12 thread, List distinctServicetypeList) {
        this.thread = thread;
        this.result = distinctServicetypeList;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(result);
    }
}
