/*
 * Runs a custom-data lookup on its own thread and reports the outcome on the main looper. run
 * reads rows for the entry from the engine's dataStore, then posts $9$1 when no rows come back,
 * $9$2 carrying the rows, or $9$3 when any exception is thrown. Each step first checks the
 * engine's callbacksActive flag.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

class AptvEngineImpl$9 extends Thread
{
/**
 * Lookup arguments handed unchanged to readCustomData; resultListener is kept for the posted
 * runnables, which receive this thread.
 */
final List customDataList;
final String customKey;
final String customValue;
final AptvEngineImpl engine;
final String entryName;
final AptvEngineListener.ResultListener resultListener;

	AptvEngineImpl$9(AptvEngineImpl engine, String entryName, List customDataList, String customKey, String customValue, AptvEngineListener.ResultListener resultListener)
	{
		this.engine = engine;
		this.entryName = entryName;
		this.customDataList = customDataList;
		this.customKey = customKey;
		this.customValue = customValue;
		this.resultListener = resultListener;
	}
  
					public void run()
					{
						try
						{
							// When callbacks were switched off before the thread started, it
							// returns without reading and posts nothing.
							if(!this.engine.callbacksActive) 
								return;
						 
							// true unless the entry is one of the built-in tables
							boolean isCustomTable = (!entryName.equalsIgnoreCase("ACCESS")) && (!entryName.equalsIgnoreCase("APPLICATIONCONFIGTABLE")) && (!entryName.equalsIgnoreCase("CONTENT")) && (!entryName.equalsIgnoreCase("FAVOURITES")) && (!entryName.equalsIgnoreCase("PREVIEW_DATA")) && (!entryName.equalsIgnoreCase("PURCHASE_DATA")) && (!entryName.equalsIgnoreCase("PURCHASE_ITEM")) && (!entryName.equalsIgnoreCase("SCHEDULE")) && (!entryName.equalsIgnoreCase("SERVICE_REFERENCE")) && (!entryName.equalsIgnoreCase("SERVICES")) && (!entryName.equalsIgnoreCase("SUBSCRIPTION_DETAILS"));
							// For entryName "favourites" the flag is false, since names are
							// compared ignoring case; for "MyTable" it is true.
							List results = this.engine.dataStore.readCustomData(entryName,customDataList,customKey,customValue,isCustomTable,false);
							if(results.isEmpty())
							{
								// The flag is checked again because it can change while the read
								// runs, and then no result is posted.
								if (this.engine.callbacksActive)
									new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$9$1(this));
							}
							else
							{
								if (this.engine.callbacksActive)
									new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$9$2(this, results));
							}
						}
						catch(Exception ex)
						{
							if(sessionData.getInstance().enableDebugLogs)
							{
								new StringBuilder().append("Problem while Saving CustomData ").append(ex.getMessage()).append(" EntryName ").append(entryName);
							}
							
							// An exception from the read or its arguments still reports failure on
							// the main looper, unless callbacks were switched off.
							if (this.engine.callbacksActive)
							{
								new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$9$3(this));
							}
						}
					}
}
