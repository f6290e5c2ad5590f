/*
 * Background thread that lists distinct secondary genres for one service type and primary genre
 * and hands them to a result listener. It runs the store's secondary genre query with both values
 * and maps every row to a two-entry map. The list, or null for a null table or an exception, is
 * posted to the main thread, and only while the engine's callbacksActive flag stays set across the
 * read.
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

class AptvEngineImpl$15 extends Thread {
    final AptvEngineImpl engine;
    final String serviceType;
    final String primaryGenre;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$15(final AptvEngineImpl engine, final String serviceType, final String primeGenre, final AptvEngineListener.ResultListener resultListener) {
        this.engine = engine;
        this.serviceType = serviceType;
        this.primaryGenre = primeGenre;
        this.listener = resultListener;
    }

    @Override
    public void run() {
        // With callbacks off, no query runs and the listener is never called.
        if (this.engine.callbacksActive) {
            try {
                final List tabledata = this.engine.dataStore.readData(this.engine.dataStore.distinctSecondaryGenreQuery(this.serviceType, this.primaryGenre));
                // A null table is reported as null; an empty table gives an empty list.
                if (tabledata == null) {
                    if (engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$15$1(this));
                    }
                } else {
                    final ArrayList distinctServicetypeSecGenreList = new ArrayList();
                    for (int i = 0; i < tabledata.size(); ++i) {
                        final HashMap<String, Object> distinctServiceTypeSecGenre = new HashMap<String, Object>();
                        // Only two columns are read: index 0 as COUNT and index 1 as SEC_GENRE, so
                        // the query must return them in that order.
                        distinctServiceTypeSecGenre.put("COUNT", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(0));
                        distinctServiceTypeSecGenre.put("SEC_GENRE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(1));
                        distinctServicetypeSecGenreList.add(distinctServiceTypeSecGenre);
                    }
                    // Checked again after the read so a result is dropped if callbacks were turned
                    // off meanwhile.
                    if (engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$15$2(this, distinctServicetypeSecGenreList));
                    }
                }
            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    final StringBuilder sb = new StringBuilder("Exception in GetDistinctSecondaryGenre ");
                    sb.append(ex.getMessage());
                }
                ex.printStackTrace();
                if (engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$15$3(this));
                }
            }
        }
    }
}
