package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener(UI) with no resultset
 */
class SubscribedDetailsNullRunnable implements Runnable {
	final SubscribedDetailsThread owner;
	 SubscribedDetailsNullRunnable(final SubscribedDetailsThread asyncThread)
	 {
		 this.owner = asyncThread;
		 
	 }
	@Override
	public void run() {
		// Delivers null when the subscription query read returned no result set.
		owner.listener.ResultSet(null);
		
		
	}

}
