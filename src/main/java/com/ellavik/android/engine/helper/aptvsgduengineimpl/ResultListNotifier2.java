/*
 * Main-thread runnable that passes its stored list to the owner's resultListener through
 * ResultSet, the same as ResultListNotifier but for a CustomDataFetchThread owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.List;

class ResultListNotifier2 implements Runnable {
    final CustomDataFetchThread owner;
    final List                  results;

    ResultListNotifier2(CustomDataFetchThread owner, List results) {
        this.owner     = owner;
        this.results   = results;
    }
    
    public void run() {
        owner.resultListener.ResultSet(results);
    }
}
