/*
 * Picks access URLs for an access key on a background thread and posts them to a ResultListener on
 * the main looper. run reads the access rows for the key and builds a map from bandwidth to a map
 * from access type to stored URL. It also writes a service type into the shared sessionData. For
 * each bandwidth it keeps the first access type in the device's "live" priority list that has a
 * URL, emitting the decrypted URL, the access type ID and the bandwidth. A null read or any
 * exception reports ResultSet(null), and nothing runs when engine.callbacksActive is false at the
 * start.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class AptvEngineImpl$42 extends Thread {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;
    final String accessKey;

    AptvEngineImpl$42(final AptvEngineImpl aptvEngineImpl, final String accessKey, final AptvEngineListener.ResultListener listener) {
        this.engine = aptvEngineImpl;
        this.accessKey = accessKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(!this.engine.callbacksActive) {
            return;
        }
        Iterator subsIterator = null;
        List readAccessList = null;
        HashMap accessHashMap = null;
        HashMap bandwidthHashMap = null;
        HashMap<String, String> aptvCapabilityHashMap = null;
        List<String> serviceTypeList = null;
        try {
            readAccessList = this.engine.dataStore.readData(this.engine.dataStore.getAccessQuery(this.accessKey));
            if(readAccessList == null) {
                if(this.engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new ResultCallBack(null));
                }
            } else {
                // When getService_type gives null, entry 0 "live" and entry 1 "default" are used.
                // Entry 1 becomes the session service type and is passed first to
                // getDeviceCapability.
                serviceTypeList = this.engine.dataStore.getService_type(this.accessKey);
                if(serviceTypeList == null) {
                    serviceTypeList = new ArrayList<String>();
                    serviceTypeList.add("live");
                    serviceTypeList.add("default");
                }
                // group access urls by bandwidth, keyed by access type
                accessHashMap = new HashMap();
                for(int i = 0, size = readAccessList.size(); i < size; ++i) {
                    // Column 0 is the stored URL, column 1 the access type and column 2 the
                    // bandwidth, with both 1 and 2 parsed as int; a non-numeric value fails the
                    // call. The null check builds each bandwidth's inner map once.
                    if(accessHashMap.get(Integer.parseInt(((dataStore.CustomCursor)readAccessList.get(i)).columnValues.get(2))) == null) {
                        bandwidthHashMap = new HashMap();
                        // Rows whose column 2 matches row i's fill the inner map, and a later row
                        // with the same access type overwrites an earlier one. For example, rows
                        // (u1,1,500), (u2,2,500) and (u3,1,1000) give {500:{1:u1, 2:u2},
                        // 1000:{1:u3}}.
                        for(int j = 0, acceestListSize = readAccessList.size(); j < acceestListSize; ++j) {
                            if(((dataStore.CustomCursor)readAccessList.get(i)).columnValues.get(2).equalsIgnoreCase(((dataStore.CustomCursor)readAccessList.get(j)).columnValues.get(2))) {
                                bandwidthHashMap.put(Integer.parseInt(((dataStore.CustomCursor)readAccessList.get(j)).columnValues.get(1)), ((dataStore.CustomCursor)readAccessList.get(j)).columnValues.get(0));
                                if(sessionData.getInstance().enableDebugLogs) {
                                    new StringBuilder("All records bandwidth:").append(((dataStore.CustomCursor)readAccessList.get(i)).columnValues.get(2)).append("  accessType:").append(((dataStore.CustomCursor)readAccessList.get(j)).columnValues.get(1)).append("  service_url:").append(AptvEngineUtils.doDecrypt(((dataStore.CustomCursor)readAccessList.get(j)).columnValues.get(0)));
                                }
                            }
                        }

                        accessHashMap.put(Integer.parseInt(((dataStore.CustomCursor)readAccessList.get(i)).columnValues.get(2)), bandwidthHashMap);
                    }
                }

                // Written to the shared sessionData before any URL is chosen, so it stays set even
                // if a later step throws; "default" becomes "0". A list with fewer than two
                // entries makes get(1) throw.
                sessionData.getInstance().serviceType = serviceTypeList.get(1).equalsIgnoreCase("default") ? "0" : serviceTypeList.get(1);
                // Bandwidths come out in HashMap key order, which Java leaves undefined, so
                // accessList is not sorted.
                subsIterator = accessHashMap.keySet().iterator();
                List accessList = new ArrayList();
                while(subsIterator.hasNext()) {
                    bandwidthHashMap = new HashMap();
                    Integer bandwidth = (Integer)subsIterator.next();
                    if(sessionData.getInstance().enableDebugLogs) {
                        new StringBuilder("fetching urls of serviceType:").append(sessionData.getInstance().serviceType).append("*");
                    }
                    // When the capability map is null or has no "live" entry, this bandwidth adds
                    // nothing.
                    aptvCapabilityHashMap = AptvEngineUtils.getDeviceCapability(serviceTypeList.get(1), serviceTypeList.get(0));
                    if(aptvCapabilityHashMap != null && aptvCapabilityHashMap.get("live") != null) {
                        // take the first access type in device priority order that has a url for this bandwidth
                        String priortylist[] = aptvCapabilityHashMap.get("live").split(",");
                        for(int j = 0; j < priortylist.length; ++j) {
                            // Empty entries are skipped, and a non-numeric entry throws. For
                            // example, priority "3,,1" against {1:u1, 2:u2} passes over "3" (no
                            // URL) and the empty entry, then takes type 1 with u1.
                            if(priortylist[j].length() > 0 && ((HashMap)accessHashMap.get(bandwidth)).get(Integer.parseInt(priortylist[j])) != null) {
                                bandwidthHashMap.put("ACCESS_SERVICEURL", AptvEngineUtils.doDecrypt((String)((HashMap)accessHashMap.get(bandwidth)).get(Integer.parseInt(priortylist[j]))));
                                bandwidthHashMap.put("ACCESS_TYPE_ID", Integer.parseInt(priortylist[j]) + "");
                                bandwidthHashMap.put("BANDWIDTHREQUIREMENT", String.valueOf(bandwidth));
                                accessList.add(bandwidthHashMap);
                                if(sessionData.getInstance().enableDebugLogs) {
                                    new StringBuilder("Sort ordered Bandwidth:").append(bandwidth).append(" accesstype:").append(priortylist[j]).append("  url:").append(AptvEngineUtils.doDecrypt((String)((HashMap)accessHashMap.get(bandwidth)).get(Integer.valueOf(Integer.parseInt(priortylist[j])))));
                                }
                                // At most one entry per bandwidth; a bandwidth with no match adds
                                // none.
                                break;
                            }
                        }
                    }
                }

                // Posted even when empty, with no check against a current term.
                if(this.engine.callbacksActive) {
                    new Handler(Looper.getMainLooper()).post(new ResultCallBack(accessList));
                }

            }
        } catch(Exception e) {
            if(sessionData.getInstance().enableDebugLogs) {
                new StringBuilder("Exception GetCircleSpecficAccessURL ::").append(e.getMessage());
            }
            e.printStackTrace();
            if(this.engine.callbacksActive) {
                new Handler(Looper.getMainLooper()).post(new ResultFailure());
            }

        }
    }

    private class ResultCallBack implements Runnable {
        final List accesslist;

        ResultCallBack(final List list) {
            this.accesslist = list;
        }

        public void run() {
            AptvEngineImpl$42.this.listener.ResultSet(this.accesslist);
        }
    }

    private class ResultFailure implements Runnable {
        public void run() {
            AptvEngineImpl$42.this.listener.ResultSet(null);
        }
    }
}
