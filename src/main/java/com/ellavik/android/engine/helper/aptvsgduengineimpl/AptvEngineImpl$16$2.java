/*
 * Main-thread runnable that delivers the language list built by the creating thread to its result
 * listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$16$2 implements Runnable {
    final AptvEngineImpl$16 thread;
    final List result;

    AptvEngineImpl$16$2(final AptvEngineImpl$16 thread, List distinctLanguageList) {
        this.thread = thread;
        this.result = distinctLanguageList;
    }

    @Override
    public void run() {

        thread.listener.ResultSet(result);
    }
}
