/*
 * Delivers a null result by calling ResultSet(null) on the listener passed to the constructor, on
 * whichever thread executes run.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class AptvEngineImpl$19 implements Runnable {

    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$19(AptvEngineImpl impl, AptvEngineListener.ResultListener resultListener) {
        engine = impl;
        listener = resultListener;
    }

    @Override
    public void run() {

        listener.ResultSet(null);
    }

}
