/*
 * Main-thread runnable that reports a failed details read by calling the creating thread's details
 * listener with null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$1$2 implements Runnable {
    final AptvEngineImpl$1 thread;

    AptvEngineImpl$1$2(final AptvEngineImpl$1 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.detailsListener.Details(null);
    }
}
