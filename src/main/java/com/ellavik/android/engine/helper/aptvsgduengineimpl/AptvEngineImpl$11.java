/*
 * Background thread that builds the list of distinct service types for a result listener. It
 * prepares the subscribed service list in the data store, runs the distinct service type query,
 * and turns each returned row into a map keyed by column name. The list, or null for a null table
 * or a thrown exception, is posted to the main thread, each time only while the engine's
 * callbacksActive flag is still set.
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

class AptvEngineImpl$11 extends Thread {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$11(final AptvEngineImpl engine, final AptvEngineListener.ResultListener resultListener) {
        this.engine = engine;
        this.listener = resultListener;
    }

    @Override
    public void run() {
        // When callbacks are already off, nothing is read and the listener is never called.
        if (this.engine.callbacksActive) {
            try {
                // Runs inside the same try as the query, so an exception here also ends in the
                // null-result path.
                this.engine.dataStore.prepareSubscribedServiceList();
                final List tabledata = this.engine.dataStore.readData(this.engine.dataStore.distinctServiceTypeQuery());
                // A null table is reported as null, while an empty table runs the loop zero times
                // and delivers an empty list.
                if (tabledata == null) {
                    if (engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$11$1(this));
                    }
                } else {
                    final ArrayList distinctServicetypeList = new ArrayList();
                    for (int i = 0; i < tabledata.size(); ++i) {
                        final HashMap<String, Object> distinctServiceType = new HashMap<String, Object>();
                        // Values are read by position: indexes 0 to 4 become SERVICE_TYPE_ID,
                        // PICTUREURI, SERVICE_TYPE_NAME, COUNT and GENRE, so the query's column
                        // order must match; a row with fewer than five values throws and takes the
                        // failure path.
                        distinctServiceType.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(0));
                        distinctServiceType.put("PICTUREURI", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(1));
                        distinctServiceType.put("SERVICE_TYPE_NAME", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(2));
                        distinctServiceType.put("COUNT", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(3));
                        distinctServiceType.put("GENRE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(4));
                        distinctServicetypeList.add(distinctServiceType);
                    }
                    // Checked again after the work, so a result is dropped if callbacks were
                    // switched off while the query ran.
                    if (engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$11$2(this, distinctServicetypeList));
                    }
                }
            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    final StringBuilder sb = new StringBuilder("Exception in GetDistinctServiceTypes ");
                    sb.append(ex.getMessage());
                }
                ex.printStackTrace();
                if (engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$11$3(this));
                }
            }
        }
    }
}
