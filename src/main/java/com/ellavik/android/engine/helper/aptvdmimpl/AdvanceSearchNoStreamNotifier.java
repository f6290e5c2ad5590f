/*
 * Tells the advance search listener on the main thread that no body arrived, passing a null list,
 * no more pages and the HTTP code.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class AdvanceSearchNoStreamNotifier implements Runnable {
	
	final AdvanceSearchFetcher owner;
	final int responseCode;
	AdvanceSearchNoStreamNotifier(AdvanceSearchFetcher owner,int responseCode) {
		this.owner=owner;
		this.responseCode=responseCode;
	}
	
	public void run() {
		owner.listener.fragments(null, false, responseCode);
	}

}
