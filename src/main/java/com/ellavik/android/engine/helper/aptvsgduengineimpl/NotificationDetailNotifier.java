package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.HashMap;

/**
 * Passes the stored details map to its task's listener through NotificationDetails.
 */
class NotificationDetailNotifier implements Runnable {
    final NextNotificationThread task;
    final HashMap details;

    NotificationDetailNotifier(NextNotificationThread o, HashMap map) {
        this.task = o;
        this.details = map;
    }

    public void run() {
        task.listener.NotificationDetails(this.details);
    }
}
