package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating callback caused by any error during deletion
 */
class DeleteFailureRunnable implements Runnable {
	final DeleteThread owner;
	 DeleteFailureRunnable(final DeleteThread asyncThread)
	 {
		 this.owner = asyncThread;
		 
	 }
	@Override
	public void run() {
		// Minus one signals that building or running a delete query threw.
		owner.listener.Deleted(-1);
	}

}
