/*
 * Posted by MyPackagesTask when the package query returns null; it hands the listener null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class MyPackagesNoListCallback implements Runnable {
    final MyPackagesTask task;

    MyPackagesNoListCallback(MyPackagesTask myPackagesTask) {
        task = myPackagesTask;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
