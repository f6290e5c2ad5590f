/*
 * Runs on the main thread once NotificationRefreshThread finishes, successfully or not, and calls
 * the owner listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class RefreshDoneNotifier implements Runnable {
    final NotificationRefreshThread owner;

    RefreshDoneNotifier(NotificationRefreshThread owner) {
        this.owner  = owner;
    }
    
    public void run() {
        owner.listener.Saved();
    }
}
