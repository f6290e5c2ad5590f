/*
 * Main-thread runnable posted when the service type read throws; it reports the failure as a null
 * result.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$11$3 implements Runnable {
    final AptvEngineImpl$11 thread;

    AptvEngineImpl$11$3(final AptvEngineImpl$11 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
