/*
 * Runs on the main thread after InsertDataThread catches an exception, and reports through the
 * owner listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class InsertFailedNotifier implements Runnable {
    final InsertDataThread owner;

    InsertFailedNotifier(InsertDataThread owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
