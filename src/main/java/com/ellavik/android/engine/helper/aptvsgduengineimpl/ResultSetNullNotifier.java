/*
 * Runnable that hands a null result set to the given listener when run; it stores the listener
 * directly, together with an engine reference.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class ResultSetNullNotifier implements Runnable {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    ResultSetNullNotifier(AptvEngineImpl aptvEngineImpl, AptvEngineListener.ResultListener resultListener) {
        engine = aptvEngineImpl;
        listener = resultListener;
    }

    public void run() {
        listener.ResultSet(null);
    }
}
