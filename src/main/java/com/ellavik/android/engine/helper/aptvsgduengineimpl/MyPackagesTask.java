/*
 * Builds the engine's my-packages list on a background thread and hands it to a result listener on
 * the main thread. Each row from the my-packages query carries a package id, name, service type
 * and purchase-data reference. Rows are joined, ignoring case, with the PURCHASE_DATA rows that
 * match on both the package id and that reference. The listener receives either the joined maps or
 * null, the latter for a null list, an empty list, empty purchase data or an exception. Each
 * result is posted to the main looper while engine.callbacksActive is true.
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

/**
 * The posted callbacks read listener through this task, so it is set in the constructor before the
 * thread starts.
 */
class MyPackagesTask extends Thread {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    MyPackagesTask(AptvEngineImpl aptvEngineImpl, AptvEngineListener.ResultListener resultListener) {
        engine = aptvEngineImpl;
        listener = resultListener;
    }

    /**
     * Unlike AvailablePackagesTask, there is no service filter and no duplicate flagging; every
     * row goes into the join as read.
     */
    public void run() {
    	List<String> mReadFieldList = null;
    	Handler handler = null;
            if(engine.callbacksActive){
        	try{
            	List<dataStore.CustomCursor> myPkgs = null;
            	myPkgs = engine.dataStore.readData(engine.dataStore.getMyPackages());
            	if (myPkgs == null){
            		if(engine.callbacksActive){
            			handler = new Handler(Looper.getMainLooper());
            			handler.post(new MyPackagesNoListCallback(this));
            		}
            		return;
            	}
            	List<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>(); 
            	for (int i= 0; i < myPkgs.size(); i++){
            		{
            			HashMap<String, String> tempData = new HashMap<String, String>();
            	        tempData.put("PURCHASEITEM_ID_NAME", myPkgs.get(i).columnValues.get(0));
            	        tempData.put("PURCHASEITEM_NAME", myPkgs.get(i).columnValues.get(1));
            	        tempData.put("SERVICETYPE_ID", myPkgs.get(i).columnValues.get(2));
            	        // The fourth column is used by the join to pick the single matching
            	        // purchase row for this package.
            	        tempData.put("PDATA_REF_NAME", myPkgs.get(i).columnValues.get(3));
            	        mylist.add(tempData);
            		}
            	}
            	// When callbacks are inactive, an empty list falls through here and the later
            	// steps post nothing.
            	if(mylist.size() == 0 && (engine.callbacksActive)){
            		if(engine.callbacksActive){
            			handler = new Handler(Looper.getMainLooper());
            			handler.post(new MyPackagesEmptyCallback(this));
            		}
            		return;
            	}
            	mReadFieldList = new ArrayList<String>();
            	mReadFieldList.add("PURCHASEDATA_ID_NAME");
            	mReadFieldList.add("DESCRIPTION");
            	mReadFieldList.add("SUBSCRIPTION_TYPE");
            	mReadFieldList.add("CURRENCY");
            	mReadFieldList.add("SUBSCRIPTION_PERIOD");
            	mReadFieldList.add("MONETARY_PRICE");
            	mReadFieldList.add("PURCHASE_ITEM_REFERENCE_ID");
            	mReadFieldList.add("TOU_TERMSOFUSETEXT");
            	List<HashMap<String,String>> purchaseData = new ArrayList<HashMap<String, String>>();
            	// All PURCHASE_DATA rows are read with no filter column or value; unlike
            	// AvailablePackagesTask, the last flag is true here.
            	purchaseData = engine.dataStore.readCustomData("PURCHASE_DATA", mReadFieldList, null, null, false, true);
            	// The return sits inside the callbacksActive check, so with callbacks inactive the
            	// empty list goes on to the join and no post follows.
            	if(purchaseData.size() == 0)
            		if(engine.callbacksActive){
            			handler = new Handler(Looper.getMainLooper());
            			handler.post(new MyPackagesNoDataCallback(this));
            			return;
            		}
            	// join subscribed packages with their purchase data; stops at the first pair already in the result
            	List<HashMap<String,String>> tempList = new ArrayList<HashMap<String, String>>();
            	for(int i=0;i<mylist.size();i++) {
            		for(int j=0;j<purchaseData.size();j++) {
            			boolean bool = false;
            			for(int k=0;k<tempList.size();k++){
            				if((tempList.get(k).get("PURCHASEITEM_ID_NAME").equalsIgnoreCase(mylist.get(i).get("PURCHASEITEM_ID_NAME"))) && (tempList.get(k).get("PURCHASEDATA_ID_NAME").equalsIgnoreCase(purchaseData.get(j).get("PURCHASEDATA_ID_NAME")))) {
            					bool = true;
            					break;
            				}
            			}
            			if(bool)
            				break;
                		// Example: package P with reference D2, and purchase rows D1 and D2 that
                		// both reference P, yields only P+D2, because the package id and the
                		// purchase-data id must both match.
                		if((mylist.get(i).get("PURCHASEITEM_ID_NAME").equalsIgnoreCase(purchaseData.get(j).get("PURCHASE_ITEM_REFERENCE_ID"))) && (mylist.get(i).get("PDATA_REF_NAME").equalsIgnoreCase(purchaseData.get(j).get("PURCHASEDATA_ID_NAME")))) {
                				HashMap<String,String> hm = new HashMap<String, String>();
                				hm.put("PURCHASEITEM_ID_NAME", mylist.get(i).get("PURCHASEITEM_ID_NAME"));
                				hm.put("PURCHASEITEM_NAME", mylist.get(i).get("PURCHASEITEM_NAME"));
                				hm.put("SERVICETYPE_ID", mylist.get(i).get("SERVICETYPE_ID"));
                				hm.put("PURCHASEDATA_ID_NAME", purchaseData.get(j).get("PURCHASEDATA_ID_NAME"));
                				hm.put("DESCRIPTION", purchaseData.get(j).get("DESCRIPTION"));
                				hm.put("SUBSCRIPTION_TYPE", purchaseData.get(j).get("SUBSCRIPTION_TYPE"));
                				hm.put("CURRENCY", purchaseData.get(j).get("CURRENCY"));
                				hm.put("SUBSCRIPTION_PERIOD", purchaseData.get(j).get("SUBSCRIPTION_PERIOD"));
                				hm.put("MONETARY_PRICE", purchaseData.get(j).get("MONETARY_PRICE"));
                				hm.put("TOU_TERMSOFUSETEXT", purchaseData.get(j).get("TOU_TERMSOFUSETEXT"));
                				tempList.add(hm);
                			}
            			}
            		}
            	// The list is empty when no purchase row matches; the listener then gets an empty
            	// list rather than null.
            	if(engine.callbacksActive){
            		handler = new Handler(Looper.getMainLooper());
            		handler.post(new MyPackagesResultCallback(this,tempList));
            	}
            }
            catch(Exception e){
            	// Any exception from the reads or the join ends here, and the listener gets null
            	// through MyPackagesErrorCallback.
            	if (sessionData.getInstance().enableDebugLogs)
            		new StringBuilder().append("Exception GetMyPackages ::").append(e.getMessage()).toString();
            	e.printStackTrace();
            	if(engine.callbacksActive){
            		handler = new Handler(Looper.getMainLooper());
            		handler.post(new MyPackagesErrorCallback(this));
            	}
            }
        }
    }
}
