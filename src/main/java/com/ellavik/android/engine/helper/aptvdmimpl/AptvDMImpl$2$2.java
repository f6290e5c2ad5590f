/*
 * Hands one parsed page from VodFetcher to its listener. The list, flag and response code are
 * captured at construction so the callback can run later on whichever thread executes this
 * Runnable.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class AptvDMImpl$2$2 implements Runnable {
    AptvDMImpl$2$2(VodFetcher owner, List fragments, boolean hasNext, int responseCode) {
        this.owner = owner;
        this.fragments = fragments;
        this.hasNext = hasNext;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {

                // Delivers the parsed page and the hasNext flag computed by VodFetcher.
                this.owner.listener.fragments(this.fragments, this.hasNext, this.responseCode);

        }

    final List fragments;
    final boolean hasNext;
    final int responseCode;
    final VodFetcher owner;
}
