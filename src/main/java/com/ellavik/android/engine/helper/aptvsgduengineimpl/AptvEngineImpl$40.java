/*
 * Runs a service search on its own thread and hands the outcome to a ResultListener on the main
 * looper. run first prepares the subscribed-service list in the engine's dataStore, then reads the
 * rows for the query built from the search text, turns each row into a map of named columns and
 * posts the list through ResultCallback. A null read, or any exception (through ResultFailure),
 * reports ResultSet(null) instead. Nothing is delivered when engine.callbacksActive is false at
 * the start, or when a successful search's text no longer matches engine.searchTerm.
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

class AptvEngineImpl$40 extends Thread {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;
    /**
     * Compared case-insensitively with engine.searchTerm before delivery: a search for "abc"
     * finishing after the term became "abcd" posts nothing.
     */
    final String searchText;

    AptvEngineImpl$40(final AptvEngineImpl aptvEngineImpl, final String searchText, final AptvEngineListener.ResultListener listener) {
        this.engine = aptvEngineImpl;
        this.searchText = searchText;
        this.listener = listener;
    }

    @Override
    public void run() {
        // When false at the start, no database work runs and the listener is never called.
        if(!this.engine.callbacksActive) {
            return;
        }
        List readSubListData = null;
        try {
            this.engine.dataStore.prepareSubscribedServiceList();
            readSubListData = this.engine.dataStore.readData(this.engine.dataStore.getSearchQuery(this.searchText));
            if(readSubListData != null) {
                List resultslist = new ArrayList();
                // Each row needs at least 21 column values (indices 0 to 20); a shorter row
                // throws, and the whole search reports ResultSet(null).
                for(int i = 0, size = readSubListData.size(); i < size; ++i) {
                    HashMap shashmap = new HashMap();
                    // Positions are fixed: indexes 0 to 20 go to the keys in order. Index 1 is
                    // read twice, once for SERVICE_TYPE_ID and once for the FLAG1 rule below.
                    shashmap.put("SERVICE_NAME", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(0));
                    shashmap.put("SERVICE_TYPE_ID", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(1));
                    String serviceTypeID = ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(1);
                    shashmap.put("SERVICE_ID_NAME", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(2));
                    shashmap.put("GENRE", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(3));
                    shashmap.put("SEC_GENRE", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(4));
                    shashmap.put("PICTUREURI", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(5));
                    shashmap.put("EMERGENCY", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(6));
                    shashmap.put("RECORDABLE", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(7));
                    // A service type ID of "4" forces FLAG1 to "1" whatever column 8 holds. A null
                    // ID or any other ID copies column 8, so column 1 "4" with column 8 "0" still
                    // gives FLAG1 "1".
                    if(serviceTypeID != null && serviceTypeID.equalsIgnoreCase("4")) {
                        shashmap.put("FLAG1", "1");
                    } else {
                        shashmap.put("FLAG1", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(8));
                    }
                    shashmap.put("FLAG2", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(9));
                    shashmap.put("PRICECATEGORY_VALUE", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(10));
                    shashmap.put("COUNT", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(11));
                    shashmap.put("DESCRIPTION", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(12));
                    shashmap.put("NOWPLAYING", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(13));
                    shashmap.put("NEWARRIVALS", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(14));
                    shashmap.put("SERVICE_TYPE_NAME", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(15));
                    shashmap.put("EPGENABLED", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(16));
                    shashmap.put("SERVICE_ID", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(17));
                    shashmap.put("LANGAUGE", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(18));
                    shashmap.put("GLOBAL_SERVICE_ID", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(19));
                    shashmap.put("VALIDFROM", ((dataStore.CustomCursor)readSubListData.get(i)).columnValues.get(20));
                    resultslist.add(shashmap);
                }

                // deliver only if this search text is still the current one
                if(this.engine.callbacksActive && this.engine.searchTerm.equalsIgnoreCase(this.searchText)) {
                    // Posting through a main-looper Handler makes ResultSet run on the main
                    // thread. A query with no rows posts an empty list, not null.
                    new Handler(Looper.getMainLooper()).post(new ResultCallback(resultslist));
                }

            } else {
                // Unlike the success path, a null read is reported without comparing against
                // engine.searchTerm, so even a stale search gets ResultSet(null).
                if(this.engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new ResultCallback(null));
                }
            }
        } catch(Exception e) {
            if(sessionData.getInstance().enableDebugLogs) {
                new StringBuilder("Exception GetSearch ::").append(e.getMessage());
            }
            e.printStackTrace();
            if(this.engine.callbacksActive) {
                // Every failure, including a bad cast or an error inside dataStore, ends here as
                // ResultSet(null), so the listener cannot tell it from a null read.
                new Handler(Looper.getMainLooper()).post(new ResultFailure());
            }

        }
    }

    /**
     * Main-thread callback that delivers the built list, or null, to this task's listener.
     */
    private class ResultCallback implements Runnable {
        final List resultslist;

        ResultCallback(final List list) {
            this.resultslist = list;
        }

        public void run() {
            AptvEngineImpl$40.this.listener.ResultSet(this.resultslist);
        }
    }

    private class ResultFailure implements Runnable {
        public void run() {
            AptvEngineImpl$40.this.listener.ResultSet(null);
        }
    }
}
