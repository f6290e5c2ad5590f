/*
 * Main-thread runnable posted when the genre query returns no table; it calls the listener with
 * null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$13$1 implements Runnable {
    final AptvEngineImpl$13 thread;

    AptvEngineImpl$13$1(final AptvEngineImpl$13 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
