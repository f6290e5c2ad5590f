package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener with null when an error occurs while reading subscribed details
 */
class SubscribedDetailsErrorRunnable implements Runnable {
	final SubscribedDetailsThread owner;
	
	 SubscribedDetailsErrorRunnable(final SubscribedDetailsThread asyncThread)
	 {
		 this.owner = asyncThread;
		 
	 }
	@Override
	public void run() {
		// Same null the listener gets for a missing result set, so both look alike.
		owner.listener.ResultSet(null);
		
	}

}
