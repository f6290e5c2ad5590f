/*
 * Runnable that calls a result listener with null when run, the same value the query threads here
 * use to report a failed or empty-table read.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class AptvEngineImpl$14 implements Runnable {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$14(final AptvEngineImpl engine, AptvEngineListener.ResultListener resultListener) {
        this.engine = engine;
        this.listener = resultListener;
    }

    @Override
    public void run() {
        listener.ResultSet(null);
    }
}
