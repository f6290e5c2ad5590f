/*
 * Runs on the main thread after UpdateDataThread's update path completes, and calls the owner
 * listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class UpdateSavedNotifier implements Runnable {
    final UpdateDataThread owner;

    UpdateSavedNotifier(UpdateDataThread owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
