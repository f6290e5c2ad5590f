/*
 * Runs on the main thread after UpdateDataThread catches an exception, and reports through the
 * owner listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class UpdateFailedNotifier implements Runnable {
    final UpdateDataThread owner;

    UpdateFailedNotifier(UpdateDataThread owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
