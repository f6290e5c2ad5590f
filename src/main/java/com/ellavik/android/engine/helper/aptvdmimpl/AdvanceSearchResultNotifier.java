/*
 * Delivers parsed advance search results to the fetcher's listener on the main thread, together
 * with the more-pages flag derived from the paging headers and the HTTP response code.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class AdvanceSearchResultNotifier implements Runnable {
	final AdvanceSearchFetcher owner;
	final List list;
	final int responseCode;
	final boolean hasMore;
	AdvanceSearchResultNotifier(AdvanceSearchFetcher owner,List list,boolean hasMore,int responseCode) {
		this.owner=owner;
		this.list=list;
		this.hasMore=hasMore;
		this.responseCode=responseCode;
	}
	public void run() {
		owner.listener.fragments(list, hasMore, responseCode);
	}

}
