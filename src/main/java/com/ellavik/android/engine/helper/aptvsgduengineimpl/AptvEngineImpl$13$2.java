/*
 * Main-thread runnable that delivers the genre list built by the creating thread to its result
 * listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$13$2 implements Runnable {
    final AptvEngineImpl$13 thread;
    final List result;

    AptvEngineImpl$13$2(final AptvEngineImpl$13 thread, List distinctServicetypeGenreList) {
        this.thread = thread;
        this.result = distinctServicetypeGenreList;
    }

    @Override
    public void run() {
        thread.listener.ResultSet(result);
    }
}
