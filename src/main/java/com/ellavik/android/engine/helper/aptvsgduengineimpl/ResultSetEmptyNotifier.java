/*
 * Runnable that delivers a null result set to the given listener; unlike the task callbacks, it
 * holds the listener directly along with an engine reference.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class ResultSetEmptyNotifier implements Runnable {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    ResultSetEmptyNotifier(AptvEngineImpl aptvEngineImpl, AptvEngineListener.ResultListener resultListener) {
        engine = aptvEngineImpl;
        listener = resultListener;
    }

    public void run() {
        listener.ResultSet(null);
    }
}
