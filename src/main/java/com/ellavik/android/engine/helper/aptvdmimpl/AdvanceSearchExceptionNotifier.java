/*
 * Reports a failed advance search on the main thread as a null list, no more pages and response
 * code -1.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class AdvanceSearchExceptionNotifier implements Runnable {
	final AdvanceSearchFetcher owner;
	AdvanceSearchExceptionNotifier(AdvanceSearchFetcher owner) {
		this.owner=owner;
	}
	public void run() {
		owner.listener.fragments(null, false,-1);
	}

}
