/*
 * Main-thread runnable posted when the languages query returns no table; it calls the listener
 * with null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$16$1 implements Runnable {
    final AptvEngineImpl$16 thread;

    AptvEngineImpl$16$1(final AptvEngineImpl$16 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {

        thread.listener.ResultSet(null);
    }
}
