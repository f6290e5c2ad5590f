/*
 * Answers queries about services, previews, purchase data and items, access entries, favourites,
 * subscriptions, packs, searches and pushed notifications. It reads and writes one local database
 * through a dataStore that is created on first use. Synchronous methods query or change that store
 * on the calling thread and return the result. Most callback-taking methods start a background
 * thread and post the result to the main looper through a Handler. The callbacksActive flag is
 * shared by all requests: each asynchronous request sets it, DeRegisterCallBacks clears it, and
 * the runnables posted in this class check it before calling back. Several methods also keep maps
 * in the sessionData singleton's objectHolder, such as subscribedServices, favouritelist and
 * WAPServices, in step with the rows they change.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngine;
import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.DeleteListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.DetailListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.DetailsListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.FavoriteListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.NotificationDetailListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.ResultListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;
import com.ellavik.android.engine.aidl.GetFormDetailsIF;
import com.ellavik.android.engine.data.bo.AptvFeedbackFormDetails;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.ServiceReferenceDetails;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.dbstore.dataStore.CustomCursor;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Implements AptvEngine by giving each operation a synchronous form that works on the caller's
 * thread, an asynchronous form that does the same work on a new thread, or both. The asynchronous
 * forms return at once and report through the listener they were given. Any method may be the
 * first to touch the store, so each one creates dataStore if it is still null.
 */
public class AptvEngineImpl implements AptvEngine {

	/**
	 * Context from the constructor; it creates dataStore on first use and is passed to the alarm
	 * helper when notifications are handled.
	 */
	Context			context;
	/**
	 * Created on first use by whichever method runs first, then shared by every method and worker
	 * thread. RefreshNotificationDb may create it with its own context instead.
	 */
	dataStore		dataStore				=null;
	/**
	 * One flag for all requests. Each asynchronous request that sets it to true turns delivery
	 * back on for any older request still in flight. DeRegisterCallBacks turns it off for all of
	 * them at once, and the runnables posted from this class call back only while it is true.
	 */
	boolean 		callbacksActive = false;
	
	/**
	 * Latest search id passed to GetSearch, including null or empty ones; starts as an empty
	 * string.
	 */
	String			searchTerm  = new String();
	public AptvEngineImpl(Context c) {	
		this.context=c;
	}

	/**
	 * Reads every matching row of entryName, for the given columns, on a worker thread. A null
	 * callback means no work at all, since there would be nowhere to deliver the rows.
	 */
	public void GetDetailsAsync(String entryName, List<String> columnNames, String searchCriteria, String searchValue,final AptvEngineListener.DetailsListener callback) {
		
		if(null==callback)
			return;
		
		// Set before the worker starts, so that its delivery is not dropped because of an earlier
		// DeRegisterCallBacks.
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new AptvEngineImpl$1(this, entryName, columnNames, searchCriteria, searchValue, callback).start();
	}

	
	/**
	 * Single-row counterpart of GetDetailsAsync. Its parameters come in the order criteria, value,
	 * columns, but the worker receives them as columns, criteria, value, the same order
	 * GetDetailsAsync uses.
	 */
	public void GetDetailAsync(String entryName,String searchCriteria, String searchValue, List<String> columnNames,final AptvEngineListener.DetailListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new AptvEngineImpl$2(this, entryName, columnNames, searchCriteria, searchValue, callback).start();
		
	}
	
	/**
	 * Runs readData on the calling thread and returns its list unchanged. Any exception from the
	 * store is swallowed and null is returned, so callers must treat null as a failed read.
	 */
	public List<BaseFragment> GetDetails(String entryName,String searchCriteria, String searchValue, List<String> columnNames) {
		
		List<BaseFragment> rs=null;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		try {
			rs=dataStore.readData(entryName,columnNames, searchCriteria , searchValue);
		} catch (Exception e) {
			
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception GetDetails ").append(e.getMessage()).append(" EntryName ").append(entryName).append(" columnNames ").append(columnNames);
		}
		
		return rs;
		
	}
	
	/**
	 * Returns the first row readData gives back, or null when the list is empty. If readData
	 * returns null, the call to size throws a NullPointerException, which the catch also turns
	 * into a null result.
	 */
	public BaseFragment GetDetail(String entryName,String searchCriteria, String searchValue, List<String> columnNames) {
		
		BaseFragment rf=null;
		List<BaseFragment> rl=null;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		try {
			
			rl=dataStore.readData(entryName,columnNames, searchCriteria , searchValue);
			
			if(0==rl.size())
				rf=null;
			else
				rf=rl.get(0);
			
			rl=null;
			} catch (Exception e) {
			
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception GetDetail ").append(e.getMessage()).append(" EntryName ").append(entryName).append(" columnNames ").append(columnNames);
			e.printStackTrace();
		}
		
		return rf;
		
	}
	/**
	 * Deletes the rows of entryName that match the criterion and keeps the in-memory subscription
	 * map and dependent service references in step. It returns -1 only when all three arguments
	 * are null; any other call returns 0, whatever the delete did.
	 */
	public int DeleteDetails(String entryName, String searchCriteria,
			String searchValue) {

		int result=0;
		String query="";
		
		if(null==entryName && null==searchCriteria && null==searchValue)
			return -1;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		// The store builds the DELETE statement and readData runs it; no affected-row count is
		// read back.
		query=dataStore.deleteQuery(entryName, searchCriteria, searchValue);
		dataStore.readData(query);
		
		
		// Deleting a subscription unlinks every service whose mapped pack id equals searchValue,
		// ignoring case. For example, with searchValue "PK1" and the map {S1=pk1, S2=PK2}, S1 is
		// set to null and S2 is kept.
		if(entryName.equalsIgnoreCase("SUBSCRIPTION_DETAILS"))
		{
			try {
			
				@SuppressWarnings("unchecked")
				HashMap<String, String> sss=( HashMap<String, String> )sessionData.getInstance().objectHolder.get("subscribedServices");
				String serviceid=searchValue;
				
				if(sss!=null)
				{
					for (String s : sss.keySet()) {
						if(serviceid.equalsIgnoreCase(sss.get(s) ) )
						{
							if(sessionData.getInstance().enableDebugLogs)
								 new StringBuilder().append("removing ").append(serviceid).append(" maping for the services").append(s);
							
							// The value is replaced with null instead of the key being removed.
							// Replacing the value of an existing key is not a structural change to
							// a HashMap, so the keySet loop goes on without a
							// ConcurrentModificationException.
							sss.put(s, null);	
						}
					}
				}
				// Writes the same map object back under its key; this also runs when no map was
				// found.
				sessionData.getInstance().objectHolder.put("subscribedServices", sss);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		// Deleting a movie purchase item, one whose PURCHASEITEM_ID_NAME value starts with "MV_",
		// also deletes the SERVICE_REFERENCE rows whose SPURCHASEITEM_ID_NAME holds the same
		// value. For example, "MV_42" removes the item and its service references, while "PK_42"
		// removes only the item. The prefix test is case-sensitive.
		if(entryName.equalsIgnoreCase("PURCHASE_ITEM") && searchCriteria.equalsIgnoreCase("PURCHASEITEM_ID_NAME") && searchValue.startsWith("MV_"))
		{	
			query=dataStore.deleteQuery("SERVICE_REFERENCE", "SPURCHASEITEM_ID_NAME", searchValue);
			dataStore.readData(query);
		}
		
		return result;
	}
	
	/**
	 * Runs the synchronous DeleteDetails on a new thread, then reports Deleted(0) on the main
	 * thread. It gives up only when the callback and all three arguments are null together. A call
	 * with a null callback still deletes in the background and just skips the report.
	 */
	public void DeleteDetails(String entryName, String searchCriteria,
			String searchValue, DeleteListener callback) {

		final AptvEngineListener.DeleteListener 
					  callback1 	 =	callback;
		final String  entryName1	 =	entryName;
		final String  searchCriteria1=	searchCriteria;
		final String  searchValue1	 =	searchValue;
		
		if(null==callback1&& 
				null==entryName1 && 
				null==searchCriteria1 && 
				null==searchValue1)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				// Resolves to the three-argument overload above, not to this method, so the thread
				// does the delete itself. Its return value is not passed on.
				DeleteDetails(entryName1, searchCriteria1, searchValue1);
				// Results are posted to the main looper so that listeners run on the UI thread,
				// whichever thread did the work.
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						// Both checks run at delivery time, so a DeRegisterCallBacks issued while
						// the delete was running suppresses the report.
						if(callbacksActive && null!=callback1)
							callback1.Deleted(0);
					}
				});
			}
		}.start();
		
	
	}
	
	/**
	 * Deletes the data named by entryName on a worker and reports through the DeleteListener. A
	 * null callback means nothing is deleted.
	 */
	public void DeleteData(String entryName, DeleteListener callback) {

		final AptvEngineListener.DeleteListener callback1=callback;
		final String compositekey=entryName;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new DeleteCallbackTask(this, compositekey, callback1).start();
	}
	
	/**
	 * Reads the pending feedback rows on a worker and hands them to the ResultListener; nothing
	 * happens for a null callback.
	 */
	public void getFeedbackDetails(ResultListener callback) {

		final AptvEngineListener.ResultListener callback1=callback;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new FeedbackFetchThread(this, callback1).start();
		
	}

	/**
	 * Hands each pending feedback form (a FEEDBACKTABLE row not yet sent) to the form callback,
	 * with the notification id N_ID as form id.
	 */
	public void getFeedbackDetails(final GetFormDetailsIF callback) {

		// Skips the request when there is no form callback to receive the forms.
		if(null==callback)
			return;
		
		// Adapts the form callback to a ResultListener and reuses the row-based overload, so the
		// rows are fetched by the same worker.
		getFeedbackDetails(new ResultListener()
		{
			public void ResultSet(List<HashMap<String, String>> details) {
				// A null row list produces no forms and no calls, and so does an empty one.
				if(null==details)
					return;
				for (int i = 0; i < details.size(); i++) {
					AptvFeedbackFormDetails form=new AptvFeedbackFormDetails();
					// Only N_ID is copied; a row without it gives a form whose id is null.
					form.setmFormId(details.get(i).get("N_ID"));
					callback.ossFormDetails(form);
				}
			}
		});
	}
	
	/**
	 * Inserts the given fragments on a worker and reports through the StoreListener. A null
	 * callback means nothing is stored.
	 */
	public void SaveData(List<BaseFragment> obj, StoreListener callback) {
		
		final List<BaseFragment> obj1=	 obj;
		final StoreListener      callback1=callback;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new InsertDataThread(this, obj1, callback1).start();
	}
	
	/**
	 * Inserts the fragments on the calling thread. A null list is ignored, and exceptions from
	 * insertData reach the caller.
	 */
	public void SaveData(List<BaseFragment> obj) {
		if(obj==null)
			return;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
			
			dataStore.insertData(obj);
			
	}
	
	/**
	 * Asynchronous form of UpdateData. A null callback, map or entry name makes it return without
	 * starting any work, so in those cases the listener is never called.
	 */
	public void UpdateData(String entryName,HashMap<String, String> obj, 
			String searchCriteria, String searchValue, StoreListener callback) {

		final StoreListener storeListener=callback;
		final HashMap<String, String> obj1=obj;
		final String  EntryName1     = entryName;
		final String  searchCriteria1= searchCriteria;
		final String  searchValue1   = searchValue;
		
		if(null==storeListener	||	
				null==obj1		||	
				null==EntryName1)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new UpdateDataThread(this, obj1, EntryName1, searchCriteria1, searchValue1, storeListener).start();
		
		}
	
	/**
	 * Copies each map entry into ContentValues and asks the store to update the rows of entryName
	 * that match the criterion. A null map, a null entry name or an empty map leaves the store
	 * untouched, and exceptions are swallowed.
	 */
	public void UpdateData(String entryName,HashMap<String, String> obj, 
			String searchCriteria, String searchValue) {
		
		if(null==obj			|| 
			   null==entryName)
			return;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		try {
			 ContentValues values =new ContentValues();
			 
			 for(String  key : obj.keySet())
			    	values.put(key, obj.get(key));
			 
			  // An empty ContentValues would give an UPDATE with nothing to set, so the call is
			  // skipped.
			  if(0!=values.size())
				  dataStore.updata(entryName, values, searchCriteria, searchValue);
			 
			} catch (Exception e) {
	
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Problem while UpdateData ").append(e.getMessage()).append(" EntryName ").append( entryName);
			}
	}
	
	/**
	 * Reads every SERVICES row, with no search criterion or value, limited to this fixed column
	 * list.
	 */
	public void GetServiceFragments(DetailsListener callback) {
		List<String> columnNames	     =	new ArrayList<String>();
		
		columnNames.add("GLOBAL_SERVICE_ID");		
		columnNames.add("SERVICE_ID_NAME");		
		columnNames.add("SERVICE_ID");		
		columnNames.add("VERSION");		
		columnNames.add("VALIDTO");		
		columnNames.add("VALIDFROM");		
		columnNames.add("WEIGHT");		
		columnNames.add("EMERGENCY");		
		columnNames.add("RECORDABLE");		
		columnNames.add("FLAG1");		
		columnNames.add("FLAG2");		
		columnNames.add("SERVICE_TYPE_NAME");		
		columnNames.add("SERVICE_TYPE_IMAGE");		
		columnNames.add("SERVICE_TYPE_ID");		
		columnNames.add("DISPLAY_NAME");		
		columnNames.add("SERVICE_NAME");		
		columnNames.add("DESCRIPTION");		
		columnNames.add("GENRE_TYPE");		
		columnNames.add("GENRE");		
		columnNames.add("SEC_GEN_TYPE");		
		columnNames.add("SEC_GENRE");		
		columnNames.add("PDR_ID1");		
		columnNames.add("PDR_ID2");		
		columnNames.add("USAGE");		
		columnNames.add("MOVIE_DESCRIPTION");		
		columnNames.add("MOVIE_PARENTALRATING");		
		columnNames.add("MOVIE_CATEGORY");		
		columnNames.add("MOVIE_LANGAUGE");		
		columnNames.add("MOVIE_DIRECTOR");		
		columnNames.add("MOVIE_ARTISTS");		
		columnNames.add("PRICECATEGORY_ID");		
		columnNames.add("PRICECATEGORY_VALUE");		
		columnNames.add("MOVIE_RATING_VALUE");		
		columnNames.add("MOVIE_RATING_NAME");		
		columnNames.add("MOVIE_LENGTH");
		columnNames.add("NOWPLAYING");
		columnNames.add("NEWARRIVALS");
		
		GetDetailsAsync("SERVICES", columnNames, null, null, callback);
		
	}

	/**
	 * Looks up one SERVICES row by its SERVICE_ID_NAME.
	 */
	public void GetServiceFragment(String serviceId,List<String> columnNames,DetailListener callback) {
		
		GetDetailAsync("SERVICES", "SERVICE_ID_NAME", serviceId, columnNames, callback);
		
	}

	/**
	 * Reads every PREVIEW_DATA row with this fixed column list.
	 */
	public void GetPreviewFragments(DetailsListener callback) {
		
		List<String> columnNames	     =	new ArrayList<String>();
		
		columnNames.add("PDR_ID");
		columnNames.add("PDR_ID_NAME");
		columnNames.add("VERSION");
		columnNames.add("VALIDFROM");
		columnNames.add("VALIDTO");
		columnNames.add("PICTUREURI");
		columnNames.add("MIMETYPE");
		
		GetDetailsAsync("PREVIEW_DATA", columnNames, null, null, callback);
		
	}

	/**
	 * Looks up one PREVIEW_DATA row by PDR_ID_NAME.
	 */
	public void GetPreviewFragment(String previewId,List<String> columnNames, DetailListener callback) {
	
		GetDetailAsync("PREVIEW_DATA", "PDR_ID_NAME", previewId, columnNames, callback);
	}
	
	/**
	 * Reads every PURCHASE_DATA row with this fixed column list.
	 */
	public void GetPurchaseDataFragments(DetailsListener callback) {

		List<String> columnNames	     =	new ArrayList<String>();
		
		columnNames.add("PURCHASEDATA_ID");
		columnNames.add("PURCHASEDATA_ID_NAME");
		columnNames.add("VERSION");
		columnNames.add("VALIDFROM");
		columnNames.add("VALIDTO");
		columnNames.add("DESCRIPTION");
		columnNames.add("SUBSCRIPTION_TYPE");
		columnNames.add("CURRENCY");
		columnNames.add("MONETARY_PRICE");
		columnNames.add("SUBSCRIPTION_PERIOD");
		columnNames.add("PURCHASE_ITEM_REFERENCE_ID");
		columnNames.add("TOU_TYPE");
		columnNames.add("TOU_ID");
		columnNames.add("TOU_USERCONSENTREQUIRED");
		columnNames.add("TOU_COUNTRY");
		columnNames.add("TOU_LANGUAGE");
		columnNames.add("TOU_TERMSOFUSETEXT");
		
		GetDetailsAsync("PURCHASE_DATA", columnNames, null, null, callback);
		

	}

	/**
	 * Looks up one PURCHASE_DATA row by PURCHASEDATA_ID_NAME.
	 */
	public void GetPurchaseDataFragment(String purchaseDataId,List<String> columnNames, DetailListener callback) {
	
		GetDetailAsync("PURCHASE_DATA", "PURCHASEDATA_ID_NAME", purchaseDataId, columnNames, callback);
		
	}

	/**
	 * Reads every PURCHASE_ITEM row with this fixed column list.
	 */
	public void GetPurchaseItemFragments(DetailsListener callback) {

		List<String> columnNames	     =	new ArrayList<String>();
		
		columnNames.add("GLOBAL_PURCHASEITEM_ID");
		columnNames.add("PITEM_CLOSED");
		columnNames.add("PURCHASEITEM_ID");
		columnNames.add("PURCHASEITEM_ID_NAME");
		columnNames.add("VERSION");
		columnNames.add("VALIDFROM");
		columnNames.add("VALIDTO");
		columnNames.add("SERVICE_REFERENCE_ID");
		columnNames.add("PURCHASEITEM_NAME");
		columnNames.add("DESCRIPTION");
		columnNames.add("SERVICETYPE_ID");
		columnNames.add("SERVICETYPE_VALUE");
		columnNames.add("NETWORK");
		
		GetDetailsAsync("PURCHASE_ITEM", columnNames, null, null, callback);
		
	}

	/**
	 * Looks up one PURCHASE_ITEM row by PURCHASEITEM_ID_NAME.
	 */
	public void GetPurchaseItemFragment(String purchaseItemId,List<String> columnNames,DetailListener callback) {
		
		GetDetailAsync("PURCHASE_ITEM", "PURCHASEITEM_ID_NAME", purchaseItemId, columnNames, callback);
		
	}

	public void GetContentFragments(DetailsListener callback) {
		//Not implemented
	}

	public void GetContentFragment(String contentId,
			List<String> columnNames,DetailListener callback) {
		//Not implemented
	}

	
	/**
	 * Reads every ACCESS row with this fixed column list.
	 */
	public void GetAccessFragments(DetailsListener callback) {


		List<String> columnNames	     =	new ArrayList<String>();
		
		columnNames.add("CIRCLE_ID");
		columnNames.add("CIRCLE_NAME");
		columnNames.add("ACCESS_ID");
		columnNames.add("ACCESS_ID_NAME");
		columnNames.add("VERSION");
		columnNames.add("VALIDFROM");
		columnNames.add("VALIDTO");
		columnNames.add("ACCESS_TYPE");
		columnNames.add("ACCESS_TYPE_ID");
		columnNames.add("ACCESS_SERVICEURL");
		columnNames.add("SERVICE_REFERENCE_ID");
		columnNames.add("SCHEDULE_REFERENCE_ID");
		columnNames.add("BANDWIDTHREQUIREMENT");
		
		GetDetailsAsync("ACCESS", columnNames, null, null, callback);
		
	}

	/**
	 * Looks up one ACCESS row by ACCESS_ID_NAME.
	 */
	public void GetAccessFragment(String accessKey,List<String> columnNames, DetailListener callback) {
	
		GetDetailAsync("ACCESS", "ACCESS_ID_NAME", accessKey, columnNames, callback);
	}

	public void GetScheduleFragments(DetailsListener callback) {
		//Not implemented
	}

	public void GetScheduleFragment(String scheduleId,
			List<String> columnNames,DetailListener callback) {
		//Not implemented
	}

	/**
	 * Stops delivery of every pending result whose runnable checks callbacksActive. Work already
	 * started keeps running and still writes to the store. The next asynchronous request turns
	 * delivery back on.
	 */
	public void DeRegisterCallBacks() {
		
		callbacksActive=false;
	}

	/**
	 * Asks the store to create a table named entryName with the given columns, on the calling
	 * thread.
	 */
	public void CreateCustomDataStoreEntry(String entryName,
			List<String> columnNames) {
	
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		dataStore.createTable(entryName, columnNames);
	}

	/**
	 * Saves one row through the two-argument SaveData on a new thread, then reports Saved on the
	 * main thread while callbacksActive is set. A null callback means nothing is saved.
	 */
	public void SaveData(final String entryName,HashMap<String, String> obj, StoreListener callback) {
		
		final StoreListener callback1=callback;
		final HashMap<String, String> obj1=obj;
		final String  entryName1=entryName;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				// Resolves to SaveData(String, HashMap) further down, not to this method, so the
				// thread does the save itself before posting the report.
				SaveData(entryName1, obj1);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.Saved();
					}
				});
			}
		}.start(); 

		}

	/**
	 * Reads rows as column-name maps on a worker. Built-in tables are read with isCustom false and
	 * any other name with isCustom true. If the read throws, the worker returns early and the
	 * callback is never called.
	 */
	public void GetCustomDetails(String entryName,String searchCriteria, String searchValue, List<String> columnNames,	ResultListener callback) {

		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String 		entryName1		=	entryName;
		final List<String> 	columnNames1	=	columnNames;
		final String 		searchValue1	=	searchValue;
		final ResultListener 		callback1		=	callback;
		final String 		searchCriteria1	=	searchCriteria;
		
		new Thread()
		{
			public void run() {
			
				// Declared final so the posted runnable can capture it. The return in the catch
				// block is what guarantees it is assigned on every path that reaches the post.
				final List<HashMap<String, String>> rs;
				
				try
				{
					boolean isCustom=true;
					
					// The comparison ignores case, so "services" also counts as the built-in
					// SERVICES table. A null entryName throws here and ends the worker through the
					// catch below.
					if(entryName1.equalsIgnoreCase("ACCESS")  		||
							 entryName1.equalsIgnoreCase("APPLICATIONCONFIGTABLE") ||
							 entryName1.equalsIgnoreCase("CONTENT")    ||
							 entryName1.equalsIgnoreCase("FAVOURITES") ||
							 entryName1.equalsIgnoreCase("PREVIEW_DATA") ||
							 entryName1.equalsIgnoreCase("PURCHASE_DATA") ||
							 entryName1.equalsIgnoreCase("PURCHASE_ITEM") ||
							 entryName1.equalsIgnoreCase("SCHEDULE") ||
							 entryName1.equalsIgnoreCase("SERVICES")  ||
							 entryName1.equalsIgnoreCase("SUBSCRIPTION_DETAILS"))
						isCustom=false;
					
					rs=dataStore.readCustomData(entryName1, columnNames1, searchValue1, searchCriteria1, isCustom,false);
				}
				catch (Exception e) {
					
						if(sessionData.getInstance().enableDebugLogs)
							new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage()).append(" EntryName ").append(entryName1);
							return;
				}
				
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.ResultSet(rs);
					}										
				});												
			}

		}.start();

	}

	/**
	 * Same read and table classification as GetCustomDetails, done on the calling thread; null is
	 * returned when the read throws.
	 */
	public List<HashMap<String, String>> GetCustomDetailsSync(String entryName,
			String searchCriteria, String searchValue,
			List<String> columnNames) {
		
		List<HashMap<String, String>> rs=null;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		try
		{
			boolean isCustom=true;
			
			if(entryName.equalsIgnoreCase("ACCESS")  		||
					 entryName.equalsIgnoreCase("APPLICATIONCONFIGTABLE") ||
					 entryName.equalsIgnoreCase("CONTENT")    ||
					 entryName.equalsIgnoreCase("FAVOURITES") ||
					 entryName.equalsIgnoreCase("PREVIEW_DATA") ||
					 entryName.equalsIgnoreCase("PURCHASE_DATA") ||
					 entryName.equalsIgnoreCase("PURCHASE_ITEM") ||
					 entryName.equalsIgnoreCase("SCHEDULE") ||
					 entryName.equalsIgnoreCase("SERVICES")  ||
					 entryName.equalsIgnoreCase("SUBSCRIPTION_DETAILS"))
				isCustom=false;
					
			rs=dataStore.readCustomData(entryName, columnNames, searchValue, searchCriteria, isCustom,false);
		}
		catch (Exception e) {
				
				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage()).append(" EntryName ").append(entryName);
			
		}
		
		return rs;
	}

	/**
	 * Sets callbacksActive, then answers from the session cache when it holds a list, or otherwise
	 * from a worker thread.
	 */
	public void GetDistinctServiceTypes(ResultListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final ResultListener callback1   =	callback;
		 // The list cached by the worker's delivery under this key is handed out again.
		 List<HashMap<String, String>> data=(List<HashMap<String, String>>)sessionData.getInstance().objectHolder.get("GetDistinctServiceTypes");
		
		// The cached list is still delivered by a post to the main looper, so the callback never
		// runs inside this call, just as with a fresh read.
		if(null!=data)
		    new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$10(this, callback1, data));
		else
			new AptvEngineImpl$11(this, callback1).start();
		}

	/**
	 * Unlike the other lookups, this one leaves callbacksActive as it is, so whether results are
	 * delivered depends on the last request or DeRegisterCallBacks.
	 */
	public void GetDistinctPrimaryGenre(String serviceType, ResultListener callback) {
		
		if(null==callback)
			return;
	
		// A null serviceType is answered with null directly on the calling thread rather than
		// through a post.
		if(null==serviceType)
		{
			if(callbacksActive)
				callback.ResultSet(null);
		}
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final ResultListener callback1=callback;
		final String serviceType1  =serviceType;
		
		new AptvEngineImpl$12(this, serviceType1, callback1).start();
		
		
	}

	/**
	 * Reads the distinct genres for the given language on a worker; a null callback means no work.
	 */
	public void GetDistinctGenres(String language, ResultListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String language1 =language;
		final ResultListener   callback1=callback;
		
		new AptvEngineImpl$13(this, language1, callback1).start();
	}

	/**
	 * Reads the distinct secondary genres for the language and primary genre on a worker. Only
	 * language is checked; a null primaryGenre is passed on to the worker.
	 */
	public void GetDistinctSecondaryGenre(String language,
			String primaryGenre, ResultListener callback) {

		if(null==callback)
			return;
	
		callbacksActive=true;
		
		// The flag was set true just above, so in practice only a null language selects this
		// branch. It reports through a post and returns without reading.
		if(null==language && callbacksActive)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new AptvEngineImpl$14(this, callback));		
			return;
		}
		else
			if(null==dataStore)
		dataStore=new dataStore(context);
		
		final String language1 =language;
		final String primaryGenre1=primaryGenre;
		final ResultListener callback1 =callback;
	
		new AptvEngineImpl$15(this, language1, primaryGenre1, callback1).start();
		
		
	}

	/**
	 * Reads the distinct languages for the genre on a worker; a null genre is passed on unchecked.
	 */
	public void GetDistinctLanguages(String genre, ResultListener callback) {
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String genre1 =genre;
		final ResultListener callback1   =	callback;
		
		new AptvEngineImpl$16(this, genre1, callback1).start();
	}

	/**
	 * Builds the service list for a language and genre filter from the store's distinct-service
	 * query, one map per row. A null cursor list gives null and an empty one an empty list. Any
	 * exception, including a row with fewer than 17 values, makes the whole result null.
	 */
	public List<HashMap<String, String>> GetServices(String language,
			String primaryGenre, String secondaryGenre) {
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		List<HashMap<String, String>> rslist=null; 
		
		try
		{
			// The store's subscribed-service list is prepared again on each call, before the query
			// is built and run.
			dataStore.prepareSubscribedServiceList();
			
			String query=dataStore.distinctServiceQuery(language, primaryGenre, secondaryGenre);
			
			List<CustomCursor> rs=dataStore.readData(query);
			
			if(null!=rs)
			{
				rslist=new ArrayList<HashMap<String, String>>();
				
				for (int i = 0; i < rs.size(); i++) 
				{
					HashMap<String, String> map=new HashMap<String, String>();
					
					// Values are taken by position, 0 to 16, so they depend on the column order of
					// the query from distinctServiceQuery. Changing that query's columns means
					// changing these indexes.
					map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
					map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
					
					String serviceTypeId  =	rs.get(i).columnValues.get(1);
					
					map.put("SERVICE_ID_NAME", rs.get(i).columnValues.get(2));
					map.put("GENRE",		   rs.get(i).columnValues.get(3));
					map.put("SEC_GENRE",		   rs.get(i).columnValues.get(4));
					map.put("PICTUREURI",   rs.get(i).columnValues.get(5));   
					map.put("EMERGENCY", 	   rs.get(i).columnValues.get(6));
					map.put("RECORDABLE", 	   rs.get(i).columnValues.get(7));
										
					// For service type "4", FLAG1 is forced to "1" whatever the row holds. For
					// example, a row with type "4" and FLAG1 "0" yields FLAG1 "1", while a row
					// with type "2" keeps its stored value.
					if( null!=serviceTypeId &&
						serviceTypeId.equalsIgnoreCase("4") )
						map.put("FLAG1", "1");
					else
						map.put("FLAG1", rs.get(i).columnValues.get(8));   
						
					map.put("FLAG2", 		   rs.get(i).columnValues.get(9));
					map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(10));
					map.put("COUNT", 		   rs.get(i).columnValues.get(11));
					map.put("DESCRIPTION", 		   rs.get(i).columnValues.get(12));
					map.put("NOWPLAYING", 		   rs.get(i).columnValues.get(13));
					map.put("NEWARRIVALS", 		   rs.get(i).columnValues.get(14));
					map.put("EPGENABLED", 		   rs.get(i).columnValues.get(15));
					map.put("VALIDFROM", 		   rs.get(i).columnValues.get(16));
					
					rslist.add(map);
				}
			}
		
		}
		catch (Exception e)
		{
			if(sessionData.getInstance().enableDebugLogs)
				new StringBuilder().append("Exception GetServices ::").append(e.getMessage());
			e.printStackTrace();
			rslist=null;
		}
		
		return rslist;
	}

	/**
	 * Builds the same maps as GetServices for one service id, plus LANGAUGE from position 17.
	 * Unlike GetServices, it does not prepare the subscribed-service list first. A null id gives
	 * null, and so does any exception.
	 */
	public List<HashMap<String, String>> GetService(String serviceId) {

		if(null==serviceId)
			return null;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		List<HashMap<String, String>> rslist=null; 
		
		try { 
				String query=dataStore.ServiceQuery(serviceId);
				
				List<CustomCursor> rs=dataStore.readData(query);
				
				if(null!=rs)
				{
					rslist=new ArrayList<HashMap<String, String>>();
					
					for (int i = 0; i < rs.size(); i++)
					{
						HashMap<String, String> map=new HashMap<String, String>();
						
						map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
						map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
						
						String serviceTypeId  =	rs.get(i).columnValues.get(1);

						map.put("SERVICE_ID_NAME",rs.get(i).columnValues.get(2));
						map.put("GENRE",		   rs.get(i).columnValues.get(3));
						map.put("SEC_GENRE",		   rs.get(i).columnValues.get(4));
						map.put("PICTUREURI",   rs.get(i).columnValues.get(5));   
						map.put("EMERGENCY", 	   rs.get(i).columnValues.get(6));
						map.put("RECORDABLE", 	   rs.get(i).columnValues.get(7));
						
						if( null!=serviceTypeId &&
								serviceTypeId.equalsIgnoreCase("4") )
								map.put("FLAG1", "1");
							else
								map.put("FLAG1", rs.get(i).columnValues.get(8));   
								
						map.put("FLAG2", 		   rs.get(i).columnValues.get(9));
						map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(10));
						map.put("COUNT", 		   rs.get(i).columnValues.get(11));
						map.put("DESCRIPTION", 		   rs.get(i).columnValues.get(12));
						map.put("NOWPLAYING", 		   rs.get(i).columnValues.get(13));
						map.put("NEWARRIVALS", 		   rs.get(i).columnValues.get(14));
						map.put("EPGENABLED", 		   rs.get(i).columnValues.get(15));
						map.put("VALIDFROM", 		   rs.get(i).columnValues.get(16));
						// The key is spelled LANGAUGE, and readers of these maps must use that
						// spelling.
						map.put("LANGAUGE", 		   rs.get(i).columnValues.get(17));
					
						rslist.add(map);
					}
				}
			}
			catch (Exception e)
			{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception GetService for ServiceId =").append(serviceId).append(" Exception::").append(e.getMessage());
					rslist=null;
			}
	
			return rslist;
		}
	
	/**
	 * Reads one service on a worker. A null id is answered through a main-thread post without
	 * touching the store or setting callbacksActive.
	 */
	public void GetServiceAsync(String serviceId, ResultListener callBack) {

		if(null==callBack)
			return;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new AptvEngineImpl$17(this, callBack));			
			
			return;
		}
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String 	  serviceId1 =serviceId;
		final ResultListener callback  =callBack;
		
		new AptvEngineImpl$18(this, serviceId1, callback).start();
	}

	/**
	 * Works like GetServiceAsync, with the same null-id handling, but hands the id to a different
	 * worker.
	 */
	public void GetServiceAsyncFromMultipleGlobalIDs(String serviceId, ResultListener callBack) {

		if(null==callBack)
			return;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new AptvEngineImpl$19(this, callBack));			
			
			return;
		}
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String 	  serviceId1 =serviceId;
		final ResultListener callback  =callBack;
		
		new AptvEngineImpl$20(this, serviceId1, callback).start();
	}

	/**
	 * Reads the filtered service list on a worker; a null callback means no work.
	 */
	public void GetServicesAsync(String language, String primaryGenre,
			String secondaryGenre, ResultListener callback) {
		
		if(null==callback)
			return;
		
			callbacksActive=true;
		
			if(null==dataStore)
				dataStore=new dataStore(context);
			
			final String 	  language1  =language;
			final String	  primaryGenre1   =primaryGenre;
			final String	  secondaryGenre1 =secondaryGenre;
			final ResultListener callback1   =callback;
			
			new AptvEngineImpl$21(this, language1, primaryGenre1, secondaryGenre1, callback1).start();
        }
	
	/**
	 * Prepares the store's subscribed-service list and then its free-service list, on the calling
	 * thread.
	 */
	public void preCookInfo()
	{
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		dataStore.prepareSubscribedServiceList();
		
		dataStore.prepareFreeServiesList();
	}
	
	
	/**
	 * Builds the "WAPServices" session entry. It maps the SERVICE_REFERENCE_ID of each ACCESS row
	 * with ACCESS_TYPE_ID "1" to that row's ACCESS_SERVICEURL after doDecrypt. The read itself is
	 * outside the try, so its exceptions reach the caller.
	 */
	public void prepareWebServicesInfo()
	{
		// Uses a fresh dataStore rather than the shared dataStore field.
		List<dataStore.CustomCursor> services = new dataStore(context).readData("SELECT SERVICE_REFERENCE_ID, ACCESS_SERVICEURL FROM ACCESS where ACCESS_TYPE_ID=\"1\";");
		Hashtable<String,String> ht = new Hashtable<String,String>();
		try {       
					// A null result list throws here and is caught, so no entry is stored.
					for(int i=0;i<services.size();i++)
					  { 
						  List<String> rec=services.get(i).columnValues;	
						  // Hashtable rejects null keys and values, so a row with a null id or a
						  // null decrypted URL throws. The catch then skips the put below, and the
						  // session keeps its earlier "WAPServices" entry, if there is one.
						  ht.put(rec.get(0),AptvEngineUtils.doDecrypt(rec.get(1)));
					  }
					  sessionData.getInstance().objectHolder.put("WAPServices", ht);
				}
		catch (Exception e) {
			 e.printStackTrace();
		}
		
	}

	/**
	 * Answers from the session cache keyed by language when possible, otherwise from a worker. The
	 * key is the prefix plus the language, for example "GetOrderedServicesAsyncen" for "en" and
	 * "GetOrderedServicesAsyncnull" for null.
	 */
	public void GetOrderedServicesAsync(String language, ResultListener callback) {

		if(null ==callback)
			return;

			List<HashMap<String, String>> rs=(List<HashMap<String, String>>)sessionData.getInstance().objectHolder.get("GetOrderedServicesAsync"+language);
			final ResultListener callback1   =callback;
			final String 	  language1    =language;
						
			// The cached path posts the list without setting callbacksActive.
			if(null!=rs)
			{
			 new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$22(this, callback1, rs));												
									
			}
			else 
			{
			  callbacksActive=true;
			
			  if(null==dataStore)
				dataStore=new dataStore(context);
			
				new AptvEngineImpl$23(this, language1, callback1).start();
			}
	}

	/**
	 * Reads the services filtered by language and both genres on a worker; a null callback is
	 * ignored without any work.
	 */
	public void GetServicesByLangGenreAsync(String language, String primaryGenre, String secondaryGenre, ResultListener callback) {
	
		if(null != callback )
			{
				final String 	  language1    = language;
				final String	  primaryGenre1   = primaryGenre;
				final String	  secondaryGenre1 = secondaryGenre;

				final ResultListener callback1   =	callback;
			
					callbacksActive=true;
				
					if(null==dataStore)
						dataStore=new dataStore(context);
				
					new AptvEngineImpl$24(this, language1, primaryGenre1, secondaryGenre1, callback1).start();
				}
	  }

	/**
	 * Marks the service as a favourite in the session "favouritelist" map and adds a FAVOURITES
	 * row unless one already matches. The session map is updated first, so it says "1" even if the
	 * insert then fails.
	 */
	public void AddFavorite(String serviceId) {

		if(null==serviceId)
			return;
		
		try
		{
              @SuppressWarnings("unchecked")
			  HashMap<String, String> map=(HashMap<String, String>)sessionData.getInstance().objectHolder.get("favouritelist");
					
			  if(null==map)
				      map=new HashMap<String, String>();
			  
			      map.put(serviceId,"1");
			      sessionData.getInstance().objectHolder.put("favouritelist",map);
        if(null==dataStore)
		dataStore=new dataStore(context);
		
		List<CustomCursor> a=dataStore.readData(dataStore.IsFavourite(serviceId));
		
		// Inserting only when the IsFavourite query finds no row keeps repeated adds from making
		// duplicate rows.
		if(null==a ||
				0>=a.size())
			{
				ContentValues values=new ContentValues();
				
				// The absolute hash of the service id is stored as SERVICE_ID. For example, a
				// hash of -5 is stored as 5. Integer.MIN_VALUE stays negative, because its
				// negation overflows back to itself.
				int temp=serviceId.hashCode();
				
				if(temp<0)
					temp=temp*-1;
				
				values.put("SERVICE_ID_NAME", serviceId);
				values.put("SERVICE_ID", temp);
				dataStore.forceInsertData("FAVOURITES", values);
				
			}
		
		} catch(Exception e){
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception AddFavorite ::").append(e.getMessage());
		e.printStackTrace();
		}
	}

	/**
	 * Marks the service with "0" in the session "favouritelist" map, keeping the key, and deletes
	 * its FAVOURITES rows by SERVICE_ID_NAME. Exceptions are swallowed.
	 */
	public void RemoveFavorite(String serviceId) {

		if(null==serviceId)
			return;
		
		try
		{
              @SuppressWarnings("unchecked")
			  HashMap<String, String> map=(HashMap<String, String>)sessionData.getInstance().objectHolder.get("favouritelist");
					
			  if(null==map)
				      map=new HashMap<String, String>();
			  
			      map.put(serviceId,"0");
			      sessionData.getInstance().objectHolder.put("favouritelist",map);
        
        if(null==dataStore)
    		dataStore=new dataStore(context);
    		
    	if(null!=dataStore.readData(dataStore.deleteQuery("FAVOURITES","SERVICE_ID_NAME",serviceId)))
        	sessionData.getInstance();
        
		} catch(Exception e){
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception RemoveFavorite ::").append(e.getMessage());
		e.printStackTrace();
		}
	}

	
	/**
	 * Adds a favourite on a worker and reports through the FavoriteListener; a null callback means
	 * no work.
	 */
	public void AddFavorite(String serviceId, FavoriteListener callBack) {
     
		if(null==callBack)
				return;
			
			callbacksActive=true;
		
			// A null serviceId reports -1 without touching the database. The report is posted
			// without checking callbacksActive.
			if(null==serviceId)
			{
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new AptvEngineImpl$25(this, callBack));			
				return;
			}
			
			if(null==dataStore)
				dataStore=new dataStore(context);
			
			final String 	  serviceId1   = serviceId;
			final FavoriteListener callback    = callBack;
			
			new AptvEngineImpl$26(this, serviceId1, callback).start();
	}

	/**
	 * Removes a favourite on a worker. A null id is reported through a main-thread post without
	 * touching the store.
	 */
	public void RemoveFavorite(String serviceId, FavoriteListener callBack) {
		
		if(null==callBack)
			return;
			
		callbacksActive=true;
			
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new AptvEngineImpl$27(this, callBack));			
				return;
		}
			
		if(null==dataStore)
			dataStore=new dataStore(context);
			
		final String 	  serviceId1 =serviceId;
		final FavoriteListener callback  =callBack;
			
		new AptvEngineImpl$28(this, serviceId1, callback).start();
	}
	
	/**
	 * True only when the IsFavourite query returns at least one row; a null id or any exception
	 * gives false. It reads the table, not the session "favouritelist" map.
	 */
	public boolean IsFavorite(String serviceId) {
		
		List<CustomCursor> rs=null;

		boolean result=false;
		
		if(null!=serviceId)
		{
			try
			{
				if(null==dataStore)
					dataStore=new dataStore(context);
				
				rs=dataStore.readData(dataStore.IsFavourite(serviceId));
				
				if(null!=rs &&
						rs.size()>0)
				   result=true;
			}
			catch (Exception e)
			{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception RemoveFavorite ::").append(e.getMessage());
					e.printStackTrace();
			}
		}
		
		return result;
	}

	/**
	 * Reads the favourites on a worker and reports through the ResultListener.
	 */
	public void GetFavorites(ResultListener callback) {
		
		if(null==callback)
			return;
			
		callbacksActive =true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final ResultListener callback1=callback;
		
		new FavoritesThread(this, callback1).start();
	
	}
	
	/**
	 * Passes time unchanged to the worker that removes expired data; nothing happens for a null
	 * callback.
	 */
	public void removeExpiredData(long time, StoreListener callback) {

		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final long time1=time;
		final StoreListener callback1=callback;
				
		new RemoveExpiredThread(this, time1, callback1).start();	
	}
	
	/**
	 * Reads the subscription details for the service at dateTime on a worker. A null serviceId is
	 * answered by a posted runnable instead; a null dateTime is passed on unchecked.
	 */
	public void GetSubscribedDetails(String serviceId, String dateTime, ResultListener callback) {

		if(null==callback)
			return;
			
		callbacksActive=true;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new NullResultRunnable(this, callback));	
				
				return;
		}
			
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String	serviceId1=serviceId;
		final String	dateTime1=dateTime;
		final ResultListener callback1=callback;
		
		new SubscribedDetailsThread(this, serviceId1, dateTime1, callback1).start();
	}

	
	/**
	 * Reads the options for subscribing to the service at dateTime on a worker. A null serviceId
	 * is answered by a posted empty-result runnable.
	 */
	public void GetDetailsToSubscribe(String serviceId, String dateTime, ResultListener callback) {

		if(null==callback)
			return;
			
		callbacksActive=true;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new EmptyResultRunnable(this, callback));	
				
				return;
		}
			
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String	serviceId1=serviceId;
		final String	dateTime1=dateTime;
		final ResultListener callback1=callback;
		
		new SubscriptionOptionsThread(this, serviceId1, dateTime1, callback1).start();
	}
	
	/**
	 * Writes one row. SUBSCRIPTION_DETAILS rows are force-inserted, replace any rows for the same
	 * PITEM_REF_NAME and PDATA_REF_NAME pair, and keep the session "subscribedServices" map in
	 * step. Every other table goes through insertData. A null map, a null entry name and any store
	 * error are swallowed by the outer catch.
	 */
	public void SaveData(String entryName,HashMap<String, String> obj) {
				
		if(null==dataStore)
		dataStore=new dataStore(context);
		
		try
		{ 
			ContentValues values =new ContentValues();
			
			// An empty map leaves values empty, so nothing is written.
			if(!obj.isEmpty())
			{
				try {					
				
				for(String  key : obj.keySet())
				    	values.put(key, obj.get(key));

			    } catch (Exception e) {
			
			    	if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage());
			    	 	 
				}
			}
			
			if(0!=values.size())
			{
			
				  if(entryName.equalsIgnoreCase("SUBSCRIPTION_DETAILS"))
				   {
					  // Pack id of the subscription; the services that reference it are mapped to
					  // it below.
					  String itemRefRefNo= obj.get("PITEM_REF_NAME");
				      String startDate=obj.get("START_TIME");//service activating time
				      String endDate= obj.get("END_TIME");   // service deactivating time.
				      
				     // A result above zero selects the replace path further down, and zero or less
				     // goes straight to a force insert. The mapping block just below runs on both
				     // paths.
				     int updatesubscription=dataStore.subscriptionDetails(entryName, obj.get("PITEM_REF_NAME"), obj.get("PDATA_REF_NAME"));
				     	
				     try
				     {
				      List<String> ce=new ArrayList<String>();
				      
				      ce.add("SERVICE_REF_ID_NAME");
				      
				      // Finds the services that reference the pack through SERVICE_REFERENCE rows
				      // whose SPURCHASEITEM_ID_NAME equals the pack id.
				      List<BaseFragment> lbf 		     = GetDetails("SERVICE_REFERENCE","SPURCHASEITEM_ID_NAME", itemRefRefNo, ce);
				      @SuppressWarnings("unchecked")
					  HashMap<String, String> sss =	(	HashMap<String, String> )sessionData.getInstance().objectHolder.get("subscribedServices");
				      
				      if(null==sss)
				    	  sss=new HashMap<String, String>();
				      
					  if(lbf!=null)
					  {
						  for (int i = 0; i < lbf.size(); i++)
						  {
							// Every row must be a ServiceReferenceDetails. Any other type throws a
							// ClassCastException, and the catch below then skips storing the map.
							ServiceReferenceDetails ii = (ServiceReferenceDetails)lbf.get(i);
							 
							  if(sessionData.getInstance().enableDebugLogs)
								  new StringBuilder().append("Mapping ").append(itemRefRefNo).append(" for the service ").append(ii.serviceRefIdName);
							
							  // A service is mapped only when START_TIME has more than three
							  // characters. A missing START_TIME, or one of up to three
							  // characters, adds no mapping; this is the case the debug message
							  // calls a free trial.
							  if(null!=startDate && startDate.length()>3)
								sss.put(ii.serviceRefIdName, itemRefRefNo);
							  else
							  {
								  if(sessionData.getInstance().enableDebugLogs)
									  new StringBuilder().append("Mapping ").append(itemRefRefNo).append(" for the service ").append(ii.serviceRefIdName).append(" is free trail");  
							  }
						}
					  } 
					  sessionData.getInstance().objectHolder.put("subscribedServices",sss);
				    }
					catch (Exception e)
				    {
						e.printStackTrace();
				    }
				    
				    // Replace path: rows for the pair are deleted, every mapping to this pack is
				    // cleared, the new row is inserted and the mappings are rebuilt. For example,
				    // take services S1 and S2 that reference pack P, with the map already holding
				    // S3=P. The first block gives S1=P, S2=P, S3=P. The clearing sets all three to
				    // null, and the rebuild restores S1=P and S2=P, leaving S3 null.
				    if(updatesubscription>0)
				      {
				    	  // single quotes are doubled so the values stay inside the SQL string literals
				    	  dataStore.readData("DELETE FROM SUBSCRIPTION_DETAILS WHERE PITEM_REF_NAME="+"'"+String.valueOf(obj.get("PITEM_REF_NAME")).replace("'", "''")+"'"+" AND PDATA_REF_NAME="+"'"+String.valueOf(obj.get("PDATA_REF_NAME")).replace("'", "''")+"'");
				    
				    	  try {
				    		  @SuppressWarnings("unchecked")
				    		  HashMap<String, String> sss =   (HashMap<String, String>)sessionData.getInstance().objectHolder.get("subscribedServices");
				    		  
				    		  String serviceid = itemRefRefNo;
				    		  
				    		  if(sss!=null)
				    		  {
				    			  for (String s : sss.keySet()) 
				    			  {
							    	  // Matching ignores case. A null pack id throws here, the
							    	  // catch skips the write-back, and the mappings stay as they
							    	  // were.
							    	  if(serviceid.equalsIgnoreCase(sss.get(s) ))
							    	  {
										 if(sessionData.getInstance().enableDebugLogs)
											 new StringBuilder().append("removing service ").append(s).append(" which is mapped with ").append(serviceid);
										 // Replacing the value of an existing key is not a
										 // structural change, so the keySet loop goes on safely.
										 sss.put(s, null); 
				  					  }
				    			   	  }
				    		  }
				    		  sessionData.getInstance().objectHolder.put("subscribedServices", sss);
				    		 } catch (Exception e) {
				    		e.printStackTrace();
				    		}
				    	  	// Runs even when the clearing above failed, since that failure is
				    	  	// caught.
				    	  	dataStore.forceInsertData(entryName, values);
				    	  
				    	  try
				    	  {
						      List<String> ce=new ArrayList<String>();
						      
						      ce.add("SERVICE_REF_ID_NAME");
						      
						      // Reads the references again, because the mappings made by the first
						      // block were cleared just above.
						      List<BaseFragment> lbf 		     = GetDetails("SERVICE_REFERENCE","SPURCHASEITEM_ID_NAME", itemRefRefNo, ce);
						      @SuppressWarnings("unchecked")
							  HashMap<String, String> sss =	(	HashMap<String, String> )sessionData.getInstance().objectHolder.get("subscribedServices");
						      
						      if(null==sss)
						    	  sss=new HashMap<String, String>();
						      
							  if(lbf!=null)
							  {
								  for (int i = 0; i < lbf.size(); i++)
								  {
									ServiceReferenceDetails ii = (ServiceReferenceDetails)lbf.get(i);
									 
									  if(sessionData.getInstance().enableDebugLogs)
										  new StringBuilder().append("Mapping ").append(itemRefRefNo).append(" for the service ").append(ii.serviceRefIdName);
									
									  if(null!=startDate && startDate.length()>3)
										sss.put(ii.serviceRefIdName, itemRefRefNo);
									  else
									  {
										  if(sessionData.getInstance().enableDebugLogs)
											  new StringBuilder().append("Mapping ").append(itemRefRefNo).append(" for the service ").append(ii.serviceRefIdName).append(" is free trail");  
									  }
								}
							  } 
							  sessionData.getInstance().objectHolder.put("subscribedServices",sss);
					    }
						catch (Exception e)
					    {
							e.printStackTrace();
					    }	
				      }
				    else
				    {
				      // No existing pair was reported, so the row is force-inserted without
				      // deleting anything or clearing mappings.
				      dataStore.forceInsertData(entryName, values);
					}
				  }
				  else
				      dataStore.insertData(entryName, values);
			}
				// Reached only when nothing above threw; values is local, so this only empties it.
				values.clear();
		   } catch (Exception e) {
			
				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage()).append(" EntryName ").append(entryName);
		   			}
	}

	/**
	 * Deletes the data named by entryName on the calling thread, with no callback.
	 */
	public void DeleteData(String entryName)
	{
		if(null==dataStore)
 			  dataStore=new dataStore(context);
		  dataStore.delete(entryName);
	}
	
	
	/**
	 * Reads the available packages on a worker; a null callback means no work.
	 */
	public void GetAvailablePackages(ResultListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive = true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final ResultListener callback1 = callback;
		new AvailablePackagesTask(this, callback1).start();
	}
	
	/**
	 * Reads the services of a pack on a worker. A null packname is answered through a posted
	 * runnable, and the store is not touched.
	 */
	public void GetPackDetails(String packname, ResultListener callback) {
			
		if(null==callback)
				return;
				
		callbacksActive = true;
		
		if(null==packname)
		{
			Handler uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new ResultSetNullNotifier(this, callback));	
				
			return;
		}
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final String packname1 = packname;
		final ResultListener callback1 = callback;
		
		new PackDetailsTask(this, packname1, callback1).start();
	}

	/**
	 * Reads the user's packages on a worker; nothing happens for a null callback.
	 */
	public void GetMyPackages(ResultListener callback) {
		
		if(null==callback)
			return;
		
			callbacksActive=true;
		
			if(null==dataStore)
			   dataStore=new dataStore(context);
		
			final ResultListener callback1=callback;
		
			new MyPackagesTask(this, callback1).start();
	}

	/**
	 * Runs a search on a worker. A null or empty id is answered with an empty result through a
	 * main-thread post, and no read is made.
	 */
	public void GetSearch(String searchId, ResultListener callback) {
		
		if(null!=callback)
			{
				// Records the latest search id. The worker delivers only while its text is still
				// the latest one.
				searchTerm=searchId;
				
				final ResultListener callback2=callback;
				callbacksActive=true;
			
				if(null==searchId ||
						(null!=searchId && searchId.length()==0))
				{
					Handler uiHandler=new Handler(Looper.getMainLooper());
					uiHandler.post(new ResultSetEmptyNotifier(this, callback2));			
					return;
				}
				else
				if(null==dataStore)
					dataStore=new dataStore(context);
				
				final String           searchId1=searchId;
				final ResultListener callback1  =callback;
				
				new AptvEngineImpl$40(this, searchId1, callback1).start();
		}
	}

	/**
	 * Reads the access URL for accessKey on a worker. A null key is answered through a posted
	 * runnable and the store is not touched; a null callback is ignored.
	 */
	public void GetCircleSpecficAccessURL(String accessKey, ResultListener callback) {
		
		if(null!=callback)
		   {	
			callbacksActive=true;
			
			if(null==accessKey)
			{
				new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$41(this, callback));
				
				
				return;	
			}
			else
			if(null==dataStore)
				dataStore=new dataStore(context);
			
			final String 	  accessKey1 =accessKey;
			final ResultListener callback2 =callback;
			
			new AptvEngineImpl$42(this, accessKey1, callback2).start();
	  }
	}
	
	/**
	 * Reads the user's movies on a worker; a null callback means no work.
	 */
	public void GetMyMovies(ResultListener callback)
	{
		if(null==callback)
			return;
		
	 	callbacksActive=true;
		
		if(null==dataStore)
		dataStore=new dataStore(context);
		
		final ResultListener callback1 =callback;
		new AptvEngineImpl$43(this, callback1).start();
	
	}

	/**
	 * Quotes a value as an SQL string literal. For example, O'Neil becomes 'O''Neil', and a null
	 * value becomes 'null'.
	 */
	private static String sqlLiteral(String value) {
		// single quotes are doubled so the value stays inside the SQL string literal
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * True when ali holds consult, ignoring case, and false for an empty list; for example, "en"
	 * is found in ["EN", "fr"]. A null list, or a null consult checked against a non-empty list,
	 * throws a NullPointerException.
	 */
	final boolean hasDuplicate(String consult, List<String> ali) {
		boolean isPresent = false;
		for(int i=0;i<ali.size();i++)
			if(consult.equalsIgnoreCase(ali.get(i))){
				isPresent = true;
				break;
			}
		return isPresent;
	}
	
	/**
	 * Inserts one row into tableName with forceInsertData, on the calling thread. A null map or
	 * table, or an empty map, writes nothing, and exceptions are swallowed.
	 */
	public void saveCustomData(String tableName,HashMap<String, String> obj) {
		
		if(null==obj ||
		   null==tableName)
			return;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		try
		{
			 ContentValues values =new ContentValues();
			
			 for(String  key : obj.keySet())
				    	values.put(key, obj.get(key));
			 
			 if(0!=values.size())
		          dataStore.forceInsertData(tableName, values);
			 
			} catch (Exception e) {
				if(sessionData.getInstance().enableDebugLogs)
					 new StringBuilder().append("Problem while UpdateData ").append(e.getMessage()).append(" EntryName ").append(tableName);
			}	
	}	
	
	/**
	 * Reads the next valid notification on a worker and reports its details through the
	 * NotificationDetailListener.
	 */
	public void GetValidNextNotification(NotificationDetailListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive = true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		final NotificationDetailListener callback1 = callback;
		
		new NextNotificationThread(this, callback1).start();
	}
	
	/**
	 * With isNew every stored notification is refreshed, otherwise only notificationNext; then
	 * expired notifications and sent feedback are removed.
	 */
	public void RefreshNotificationDb(AptvNotifications notificationNext,	final Context sdc, boolean isNew, StoreListener callback) {
		
		// Both the callback and sdc are required; without either, nothing is refreshed.
		if(null==callback ||
				null==sdc	)
			return;
		
		callbacksActive = true;
		
		// sdc is used only when no dataStore exists yet. An existing dataStore keeps the context it was
		// created with.
		if(null==dataStore)
			dataStore=new dataStore(sdc);
		
		final AptvNotifications notificationNext1 = notificationNext;
		final StoreListener callback1 = callback;
		
		// The worker receives sdc and isNew as well as the single notification.
		new NotificationRefreshThread(this, isNew, sdc, notificationNext1, callback1).start();
	}
	
	
	/**
	 * Stores each pushed notification (a recall deletes its stored one), then arms the alarm for
	 * the next valid notification.
	 */
	public void handleNotifications(final ArrayList<AptvNotifications> notificationsList) {
		
		// Handles the whole list on one new thread in list order, so a later entry for the same
		// notification is applied after an earlier one.
		if(null==notificationsList)
			return;
		
		callbacksActive = true;
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				for (int i = 0; i < notificationsList.size(); i++)
					doNotificationRefresh(notificationsList.get(i));
				
				// Called only after every notification has been stored or deleted, so the next
				// valid one is chosen from the updated table. This call starts its own worker and
				// also sets callbacksActive.
				GetValidNextNotification(new NotificationDetailListener()
				{
					public void NotificationDetails(HashMap<String, String> details) {
						if(null==details)
							return;
						try {
							// NEXTTRIGGER_TIME must parse as a long. A missing or non-numeric
							// value throws NumberFormatException, which is caught, and no alarm is
							// set.
							AptvEngineUtils.setOneTimeAlarm(Long.parseLong(details.get("NEXTTRIGGER_TIME")), details.get("NOTIFICATION_ID"), context);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Applies one pushed notification to NOTIFICATION_MAINTABLE on the calling thread. A recall
	 * deletes it by NOTIFICATION_ID. A non-zero next trigger time inserts it unless its program
	 * key is blacklisted, and a zero trigger time stores nothing. Exceptions are swallowed, and
	 * the stack trace is printed only when debug logs are on.
	 */
	public void doNotificationRefresh(AptvNotifications notificationNext) 
	{
		try
		{
			if(null==dataStore)
				dataStore=new dataStore(context);
		
			// Computes mNextTriggerTime before it is tested below.
			AptvEngineUtils.prepareNextTriggerTime(notificationNext);
			
			if(null!=notificationNext)
			{
				
				// The recall is checked before the trigger time, so a recalled notification is
				// removed whatever its time.
				if(notificationNext.mRecall==1)
				{
					String query=dataStore.deleteQuery("NOTIFICATION_MAINTABLE", "NOTIFICATION_ID", notificationNext.mNotificationId);
					
					dataStore.readData(query);
				}
				else
				if(notificationNext.mNextTriggerTime!=0)
				{
					boolean isNotPresent=true;
					
					// Only a notification with a program key can be blacklisted; one without a key
					// is stored whenever its trigger time is non-zero.
					if(notificationNext.mProgramKey!=null)
					{
						List<CustomCursor> bbb=dataStore.readData(dataStore.getBlackListedNotificatons(notificationNext.mProgramKey));
					
						if(null!=bbb && bbb.size()>0)
							isNotPresent=false;
					}
					
					if(isNotPresent)
					{
						List<BaseFragment> aptvNotifications1=new ArrayList<BaseFragment>();
						
						// The store's insertData takes a list of fragments, so the notification is
						// wrapped in a one-element list.
						aptvNotifications1.add((BaseFragment)notificationNext);		
						
						dataStore.insertData(aptvNotifications1);
						
						
						if(sessionData.getInstance().enableDebugLogs)
						{
							Calendar calendar=Calendar.getInstance();
					    	calendar.setTimeInMillis(notificationNext.mNextTriggerTime);
					    	new StringBuilder().append("AptvEngineImpl saved or updated notification:").append(notificationNext.mNotificationId).append(" with nexttiggertime at: ").append(calendar.getTime().toString());
						}
				  }
				}
				else
				{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("AptvEngineImpl NextTriggerTime value is zero for  ").append(notificationNext.mNextTriggerTime);
				}	
			}
		 
			}catch (Exception e) {
				
				if(sessionData.getInstance().enableDebugLogs)
				{
				    new StringBuilder().append("AptvEngineImpl exception while doNotificationRefresh ").append(e.getMessage());
				    e.printStackTrace();
				}
			}		
	}

	/**
	 * Lists the services of a pack as maps and adds PACKSUBSCRIBED to each: "1" when
	 * SUBSCRIPTION_DETAILS has a row for the pack, "0" otherwise, the same on every map. A null
	 * pack name gives null, and so does any exception.
	 */
	public List<HashMap<String, String>> GetPackDetails(String packName) {
			
		List<HashMap<String, String>> rs=null;
	
		if(null==packName)
		{
			return null;
		}
		
		if(null==dataStore)
			dataStore=new dataStore(context);
		
		try
		{
			List<String>		ce1=new ArrayList<String>();
			ce1.add("PITEM_REF_NAME");
			List<HashMap<String, String>>		rs22=dataStore.readCustomData("SUBSCRIPTION_DETAILS", ce1, "PITEM_REF_NAME", packName, false, false);
			
			String SIssubscribed=null;
			
			if(null!=rs22 && rs22.size()!=0)
				SIssubscribed="1";
			else
				SIssubscribed="0";
			
			
			String query=dataStore.getPackDetails(packName);
			
			List<CustomCursor> rs1=dataStore.readData(query);
			
			// A null cursor list gives null and an empty one an empty list. Values are taken by
			// position 0 to 3 of the query from getPackDetails.
			if(null!=rs1)
			{	rs=new ArrayList<HashMap<String,String>>();
				for (int i = 0; i < rs1.size(); i++) {
					HashMap<String, String> map=new HashMap<String, String>();
					
					map.put("PACKSUBSCRIBED",SIssubscribed);
					map.put("SERVICE_REF_ID_NAME",  rs1.get(i).columnValues.get(0));
					map.put("SERVICE_NAME",rs1.get(i).columnValues.get(1));
					map.put("SERVICE_TYPE_ID",rs1.get(i).columnValues.get(2));
					map.put("SERVICE_TYPE_NAME",rs1.get(i).columnValues.get(3));
				    rs.add(map);
				}
			}
		}
		catch (Exception e)
		{
			if(sessionData.getInstance().enableDebugLogs)
				new StringBuilder().append("Exception GetPackDetails ::").append(e.getMessage());
			e.printStackTrace();
			rs=null;
		}
		
	    return rs;
	}
	
}
