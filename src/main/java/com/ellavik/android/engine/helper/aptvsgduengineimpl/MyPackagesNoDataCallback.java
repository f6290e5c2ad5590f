/*
 * Posted by MyPackagesTask when the PURCHASE_DATA read is empty; it hands the listener null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class MyPackagesNoDataCallback implements Runnable {
    final MyPackagesTask task;

    MyPackagesNoDataCallback(MyPackagesTask myPackagesTask) {
        task = myPackagesTask;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
