package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener with a null resultset
 */
class PendingNullRunnable3 implements Runnable{
	final AvailablePackagesTask owner;
	 PendingNullRunnable3(final AvailablePackagesTask asyncTask)
	 {
		 this.owner = asyncTask;
		 
	 }
	@Override
	public void run() {
		// Passes null to the listener held by the owning AvailablePackagesTask.
		owner.listener.ResultSet(null);
		
	}

}
