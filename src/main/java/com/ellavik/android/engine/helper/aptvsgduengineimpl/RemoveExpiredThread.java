/*
 * Removes expired data from the store on a background thread, passing the given time to
 * removeExpiredData, then calls the StoreListener's Saved on the main looper. Success and failure
 * both end in Saved, so the listener learns that the pass ended, not whether it worked. Nothing
 * runs or is posted while callbacksActive is false.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

/**
 * This class is a thread used to remove any expired data from the database
 */
class RemoveExpiredThread extends Thread {
	final AptvEngineImpl engine;
	final long time;
	final AptvEngineListener.StoreListener listener;
	
	RemoveExpiredThread(final AptvEngineImpl engine, final long time, final AptvEngineListener.StoreListener listener)
	{
		this.engine = engine;
		this.time = time;
		this.listener = listener;
		
	}
	@Override
	public void run()
	{
		try {
			if (engine.callbacksActive) {
				engine.dataStore.removeExpiredData(time);
				// The flag is read again, so a flag cleared during the removal suppresses the
				// callback.
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new SavedRunnable(this));
				}
			}
		} catch (Exception exception) {
			if (sessionData.getInstance().enableDebugLogs) {
				final StringBuilder exceptionMessage = new StringBuilder();
				exceptionMessage.append("Exception removeExpiredData ::").append(
						exception.getMessage());
				
			}
			
			exception.printStackTrace();
			if (engine.callbacksActive) {
				new Handler(Looper.getMainLooper()).post(new SavedErrorRunnable(this));
			}
		}
	}
}
