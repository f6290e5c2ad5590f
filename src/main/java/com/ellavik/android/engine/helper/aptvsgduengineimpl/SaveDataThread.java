/*
 * Saves one row of string values into the named store entry on a worker thread. The map is copied
 * key by key into ContentValues. When at least one value was copied, the row is inserted with
 * dataStore.insertData, and SaveSavedNotifier is then posted to the main looper. An exception
 * outside the copy loop posts SaveFailedNotifier instead. Both notifiers call the listener's
 * Saved(), and nothing is posted while engine.callbacksActive is false.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.HashMap;
import java.util.Set;

class SaveDataThread extends Thread {
    final AptvEngineImpl            engine;
    final String                    entryName;
    final HashMap<String,String>    values;
    final StoreListener             listener;

    SaveDataThread(AptvEngineImpl engine, String entryName,
            HashMap<String,String> values, StoreListener listener) {
        super();
        this.engine    = engine;
        this.entryName = entryName;
        this.values    = values;
        this.listener  = listener;
    }
    
    public void run() {
        try {
            if (engine.callbacksActive) {
            if (sessionData.getInstance().enableDebugLogs) {
                new StringBuilder("Saving data in ").append(entryName).append(
                        "with values").append(values);
            }

            ContentValues updatevalues = new ContentValues();
            // A null map throws here and ends in SaveFailedNotifier.
            if (!values.isEmpty()) {
                // A failure while copying is swallowed here, so the insert goes ahead with
                // whatever entries were copied before it.
                try {

                    Set<String> keys = values.keySet();
                    for (String i : keys) {
                        updatevalues.put(i, values.get(i));
                    }
                } catch (Exception e) {
                    if (sessionData.getInstance().enableDebugLogs)
                        new StringBuilder("Problem while Saving CustomData ")
                                .append(e.getMessage());
                }

            }

            if (engine.callbacksActive) {
                // With {"A":"1","B":"2"}, two entries are copied and one insert is made. With an
                // empty map the size is 0, so nothing is inserted and only a debug warning is
                // logged, yet SaveSavedNotifier is still posted.
                if (updatevalues.size() != 0)
                    // Insert it into the database.
                    engine.dataStore.insertData(entryName, updatevalues);
                else {
                    if (sessionData.getInstance().enableDebugLogs)
                        Log.w("AptvEngineImpl", "no Data to save for the entryName " + entryName
                                + " for columnvalue " + values);
                }
                updatevalues.clear();

                if (engine.callbacksActive)
                    new Handler(Looper.getMainLooper()).post(new SaveSavedNotifier(this));
            }
            } // end of if callbacksactive
        } catch (Exception e) {
            if (sessionData.getInstance().enableDebugLogs)
                new StringBuilder("Problem while Saving CustomData ")
                        .append(e.getMessage()).append(" EntryName ")
                        .append(entryName);
            if (engine.callbacksActive)
                new Handler(Looper.getMainLooper()).post(new SaveFailedNotifier(this));            
        }
    }
}
