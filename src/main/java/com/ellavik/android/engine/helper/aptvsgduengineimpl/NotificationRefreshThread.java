/*
 * Re-evaluates stored notifications on a worker thread and then purges expired entries. With
 * refreshAll set, it loads every row of NOTIFICATION_MAINTABLE and passes each one to
 * engine.doNotificationRefresh. Otherwise it refreshes only the notifications object given to the
 * constructor. It then runs the expired-notification delete, keyed on the current time, and the
 * feedback-status delete. An exception is printed and skips the remaining steps, but
 * RefreshDoneNotifier is still posted when callbacksActive is true at the start and at the end.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.dbstore.dataStore.CustomCursor;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.List;

class NotificationRefreshThread extends Thread {
    final AptvEngineImpl          engine;
    /**
     * When true, the notifications field is ignored.
     */
    final boolean                 refreshAll;
    final Context                 context;
    /**
     * Used only when refreshAll is false.
     */
    final AptvNotifications       notifications;
    final StoreListener           listener;

    NotificationRefreshThread(AptvEngineImpl engine, boolean refreshAll,
            Context context, AptvNotifications notifications,
            StoreListener listener) {
        this.engine        = engine;
        this.refreshAll    = refreshAll;
        this.context       = context;
        this.notifications = notifications;
        this.listener      = listener;
    }
    
    public void run() {
        if (engine.callbacksActive) {
        try {
            if (refreshAll) {
                // The 29 columns requested from GetDetails. They include PITEM_ID and PDATA_ID,
                // which the row mapping in NextNotificationThread does not read.
                List<String> columnsToFetch = new ArrayList<String>();
                columnsToFetch.add("ACTION_TYPE");
                columnsToFetch.add("ALARM_TIME_HRS");
                columnsToFetch.add("ALARM_TIME_MINS");
                columnsToFetch.add("PRIMARY_DESC");
                columnsToFetch.add("SECONDARY_DESC");
                columnsToFetch.add("SERVICE_ID");
                columnsToFetch.add("NEXTTRIGGER_TIME");
                columnsToFetch.add("NOTIFICATION_ID");
                columnsToFetch.add("PREFETCH");
                columnsToFetch.add("PROGRAM_KEY");
                columnsToFetch.add("RT_DAYS");
                columnsToFetch.add("ST_DATE");
                columnsToFetch.add("ST_MONTH");
                columnsToFetch.add("ST_YEAR");
                columnsToFetch.add("ED_DATE");
                columnsToFetch.add("ED_MONTH");
                columnsToFetch.add("ED_YEAR");
                columnsToFetch.add("RT_DT_MONTH");
                columnsToFetch.add("RT_DT_YEAR");
                columnsToFetch.add("RT_DT_DATE");
                columnsToFetch.add("HASHCODE");
                columnsToFetch.add("IMG_LINK");
                columnsToFetch.add("AUDIO_LINK");
                columnsToFetch.add("DISP_TYPE");
                columnsToFetch.add("UNI_DESC");
                columnsToFetch.add("UNI_SEC_DESC");
                columnsToFetch.add("LANGUAGE");
                columnsToFetch.add("PITEM_ID");
                columnsToFetch.add("PDATA_ID");

                // The load goes through a second AptvEngineImpl built from the context, while each
                // refresh below goes through the shared engine. This local list hides the
                // notifications field inside this branch.
                List<BaseFragment> notifications = new AptvEngineImpl(context)
                        .GetDetails("NOTIFICATION_MAINTABLE", null, null,
                                columnsToFetch);
                if (notifications != null) {
                    if (sessionData.getInstance().enableDebugLogs)
                        new StringBuilder(
                                "AptvEngineImpl Reassesing notification count")
                                .append(notifications.size());
                    for (int i = 0; i < notifications.size(); i++) {
                        // Every element must be an AptvNotifications. Any other BaseFragment
                        // throws ClassCastException, which ends the loop and skips the cleanup
                        // below. A null element is passed to doNotificationRefresh as it is.
                        AptvNotifications notification = (AptvNotifications)notifications.get(i);
                        if (sessionData.getInstance().enableDebugLogs && (notification != null))
                            new StringBuilder("AptvEngineImpl Reassesing notification ").append(notification.mNotificationId);
                        engine.doNotificationRefresh(notification);
                    }
                }
            } else {
                engine.doNotificationRefresh(notifications);
            }

            // The store is created on demand here, before the two cleanup reads that use it.
            if (engine.dataStore == null) {
                engine.dataStore = new dataStore(context);
            }
            /*
             * once refresh done, clean the expired entries updata
             */
            List<CustomCursor> ignoredResult = engine.dataStore
                    .readData(engine.dataStore
                            .deleteQueryForNotification(System
                                    .currentTimeMillis()));
            if (ignoredResult != null) {
                if (sessionData.getInstance().enableDebugLogs)
                    new StringBuilder(
                            "AptvEngineImpl expired notification entries count ")
                            .append(ignoredResult.size());
            }

            // Runs after the notification purge, so a failure in the first delete throws before
            // this one is reached.
            List<CustomCursor> readExpiredResultFromFeedBack = engine.dataStore
                    .readData(engine.dataStore.deleteQueryForFeedBackStatus());
            if (readExpiredResultFromFeedBack != null) {
                if (sessionData.getInstance().enableDebugLogs)
                    new StringBuilder(
                            "AptvEngineImpl expired feedback entries count ")
                            .append(readExpiredResultFromFeedBack.size());
            }

        } catch (Exception e) {
            if (sessionData.getInstance().enableDebugLogs)
                new StringBuilder(
                        "AptvEngineImpl exception while refreshing notification db ")
                        .append(e.getMessage());
            e.printStackTrace();
        }
        
        // Placed outside the try, so an exception does not stop the completion callback. Only the
        // flag can stop it.
        if (engine.callbacksActive)
            new Handler(Looper.getMainLooper()).post(new RefreshDoneNotifier(this));
        }
    }
}
