/*
 * Main-thread runnable that delivers ResultSet(null) to the owner's resultListener, the same as
 * ResultErrorNotifier but for a CustomDataFetchThread owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class ResultErrorNotifier2 implements Runnable {
    final CustomDataFetchThread owner;

    ResultErrorNotifier2(CustomDataFetchThread owner) {
        this.owner     = owner;
    }
    
    public void run() {
        owner.resultListener.ResultSet(null);
    }
}
