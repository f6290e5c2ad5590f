package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener in case any error occurred during retrieval of subscription options
 */
class SubscriptionOptionsErrorRunnable implements Runnable {
	final SubscriptionOptionsThread owner;
	 SubscriptionOptionsErrorRunnable(final SubscriptionOptionsThread asyncThread)
	 {
		 this.owner = asyncThread;
		 
	 }
	@Override
	public void run() {
		// Delivers the same null as a missing result set, so the listener sees no difference.
		owner.listener.ResultSet(null);

	}

}
