/*
 * Fetches the subscription options for an item and data id pair on a background thread and
 * delivers them to a ResultListener on the main looper. run reads the query built by
 * showSubscriptionOptions, turns each cursor row into a map keyed by column name and posts the
 * list. A null read and any exception both reach the listener as ResultSet(null), while no
 * matching rows give an empty list. Because the callbacksActive check wraps the whole try, a
 * request started while it is false produces no callback at all.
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
 * This class is a thread used for getting the subscription options of an item and updates the UI
 */
class SubscriptionOptionsThread extends Thread {
	final AptvEngineListener.ResultListener listener;
	final AptvEngineImpl engine;
	final String itemId;
	final String dataId;
	
	/**
	 * itemId and dataId go unchanged to showSubscriptionOptions, in that order.
	 */
	SubscriptionOptionsThread(final AptvEngineImpl engine,final String itemId,final String dataId,final AptvEngineListener.ResultListener listener)
	{
		this.engine = engine;
		this.itemId = itemId;
		this.dataId = dataId;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (engine.callbacksActive) {
			try {

				final List<CustomCursor> subscriptionOptionsResultSet = engine.dataStore
						.readData(engine.dataStore.showSubscriptionOptions(
								itemId, dataId));
				if (subscriptionOptionsResultSet == null) {
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new SubscriptionOptionsNullRunnable(this));
					}
				} else {
					final List<HashMap<String, String>> subscriptionOptionsList = new ArrayList<HashMap<String, String>>();
					// Columns are read at fixed indexes 0 to 13, so each row needs at least 14
					// values. Compared with the subscribed details rows, index 7 here is
					// SUBSCRIPTION_PERIOD and index 8 the terms-of-use text, which shifts
					// PCOPERATOR through PCTHIRDPARTYDESC to indexes 9 to 12.
					for (int loopCounter = 0; loopCounter < subscriptionOptionsResultSet
							.size(); loopCounter++) {
						// A fresh map is built for each row, so entries in the posted list never
						// share state.
						final HashMap<String, String> subscriptionOptionsMap = new HashMap<String, String>();
						subscriptionOptionsMap
								.put("PURCHASEITEM_ID_NAME",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(0));
						subscriptionOptionsMap
								.put("PURCHASEITEM_NAME",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(1));
						subscriptionOptionsMap
								.put("PURCHASEDATA_ID_NAME",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(2));
						subscriptionOptionsMap
								.put("DESCRIPTION",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(3));
						subscriptionOptionsMap
								.put("SUBSCRIPTION_TYPE",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(4));
						subscriptionOptionsMap
								.put("CURRENCY",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(5));
						subscriptionOptionsMap
								.put("MONETARY_PRICE",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(6));
						subscriptionOptionsMap
								.put("SUBSCRIPTION_PERIOD",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(7));
						subscriptionOptionsMap
								.put("TOU_TERMSOFUSETEXT",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(8));
						subscriptionOptionsMap
								.put("PCOPERATOR",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(9));
						subscriptionOptionsMap
								.put("PCINAPP",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(10));
						subscriptionOptionsMap
								.put("PCTHIRDPARTY",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(11));
						subscriptionOptionsMap
								.put("PCTHIRDPARTYDESC",
										subscriptionOptionsResultSet
												.get(loopCounter).columnValues
												.get(12));
						subscriptionOptionsMap
						.put("DESCRIPTION",
								subscriptionOptionsResultSet
										.get(loopCounter).columnValues
										.get(13));
						subscriptionOptionsList.add(subscriptionOptionsMap);
					}
					// The flag is read again after the loop, so a flag cleared while the rows were
					// mapped discards the list instead of posting it.
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new SubscriptionOptionsRunnable(this,subscriptionOptionsList));
					}
				}
			} catch (Exception exception) {
				if (sessionData.getInstance().enableDebugLogs) {
					final StringBuilder exceptionMessage = new StringBuilder();
					exceptionMessage.append("Exception GetDetailsToSubscribe ::")
							.append(exception.getMessage());
					
				}
				
				// On failure, rows already mapped are dropped, and the listener gets null rather
				// than a partial list.
				exception.printStackTrace();
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new SubscriptionOptionsErrorRunnable(this));
				}
			}

		}
	}

}
