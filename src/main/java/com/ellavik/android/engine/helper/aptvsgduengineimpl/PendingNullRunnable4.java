package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating callback of UI with a null resultset
 */
class PendingNullRunnable4 implements Runnable{
	final AvailablePackagesTask owner;
	 PendingNullRunnable4(final AvailablePackagesTask asyncTask)
	 {
		 this.owner = asyncTask;
		 
	 }
	@Override
	public void run() {
		// Reports null to the listener of the owning AvailablePackagesTask.
		owner.listener.ResultSet(null);
		
	}

}
