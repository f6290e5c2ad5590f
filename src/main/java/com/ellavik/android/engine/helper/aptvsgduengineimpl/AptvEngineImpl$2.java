/*
 * Looks up one detail record on a worker thread and delivers it on the main thread to a
 * DetailListener. run passes entryName, columnNames, columnName and columnValue straight to
 * dataStore.readData. It then posts $2$1 with the rows, $2$2 when there are none, or $2$3 after an
 * exception. The listener receives either a BaseFragment or null, provided engine.callbacksActive
 * is true when it is checked.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

class AptvEngineImpl$2 extends Thread {

    final AptvEngineImpl engine;
    final String columnName;
    final String columnValue;
    final String entryName;
    final List columnNames;
    final AptvEngineListener.DetailListener detailListener;

    AptvEngineImpl$2(AptvEngineImpl impl, String name, List names, String column, String value, AptvEngineListener.DetailListener listener) {
        engine = impl;
        entryName = name;
        columnNames = names;
        columnName = column;
        columnValue = value;
        detailListener = listener;
    }

    @Override
    public void run() {
        try {
            // Unlike the service lookups, this check sits inside the try; when it is false nothing
            // is read and no callback is posted.
            if (engine.callbacksActive) {
                final List details = engine.dataStore.readData(entryName, columnNames, columnName, columnValue);
                // Null and empty are treated alike here, unlike in $18, $20 and $21, so $2$1 can
                // take element 0 without a size check.
                if (details == null || details.size() == 0) {

                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$2$2(this));
                    }

                } else {
                    if (engine.callbacksActive) {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new AptvEngineImpl$2$1(this, details));
                    }
                }
            }

        } catch (Exception e) {
            // The message and stack trace are logged only when debug logs are enabled; the null
            // callback below is posted either way.
            if (sessionData.getInstance().enableDebugLogs) {
                StringBuilder str = new StringBuilder();
                str.append("Exception GetDetailAsync ");
                str.append(e.getMessage());
                str.append(" EntryName ");
                str.append(entryName);
                str.append(" columnNames ");
                str.append(columnNames);
                Log.e("AptvEngineImpl", str.toString(), e);
            }
            if (engine.callbacksActive) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new AptvEngineImpl$2$3(this));
            }
        }

    }

}
