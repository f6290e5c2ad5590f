/*
 * Builds a filtered list of the subscriber's packages on a background thread and posts it to a
 * ResultListener on the main looper. run reads the subscribed package IDs, then all purchase
 * items, and keeps each subscribed ID whose matching item carries service type 15 or 25. It then
 * reads the service-to-purchase-item links to gather each kept package's service refs. Each result
 * map holds the item's ID, name and service type IDs, plus COUNT, which is the comma-joined ref
 * string and not a number. A null from any of the three reads, or any exception, reports
 * ResultSet(null), and nothing runs when engine.callbacksActive is false at the start.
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

class AptvEngineImpl$43 extends Thread {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    AptvEngineImpl$43(final AptvEngineImpl aptvEngineImpl, final AptvEngineListener.ResultListener listener) {
        this.engine = aptvEngineImpl;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(!this.engine.callbacksActive) {
            return;
        }
        try {
            List pitmelist = new ArrayList();
            List temppitmelist = new ArrayList();
            List packageidlist = new ArrayList();
            final List readPackageData;
            List myMoviesList = new ArrayList();
            List catchupmslist = new ArrayList();
            List resultList = new ArrayList();
            final List eventArrayList = new ArrayList();
            Boolean.valueOf(false);
            final List readPitmeDataA = new ArrayList();
            final List readePitemData;
            final List readPitmeData = this.engine.dataStore.readData(this.engine.dataStore.getMyPackages());
            if(readPitmeData == null) {
                if(this.engine.callbacksActive) {
                    // A null from the first read posts null at once, and the later reads are not
                    // attempted.
                    new Handler(Looper.getMainLooper()).post(new ResultCallback(null));
                }
            } else {
                for(int i = 0; i < readPitmeData.size(); ++i) {
                    // In getMyPackages rows, column 0 is the package ID and column 1 its name.
                    final String packageId = ((dataStore.CustomCursor)readPitmeData.get(i)).columnValues.get(0);
                    final String packageName = ((dataStore.CustomCursor)readPitmeData.get(i)).columnValues.get(1);
                    packageidlist.add(packageId);
                    pitmelist.add(packageName);
                }
                readePitemData = this.engine.dataStore.readData(this.engine.dataStore.getAllPitems());
                if(readePitemData == null) {
                    if(this.engine.callbacksActive) {
                        new Handler(Looper.getMainLooper()).post(new ResultCallback(null));
                    }
                } else {
                    for(int i = 0; i < readePitemData.size(); ++i) {
                        // Each purchase item becomes a map with PACKAGETYPE fixed at "0", and
                        // columns 0 to 2 as ID, name and comma-separated service type IDs.
                        final HashMap hasMap = new HashMap();
                        hasMap.put("PACKAGETYPE", "0");
                        hasMap.put("PURCHASEITEM_ID_NAME", ((dataStore.CustomCursor)readePitemData.get(i)).columnValues.get(0));
                        hasMap.put("PURCHASEITEM_NAME", ((dataStore.CustomCursor)readePitemData.get(i)).columnValues.get(1));
                        hasMap.put("SERVICETYPE_ID", ((dataStore.CustomCursor)readePitemData.get(i)).columnValues.get(2));
                        temppitmelist.add(hasMap);
                    }

                    Boolean.valueOf(false);
                    // keep the subscribed packages whose service types include 15 or 25
                    for(int i = 0; i < packageidlist.size(); ++i) {
                        for(int j = 0; j < temppitmelist.size(); ++j) {
                            if(((String)((HashMap)temppitmelist.get(j)).get("PURCHASEITEM_ID_NAME")).equalsIgnoreCase((String)packageidlist.get(i))) {
                                final String serviceTypeIDString = (String)((HashMap)temppitmelist.get(j)).get("SERVICETYPE_ID");
                                if(serviceTypeIDString != null)
                                {
                                    final String[] serviceTypecIDArray = serviceTypeIDString.split(",");
                                    for(int k = 0; k < serviceTypecIDArray.length; ++k) {
                                        // IDs match case-insensitively, but tokens compare exactly
                                        // with equals and are not trimmed, so " 15" with a space
                                        // does not count.
                                        if(serviceTypecIDArray[k].equals("15") || serviceTypecIDArray[k].equals("25")) {
                                            Boolean.valueOf(true);
                                            // An ID is added once per matching token and per
                                            // matching item: SERVICETYPE_ID "3,15,25" adds it
                                            // twice, and each copy later becomes its own result
                                            // row.
                                            readPitmeDataA.add(((String)packageidlist.get(i)).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    readPackageData = this.engine.dataStore.readData(this.engine.dataStore.getDistinctServices());
                    if(readPackageData == null) {
                        if(this.engine.callbacksActive) {
                            new Handler(Looper.getMainLooper()).post(new ResultCallback(null));
                        }
                    } else {
                        for(int k = 0; k < readPackageData.size(); ++k) {
                            final HashMap hasMap = new HashMap();
                            // In getDistinctServices rows, column 0 is a service ref and column 1
                            // the purchase item it belongs to.
                            hasMap.put("SERVICE_REF_ID_NAME", ((dataStore.CustomCursor)readPackageData.get(k)).columnValues.get(0));
                            hasMap.put("SPURCHASEITEM_ID_NAME", ((dataStore.CustomCursor)readPackageData.get(k)).columnValues.get(1));
                            catchupmslist.add(hasMap);
                        }
                        int k = 0;
                        // Each kept ID was added only after matching an item, so every pass adds
                        // exactly one entry to myMoviesList and one to eventArrayList. This keeps
                        // index k aligned across all three lists for the final loop.
                        for(;k < readPitmeDataA.size(); ++k) {
                            final List tempref = new ArrayList();
                            // flag keeps only the first item with this ID, even when several items
                            // share it.
                            boolean flag = false;
                            for(int m = 0; m < temppitmelist.size(); ++m) {
                                if(((String)((HashMap)temppitmelist.get(m)).get("PURCHASEITEM_ID_NAME")).equalsIgnoreCase((String)readPitmeDataA.get(k)) && !flag) {
                                    final HashMap destHasMApData = new HashMap();
                                    destHasMApData.put("PURCHASEITEM_ID_NAME", ((HashMap)temppitmelist.get(m)).get("PURCHASEITEM_ID_NAME"));
                                    destHasMApData.put("PURCHASEITEM_NAME", ((HashMap)temppitmelist.get(m)).get("PURCHASEITEM_NAME"));
                                    destHasMApData.put("SERVICETYPE_ID", ((HashMap)temppitmelist.get(m)).get("SERVICETYPE_ID"));
                                    myMoviesList.add(destHasMApData);
                                    flag = true;
                                }
                            }

                            for(int m = 0; m < catchupmslist.size(); ++m) {
                                if(((String)((HashMap)catchupmslist.get(m)).get("SPURCHASEITEM_ID_NAME")).equalsIgnoreCase((String)readPitmeDataA.get(k))) {
                                    final String servicrefId = (String)((HashMap)catchupmslist.get(m)).get("SERVICE_REF_ID_NAME");
                                    // A ref joins tempref only when engine.hasDuplicate returns
                                    // false for it against the refs gathered so far for this
                                    // package.
                                    if(!this.engine.hasDuplicate(servicrefId, tempref)) {
                                        tempref.add(servicrefId);
                                    }
                                }
                            }

                            // comma-separated service refs, skipping those starting with "SER_"
                            String serviceRefName = "";
                            for(int h = 0; h < tempref.size(); ++h) {
                                if(!((String)tempref.get(h)).startsWith("SER_")) {
                                    // A comma goes in before every ref after the first: refs
                                    // "A","BC" join to "A,BC", and "AB","C" join to "AB,C".
                                    if(serviceRefName.length() > 0) {
                                        serviceRefName = serviceRefName + ",";
                                    }
                                    serviceRefName = serviceRefName + (String)tempref.get(h);
                                }
                            }
                            eventArrayList.add(serviceRefName);
                        }

                        // Reads myMoviesList and eventArrayList at the same k as readPitmeDataA,
                        // relying on the one-entry-per-pass rule above.
                        for(k = 0;k < readPitmeDataA.size(); ++k) {
                            final HashMap hasMap = new HashMap();
                            hasMap.put("PURCHASEITEM_ID_NAME", ((HashMap)myMoviesList.get(k)).get("PURCHASEITEM_ID_NAME"));
                            hasMap.put("PURCHASEITEM_NAME", ((HashMap)myMoviesList.get(k)).get("PURCHASEITEM_NAME"));
                            hasMap.put("SERVICETYPE_ID", ((HashMap)myMoviesList.get(k)).get("SERVICETYPE_ID"));
                            // The joined ref string for the same k; it is empty when there are no
                            // refs or every ref starts with "SER_".
                            hasMap.put("COUNT", eventArrayList.get(k));
                            resultList.add(hasMap);
                        }

                        if(this.engine.callbacksActive) {
                            // When no package qualifies, an empty list is posted, not null.
                            new Handler(Looper.getMainLooper()).post(new ResultCallback(resultList));
                        }

                    }
                }
            }
        } catch(Exception e) {
            if(sessionData.getInstance().enableDebugLogs) {
                new StringBuilder("Exception GetMyMovies ::").append(e.getMessage());
            }
            e.printStackTrace();
            if(this.engine.callbacksActive) {
                // Exceptions, such as a null ID in a row, report ResultSet(null), the same as a
                // null read.
                new Handler(Looper.getMainLooper()).post(new ResultFailure());
            }

        }
    }

    /**
     * Main-thread callback that delivers the built list, or null from a failed read.
     */
    private class ResultCallback implements Runnable {
        final private List results;

        ResultCallback(final List results) {
            this.results = results;
        }

        public void run() {
            AptvEngineImpl$43.this.listener.ResultSet(this.results);
        }
    }

    private class ResultFailure implements Runnable {
        public void run() {
            AptvEngineImpl$43.this.listener.ResultSet(null);
        }
    }
}
