/*
 * Delivers a list that was already built by calling ResultSet with it on the listener passed to
 * the constructor; nothing is read or copied here, and the engine reference is only stored.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

import java.util.List;

class AptvEngineImpl$22 implements Runnable {

    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;
    final List services;

    AptvEngineImpl$22(AptvEngineImpl impl, AptvEngineListener.ResultListener resultListener, List list) {
        engine = impl;
        listener = resultListener;
        services = list;
    }

    @Override
    public void run() {

        listener.ResultSet(services);
    }

}
