/*
 * Main-thread runnable that hands FeedbackFetchThread's list of per-row maps to its listener
 * through ResultSet, passing the list as received.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class ResultListNotifier implements Runnable {
    final FeedbackFetchThread owner;
    final List                results;

    ResultListNotifier(FeedbackFetchThread owner, List results) {
        this.owner   = owner;
        this.results = results;
    }

    public void run() {
        owner.listener.ResultSet(results);
    }
}
