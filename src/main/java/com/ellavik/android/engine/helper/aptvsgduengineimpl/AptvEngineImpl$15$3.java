/*
 * Main-thread runnable posted when the secondary genre read throws; it reports the failure as
 * null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$15$3 implements Runnable {
    final AptvEngineImpl$15 thread;

    AptvEngineImpl$15$3(final AptvEngineImpl$15 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
