/*
 * Calls ResultSet(null) on the listener of the AptvEngineImpl$42 task passed to its constructor.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$42$1 implements Runnable {
    final AptvEngineImpl$42 task;

    AptvEngineImpl$42$1(AptvEngineImpl$42 o) {
        this.task = o;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
