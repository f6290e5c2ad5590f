package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating callback of UI with a null resultset
 */
class PendingNullRunnable2 implements Runnable{
	final AvailablePackagesTask owner;
	 PendingNullRunnable2(final AvailablePackagesTask asyncTask)
	 {
		 this.owner = asyncTask;
		 
	 }
	@Override
	public void run() {
		// Reports null to the owning AvailablePackagesTask's listener on the posting looper.
		owner.listener.ResultSet(null);
		
	}

}
