/*
 * Looks up the services inside one named pack on a background thread and posts them to a result
 * listener on the main thread. It first checks SUBSCRIPTION_DETAILS for a row whose PITEM_REF_NAME
 * equals the pack name, to set a subscribed flag. It then takes the pack's detail rows from the
 * session object holder, reading them from the data store and caching them there on a miss. Each
 * detail row becomes a map with the flag and four service columns. Posting happens only while
 * engine.callbacksActive is true.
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

class PackDetailsTask extends Thread {
    final AptvEngineImpl engine;
    final String packName;
    final AptvEngineListener.ResultListener listener;

    PackDetailsTask(AptvEngineImpl aptvEngineImpl, String string, AptvEngineListener.ResultListener resultListener) {
        engine = aptvEngineImpl;
        packName = string;
        listener = resultListener;
    }

    public void run() {
    	List<String> mReadFieldList = null;
    	// "1" when at least one subscription row names this pack, otherwise "0"; a null or empty
    	// read leaves it at "0".
    	String packSubscribed = "0";
    	Handler handler= null;
            if(engine.callbacksActive){
        	try{
        	List<HashMap<String,String>> purchase_value;
            mReadFieldList = new ArrayList<String>();
            mReadFieldList.add("PITEM_REF_NAME");
            purchase_value = engine.dataStore.readCustomData("SUBSCRIPTION_DETAILS", mReadFieldList, "PITEM_REF_NAME", packName, false,false);
            if(purchase_value != null){
            	if(purchase_value.size() != 0){
            		packSubscribed = "1";
            	}
            }
        	// pack details are cached in the session object holder
        	List<dataStore.CustomCursor> packDetails = (List<dataStore.CustomCursor>)sessionData.getInstance().objectHolder.get("getPackDetails"+packName);
        	// A cached list skips the store read. The key is the fixed prefix plus packName, so
        	// each pack has its own entry.
        	if(packDetails == null){
            packDetails = engine.dataStore.readData(engine.dataStore.getPackDetails(packName));
        	}
        	if (packDetails == null){
        		if(engine.callbacksActive){
        			handler = new Handler(Looper.getMainLooper());
        			handler.post(new PackDetailsNullCallback(this));
        		}
        		return;
        	}
        	else{
        		// Only non-null results are cached, so a failed lookup is tried again on the next
        		// call; a cached list is stored again unchanged.
        		sessionData.getInstance().objectHolder.put("getPackDetails"+packName, packDetails);
        	}
        	List<HashMap<String, String>> packageDetails = new ArrayList<HashMap<String, String>>();
        	for (int i= 0; i < packDetails.size(); i++){
            	HashMap<String, String> tempData = new HashMap<String, String>();
            	// The same subscribed flag is copied into every service row of the pack.
            	tempData.put("PACKSUBSCRIBED", packSubscribed);
            	tempData.put("SERVICE_REF_ID_NAME", packDetails.get(i).columnValues.get(0));
            	tempData.put("SERVICE_NAME", packDetails.get(i).columnValues.get(1));
            	tempData.put("SERVICE_TYPE_ID", packDetails.get(i).columnValues.get(2));
            	tempData.put("SERVICE_TYPE_NAME", packDetails.get(i).columnValues.get(3));            	            		
            	packageDetails.add(tempData);
        	}
        	if(engine.callbacksActive){
        		handler = new Handler(Looper.getMainLooper());
        		handler.post(new PackDetailsResultCallback(this,packageDetails));
        	}
        }
            catch(Exception e){
            	// Any exception, including one from the cast of the cached value, ends here and
            	// the listener gets null.
            	if (sessionData.getInstance().enableDebugLogs)
            		new StringBuilder().append("Exception GetPackDetails ::").append(e.getMessage()).toString();
            		e.printStackTrace();
            		if(engine.callbacksActive){
            			handler = new Handler(Looper.getMainLooper());
            			handler.post(new PackDetailsErrorCallback(this));
            		}
            }
        }
    }
}
