package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

/**
 * This class is a runnable used for updating listener with a null result
 */
class NullResultRunnable implements Runnable {
	/**
	 * Holds the listener directly rather than an owning thread, so it needs no worker thread.
	 */
	final AptvEngineImpl engine;
	final AptvEngineListener.ResultListener listener;
	 NullResultRunnable(final AptvEngineImpl engine,final AptvEngineListener.ResultListener listener)
	 {
		 this.engine = engine;
		 this.listener = listener;
		 
	 }
	@Override
	public void run() {
		listener.ResultSet(null);
		
	}

}
