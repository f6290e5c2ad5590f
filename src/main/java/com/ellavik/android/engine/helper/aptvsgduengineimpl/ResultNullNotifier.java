/*
 * Runs on the main thread when FeedbackFetchThread's read returns null, and delivers
 * ResultSet(null) to its listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class ResultNullNotifier implements Runnable {
    final FeedbackFetchThread owner;

    ResultNullNotifier(FeedbackFetchThread owner) {
        this.owner  = owner;
    }
    
    public void run() {
        owner.listener.ResultSet(null);
    }
}
