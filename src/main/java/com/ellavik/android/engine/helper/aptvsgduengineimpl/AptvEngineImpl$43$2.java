/*
 * Calls ResultSet(null) on the listener of the AptvEngineImpl$43 task passed to its constructor.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$43$2 implements Runnable {
    final AptvEngineImpl$43 task;

    AptvEngineImpl$43$2(AptvEngineImpl$43 o) {
        this.task = o;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
