/*
 * Main-thread runnable that delivers the secondary genre list built by the creating thread to its
 * result listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$15$2 implements Runnable {
    final AptvEngineImpl$15 thread;
    final List result;

    AptvEngineImpl$15$2(final AptvEngineImpl$15 thread, List distinctServicetypeSecGenreList) {
        this.thread = thread;
        this.result = distinctServicetypeSecGenreList;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(result);
    }
}
