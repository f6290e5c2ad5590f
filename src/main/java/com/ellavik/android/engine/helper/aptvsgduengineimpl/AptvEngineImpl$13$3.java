/*
 * Main-thread runnable posted when the genre read throws; it reports the failure as null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$13$3 implements Runnable {
    final AptvEngineImpl$13 thread;

    AptvEngineImpl$13$3(final AptvEngineImpl$13 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(null);
    }
}
