/*
 * Builds the list of available packages on a background thread and hands it to a result listener
 * on the main thread. It reads package rows from the data store and keeps only those whose fourth
 * column matches a service id or price category found in SERVICES. It then sets PACKAGETYPE to 1
 * for package ids that appear more than once. The kept packages are joined, ignoring case, with
 * PURCHASE_DATA rows whose PURCHASE_ITEM_REFERENCE_ID equals the package id. Each outcome reaches
 * the listener as a Runnable posted to the main looper, and only while engine.callbacksActive is
 * true.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.ServiceFragment;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the engine, whose dataStore and callbacksActive flag it reads, and the listener that the
 * posted callbacks reach through this task.
 */
class AvailablePackagesTask extends Thread {
    final AptvEngineImpl engine;
    final AptvEngineListener.ResultListener listener;

    AvailablePackagesTask(AptvEngineImpl aptvEngineImpl, AptvEngineListener.ResultListener resultListener) {
        engine = aptvEngineImpl;
        listener = resultListener;
    }

    /**
     * Does nothing when callbacks are inactive at the start. callbacksActive is read again before
     * each post, so if it turns false during the reads, that post is skipped.
     */
    public void run() {
    	ArrayList<String> mReadFieldList = null;
    	Handler handler= null;
        boolean addToList= false;
            if(engine.callbacksActive){
        	try{
            	List<dataStore.CustomCursor> availablePkgs = null;
            	// Each row's columnValues is read by position: package id, name, service type, and
            	// a key that is checked against the SERVICES set.
            	availablePkgs = engine.dataStore.readData(engine.dataStore.getAvailablePackages());
            	if (availablePkgs == null){
            		if(engine.callbacksActive){
            			// Posting to the main looper runs the listener callback on the UI thread
            			// instead of this worker thread.
            			handler = new Handler(Looper.getMainLooper());
            		handler.post(new PendingNullRunnable1(this));
            		}
            		return;
            	}
            	List<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>(); 
            	// service ids and price categories from SERVICES, read until a non-empty result is found
            	HashMap<String,String> tempHash = null;
            	for (int i= 0; i < availablePkgs.size(); i++){
            		{
            			HashMap<String, String> tempData = new HashMap<String, String>();
            	        // Every package starts as type 0; duplicated ids are raised to 1 after
            	        // filtering.
            	        tempData.put("PACKAGETYPE", "0");
            	        tempData.put("PURCHASEITEM_ID_NAME", availablePkgs.get(i).columnValues.get(0));
            	        tempData.put("PURCHASEITEM_NAME", availablePkgs.get(i).columnValues.get(1));
            	        tempData.put("SERVICETYPE_ID", availablePkgs.get(i).columnValues.get(2));
            	        // If SERVICES returns null or no rows, tempHash stays null, the query is
            	        // repeated for the next package, and every package is rejected.
            	        if(tempHash == null){
            	        	List<BaseFragment> fragList = null;
            	        	List<String> fields = new ArrayList<String>();
            	        	fields.add("SERVICE_ID_NAME");
            	        	fields.add("PRICECATEGORY_VALUE");
            	        	fragList = engine.dataStore.readData("SERVICES", fields, null, null);
            	        	if(fragList != null)
            	        	for(int j = 0;j<fragList.size();j++){
            	        		if(tempHash == null) tempHash = new HashMap<String,String>();
            	        		// A SERVICES row that is not a ServiceFragment throws
            	        		// ClassCastException, which lands in the catch block and posts the
            	        		// null callback.
            	        		ServiceFragment sFrag = (ServiceFragment)fragList.get(j);
            	        		tempHash.put(sFrag.serviceIdName, "1");
            	        		// Only price categories longer than one character become match
            	        		// keys.
            	        		if(sFrag.priceCategoryValue != null && sFrag.priceCategoryValue.length() > 1)
            	        			tempHash.put(sFrag.priceCategoryValue, "1");
            	        	}
            	        }
            	        // Example: if SERVICES gives ids S1 and S2 and category GOLD, a package
            	        // whose fourth column is GOLD is kept and one with S9 is dropped.
            	        // containsKey is case-sensitive.
            	        if(tempHash != null && tempHash.containsKey(availablePkgs.get(i).columnValues.get(3)))
            	        	addToList = true;
            	        else {
            	        	addToList = false;
            	        	if (sessionData.getInstance().enableDebugLogs)
            	        		new StringBuilder().append("Invalid Service ").append(availablePkgs.get(i).columnValues.get(3)).toString();
            	        }
            	        if(addToList)
            	        	tempList.add(tempData);
            		}
            	}
            	// mark package ids that occur more than once with 1
            	Map<String, Integer> temp = new HashMap<String, Integer>();
            	// Example: ids A, B, A give A->1, because the first A finds the second, and B->0.
            	// The second A skips at the check below, so both A rows get type 1.
            	for (int i= 0; i < tempList.size(); i++){
            		if(temp.get(tempList.get(i).get("PURCHASEITEM_ID_NAME")) != null)
            		if(temp.get(tempList.get(i).get("PURCHASEITEM_ID_NAME")) == 1){
            			// Skipping stops a later occurrence from resetting an id already marked 1
            			// back to 0.
            			continue;
            		}
            		temp.put(tempList.get(i).get("PURCHASEITEM_ID_NAME"), 0);
            		for (int j= i+1; j< tempList.size(); j++)
            		{
            			if (tempList.get(i).get("PURCHASEITEM_ID_NAME").equalsIgnoreCase(tempList.get(j).get("PURCHASEITEM_ID_NAME")))
            			{
            				temp.put(tempList.get(i).get("PURCHASEITEM_ID_NAME"), 1);
            				break;
            			}
            		}
            	}
            	for (int i= 0; i < tempList.size(); i++){
            		// Every id in tempList was put into temp by the loop above, so this lookup
            		// always finds a value to unbox.
            		if (temp.get(tempList.get(i).get("PURCHASEITEM_ID_NAME")) == 1){
            			tempList.get(i).put("PACKAGETYPE", "1");
            		}
            	}
            	// Reached when no package passed the service filter, including when availablePkgs
            	// was empty.
            	if((tempList.size() == 0) && (engine.callbacksActive)){
            		handler = new Handler(Looper.getMainLooper());
            		handler.post(new PendingNullRunnable2(this));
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
            	// Reads every PURCHASE_DATA row with the listed fields, passing null in the two
            	// slots where PackDetailsTask passes a column name and a match value.
            	purchaseData = engine.dataStore.readCustomData("PURCHASE_DATA", mReadFieldList, null, null, false, false);
            	// The return sits inside the callbacksActive check. When callbacks are inactive,
            	// the code goes on with the empty list and the final post is skipped as well.
            	if(purchaseData.size() == 0)
            		if(engine.callbacksActive){
            			handler = new Handler(Looper.getMainLooper());
            			handler.post(new PendingNullRunnable3(this));
            			return;
            		}
            	// join packages with their purchase data; stops at the first pair already in the result
            	List<HashMap<String,String>> tempfinal = new ArrayList<HashMap<String, String>>();
            	// Example: package P with purchase rows D1 and D2 that both reference P yields two
            	// merged maps, P+D1 and P+D2. A second entry with id P finds P+D1 already present
            	// at j=0 and adds nothing.
            	for(int i=0;i<tempList.size();i++) {
            		for(int j=0;j<purchaseData.size();j++) {
            			boolean bool = false;
            			for(int k=0;k<tempfinal.size();k++){
            				if((tempfinal.get(k).get("PURCHASEITEM_ID_NAME").equalsIgnoreCase(tempList.get(i).get("PURCHASEITEM_ID_NAME")))
            					&& (tempfinal.get(k).get("PURCHASEDATA_ID_NAME").equalsIgnoreCase(purchaseData.get(j).get("PURCHASEDATA_ID_NAME")))) {
            					bool = true;
            					break;
            				}
            			}
            			if(bool)
            				break;
                		// The merged map copies the package fields and the purchase fields but
                		// leaves out PURCHASE_ITEM_REFERENCE_ID, which equals the package id.
                		if(tempList.get(i).get("PURCHASEITEM_ID_NAME").equalsIgnoreCase(purchaseData.get(j).get("PURCHASE_ITEM_REFERENCE_ID"))) {
            					HashMap<String,String> hm = new HashMap<String, String>();
                				hm.put("PACKAGETYPE", tempList.get(i).get("PACKAGETYPE"));
                				hm.put("PURCHASEITEM_ID_NAME", tempList.get(i).get("PURCHASEITEM_ID_NAME"));
                				hm.put("PURCHASEITEM_NAME", tempList.get(i).get("PURCHASEITEM_NAME"));
                				hm.put("SERVICETYPE_ID", tempList.get(i).get("SERVICETYPE_ID"));
                				hm.put("PURCHASEDATA_ID_NAME", purchaseData.get(j).get("PURCHASEDATA_ID_NAME"));
                				hm.put("DESCRIPTION", purchaseData.get(j).get("DESCRIPTION"));
                				hm.put("SUBSCRIPTION_TYPE", purchaseData.get(j).get("SUBSCRIPTION_TYPE"));
                				hm.put("CURRENCY", purchaseData.get(j).get("CURRENCY"));
                				hm.put("SUBSCRIPTION_PERIOD", purchaseData.get(j).get("SUBSCRIPTION_PERIOD"));
                				hm.put("MONETARY_PRICE", purchaseData.get(j).get("MONETARY_PRICE"));
                				hm.put("TOU_TERMSOFUSETEXT", purchaseData.get(j).get("TOU_TERMSOFUSETEXT"));
                				tempfinal.add(hm);
                			}
            			}
            		}
            	// tempfinal is empty when no purchase row references a kept package. The listener
            	// then gets an empty list, not null.
            	if(engine.callbacksActive){
            		handler = new Handler(Looper.getMainLooper());
                    handler.post(new PendingResultRunnable(this,tempfinal));
            	}
            }
            catch(Exception e){
            	// Any exception from the reads, the cast or the join ends here, and the listener
            	// gets null through the fourth null callback.
            	if (sessionData.getInstance().enableDebugLogs)
            		new StringBuilder().append("Exception GetAvailablePackages ::").append(e.getMessage()).toString();
            	e.printStackTrace();
            	if(engine.callbacksActive){
            		handler = new Handler(Looper.getMainLooper());
            		handler.post(new PendingNullRunnable4(this));
            	}
            }
        }
    }
}
