/*
 * Main-thread runnable posted when the secondary genre query returns no table; it calls the
 * listener with null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$15$1 implements Runnable {
    final AptvEngineImpl$15 thread;

    AptvEngineImpl$15$1(final AptvEngineImpl$15 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
