/*
 * When run, hands the list given at construction, unchanged and possibly null, to ResultSet on the
 * listener of its AptvEngineImpl$42 task.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class AptvEngineImpl$42$2 implements Runnable {
    final AptvEngineImpl$42 task;
    final List results;

    AptvEngineImpl$42$2(AptvEngineImpl$42 o, List list) {
        this.task = o;
        this.results = list;
    }

    public void run() {
        task.listener.ResultSet(this.results);
    }
}
