/*
 * Fetches services for a service id on a worker thread and delivers a reduced set of fields per
 * row to a ResultListener on the main thread. run builds the query with ServiceQueryForServiceIDs
 * and maps each CustomCursor row to a HashMap with six keys. It then posts $20$2 with the list,
 * $20$1 when readData returns null, or $20$3 after an exception. engine.callbacksActive gates both
 * the work and each post.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AptvEngineImpl$20 extends Thread {

    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;
    final String serviceId;

    AptvEngineImpl$20(AptvEngineImpl impl, String id, AptvEngineListener.ResultListener resultListener) {
        engine = impl;
        serviceId = id;
        listener = resultListener;

    }

    @Override
    public void run() {
        String str;
        // If callbacks are inactive at the start, no query runs and the listener is never called.
        if (engine.callbacksActive) {
            try {

                List readData = engine.dataStore.readData(engine.dataStore.ServiceQueryForServiceIDs(serviceId));
                // An empty list is not null, so it is delivered as an empty list through $20$2.
                if (readData == null) {
                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$20$1(this));
                    }
                } else {
                    List mReadData = new ArrayList();

                    // Rows must hold at least 18 values, because LANGAUGE comes from index 17 even
                    // though indices 3 to 7 and 9 to 15 are not copied.
                    for (int i = 0; i < readData.size(); i++) {
                        HashMap mHashMap = new HashMap();

                        mHashMap.put("SERVICE_NAME", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(0));
                        mHashMap.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(1));
                        // Kept so the type id can override FLAG1: the value "4", in any case,
                        // forces "1"; any other value, or null, falls back to index 8.
                        str = ((dataStore.CustomCursor) readData.get(i)).columnValues.get(1);
                        mHashMap.put("SERVICE_ID_NAME", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(2));
                        if (str != null && str.equalsIgnoreCase("4")) {
                            mHashMap.put("FLAG1", "1");
                        } else {
                            mHashMap.put("FLAG1", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(8));
                        }
                        // PDR_ID2 is read from index 16 and LANGAUGE from 17, the reverse of the
                        // order $21 uses for its rows.
                        mHashMap.put("PDR_ID2", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(16));
                        mHashMap.put("LANGAUGE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(17));
                        mReadData.add(mHashMap);

                    }
                    // Rechecked after the loop so that a flag cleared during the read suppresses
                    // the callback.
                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$20$2(this, mReadData));
                    }
                }

            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    str = "Exception GetServiceAsync for ServiceId =" + this.serviceId + " Exception::" + ex.getMessage();
                }
                ex.printStackTrace();

                // Any exception, including a row too short for index 17, reports null.
                if (engine.callbacksActive) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new AptvEngineImpl$20$3(this));
                }
            }
        }
    }

}
