/*
 * Runs on the main thread after SaveDataThread catches an exception, and calls the owner
 * listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class SaveFailedNotifier implements Runnable {
    final SaveDataThread owner;

    SaveFailedNotifier(SaveDataThread owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
