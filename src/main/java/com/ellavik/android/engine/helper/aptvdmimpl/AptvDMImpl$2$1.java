/*
 * Tells VodFetcher's listener that a request returned no stream, passing null fragments, no next
 * page and the observed response code.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class AptvDMImpl$2$1 implements Runnable {
    AptvDMImpl$2$1(VodFetcher owner, int responseCode) {
        this.owner = owner;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {

            this.owner.listener.fragments(null, false, this.responseCode);

        }

    final int responseCode;
    final VodFetcher owner;
}
