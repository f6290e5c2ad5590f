/*
 * Background job that unmarks a service id name as a favourite. It sets the name to "0" in the
 * session "favouritelist" map, then runs the dataStore delete on FAVOURITES for that
 * SERVICE_ID_NAME through readData. A null read result is reported as Response(0), a non-null one
 * as Response(1), and an exception as Response(-1). Each is posted to the main thread only while
 * callbacksActive holds.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.HashMap;
import java.util.List;

class AptvEngineImpl$28 extends Thread {
	final AptvEngineImpl engine;
	final String serviceIdName;
	final AptvEngineListener.FavoriteListener listener;

	AptvEngineImpl$28(AptvEngineImpl engine, String string,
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
				HashMap<String, Object> favList = null;
				if (null == (favList = (HashMap<String, Object>) sessionData
						.getInstance().objectHolder.get("favouritelist"))) {
					favList = new HashMap<String, Object>();
				}
				// The session map is updated before the delete, so it reads "0" whatever the
				// database outcome.
				favList.put(serviceIdName, "0");
				sessionData.getInstance().objectHolder.put("favouritelist",
						favList);
				List<dataStore.CustomCursor> cs = engine.dataStore
						.readData(engine.dataStore.deleteQuery("FAVOURITES",
								"SERVICE_ID_NAME", serviceIdName));
				if (cs == null) {
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$28$1(this));

					}
				} else {
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper())
								.post(new AptvEngineImpl$28$2(this));

					}

				}

			} catch (Exception e) {
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("Exception RemoveFavorite async::").append(e.getMessage());
				e.printStackTrace();
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$28$3(this));
				}
			}
		}
	}

}
