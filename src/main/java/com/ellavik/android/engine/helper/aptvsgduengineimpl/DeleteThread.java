/*
 * Deletes the rows of one table whose column matches a value, on a background thread. It then
 * reports to a DeleteListener on the main looper: Deleted(0) on success, or Deleted(-1) if any
 * step throws. The engine's callbacksActive flag gates both the work and each callback.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;

/**
 * This class is a thread to delete matching rows from the data store
 */
class DeleteThread extends Thread {
	final AptvEngineImpl engine;
	final AptvEngineListener.DeleteListener listener;
	final String table;
	final String column;
	final String value;

	/**
	 * Stores parentClassTag as the table, dbParam as the column and purchaseId as the value that
	 * deleteQuery matches.
	 */
	DeleteThread(final AptvEngineImpl engine, final String parentClassTag,
                 final String dbParam, final String purchaseId, final AptvEngineListener.DeleteListener listener)
	{
		this.engine = engine;
		this.table = parentClassTag;
		this.column = dbParam;
		this.value = purchaseId;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		try {
			if (engine.callbacksActive) {
				final String query = engine.dataStore.deleteQuery(table, column, value);
				engine.dataStore.readData(query);
				// deleting an "MV_" purchase item also removes its service references
				if (table
						.equalsIgnoreCase("PURCHASE_ITEM")
						&& column
						.equalsIgnoreCase("PURCHASEITEM_ID_NAME")
						&& value.startsWith("MV_")) {
					final String serviceReferenceTable = "SERVICE_REFERENCE";
					final String serviceRefcolumn = "SPURCHASEITEM_ID_NAME";
					final String findServiceReferenceQuery = engine.dataStore
							.deleteQuery(serviceReferenceTable, serviceRefcolumn,
									value);
					engine.dataStore.readData(findServiceReferenceQuery);

				}
				// The flag is read again, so a flag cleared during the deletes suppresses the
				// callback. If the second delete throws, the first has already taken effect and
				// the listener still gets -1.
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new DeleteSuccessRunnable(this));
				}
			}
		}
		catch (Exception execpt)
		{
			if (engine.callbacksActive) {
				new Handler(Looper.getMainLooper()).post(new DeleteFailureRunnable(this));
			}
		}


	}
}
