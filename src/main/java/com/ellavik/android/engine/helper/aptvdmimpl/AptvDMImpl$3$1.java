/*
 * AptvDMImpl$3 posts this to the main looper when the movie detail GET yields no stream; it passes
 * null fragments, no more pages and the response code.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

/**
 * Single Movie Detail Fetchers
 *
 */
class AptvDMImpl$3$1 implements Runnable {
    AptvDMImpl$3$1(AptvDMImpl$3 owner, int responseCode) {
        this.owner = owner;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {

            this.owner.listener.fragments(null, false, this.responseCode);

        }

    final int responseCode;
    final AptvDMImpl$3 owner;
}
