/*
 * Main-thread runnable posted when the primary genre query returns no table; it calls the listener
 * with null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$12$1 implements Runnable {
    final AptvEngineImpl$12 thread;

    AptvEngineImpl$12$1(final AptvEngineImpl$12 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
