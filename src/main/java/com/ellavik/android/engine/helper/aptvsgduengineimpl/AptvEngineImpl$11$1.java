/*
 * Main-thread runnable posted when the distinct service type query returns no table; it calls the
 * listener with null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$11$1 implements Runnable {
    final AptvEngineImpl$11 thread;

    AptvEngineImpl$11$1(final AptvEngineImpl$11 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
