/*
 * Runnable posted to the main looper that hands a finished details read, the list built by the
 * creating thread, to that thread's details listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$1$1 implements Runnable {
    final AptvEngineImpl$1 thread;
    final List details;

    AptvEngineImpl$1$1(final AptvEngineImpl$1 thread, List listFromCursors) {
        this.thread = thread;
        this.details = listFromCursors;
    }

    @Override
    public void run() {
        thread.detailsListener.Details(details);
    }
}
