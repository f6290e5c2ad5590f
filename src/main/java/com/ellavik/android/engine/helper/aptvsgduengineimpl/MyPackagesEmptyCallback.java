/*
 * Posted by MyPackagesTask when the package query gives an empty list; it hands the listener null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class MyPackagesEmptyCallback implements Runnable {
    final MyPackagesTask task;

    MyPackagesEmptyCallback(MyPackagesTask myPackagesTask) {
        task = myPackagesTask;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
