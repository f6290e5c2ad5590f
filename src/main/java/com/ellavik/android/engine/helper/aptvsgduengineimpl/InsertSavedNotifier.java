/*
 * Runs on the main thread after InsertDataThread's insert returns, and calls the owner listener's
 * Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class InsertSavedNotifier implements Runnable {
    final InsertDataThread owner;

    InsertSavedNotifier(InsertDataThread owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
