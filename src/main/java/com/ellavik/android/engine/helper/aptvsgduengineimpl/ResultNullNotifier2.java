/*
 * Main-thread runnable that delivers ResultSet(null) to the owner's resultListener for a
 * CustomDataFetchThread owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class ResultNullNotifier2 implements Runnable {
    final CustomDataFetchThread owner;

    ResultNullNotifier2(CustomDataFetchThread owner) {
        this.owner     = owner;
    }
    
    public void run() {
        owner.resultListener.ResultSet(null);
    }
}
