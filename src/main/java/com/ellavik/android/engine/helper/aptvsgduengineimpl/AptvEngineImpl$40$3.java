/*
 * Calls ResultSet(null) on the listener of the AptvEngineImpl$40 task passed to its constructor.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$40$3 implements Runnable {
    final AptvEngineImpl$40 task;

    AptvEngineImpl$40$3(AptvEngineImpl$40 o) {
        this.task = o;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
