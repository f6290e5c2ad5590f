package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating callback of UI in case of successful deletion
 */
class DeleteSuccessRunnable implements Runnable {
	final DeleteThread owner;
	DeleteSuccessRunnable(final DeleteThread asyncThread)
	{
		this.owner = asyncThread;
	}
	@Override
	public void run() {
		// Zero signals success to the DeleteListener; DeleteFailureRunnable reports -1.
		owner.listener.Deleted(0);
	}
	
	
}
