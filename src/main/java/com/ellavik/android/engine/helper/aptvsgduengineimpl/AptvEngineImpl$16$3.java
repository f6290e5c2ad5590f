/*
 * Main-thread runnable posted when the languages read throws; it reports the failure as null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$16$3 implements Runnable {
    final AptvEngineImpl$16 thread;

    AptvEngineImpl$16$3(final AptvEngineImpl$16 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {

        thread.listener.ResultSet(null);
    }
}
