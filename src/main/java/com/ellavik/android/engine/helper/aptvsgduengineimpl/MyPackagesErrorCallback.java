/*
 * Posted by MyPackagesTask when an exception is caught; it hands the listener a null result set.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class MyPackagesErrorCallback implements Runnable {
    final MyPackagesTask task;

    MyPackagesErrorCallback(MyPackagesTask myPackagesTask) {
        task = myPackagesTask;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
