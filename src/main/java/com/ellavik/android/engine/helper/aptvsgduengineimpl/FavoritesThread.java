/*
 * Reads the favourite services from the data store on a background thread and hands them to a
 * ResultListener on the main looper. run prepares the subscribed service list, reads the
 * favourites query, turns each cursor row into a map keyed by column name and posts the list. A
 * null read result and any exception both reach the listener as ResultSet(null), while a read with
 * no rows gives an empty list. Nothing is posted while the engine's callbacksActive flag is false.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore.CustomCursor;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class is a thread used for getting list of channels which are added to favorites and updates the UI
 */
class FavoritesThread extends Thread {
	final AptvEngineImpl engine;
	final AptvEngineListener.ResultListener listener;
	FavoritesThread(final AptvEngineImpl engine, final AptvEngineListener.ResultListener listener)
	{
		this.engine = engine;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		try {
			if (engine.callbacksActive) {
				engine.dataStore.prepareSubscribedServiceList();
				final List<CustomCursor> favoritesResultSet = engine.dataStore
						.readData(engine.dataStore.getFavourites());
				if (favoritesResultSet == null) {
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new FavoritesNullRunnable(this));
					}
				} else {
					final List<HashMap<String, String>> favoriteList = new ArrayList<HashMap<String, String>>();
					// Columns are read at fixed indexes 0 to 13, so each row needs at least 14
					// values and the query's column order decides every key below.
					for (int loopCounter = 0; loopCounter < favoritesResultSet
							.size(); loopCounter++) {
						final HashMap<String, String> favoritesMap = new HashMap<String, String>();
						favoritesMap.put("SERVICE_ID_NAME", favoritesResultSet
								.get(loopCounter).columnValues.get(0));
						favoritesMap.put("SERVICE_NAME", favoritesResultSet
								.get(loopCounter).columnValues.get(1));
						final String SERVICE_TYPE_ID = favoritesResultSet
								.get(loopCounter).columnValues.get(2);
						favoritesMap.put("SERVICE_TYPE_ID", favoritesResultSet.get(loopCounter).columnValues.get(2));
						favoritesMap.put("PICTUREURI", favoritesResultSet
								.get(loopCounter).columnValues.get(3));
						favoritesMap.put("EMERGENCY", favoritesResultSet
								.get(loopCounter).columnValues.get(4));
						favoritesMap.put("RECORDABLE", favoritesResultSet
								.get(loopCounter).columnValues.get(5));
						// service type "4" always gets FLAG1 set
						if ((SERVICE_TYPE_ID != null) && SERVICE_TYPE_ID.equalsIgnoreCase("4")) {
							// Service type "4", matched ignoring case, forces FLAG1 to "1"
							// whatever column 6 holds. For example, a row with column 2 "4" and
							// column 6 "0" still yields FLAG1 "1", while a row of type "2" copies
							// column 6.
							favoritesMap.put("FLAG1", "1");
						} else {
							favoritesMap.put("FLAG1", favoritesResultSet.get(loopCounter).columnValues.get(6));
						}
						favoritesMap.put("FLAG2", favoritesResultSet
								.get(loopCounter).columnValues.get(7));
						favoritesMap.put("PRICECATEGORY_VALUE",
								favoritesResultSet.get(loopCounter).columnValues.get(8));
						favoritesMap.put("GENRE", favoritesResultSet
								.get(loopCounter).columnValues.get(9));
						favoritesMap.put("SEC_GENRE", favoritesResultSet
								.get(loopCounter).columnValues.get(10));
						favoritesMap.put("EPGENABLED", favoritesResultSet
								.get(loopCounter).columnValues.get(11));
						favoritesMap.put("SERVICE_TYPE_NAME",
								favoritesResultSet.get(loopCounter).columnValues.get(12));
						favoritesMap.put("VALIDFROM", favoritesResultSet
								.get(loopCounter).columnValues.get(13));
						favoriteList.add(favoritesMap);
					}
					// The flag is read again after the loop, so a request whose callbacks were
					// switched off meanwhile delivers nothing.
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new FavoritesResultRunnable(this,favoriteList));
					}
				}
			}
		} catch (Exception exception) {
			if (sessionData.getInstance().enableDebugLogs) {
				final StringBuilder exceptionMessage = new StringBuilder(); 
				exceptionMessage.append("Exception GetFavorites ::").append(exception.getMessage());
				
			}
			
			exception.printStackTrace();
			// Rows already mapped are dropped, and the listener gets null, the same value as a
			// null read result, so it cannot tell the two apart.
			if (engine.callbacksActive) {
				new Handler(Looper.getMainLooper()).post(new FavoritesErrorRunnable(this));
			}
		}
	}
}
