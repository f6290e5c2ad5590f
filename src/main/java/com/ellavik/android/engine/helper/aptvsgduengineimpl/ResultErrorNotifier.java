/*
 * Runs on the main thread after FeedbackFetchThread catches an exception, and delivers
 * ResultSet(null) to its listener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class ResultErrorNotifier implements Runnable {
    final FeedbackFetchThread owner;

    ResultErrorNotifier(FeedbackFetchThread owner) {
        this.owner  = owner;
    }
    
    public void run() {
        owner.listener.ResultSet(null);
    }
}
