package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating callback of UI with a null resultset
 */
class PendingNullRunnable1 implements Runnable {
	final AvailablePackagesTask owner;
	 PendingNullRunnable1(final AvailablePackagesTask asyncTask)
	 {
		 this.owner = asyncTask;
		 
	 }
	@Override
	public void run() {
		// Reports null to the listener of the owning AvailablePackagesTask.
		owner.listener.ResultSet(null);
		
	}

}
