/*
 * Posted by PackDetailsTask when an exception is caught; it hands the listener a null result set.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class PackDetailsErrorCallback implements Runnable {
    final PackDetailsTask task;

    PackDetailsErrorCallback(PackDetailsTask packDetailsTask) {
        task = packDetailsTask;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
