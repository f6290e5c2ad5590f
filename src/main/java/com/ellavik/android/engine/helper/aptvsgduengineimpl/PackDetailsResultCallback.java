/*
 * Delivers the per-service detail maps built by PackDetailsTask to its listener on the main
 * thread.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class PackDetailsResultCallback implements Runnable {
    final PackDetailsTask task;
    final List result;

    PackDetailsResultCallback(PackDetailsTask packDetailsTask, List list) {
        task = packDetailsTask;
        result = list;
    }

    public void run() {
        task.listener.ResultSet(result);
    }
}
