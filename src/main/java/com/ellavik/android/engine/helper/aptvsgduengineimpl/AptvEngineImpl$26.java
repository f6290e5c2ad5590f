/*
 * Background job that marks a service id name as a favourite. It first sets the name to "1" in the
 * session "favouritelist" map, then asks the dataStore whether a FAVOURITES row already exists. An
 * existing row gives Response(-1) through AptvEngineImpl$26$1. Otherwise a row is inserted and
 * Response(1) follows through AptvEngineImpl$26$2. Any exception gives Response(-1) through
 * AptvEngineImpl$26$3, so -1 stands both for an existing row and for a failure.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.HashMap;
import java.util.List;

class AptvEngineImpl$26 extends Thread {
	final AptvEngineImpl engine;
	final String serviceIdName;
	final AptvEngineListener.FavoriteListener listener;

	AptvEngineImpl$26(AptvEngineImpl engine, String string,
					  AptvEngineListener.FavoriteListener listener) {
		this.engine = engine;
		this.serviceIdName = string;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (engine.callbacksActive) {
			try {
				// Locking objectHolder keeps the read, update and write-back of the favourite map
				// together.
				synchronized (sessionData.getInstance().objectHolder) {
				HashMap<String, Object> favList = null;
				if (null == (favList = (HashMap<String, Object>) sessionData
						.getInstance().objectHolder.get("favouritelist"))) {
					favList = new HashMap<String, Object>();
				}
				favList.put(serviceIdName, "1");
				sessionData.getInstance().objectHolder.put("favouritelist",
						favList);
				}
				List<dataStore.CustomCursor> cs = engine.dataStore
						.readData(engine.dataStore.IsFavourite(serviceIdName));
				if (cs != null && cs.size() > 0) {
					new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$26$1(this));

				} else {
					// SERVICE_ID comes from the name's hash with its sign dropped; for example, a
					// hash of -1234 becomes 1234.
					int serviceId = serviceIdName.hashCode();
					if (serviceId < 0) {
						serviceId = serviceId * (-1);
					}
					ContentValues cv = new ContentValues();
					cv.put("SERVICE_ID_NAME", serviceIdName);
					cv.put("SERVICE_ID", serviceId);
					engine.dataStore.forceInsertData("FAVOURITES", cv);

					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper())
								.post(new AptvEngineImpl$26$2(this));
					}
				}
			} catch (Exception e) {
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("Exception AddFavorite async::").append(e.getMessage());
				e.printStackTrace();
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$26$3(this));

				}
			}
		}

	}

}
