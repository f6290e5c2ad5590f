/*
 * Runnable that passes a ready result list to a result listener when run; the listener is called
 * on whichever thread executes this runnable.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

import java.util.List;

class AptvEngineImpl$10 implements Runnable {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;
    final List result;

    AptvEngineImpl$10(final AptvEngineImpl engine, AptvEngineListener.ResultListener resultListener, List tableData) {
        this.engine = engine;
        this.listener = resultListener;
        this.result  = tableData;
    }

    @Override
    public void run() {
        listener.ResultSet(result);
    }
}
