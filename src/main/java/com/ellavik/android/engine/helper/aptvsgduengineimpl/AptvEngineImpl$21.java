/*
 * Lists services filtered by name, type and filter on a worker thread and delivers them as maps to
 * a ResultListener on the main thread. run first calls prepareSubscribedServiceList, then builds a
 * query with distinctServiceQuery and reads it. Each CustomCursor row becomes a HashMap of
 * nineteen fields. It posts $21$2 with the maps, $21$1 when readData returns null, or $21$3 after
 * any exception, each only while engine.callbacksActive holds.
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

class AptvEngineImpl$21 extends Thread {

    final AptvEngineImpl engine;
    final String serviceName;
    final String serviceType;
    final String serviceFilter;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$21(AptvEngineImpl impl, String name, String type, String filter, AptvEngineListener.ResultListener resultListener) {
        engine = impl;
        serviceName = name;
        serviceType = type;
        serviceFilter = filter;
        listener = resultListener;

    }

    @Override
    public void run() {
        String str;
        if (engine.callbacksActive) {
            try {
                // Called before the query is built and run, and inside the try, so an exception
                // from it also ends in the null callback rather than escaping the thread.
                engine.dataStore.prepareSubscribedServiceList();
                List readData = engine.dataStore.readData(engine.dataStore.distinctServiceQuery(serviceName, serviceType, serviceFilter));
                // Only a null result goes here; an empty list yields an empty list of maps.
                if (readData == null) {

                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$21$1(this));
                    }
                } else {
                    List mReadData = new ArrayList();
                    // Each row must hold at least 19 values, since VALIDFROM is read from index
                    // 18; a shorter row throws and the whole call reports null, with no partial
                    // list.
                    for (int i = 0; i < readData.size(); i++) {
                        HashMap mHashMap = new HashMap();

                        mHashMap.put("SERVICE_NAME", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(0));
                        mHashMap.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(1));
                        // The type id drives FLAG1 below: "4", compared ignoring case, sets FLAG1
                        // to "1", and any other value or null copies index 8. Example: type id "4"
                        // with index 8 holding "0" gives FLAG1 "1".
                        str = ((dataStore.CustomCursor) readData.get(i)).columnValues.get(1);
                        mHashMap.put("SERVICE_ID_NAME", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(2));
                        mHashMap.put("GENRE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(3));
                        mHashMap.put("SEC_GENRE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(4));
                        mHashMap.put("PICTUREURI", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(5));
                        mHashMap.put("EMERGENCY", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(6));
                        mHashMap.put("RECORDABLE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(7));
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
                        // Here LANGAUGE comes from index 16 and PDR_ID2 from 17, while $20 reads
                        // them the other way round, so the two queries must lay out their columns
                        // to match.
                        mHashMap.put("LANGAUGE", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(16));
                        mHashMap.put("PDR_ID2", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(17));
                        mHashMap.put("VALIDFROM", ((dataStore.CustomCursor) readData.get(i)).columnValues.get(18));
                        mReadData.add(mHashMap);

                    }
                    // Rechecked so that callbacks switched off during the read and mapping
                    // suppress the result.
                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$21$2(this, mReadData));
                    }
                }

            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    str = "Exception GetServicesAsync ::" + ex.getMessage();
                }
                ex.printStackTrace();

                if (engine.callbacksActive) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new AptvEngineImpl$21$3(this));
                }

            }
        }
    }


}
