/*
 * Picks the next notification to deliver. It reads the sorted notification rows, turns each row
 * into a map keyed by column name, and returns the first row, in query order, whose program key is
 * not blacklisted. The lookup runs on a worker thread, and the result or null goes to a
 * NotificationDetailListener on the main thread through NotificationDetailNotifier. A null read,
 * an empty table, all rows blacklisted, or any exception each produce a null result. No query runs
 * and nothing is posted while engine.callbacksActive is false.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener.NotificationDetailListener;
import com.ellavik.android.engine.data.dbstore.dataStore.CustomCursor;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class NextNotificationThread extends Thread {
    final AptvEngineImpl               engine;
    final NotificationDetailListener   listener;

    NextNotificationThread(AptvEngineImpl engine,
            NotificationDetailListener listener) {
        this.engine   = engine;
        this.listener = listener;
    }

    public void run() {
        if (engine.callbacksActive) {
        try {
            // Stays null unless the loop below finds a row that passes the blacklist check.
            HashMap<String, Object> validNotificationQueryResult = null;
            List<CustomCursor> atsTriggerDetailsDB = engine.dataStore
                    .readData(engine.dataStore
                            .getSortedNotificationQuery());
            // Filled in the same order as the sorted query, so the first valid entry is the first
            // in that sort.
            List<HashMap<String, Object>> atsTriggerDetails = new ArrayList<HashMap<String, Object>>();

            if (atsTriggerDetailsDB != null) {
                // Each row must hold at least 27 column values in this exact order. A shorter row
                // throws IndexOutOfBoundsException, which is caught below, and then a null result
                // is posted.
                for (int i = 0; i < atsTriggerDetailsDB.size(); i++) {
                    // A fresh map for each row, so the entries in the list never share a map.
                    HashMap<String, Object> detailsByName = new HashMap<String, Object>();

                        // Column positions are fixed, running from index 0 for NOTIFICATION_ID to
                        // index 26 for LANGUAGE. A change in the query's column order moves values
                        // between keys without any error.
                        detailsByName.put("NOTIFICATION_ID", atsTriggerDetailsDB.get(i).columnValues.get(0));
                        detailsByName.put("PRIMARY_DESC",    atsTriggerDetailsDB.get(i).columnValues.get(1));
                        detailsByName.put("SECONDARY_DESC",  atsTriggerDetailsDB.get(i).columnValues.get(2));
                        detailsByName.put("ST_DATE",         atsTriggerDetailsDB.get(i).columnValues.get(3));
                        detailsByName.put("ST_MONTH",        atsTriggerDetailsDB.get(i).columnValues.get(4));
                        detailsByName.put("ST_YEAR",         atsTriggerDetailsDB.get(i).columnValues.get(5));
                        detailsByName.put("ED_DATE",         atsTriggerDetailsDB.get(i).columnValues.get(6));
                        detailsByName.put("ED_MONTH",        atsTriggerDetailsDB.get(i).columnValues.get(7));
                        detailsByName.put("ED_YEAR",         atsTriggerDetailsDB.get(i).columnValues.get(8));
                        detailsByName.put("ALARM_TIME_HRS",  atsTriggerDetailsDB.get(i).columnValues.get(9));
                        detailsByName.put("ALARM_TIME_MINS", atsTriggerDetailsDB.get(i).columnValues.get(10));
                        detailsByName.put("NEXTTRIGGER_TIME",atsTriggerDetailsDB.get(i).columnValues.get(11));
                        detailsByName.put("PROGRAM_KEY",     atsTriggerDetailsDB.get(i).columnValues.get(12));
                        detailsByName.put("SERVICE_ID",      atsTriggerDetailsDB.get(i).columnValues.get(13));
                        detailsByName.put("RT_DAYS",         atsTriggerDetailsDB.get(i).columnValues.get(14));
                        detailsByName.put("RT_DT_DATE",      atsTriggerDetailsDB.get(i).columnValues.get(15));
                        detailsByName.put("RT_DT_MONTH",     atsTriggerDetailsDB.get(i).columnValues.get(16));
                        detailsByName.put("RT_DT_YEAR",      atsTriggerDetailsDB.get(i).columnValues.get(17));
                        detailsByName.put("ACTION_TYPE",     atsTriggerDetailsDB.get(i).columnValues.get(18));
                        detailsByName.put("PREFETCH",        atsTriggerDetailsDB.get(i).columnValues.get(19));
                        detailsByName.put("HASHCODE",        atsTriggerDetailsDB.get(i).columnValues.get(20));
                        detailsByName.put("IMG_LINK",        atsTriggerDetailsDB.get(i).columnValues.get(21));
                        detailsByName.put("AUDIO_LINK",      atsTriggerDetailsDB.get(i).columnValues.get(22));
                        detailsByName.put("DISP_TYPE",      atsTriggerDetailsDB.get(i).columnValues.get(23));
                        detailsByName.put("UNI_DESC",       atsTriggerDetailsDB.get(i).columnValues.get(24));
                        detailsByName.put("UNI_SEC_DESC",   atsTriggerDetailsDB.get(i).columnValues.get(25));
                        detailsByName.put("LANGUAGE",       atsTriggerDetailsDB.get(i).columnValues.get(26));

                        atsTriggerDetails.add(detailsByName);
                }
            }

            // Worked case: row 0 has PROGRAM_KEY "k1" and its blacklist read is non-empty, and row
            // 1 has a null key. Row 0 is skipped and row 1 is returned, because a null key never
            // triggers a blacklist query.
            for (int i = 0; i < atsTriggerDetails.size(); i++) {
                // A PROGRAM_KEY value that is not a String throws ClassCastException here, which
                // ends the lookup with a null result.
                String program_key = (String) atsTriggerDetails.get(i).get(
                        "PROGRAM_KEY");

                /*
                 * check for black listed data.
                 */
                List<CustomCursor> blackListedData = null;
                // Starts true, so a row without a program key, or one whose blacklist read is null
                // or empty, counts as valid.
                boolean validData = true;
                if (program_key != null) {
                    // This runs one extra query for each row checked, so the cost grows with the
                    // number of leading blacklisted rows. An exception here ends the whole search
                    // with a null result.
                    blackListedData = engine.dataStore
                            .readData(engine.dataStore
                                    .getBlackListedNotificatons(program_key));

                    if ((blackListedData != null)
                            && (blackListedData.size() > 0)) {
                        if (sessionData.getInstance().enableDebugLogs)
                            new StringBuilder(
                                    "AptvEngineImpl notification is blacklisted id::")
                                    .append((String) atsTriggerDetails.get(i).get("NOTIFICATION_ID"))
                                    .append(" with program key as ").append(program_key);
                        validData = false;
                    }
                }

                /*
                 * No Black list further action should be initiated
                 */
                if (validData) {
                    // The row's own map, with all 27 keys from the mapping above, is what the
                    // listener receives.
                    validNotificationQueryResult = atsTriggerDetails.get(i); // return
                                                                             // first
                                                                             // valid
                                                                             // notification
                                                                             // for
                                                                             // latest
                                                                             // shedule
                    break;
                }
            }
            // Checked again after the queries, so callbacks switched off in the meantime prevent
            // the post.
            if (engine.callbacksActive)
                new Handler(Looper.getMainLooper())
        .post(new NotificationDetailNotifier(this, validNotificationQueryResult));
        } catch (Exception e) {
                // On an exception the listener is notified with a null result.
                if (sessionData.getInstance().enableDebugLogs)
            new StringBuilder(
                  "AptvEngineImpl Exception in GetValidNextNotification ::").append(e.getMessage());
            e.printStackTrace();
            // Same check as the success path. When the flag is off, the exception is only printed.
            if (engine.callbacksActive)
                new Handler(Looper.getMainLooper())
                        .post(new NotificationDetailNotifier(this, null));
        }
        }
        
        
    }
}
