package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

/**
 * This class is a runnable used for updating listener(UI) with a null ResultSet
 */
class EmptyResultRunnable implements Runnable {
	final AptvEngineImpl engine;
	final AptvEngineListener.ResultListener listener;
	EmptyResultRunnable(final AptvEngineImpl engine,final AptvEngineListener.ResultListener listener)
	{
		this.engine = engine;
		this.listener = listener;
		
	}
	@Override
	public void run() {
		// The listener receives null, as with NullResultRunnable; it holds the listener directly,
		// not an owning thread.
		listener.ResultSet(null);
		
	}

}
