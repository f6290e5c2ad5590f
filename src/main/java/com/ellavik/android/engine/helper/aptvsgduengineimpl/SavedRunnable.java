package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable which is used to give callback of method save after removing expired data
 */
class SavedRunnable implements Runnable {
	final RemoveExpiredThread owner;
	 SavedRunnable(final RemoveExpiredThread asyncThread)
	 {
		 this.owner = asyncThread;
	 }

	@Override
	public void run() {
		// Called on the main looper once expired data removal finished without an exception.
		owner.listener.Saved();
		
	}

}
