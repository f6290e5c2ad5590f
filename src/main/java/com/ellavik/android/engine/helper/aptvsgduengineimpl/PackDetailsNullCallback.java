/*
 * Posted by PackDetailsTask when no pack details can be read; it hands the listener null.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class PackDetailsNullCallback implements Runnable {
    final PackDetailsTask task;

    PackDetailsNullCallback(PackDetailsTask packDetailsTask) {
        task = packDetailsTask;
    }

    public void run() {
        task.listener.ResultSet(null);
    }
}
