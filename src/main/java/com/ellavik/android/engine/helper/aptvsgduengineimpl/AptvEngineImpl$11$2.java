/*
 * Main-thread runnable that delivers the built service type list to the creating thread's result
 * listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

class AptvEngineImpl$11$2 implements Runnable {
    final AptvEngineImpl$11 thread;
    final List result;

    AptvEngineImpl$11$2(final AptvEngineImpl$11 thread, List distinctServicetypeList) {
        this.thread = thread;
        this.result = distinctServicetypeList;
    }

    @Override
    public void run() {
        // Stored before the callback so anything reading the object holder under
        // GetDistinctServiceTypes sees the same list the listener receives.
        sessionData.getInstance().objectHolder.put("GetDistinctServiceTypes", result);
        thread.listener.ResultSet(result);
    }
}
