/*
 * When run, hands the list given at construction, unchanged and possibly null, to ResultSet on the
 * listener of its AptvEngineImpl$40 task.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$40$2 implements Runnable {
    final AptvEngineImpl$40 task;
    final List results;

    AptvEngineImpl$40$2(AptvEngineImpl$40 o, List list) {
        this.task = o;
        this.results = list;
    }

    public void run() {
        task.listener.ResultSet(this.results);
    }
}
