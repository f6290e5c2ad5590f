/*
 * Reports a successful delete on the main thread by calling the task listener's Deleted with 0.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class DeletedSuccessCallback implements Runnable {
    final DeleteCallbackTask task;

    DeletedSuccessCallback(DeleteCallbackTask deleteCallbackTask) {
        task = deleteCallbackTask;
    }

    public void run() {
        task.listener.Deleted(0);
    }
}
