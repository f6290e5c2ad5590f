package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable which is used to give callback of method save in case any error occurred during removal of expired data from database
 */
class SavedErrorRunnable implements Runnable {
	final RemoveExpiredThread owner;
	 SavedErrorRunnable(final RemoveExpiredThread asyncThread)
	 {
		 this.owner = asyncThread;
	 }
	@Override
	public void run() {
		// Posted when removeExpiredData throws; the listener gets the same Saved call as success.
		owner.listener.Saved();
		
	}

}
