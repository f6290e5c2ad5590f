/*
 * Runs on the main thread after SaveDataThread finishes, even when nothing was inserted, and calls
 * the owner listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class SaveSavedNotifier implements Runnable {
    final SaveDataThread owner;

    SaveSavedNotifier(SaveDataThread owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
