/*
 * Background thread that lists distinct genres for one service type and hands them to a result
 * listener. It runs the store's genres query for that service type and converts every row into a
 * map keyed by column name. The list, or null for a null table or an exception, is posted to the
 * main thread, but only while the engine's callbacksActive flag is set, which is checked before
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

class AptvEngineImpl$13 extends Thread {
    final AptvEngineImpl engine;
    final String serviceType;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$13(final AptvEngineImpl engine, final String serviceType, final AptvEngineListener.ResultListener resultListener) {
        this.engine = engine;
        this.serviceType = serviceType;
        this.listener = resultListener;

    }

    @Override
    public void run() {
        // If callbacks are already off, no query runs and the listener is never called.
        if (this.engine.callbacksActive) {
            try {
                final List tabledata = this.engine.dataStore.readData(this.engine.dataStore.distinctGenresQuery(this.serviceType));
                // Null table becomes a null result; an empty table becomes an empty list.
                if (tabledata == null) {
                    if(engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$13$1(this));
                    }
                } else {
                    final ArrayList distinctServicetypeGenreList = new ArrayList();
                    for (int i = 0; i < tabledata.size(); ++i) {
                        final HashMap<String, Object> distinctServiceTypeGenre = new HashMap<String, Object>();
                        // Same positional layout as the primary genre query: 0 COUNT, 1
                        // SERVICE_TYPE_ID, 2 GENRE, 3 SEC_GENRE; a short row throws and the
                        // listener receives null.
                        distinctServiceTypeGenre.put("COUNT", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(0));
                        distinctServiceTypeGenre.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(1));
                        distinctServiceTypeGenre.put("GENRE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(2));
                        distinctServiceTypeGenre.put("SEC_GENRE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(3));
                        distinctServicetypeGenreList.add(distinctServiceTypeGenre);
                    }
                    // Rechecked after the read so a late result is dropped once callbacks are off.
                    if(engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$13$2(this, distinctServicetypeGenreList));
                    }

                }
            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    final StringBuilder sb = new StringBuilder("Exception in GetDistinctGenres ");
                    sb.append(ex.getMessage());
                }
                ex.printStackTrace();
                if(engine.callbacksActive ) {
                    new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$13$3(this));
                }
            }
        }
    }
}
