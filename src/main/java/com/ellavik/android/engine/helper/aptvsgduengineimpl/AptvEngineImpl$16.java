/*
 * Background thread that lists distinct languages for one service type and hands them to a result
 * listener. It runs the store's languages query and wraps the first column of each row in its own
 * one-entry map. The list, or null for a null table or an exception, is posted to the main thread,
 * only while the engine's callbacksActive flag is set before and after the read.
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

class AptvEngineImpl$16 extends Thread {
    final AptvEngineImpl engine;
    final String serviceType;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$16(final AptvEngineImpl engine, final String serviceType, final AptvEngineListener.ResultListener resultListener) {
        this.engine = engine;
        this.serviceType = serviceType;
        this.listener = resultListener;
    }

    @Override
    public void run() {
        // With callbacks off, nothing is read and the listener is never called.
        if (this.engine.callbacksActive) {
            try {
                final List tabledata = this.engine.dataStore.readData(this.engine.dataStore.distinctLanguagesQuery(this.serviceType));
                if (tabledata == null) {
                    if (engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$16$1(this));
                    }
                } else {
                    final ArrayList distinctLanguageList = new ArrayList();
                    for (int i = 0; i < tabledata.size(); ++i) {
                        final HashMap<String, Object> distinctLanguage = new HashMap<String, Object>();
                        // Only column 0 is read and stored under the key LANGAUGE, so readers of
                        // these maps must use that exact key.
                        distinctLanguage.put("LANGAUGE", ((dataStore.CustomCursor) tabledata.get(i)).columnValues.get(0));
                        distinctLanguageList.add(distinctLanguage);
                    }

                    // Rechecked so a result finished after callbacks were switched off is dropped.
                    if (engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$16$2(this, distinctLanguageList));
                    }
                }
            } catch (Exception ex) {
                if (sessionData.getInstance().enableDebugLogs) {
                    final StringBuilder sb = new StringBuilder("Exception in GetDistinctLanguages ");
                    sb.append(ex.getMessage());
                }
                ex.printStackTrace();
                if (engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$16$3(this));
                }
            }
        }
    }
}
