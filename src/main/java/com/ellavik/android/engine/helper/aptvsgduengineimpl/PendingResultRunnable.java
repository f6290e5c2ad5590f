package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.HashMap;
import java.util.List;

/**
 * This class is a runnable used for updating UI with the result list
 */
class PendingResultRunnable implements Runnable {
	final AvailablePackagesTask owner;
	/**
	 * Handed to the listener as given; this runnable neither copies nor changes the list.
	 */
	final List<HashMap<String, String>> pendingList;
	 PendingResultRunnable(final AvailablePackagesTask asyncTask,final List<HashMap<String, String>> pendingList)
	 {
		 this.owner = asyncTask;
		 this.pendingList = pendingList;
		 
	 }

	@Override
	public void run() {
		owner.listener.ResultSet(pendingList);
		
	}

}
