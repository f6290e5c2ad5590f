/*
 * Main-thread runnable posted when the primary genre read throws; it reports the failure as null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$12$3 implements Runnable {
    final AptvEngineImpl$12 thread;

    AptvEngineImpl$12$3(final AptvEngineImpl$12 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
