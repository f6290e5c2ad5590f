/*
 * Delivers one parsed page to the fetcher's listener, passing the fragment list, whether more
 * pages follow and the response code. All three are captured when the Runnable is built.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class AptvDMImpl$14$2 implements Runnable {
    AptvDMImpl$14$2(OneContentPerServiceFetcher owner, List fragments, boolean hasNext, int responseCode) {
        this.owner = owner;
        this.fragments = fragments;
        this.hasNext = hasNext;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
           this.owner.listener.fragments(this.fragments, this.hasNext, this.responseCode);
        }

    final List fragments;
    final boolean hasNext;
    final int responseCode;
    final OneContentPerServiceFetcher owner;
}
