/*
 * Reports a VodFetcher failure to its listener with null fragments, no next page and code -1.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class AptvDMImpl$2$3 implements Runnable {
    AptvDMImpl$2$3(VodFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

                this.owner.listener.fragments(null, false, -1);

        }

    final VodFetcher owner;
}
