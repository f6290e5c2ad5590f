/*
 * Background thread that lists distinct primary genres for one service type and hands them to a
 * result listener. It runs the store's primary genre query for that service type and maps each row
 * into a map keyed by column name. The list, or null for a null table or an exception, is posted
 * to the main thread, and only while the engine's callbacksActive flag stays set, checked before
 * the read and before each post.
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

class AptvEngineImpl$12 extends Thread {
    final AptvEngineImpl engine;
    final String serviceType;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$12(final AptvEngineImpl engine, final String serviceType, final AptvEngineListener.ResultListener resultListener) {
        this.engine = engine;
        this.serviceType = serviceType;
        this.listener = resultListener;

    }

    @Override
    public void run() {
        // With callbacks already off, the query is skipped and the listener is never called.
        if (this.engine.callbacksActive) {
            try {
                final List tabledata = this.engine.dataStore.readData(this.engine.dataStore.distinctPrimaryGenreQuery(this.serviceType));
                // Null table means null to the listener; an empty table instead gives an empty
                // list.
                if (tabledata == null) {
                    if(engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$12$1(this));
                    }
                } else {
                    final ArrayList distinctServicetypePrimeGenreList = new ArrayList();
                    for (int i = 0; i < tabledata.size(); ++i) {
                        final HashMap<String, Object> distinctServiceTypePrimeGenre = new HashMap<String, Object>();
                        // Positions 0 to 3 become COUNT, SERVICE_TYPE_ID, GENRE and SEC_GENRE, so
                        // the query must return columns in that order; fewer than four values per
                        // row throws and the listener gets null.
                        distinctServiceTypePrimeGenre.put("COUNT", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(0));
                        distinctServiceTypePrimeGenre.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(1));
                        distinctServiceTypePrimeGenre.put("GENRE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(2));
                        distinctServiceTypePrimeGenre.put("SEC_GENRE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(3));
                        distinctServicetypePrimeGenreList.add(distinctServiceTypePrimeGenre);
                    }
                    // Rechecked after building the list so a result is dropped if callbacks were
                    // turned off during the read.
                    if(engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$12$2(this, distinctServicetypePrimeGenreList));
                    }
                }
            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    final StringBuilder sb = new StringBuilder("Exception in GetDistinctPrimaryGenre ");
                    sb.append(ex.getMessage());
                }
                ex.printStackTrace();
                if(engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$12$3(this));
                }
            }
        }
    }
}
