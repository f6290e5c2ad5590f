/*
 * Background thread that reads rows for one entry name, column list, where clause and sort order
 * from the engine's data store, then delivers them to a details listener on the Android main
 * thread. The engine's callbacksActive flag is read before the read and again after it, so a
 * result that finishes after callbacks were turned off is dropped. Any exception thrown by the
 * read goes to the failure path, which posts a null result instead of the list.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

class AptvEngineImpl$1 extends Thread {
    final AptvEngineImpl engine;
    final String entryName;
    final List columnNames;
    final String whereClause;
    final String sortOrder;
    final AptvEngineListener.DetailsListener detailsListener;

    AptvEngineImpl$1(final AptvEngineImpl engine, final String entryName, final List columnNames, final String whereClause, final String sortBy, final AptvEngineListener.DetailsListener detailsListener) {
        this.engine = engine;
        this.entryName = entryName;
        this.columnNames = columnNames;
        this.whereClause = whereClause;
        this.sortOrder = sortBy;
        this.detailsListener = detailsListener;
    }

    @Override
    public void run() {
        try {
            // Checked first so no store work starts once callbacks are off; in that case the
            // listener is never called.
            if (engine.callbacksActive) {
                final List listFromCursors = this.engine.dataStore.readData(this.entryName, this.columnNames, this.whereClause, this.sortOrder);
                // results are delivered on the main thread, and only while callbacks are still active
                if (engine.callbacksActive) {
                    final Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new AptvEngineImpl$1$1(this, listFromCursors));
                }
            }
        } catch (Exception ex) {
            if (sessionData.getInstance().enableDebugLogs) {
                final StringBuilder sb = new StringBuilder("Exception GetDetailsAsync ");
                sb.append(ex.getMessage());
                sb.append(" EntryName ");
                sb.append(this.entryName);
                sb.append(" columnNames ");
                sb.append(this.columnNames);
            }
            // The failure is reported as null, so a listener cannot tell a thrown read from a null
            // list returned by readData.
            if (engine.callbacksActive) {
                new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$1$2(this));
            }
        }
    }
}
