/*
 * AptvDMImpl$3 posts this to the main looper after parsing, so the listener gets the fragments,
 * the hasMore flag (totalPages greater than pageIndex) and the response code on the main thread.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class AptvDMImpl$3$2 implements Runnable {
    AptvDMImpl$3$2(AptvDMImpl$3 owner, List fragments, boolean hasMore, int responseCode) {
        this.owner = owner;
        this.fragments = fragments;
        this.hasMore = hasMore;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {

                this.owner.listener.fragments(this.fragments, this.hasMore, this.responseCode);

        }

    final List fragments;
    final boolean hasMore;
    final int responseCode;
    final AptvDMImpl$3 owner;
}
