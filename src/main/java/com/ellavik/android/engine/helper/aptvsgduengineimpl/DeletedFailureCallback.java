/*
 * Reports a failed delete on the main thread by calling the task listener's Deleted with -1.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class DeletedFailureCallback implements Runnable {
    final DeleteCallbackTask task;

    DeletedFailureCallback(DeleteCallbackTask deleteCallbackTask) {
        task = deleteCallbackTask;
    }

    public void run() {
        task.listener.Deleted(-1);
    }
}
