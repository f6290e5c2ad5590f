/*
 * Inserts a caller-supplied list through the engine's data store off the main thread. It then
 * posts InsertSavedNotifier to the main looper when the insert returns, or InsertFailedNotifier
 * when the insert throws. Nothing is posted while engine.callbacksActive is false.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;

import java.util.List;

class InsertDataThread extends Thread {
    final AptvEngineImpl  engine;
    final List            dataList;
    final StoreListener   listener;

    InsertDataThread(AptvEngineImpl engine, List dataList, StoreListener listener) {
        super();
        this.engine   = engine;
        this.dataList = dataList;
        this.listener = listener;
    }

    public void run() {
        try {
            if (engine.callbacksActive) {
            engine.dataStore.insertData(dataList);

            // Checked again after the insert, so a flag cleared during the write suppresses the
            // callback.
            if (engine.callbacksActive)
                  new Handler(Looper.getMainLooper()).post(new InsertSavedNotifier(this));
            }
        } catch (Exception e) {
            if (engine.callbacksActive)
                  new Handler(Looper.getMainLooper()).post(new InsertFailedNotifier(this));
        }
    }
}
