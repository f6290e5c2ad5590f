/*
 * Looks up services for one service id on a worker thread and hands the result to a ResultListener
 * on the main thread. run builds the query with ServiceQuery, reads rows through the engine's
 * dataStore, and copies the first sixteen values of each row into a HashMap under fixed keys. It
 * then posts AptvEngineImpl$18$1 when readData returns null, $18$2 with the list of maps, or $18$3
 * after any exception. Each post is guarded by engine.callbacksActive, so no callback arrives
 * while it is false.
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

class AptvEngineImpl$18 extends Thread {

    final AptvEngineImpl engine;
    final String serviceId;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$18(AptvEngineImpl impl, String id, AptvEngineListener.ResultListener resultListener) {
        engine = impl;
        serviceId = id;
        listener = resultListener;

    }

    @Override
    public void run() {
        String str;
        // The flag is read here and again before each post; if it is false at the start, no query
        // runs and the listener is never called.
        if (engine.callbacksActive) {
            try {

                // ServiceQuery builds the query from serviceId and readData runs it; each returned
                // element is cast to dataStore.CustomCursor below.
                List readData = engine.dataStore.readData(engine.dataStore.ServiceQuery(serviceId));
                // Only null takes this branch; an empty list goes to the else branch and is
                // delivered as an empty list of maps, not as null.
                if (readData == null) {
                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$18$1(this));
                    }
                } else {
                    List mReadData = new ArrayList();

                    // Each row needs at least 16 values (indices 0 to 15); a shorter row or a
                    // non-CustomCursor element throws, and the catch reports null instead of a
                    // partial list.
                    for (int i = 0; i < readData.size(); i++) {
                        HashMap mHashMap = new HashMap();

                        mHashMap.put("SERVICE_NAME", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(0));
                        mHashMap.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(1));
                        // The raw type id is kept in str so it can decide FLAG1 below.
                        str = ((dataStore.CustomCursor) readData.get(i)).columnValues.get(1);
                        mHashMap.put("SERVICE_ID_NAME", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(2));
                        mHashMap.put("GENRE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(3));
                        mHashMap.put("SEC_GENRE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(4));
                        mHashMap.put("PICTUREURI", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(5));
                        mHashMap.put("EMERGENCY", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(6));
                        mHashMap.put("RECORDABLE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(7));
                        // Example: a row whose value 1 is "4" gets FLAG1 "1" whatever index 8
                        // holds; any other value, or null, copies index 8 as is.
                        if (str != null && str.equalsIgnoreCase("4")) {
                            mHashMap.put("FLAG1", "1");
                        } else {
                            mHashMap.put("FLAG1", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(8));
                        }
                        mHashMap.put("FLAG2", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(9));
                        mHashMap.put("PRICECATEGORY_VALUE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(10));
                        mHashMap.put("COUNT", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(11));
                        mHashMap.put("DESCRIPTION", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(12));
                        mHashMap.put("NOWPLAYING", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(13));
                        mHashMap.put("NEWARRIVALS", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(14));
                        mHashMap.put("EPGENABLED", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(15));
                        mReadData.add(mHashMap);

                    }
                    // Checked again because the flag may have changed while the rows were read and
                    // mapped.
                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$18$2(this, mReadData));
                    }
                }

            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    str = "Exception GetServiceAsync for ServiceId =" + this.serviceId + " Exception::" + ex.getMessage();
                }
                // The stack trace is printed on every failure, and the failure Runnable is then
                // posted while callbacks are active, so the caller still gets a callback on error.
                ex.printStackTrace();

                if (engine.callbacksActive) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new AptvEngineImpl$18$3(this));
                }
            }
        }
    }

}
