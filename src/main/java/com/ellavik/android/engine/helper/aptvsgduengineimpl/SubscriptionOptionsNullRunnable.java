package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener with null
 */
class SubscriptionOptionsNullRunnable implements Runnable {
	final SubscriptionOptionsThread asyncThread;
	 SubscriptionOptionsNullRunnable(final SubscriptionOptionsThread asyncThread)
	 {
		 this.asyncThread = asyncThread;
	 }
	@Override
	public void run() {
		// Delivers null when the subscription options read returned no result set.
		asyncThread.listener.ResultSet(null);
	}
}
