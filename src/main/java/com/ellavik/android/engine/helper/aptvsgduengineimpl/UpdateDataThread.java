/*
 * Updates the named store entry on a worker thread. The map's entries are copied into
 * ContentValues and passed to dataStore.updata with the stored where clause and argument. When
 * that finishes, UpdateSavedNotifier is posted to the main looper, and any exception posts
 * UpdateFailedNotifier instead. Both notifiers call the listener's Saved().
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.HashMap;
import java.util.Set;

class UpdateDataThread extends Thread {
    final AptvEngineImpl            engine;
    final HashMap<String,String>    values;
    final String                    entryName;
    final String                    whereClause;
    /**
     * A single string passed straight to updata, not an array.
     */
    final String                    whereArgs;
    final StoreListener             listener;

    UpdateDataThread(AptvEngineImpl engine, HashMap<String,String> values,
            String entryName, String whereClause, String whereArgs, StoreListener listener) {
        super();
        this.engine      = engine;
        this.values      = values;
        this.entryName   = entryName;
        this.whereArgs   = whereArgs;
        this.whereClause = whereClause;
        this.listener    = listener;
    }
    
    public void run() {
        try {
            if (engine.callbacksActive) {
            ContentValues updatevalues = new ContentValues();
            // There is no inner catch here, unlike SaveDataThread, so a null map or a failed copy
            // goes straight to UpdateFailedNotifier.
            Set<String> keys = values.keySet();
            for (String i : keys) {
                updatevalues.put(i, values.get(i));
            }
            if (engine.callbacksActive) {
                // An empty map skips the update call but still posts UpdateSavedNotifier.
                if (updatevalues.size() != 0)
                    // Update it in the database.
                    engine.dataStore.updata(entryName, updatevalues,
                            whereClause, whereArgs);

                if (engine.callbacksActive)
                    new Handler(Looper.getMainLooper()).post(new UpdateSavedNotifier(this));
            }
            } // end of if callbacksactive
        } catch (Exception e) {
            if (sessionData.getInstance().enableDebugLogs)
                new StringBuilder("Problem while UpdateData ")
                        .append(e.getMessage()).append(" EntryName ")
                        .append(entryName);
            if (engine.callbacksActive)
                new Handler(Looper.getMainLooper()).post(new UpdateFailedNotifier(this));            
        }
    }
}
