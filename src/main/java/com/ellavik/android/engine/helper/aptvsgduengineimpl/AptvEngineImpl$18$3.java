/*
 * Runnable that calls the listener of the AptvEngineImpl$18 thread with null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$18$3 implements Runnable {
    final AptvEngineImpl$18 thread;

    AptvEngineImpl$18$3(final AptvEngineImpl$18 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
