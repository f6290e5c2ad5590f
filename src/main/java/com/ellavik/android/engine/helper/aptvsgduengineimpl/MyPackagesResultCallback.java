/*
 * Carries the joined package list from MyPackagesTask to its listener on the main thread. The list
 * may be empty but is never replaced by null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class MyPackagesResultCallback implements Runnable {
    final MyPackagesTask task;
    final List result;

    MyPackagesResultCallback(MyPackagesTask myPackagesTask, List list) {
        task = myPackagesTask;
        result = list;
    }

    public void run() {
        task.listener.ResultSet(result);
    }
}
