/*
 * Reads feedback rows from the engine's data store on a worker thread and delivers them to a
 * ResultListener on the main thread. Each row becomes a map whose keys N_ID, FEEDBACKSENT_STATUS,
 * DONT_REMIND_STATUS and IGNORED take the row's first four column values in that order. A null
 * read posts ResultNullNotifier and an exception posts ResultErrorNotifier, and both deliver
 * ResultSet(null). A normal read posts ResultListNotifier with the list. Nothing is posted while
 * engine.callbacksActive is false, so the listener then gets no call at all.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener.ResultListener;
import com.ellavik.android.engine.data.dbstore.dataStore.CustomCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class FeedbackFetchThread extends Thread {
    final AptvEngineImpl    engine;
    /**
     * Package-visible so the notifier runnables can reach it through their owner field.
     */
    final ResultListener    listener;

    FeedbackFetchThread(AptvEngineImpl engine, ResultListener listener) {
        this.engine   = engine;
        this.listener = listener;
    }

    public void run() {
        try {
            if (engine.callbacksActive) {
            List<CustomCursor> feedBackDetailsFromDB = engine.dataStore
                    .readData(engine.dataStore.getFeedBackQuery());
            if (feedBackDetailsFromDB == null) {
                // The flag is checked again after the read, so callbacks switched off during the
                // query stop the post.
                if (engine.callbacksActive)
                    new Handler(Looper.getMainLooper()).post(new ResultNullNotifier(this));
            } else {
                List<HashMap<String, Object>> feedBackDetailsByN_ID = new ArrayList<HashMap<String, Object>>();
                // An empty result gives an empty list, and that list is still delivered. A row
                // with fewer than four values throws, and the catch below turns that into
                // ResultSet(null).
                for (int i = 0; i < feedBackDetailsFromDB.size(); i++) {
                    HashMap<String, Object> getFeedBackDetails = new HashMap<String, Object>();
                    getFeedBackDetails.put("N_ID",
                            feedBackDetailsFromDB.get(i).columnValues.get(0));
                    getFeedBackDetails.put("FEEDBACKSENT_STATUS",
                            feedBackDetailsFromDB.get(i).columnValues.get(1));
                    getFeedBackDetails.put("DONT_REMIND_STATUS",
                            feedBackDetailsFromDB.get(i).columnValues.get(2));
                    getFeedBackDetails.put("IGNORED",
                            feedBackDetailsFromDB.get(i).columnValues.get(3));
                    feedBackDetailsByN_ID.add(getFeedBackDetails);
                }
                if (engine.callbacksActive)
                    new Handler(Looper.getMainLooper()).post(new ResultListNotifier(this, feedBackDetailsByN_ID));
            }
            }
        } catch (Exception e) {
            if (engine.callbacksActive)
                new Handler(Looper.getMainLooper()).post(new ResultErrorNotifier(this));
        }
    }
}
