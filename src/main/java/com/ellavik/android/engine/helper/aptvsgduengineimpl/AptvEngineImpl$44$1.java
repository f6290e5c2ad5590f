package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.HashMap;

/**
 * Passes the stored details map to its task's listener through NotificationDetails.
 */
class AptvEngineImpl$44$1 implements Runnable {
    final AptvEngineImpl$44 task;
    final HashMap details;

    AptvEngineImpl$44$1(AptvEngineImpl$44 o, HashMap map) {
        this.task = o;
        this.details = map;
    }

    public void run() {
        task.listener.NotificationDetails(this.details);
    }
}
