/*
 * Fetches the subscription details for an item and data id pair on a background thread and hands
 * them to a ResultListener on the main looper. run reads the query from subscriptionQuery, turns
 * each cursor row into a map keyed by column name and posts the list. A null read and any
 * exception both arrive as ResultSet(null), while no matching rows give an empty list. The
 * callbacksActive check sits outside the try, so when it is false at the start the listener is
 * never called.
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
 * This class is a thread used for getting subscription list and updates the UI accordingly.
 */
class SubscribedDetailsThread extends Thread {
	final AptvEngineListener.ResultListener listener;
	final AptvEngineImpl engine;
	final String itemId;
	final String dataId;
	
	/**
	 * itemId and dataId are passed unchanged to subscriptionQuery, in that order.
	 */
	SubscribedDetailsThread(final AptvEngineImpl engine,final String itemId,final String dataId,final AptvEngineListener.ResultListener listener)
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
				final List<CustomCursor> subscribedDetailResultSet = engine.dataStore
						.readData(engine.dataStore.subscriptionQuery(itemId,
								dataId));
				if (subscribedDetailResultSet == null) {
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new SubscribedDetailsNullRunnable(this));
					}
				} else {
					final List<HashMap<String, String>> subscribedDetailList = new ArrayList<HashMap<String, String>>();
					// Columns are read at fixed indexes 0 to 10, so each row needs at least 11
					// values and the query's column order decides every key. Unlike the
					// subscription options maps, these maps have no SUBSCRIPTION_PERIOD or
					// terms-of-use entry.
					for (int loopCounter = 0; loopCounter < subscribedDetailResultSet
							.size(); loopCounter++) {
						final HashMap<String, String> subscribedDetailsMap = new HashMap<String, String>();
						subscribedDetailsMap
								.put("PURCHASEITEM_ID_NAME",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(0));
						subscribedDetailsMap
								.put("PURCHASEITEM_NAME",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(1));
						subscribedDetailsMap
								.put("PURCHASEDATA_ID_NAME",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(2));
						subscribedDetailsMap
								.put("DESCRIPTION",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(3));
						subscribedDetailsMap
								.put("SUBSCRIPTION_TYPE",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(4));
						subscribedDetailsMap
								.put("CURRENCY",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(5));
						subscribedDetailsMap
								.put("MONETARY_PRICE",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(6));
						subscribedDetailsMap
								.put("PCOPERATOR",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(7));
						subscribedDetailsMap
								.put("PCINAPP",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(8));
						subscribedDetailsMap
								.put("PCTHIRDPARTY",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(9));
						subscribedDetailsMap
								.put("PCTHIRDPARTYDESC",
										subscribedDetailResultSet
												.get(loopCounter).columnValues.get(10));
						subscribedDetailList.add(subscribedDetailsMap);
					}
					// The flag is read again after building the list, so a flag cleared meanwhile
					// drops the result.
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new SubscribedDetailsRunnable(this,subscribedDetailList));
					}
				}
			} catch (Exception exception) {
				if (sessionData.getInstance().enableDebugLogs) {
					final StringBuilder exceptionMessage = new StringBuilder();
					exceptionMessage.append("Exception GetSubscribedDetails ::")
							.append(exception.getMessage());
					
				}
				
				// The stack trace is printed whatever the debug setting. Rows already mapped are
				// then discarded, and the listener gets null, the same value as a null read
				// result.
				exception.printStackTrace();
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new SubscribedDetailsErrorRunnable(this));
				}
			}

		}
	}

}
