/*
 * Deletes a named entry from the engine's dataStore on a background thread and reports on the main
 * looper through DeletedSuccessCallback or DeletedFailureCallback. Nothing is deleted or reported
 * when engine.callbacksActive is false at the start.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class DeleteCallbackTask extends Thread {
    final AptvEngineImpl engine;
    final String name;
    final AptvEngineListener.DeleteListener listener;

    DeleteCallbackTask(final AptvEngineImpl aptvEngineImpl, final String name, final AptvEngineListener.DeleteListener listener) {
        this.engine = aptvEngineImpl;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if(this.engine.callbacksActive){
                this.engine.dataStore.delete(this.name);
                // Read again after the delete, since the flag can change while it runs. If it is
                // now false, the delete stands but nothing is posted.
                if(this.engine.callbacksActive){
                    new Handler(Looper.getMainLooper()).post(new DeletedSuccessCallback(this));

                }
            }
        } catch(Exception e) {

            // Any exception from the delete becomes Deleted(-1), and only while callbacks are
            // still active.
            if(this.engine.callbacksActive){
                new Handler(Looper.getMainLooper()).post(new DeletedFailureCallback(this));
            }

        }
    }
}
