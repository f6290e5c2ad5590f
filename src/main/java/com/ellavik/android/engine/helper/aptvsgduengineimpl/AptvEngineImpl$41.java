/*
 * Holds an engine and a ResultListener. When run, it calls ResultSet(null) on that listener in
 * whatever thread runs it, without reading the engine.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class AptvEngineImpl$41 implements Runnable {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$41(AptvEngineImpl aptvEngineImpl, AptvEngineListener.ResultListener resultListener) {
        this.engine = aptvEngineImpl;
        this.listener = resultListener;
    }

    public void run() {
        this.listener.ResultSet(null);
    }
}
