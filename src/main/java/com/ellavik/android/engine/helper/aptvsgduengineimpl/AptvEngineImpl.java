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
 * Implements AptvEngine over a local dataStore, which is created lazily on first use. Async
 * methods run on a new thread and post their result to the main looper.
 */
public class AptvEngineImpl implements AptvEngine {

	Context			context;
	dataStore		ds				=null;
	/**
	 * One flag covers every pending callback. Any new async call sets it back to true, so results
	 * from requests made before the last DeRegisterCallBacks can be delivered again.
	 */
	boolean 		callbacksActive = false;
	
	/**
	 * Holds the most recent GetSearch id so that a worker can detect that a newer search has
	 * started.
	 */
	String			searchTerm  = new String();
	public AptvEngineImpl(Context c) {	
		this.context=c;
	}

	/**
	 * Reads the matching rows off the main thread and posts them to the callback on the main
	 * thread. A read failure posts null.
	 */
	public void GetDetailsAsync(String entryName, List<String> columnNames, String searchCriteria, String searchValue,final AptvEngineListener.DetailsListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String 		entryName1=entryName;
		final List<String> columnName1=columnNames;
		final String searchCriteria1 =searchCriteria;
		final String searchValue1    =searchValue;
		
		new Thread()
		{			
			public void run() {
				
				List<BaseFragment> rs=null;
				
				try
				{
					rs=ds.readData(entryName1,columnName1, searchCriteria1, searchValue1);
				} catch (Exception e) {
				
					if(sessionData.getInstance().enableDebugLogs)
						 new StringBuilder().append("Exception GetDetailsAsync ").append(e.getMessage()).append(" EntryName ").append(entryName1).append(" columnNames ").append(columnName1);
				}
				
				final List<BaseFragment> rsf=rs;
				
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						
							if(callbacksActive)
								callback.DetailSet(rsf);
					}										
				});											
			}		
		}.start();
	}

	
	/**
	 * Delivers only the first matching row. No rows, or a failed read, posts null.
	 */
	public void GetDetailAsync(String entryName,String searchCriteria, String searchValue, List<String> columnNames,final AptvEngineListener.DetailListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String 		entryName1=entryName;
		final List<String> columnName1=columnNames;
		final String searchCriteria1 =searchCriteria;
		final String searchValue1    =searchValue;
		
		new Thread()
		{			
			public void run() {
				
				BaseFragment rf=null;
				
				try {
					
					List<BaseFragment> rl=ds.readData(entryName1,columnName1, searchCriteria1, searchValue1);
									
					// An empty list leaves rf null, so "no match" and "read failed" look the same
					// to the caller.
					if(0!=rl.size())
						rf=rl.get(0);
					
					rl=null;				
					} catch (Exception e) {
				
					if(sessionData.getInstance().enableDebugLogs)
						 new StringBuilder().append("Exception GetDetailAsync ").append(e.getMessage()).append(" EntryName ").append(entryName1).append(" columnNames ").append(columnName1);
					e.printStackTrace();
				}
				
				final BaseFragment rff=rf;
				

				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						
							if(callbacksActive)
								callback.DetailSet(rff);
					}	}); 			
			}		
		}.start();
		
	}
	
	/**
	 * Synchronous. Returns null when the read throws.
	 */
	public List<BaseFragment> GetDetails(String entryName,String searchCriteria, String searchValue, List<String> columnNames) {
		
		List<BaseFragment> rs=null;
		
		if(null==ds)
			ds=new dataStore(context);
		
		try {
			rs=ds.readData(entryName,columnNames, searchCriteria , searchValue);
		} catch (Exception e) {
			
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception GetDetails ").append(e.getMessage()).append(" EntryName ").append(entryName).append(" columnNames ").append(columnNames);
		}
		
		return rs;
		
	}
	
	public BaseFragment GetDetail(String entryName,String searchCriteria, String searchValue, List<String> columnNames) {
		
		BaseFragment rf=null;
		List<BaseFragment> rl=null;
		
		if(null==ds)
			ds=new dataStore(context);
		
		try {
			
			rl=ds.readData(entryName,columnNames, searchCriteria , searchValue);
			
			// Only the first row is returned, and any further matches are ignored.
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
	public int DeleteDetails(String entryName, String searchCriteria,
			String searchValue) {

		int result=0;
		String query="";
		
		// Returns -1 only when all three arguments are null. Otherwise result is never changed, so
		// the method returns 0.
		if(null==entryName && null==searchCriteria && null==searchValue)
			return -1;
		
		if(null==ds)
			ds=new dataStore(context);
		
		// The delete statement runs through readData, and its return value is ignored.
		query=ds.deleteQuery(entryName, searchCriteria, searchValue);
		ds.readData(query);
		
		
		if(entryName.equalsIgnoreCase("SUBSCRIPTION_DETAILS"))
		{
			try {
			
				@SuppressWarnings("unchecked")
				HashMap<String, String> sss=( HashMap<String, String> )sessionData.getInstance().objectHolder.get("subscribedServices");
				String serviceid=searchValue;
				
				if(sss!=null)
				{
					// Clears every service whose mapped pack equals searchValue, comparing
					// case-insensitively. Values are nulled in place rather than removed, so the
					// keySet iteration does not throw.
					for (String s : sss.keySet()) {
						if(serviceid.equalsIgnoreCase(sss.get(s) ) )
						{
							if(sessionData.getInstance().enableDebugLogs)
								 new StringBuilder().append("removing ").append(serviceid).append(" maping for the services").append(s);
							
							sss.put(s, null);	
						}
					}
				}
				sessionData.getInstance().objectHolder.put("subscribedServices", sss);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		// Purchase items whose id starts with "MV_" also have their SERVICE_REFERENCE rows
		// deleted, keyed by SPURCHASEITEM_ID_NAME.
		if(entryName.equalsIgnoreCase("PURCHASE_ITEM") && searchCriteria.equalsIgnoreCase("PURCHASEITEM_ID_NAME") && searchValue.startsWith("MV_"))
		{	
			query=ds.deleteQuery("SERVICE_REFERENCE", "SPURCHASEITEM_ID_NAME", searchValue);
			ds.readData(query);
		}
		
		return result;
	}
	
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
		
		if(null==ds)
			ds=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				DeleteDetails(entryName1, searchCriteria1, searchValue1);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						// callback1 may be null here, because the guard above returns only when
						// the callback and all three arguments are null.
						if(callbacksActive && null!=callback1)
							callback1.deleteDone();
					}
				});
			}
		}.start();
		
	
	}
	
	public void DeleteData(String entryName, DeleteListener callback) {

		final AptvEngineListener.DeleteListener callback1=callback;
		final String compositekey=entryName;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		new Thread()
		{			
			public void run() {
				ds.delete(compositekey);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						// deleteDone is posted without checking callbacksActive, so it fires even
						// after DeRegisterCallBacks.
						callback1.deleteDone();
					}										
				});											
			}		
		}.start();
	}
	
	public void getFeedbackDetails(ResultListener callback) {

		final AptvEngineListener.ResultListener callback1=callback;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				List<HashMap<String, String>> rs=null;
				
				try
				{
					rs=ds.getFeedbackDetails();
				}
				catch (Exception e)
				{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception getFeedbackDetails ::").append(e.getMessage());
				}
				
				final List<HashMap<String, String>> res=rs;
				
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.ResultSet(res);
					}
				});
			}
		}.start();
		
	}
	
	public void SaveData(List<BaseFragment> obj, StoreListener callback) {
		
		final List<BaseFragment> obj1=	 obj;
		final StoreListener      callback1=callback;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				ds.insertData(obj1);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.storeDone();
					}
				});
			}
		}.start();	
	}
	
	public void SaveData(List<BaseFragment> obj) {
		if(obj==null)
			return;
		
		if(null==ds)
			ds=new dataStore(context);
			
			ds.insertData(obj);
			
	}
	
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
		
		if(null==ds)
			ds=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				UpdateData(EntryName1, obj1, searchCriteria1, searchValue1);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							storeListener.storeDone();
					}
				});
			}
		}.start();
		
		}
	
	/**
	 * Copies the map into ContentValues. An empty map skips the update, so no statement is issued.
	 */
	public void UpdateData(String entryName,HashMap<String, String> obj, 
			String searchCriteria, String searchValue) {
		
		if(null==obj			|| 
			   null==entryName)
			return;
		
		if(null==ds)
			ds=new dataStore(context);
		
		try {
			 ContentValues values =new ContentValues();
			 
			 for(String  key : obj.keySet())
			    	values.put(key, obj.get(key));
			 
			  if(0!=values.size())
				  ds.updata(entryName, values, searchCriteria, searchValue);
			 
			} catch (Exception e) {
	
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Problem while UpdateData ").append(e.getMessage()).append(" EntryName ").append( entryName);
			}
	}
	
	/**
	 * Column names requested for the SERVICES table. They must exist in that table for readData to
	 * succeed.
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

	public void GetServiceFragment(String serviceId,List<String> columnNames,DetailListener callback) {
		
		GetDetailAsync("SERVICES", "SERVICE_ID_NAME", serviceId, columnNames, callback);
		
	}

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

	public void GetPreviewFragment(String previewId,List<String> columnNames, DetailListener callback) {
	
		GetDetailAsync("PREVIEW_DATA", "PDR_ID_NAME", previewId, columnNames, callback);
	}
	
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

	public void GetPurchaseDataFragment(String purchaseDataId,List<String> columnNames, DetailListener callback) {
	
		GetDetailAsync("PURCHASE_DATA", "PURCHASEDATA_ID_NAME", purchaseDataId, columnNames, callback);
		
	}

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
	 * Suppresses delivery of results still in flight. Work already started still runs to
	 * completion.
	 */
	public void DeRegisterCallBacks() {
		
		callbacksActive=false;
	}

	public void CreateCustomDataStoreEntry(String entryName,
			List<String> columnNames) {
	
		if(null==ds)
			ds=new dataStore(context);
		
		ds.createTable(entryName, columnNames);
	}

	public void SaveData(final String entryName,HashMap<String, String> obj, StoreListener callback) {
		
		final StoreListener callback1=callback;
		final HashMap<String, String> obj1=obj;
		final String  entryName1=entryName;
		
		if(null==callback1)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		new Thread()
		{
			public void run() {
				SaveData(entryName1, obj1);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.storeDone();
					}
				});
			}
		}.start(); 

		}

	public void GetCustomDetails(String entryName,String searchCriteria, String searchValue, List<String> columnNames,	ResultListener callback) {

		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String 		entryName1		=	entryName;
		final List<String> 	columnNames1	=	columnNames;
		final String 		searchValue1	=	searchValue;
		final ResultListener 		callback1		=	callback;
		final String 		searchCriteria1	=	searchCriteria;
		
		new Thread()
		{
			public void run() {
			
				final List<HashMap<String, String>> rs;
				
				try
				{
					boolean isCustom=true;
					
					// Built-in table names, matched ignoring case, are read with isCustom false.
					// Any other name is treated as a custom table.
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
					
					rs=ds.readCustomData(entryName1, columnNames1, searchValue1, searchCriteria1, isCustom,false);
				}
				catch (Exception e) {
					
						if(sessionData.getInstance().enableDebugLogs)
							new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage()).append(" EntryName ").append(entryName1);
							// A failed read returns from the thread without posting, so the
							// callback never fires.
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

	public List<HashMap<String, String>> GetCustomDetailsSync(String entryName,
			String searchCriteria, String searchValue,
			List<String> columnNames) {
		
		List<HashMap<String, String>> rs=null;
		
		if(null==ds)
			ds=new dataStore(context);
		
		try
		{
			boolean isCustom=true;
			
			// Same built-in table list as GetCustomDetails. The two lists must stay in step.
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
					
			rs=ds.readCustomData(entryName, columnNames, searchValue, searchCriteria, isCustom,false);
		}
		catch (Exception e) {
				
				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage()).append(" EntryName ").append(entryName);
			
		}
		
		return rs;
	}

	public void GetDistinctServiceTypes(ResultListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final ResultListener callback1   =	callback;
		 // The cached list is used only if some other code stored it under this key. This method
		 // never stores its own query result.
		 List<HashMap<String, String>> data=(List<HashMap<String, String>>)sessionData.getInstance().objectHolder.get("GetDistinctServiceTypes");
		
		if(null!=data)
		    new Handler(Looper.getMainLooper()).post(new Runnable() {
		 				public void run() {
							if(callbacksActive)
								callback1.ResultSet(data);
						}										
		 			});	
		
		else
		new Thread()
		{	public void run() {				
				
				String query="SELECT DISTINCT SERVICE_TYPE_NAME FROM SERVICES order by SERVICE_TYPE_NAME ";
					
				final List<HashMap<String, String>> rs=ds.getDistinctServiceTypes(query,"SERVICE_TYPE_NAME");
				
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

	public void GetDistinctPrimaryGenre(String serviceType, ResultListener callback) {
		
		if(null==callback)
			return;
	
		if(null==serviceType)
		{
			if(callbacksActive)
				callback.ResultSet(null);
		}
		
		if(null==ds)
			ds=new dataStore(context);
		
		final ResultListener callback1=callback;
		final String serviceType1  =serviceType;
		
		new Thread()
		{	
			public void run() {				
				String query="";
				
				// sqlLiteral escapes only quotes, so any % or _ in serviceType1 still act as LIKE
				// wildcards. With no wildcard in the value, LIKE here is a case-insensitive
				// equality test.
				if(null!=serviceType1)
					query="SELECT DISTINCT GENRE FROM SERVICES WHERE DISPLAY_NAME!=\"JUNK\" AND DISPLAY_NAME!=\"TEST1\" AND SERVICE_TYPE_ID LIKE "+sqlLiteral(serviceType1)+" order by GENRE";
				else
					query="SELECT DISTINCT GENRE FROM SERVICES order by GENRE";
					
				final List<HashMap<String, String>> rs=ds.getDistinctPrimaryGenre(query, "GENRE");
				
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

	public void GetDistinctGenres(String language, ResultListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String language1 =language;
		final ResultListener   callback1=callback;
		
		new Thread()
		{	
			public void run() {				
				String query="";
				
				if(null!=language1)
					query="SELECT DISTINCT GENRE FROM SERVICES WHERE DISPLAY_NAME!=\"JUNK\" AND DISPLAY_NAME!=\"TEST1\" AND MOVIE_LANGAUGE LIKE "+sqlLiteral(language1)+" order by GENRE";
				else
					query="SELECT DISTINCT GENRE FROM SERVICES order by GENRE";
					
				final List<HashMap<String, String>> rs=ds.getSecondaryGenre(query, "GENRE");
				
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

	public void GetDistinctSecondaryGenre(String language,
			String primaryGenre, ResultListener callback) {

		if(null==callback)
			return;
	
		callbacksActive=true;
		
		// callbacksActive was set just above, so a null language always posts a null result and
		// returns without querying.
		if(null==language && callbacksActive)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
					 if(callbacksActive)
								callback.ResultSet(null);
				}										
			});		
			return;
		}
		else
			if(null==ds)
		ds=new dataStore(context);
		
		final String language1 =language;
		final String primaryGenre1=primaryGenre;
		final ResultListener callback1 =callback;
	
		new Thread()
		{	
			public void run() {				
				String query="SELECT DISTINCT SEC_GENRE FROM SERVICES WHERE DISPLAY_NAME!=\"JUNK\" AND DISPLAY_NAME!=\"TEST1\" AND MOVIE_LANGAUGE LIKE "+sqlLiteral(language1)+
						" AND GENRE LIKE "+sqlLiteral(primaryGenre1)+" order by GENRE";
					
				final List<HashMap<String, String>> rs=ds.getSecondaryGenre(query, "SEC_GENRE");
				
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

	public void GetDistinctLanguages(String genre, ResultListener callback) {
		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String genre1 =genre;
		final ResultListener callback1   =	callback;
		
		new Thread()
		{	
			public void run() {				
				String query="";
				
				if(null!=genre1)
				query="SELECT DISTINCT MOVIE_LANGAUGE FROM SERVICES WHERE DISPLAY_NAME!=\"JUNK\" AND DISPLAY_NAME!=\"TEST1\" AND GENRE LIKE "+sqlLiteral(genre1)+" order by MOVIE_LANGAUGE";
				else 
					query="SELECT DISTINCT MOVIE_LANGAUGE FROM SERVICES order by MOVIE_LANGAUGE";
				
				final List<HashMap<String, String>> rs=ds.getDistinctLanguages(query, "MOVIE_LANGAUGE");
				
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

	public List<HashMap<String, String>> GetServices(String language,
			String primaryGenre, String secondaryGenre) {
		
		if(null==ds)
			ds=new dataStore(context);
		
		List<HashMap<String, String>> rslist=null; 
		
		try
		{
			// Rebuilds the subscribed service list first, so the query reflects the current
			// subscriptions.
			ds.prepareSubscribedServiceList();
			
			String query=ds.distinctServiceQuery(language, primaryGenre, secondaryGenre);
			
			List<CustomCursor> rs=ds.readData(query);
			
			if(null!=rs)
			{
				rslist=new ArrayList<HashMap<String, String>>();
				
				for (int i = 0; i < rs.size(); i++) 
				{
					HashMap<String, String> map=new HashMap<String, String>();
					
					// Columns 0 to 16 must match the select list built by distinctServiceQuery. A
					// shorter row throws IndexOutOfBoundsException, and the whole result becomes
					// null.
					map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
					map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
					
					String serviceTypeId  =	rs.get(i).columnValues.get(1);
					
					map.put("SERVICE_ID_NAME", rs.get(i).columnValues.get(2));
					map.put("GENRE",		   rs.get(i).columnValues.get(3));
					map.put("SEC_GENRE",		   rs.get(i).columnValues.get(4));
					map.put("PICTUREURI",   rs.get(i).columnValues.get(5));   
					map.put("EMERGENCY", 	   rs.get(i).columnValues.get(6));
					map.put("RECORDABLE", 	   rs.get(i).columnValues.get(7));
										
					// A type id of "4", compared case-insensitively, forces FLAG1 to "1" whatever
					// column 8 holds. The same rule is repeated in every service-row mapping in
					// this class.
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

	public List<HashMap<String, String>> GetService(String serviceId) {

		if(null==serviceId)
			return null;
		
		if(null==ds)
			ds=new dataStore(context);
		
		List<HashMap<String, String>> rslist=null; 
		
		try { 
				String query=ds.ServiceQuery(serviceId);
				
				List<CustomCursor> rs=ds.readData(query);
				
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
	
	public void GetServiceAsync(String serviceId, ResultListener callBack) {

		if(null==callBack)
			return;
		
		if(null==serviceId)
		{
			// A null serviceId posts null without checking callbacksActive, so this result is
			// delivered even after deregistration.
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
						callBack.ResultSet(null);
				}										
			});			
			
			return;
		}
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String 	  serviceId1 =serviceId;
		final ResultListener callback  =callBack;
		
		new Thread()
		{	
			// rslist is a field of the thread object, not a local. The posted Runnable reads it
			// after run has finished filling it.
			List<HashMap<String, String>> rslist=null;
		
			public void run() {
		
				try { 
					String query=ds.ServiceQuery(serviceId1);
					
					List<CustomCursor> rs=ds.readData(query);
					
					if(null!=rs)
					{
						rslist=new ArrayList<HashMap<String, String>>();
						
						for (int i = 0; i < rs.size(); i++)
						{
							HashMap<String, String> map=new HashMap<String, String>();
							
							map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
							
							String serviceTypeId =	rs.get(i).columnValues.get(1);
							
							map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
							
							map.put("SERVICE_ID_NAME", rs.get(i).columnValues.get(2));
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
							rslist.add(map);						
							}
						
					}
				}
				catch (Exception e)
				{
						if(sessionData.getInstance().enableDebugLogs)
							new StringBuilder().append("Exception GetServiceAsync ::").append(e.getMessage());
			
				}
			
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
							if(callbacksActive)
								callback.ResultSet(rslist);
					}										
				});											
		}		
		}.start();
	}

	public void GetServiceAsyncFromMultipleGlobalIDs(String serviceId, ResultListener callBack) {

		if(null==callBack)
			return;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
						callBack.ResultSet(null);
				}										
			});			
			
			return;
		}
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String 	  serviceId1 =serviceId;
		final ResultListener callback  =callBack;
		
		new Thread()
		{	
			List<HashMap<String, String>> rslist=null;
		
			public void run() {
		
				try {
					String query=ds.getServicesQueryByGlobalId(serviceId1);
					
					List<CustomCursor> rs=ds.readData(query);
					
					if(null!=rs)
					{
						rslist=new ArrayList<HashMap<String, String>>();
						
						for (int i = 0; i < rs.size(); i++)
						{
							HashMap<String, String> map=new HashMap<String, String>();
							
							map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
							
							String serviceTypeId =	rs.get(i).columnValues.get(1);
							
							map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
							
							map.put("SERVICE_ID_NAME", rs.get(i).columnValues.get(2));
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
							
							rslist.add(map);
						}
					}
				}
				catch (Exception e)
				{
						if(sessionData.getInstance().enableDebugLogs)
							new StringBuilder().append("Exception GetServiceAsync ::").append(e.getMessage());
					}
			
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
							if(callbacksActive)
								callback.ResultSet(rslist);
					}										
				});											
		}		
		}.start();
	}

	public void GetServicesAsync(String language, String primaryGenre,
			String secondaryGenre, ResultListener callback) {
		
		if(null==callback)
			return;
		
			callbacksActive=true;
		
			if(null==ds)
				ds=new dataStore(context);
			
			final String 	  language1  =language;
			final String	  primaryGenre1   =primaryGenre;
			final String	  secondaryGenre1 =secondaryGenre;
			final ResultListener callback1   =callback;
			
			new Thread()
			{	
				List<HashMap<String, String>> rslist=null;
			
				public void run() {
				
				 try
				 {	 
					String query=ds.distinctServiceQuery(language1, primaryGenre1, secondaryGenre1);
					
					// The ORDER BY clause is appended with no leading space, so
					// distinctServiceQuery must return text ending in whitespace.
					query+="order by SERVICE_TYPE_ID,SERVICE_ID_NAME;";
					
					List<CustomCursor> rs=ds.readData(query);
					
					if(null!=rs)
					{
						rslist=new ArrayList<HashMap<String, String>>();
						
						for (int i = 0; i < rs.size(); i++)
						{
							HashMap<String, String> map=new HashMap<String, String>();
							

							map.put("SERVICE_NAME",   rs.get(i).columnValues.get(0));
							map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
							
							String serviceTypeId =	rs.get(i).columnValues.get(1);
							
							map.put("SERVICE_ID_NAME",rs.get(i).columnValues.get(2));
							map.put("GENRE",		  rs.get(i).columnValues.get(3));
							map.put("SEC_GENRE",		   rs.get(i).columnValues.get(4));
							map.put("PICTUREURI",  rs.get(i).columnValues.get(5));   
							map.put("EMERGENCY",   rs.get(i).columnValues.get(6));
							map.put("RECORDABLE",  rs.get(i).columnValues.get(7));
							
							if( null!=serviceTypeId &&
									serviceTypeId.equalsIgnoreCase("4") )
							    map.put("FLAG1", "1");
							else
								map.put("FLAG1", rs.get(i).columnValues.get(8));   
									
							map.put("FLAG2", 		rs.get(i).columnValues.get(9));
							map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(10));
							map.put("COUNT", 	    rs.get(i).columnValues.get(11));
							map.put("DESCRIPTION",  rs.get(i).columnValues.get(12));
							map.put("NOWPLAYING",   rs.get(i).columnValues.get(13));
							map.put("NEWARRIVALS",  rs.get(i).columnValues.get(14));
							map.put("EPGENABLED",   rs.get(i).columnValues.get(15));
							map.put("VALIDFROM",   rs.get(i).columnValues.get(16));
							
							rslist.add(map);
						}
					}
					}
					catch (Exception e)
					{
						if(sessionData.getInstance().enableDebugLogs)
							new StringBuilder().append("Exception GetServicesAsync ::").append(e.getMessage());
					}
				    
					Handler uiHandler=new Handler(Looper.getMainLooper());
					uiHandler.post(new Runnable()
					{
						public void run() {
								if(callbacksActive)
									callback1.ResultSet(rslist);
						}										
					});											
			}		
			}.start();
        }
	
	/**
	 * Fills the subscribed and free service lists that the service queries depend on. GetServices
	 * does its own subscribed-list step before querying.
	 */
	public void preCookInfo()
	{
		if(null==ds)
			ds=new dataStore(context);
		
		ds.prepareSubscribedServiceList();
		
		ds.prepareFreeServiesList();
	}
	
	
	public void prepareWebServicesInfo()
	{
		// Uses a fresh dataStore rather than the shared ds field.
		List<dataStore.CustomCursor> services = new dataStore(context).readData("SELECT SERVICE_REFERENCE_ID, ACCESS_SERVICEURL FROM ACCESS where ACCESS_TYPE_ID=\"1\";");
		// Hashtable rejects null keys and values. A null reference id, or a null result from
		// doDecrypt, throws and is caught below.
		Hashtable<String,String> ht = new Hashtable<String,String>();
		try {       
					for(int i=0;i<services.size();i++)
					  { 
						  List<String> rec=services.get(i).columnValues;	
						  ht.put(rec.get(0),AptvEngineUtils.doDecrypt(rec.get(1)));
					  }
					  // Published only after every row has been decrypted. Any failure leaves the
					  // previous "WAPServices" entry untouched.
					  sessionData.getInstance().objectHolder.put("WAPServices", ht);
				}
		catch (Exception e) {
			 e.printStackTrace();
		}
		
	}

	public void GetOrderedServicesAsync(String language, ResultListener callback) {

		if(null ==callback)
			return;

			// The session cache key is the method name plus the language. A null language gives
			// the key "GetOrderedServicesAsyncnull".
			List<HashMap<String, String>> rs=(List<HashMap<String, String>>)sessionData.getInstance().objectHolder.get("GetOrderedServicesAsync"+language);
			final ResultListener callback1   =callback;
			final String 	  language1    =language;
						
			// A cache hit does not set callbacksActive, so after DeRegisterCallBacks a cached
			// result is silently dropped.
			if(null!=rs)
			{
			 new Handler(Looper.getMainLooper()).post(new Runnable() {
			 				public void run() {
								if(callbacksActive)
									callback1.ResultSet(rs);
							}										
			 			});												
									
			}
			else 
			{
			  callbacksActive=true;
			
			  if(null==ds)
				ds=new dataStore(context);
			
				new Thread()
				{	
					public void run() {
						
						List<HashMap<String, String>> rslist=null;
						
						try
						{
						
							String query=ds.getOrderedServicesInTv(language1);
							
							List<CustomCursor> rs=null;
							
							rs=ds.readData(query);
							
							if(null!=rs)
							{
								rslist=new ArrayList<HashMap<String, String>>();
								
								for (int i = 0; i < rs.size(); i++)
								{
									HashMap<String, String> map=new HashMap<String, String>();
									
									map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
									
									String serviceTypeId =	rs.get(i).columnValues.get(1);
									
									map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
									
									map.put("SERVICE_ID_NAME", rs.get(i).columnValues.get(2));
									map.put("GENRE",		   rs.get(i).columnValues.get(3));
									map.put("SEC_GENRE",		   rs.get(i).columnValues.get(4));
									map.put("PICTUREURI",   rs.get(i).columnValues.get(5));   
									map.put("EMERGENCY", 	   rs.get(i).columnValues.get(6));
									map.put("RECORDABLE", 	   rs.get(i).columnValues.get(7));
									
									if( null!=serviceTypeId &&
										serviceTypeId.equalsIgnoreCase("4") )
										map.put("FLAG1", "1");
									else
											map.put("FLAG1", 		   rs.get(i).columnValues.get(8));   
									
									map.put("FLAG2", rs.get(i).columnValues.get(9));
									map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(10));
									map.put("COUNT", rs.get(i).columnValues.get(11));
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
									new StringBuilder().append("Exception GetOrderedServicesAsync ::").append(e.getMessage());
						}
						
					    // The result is cached even when it is null after a failure. A null entry
					    // reads back as a miss, so the next call queries again.
					    sessionData.getInstance().objectHolder.put("GetOrderedServicesAsync"+language1,rslist);
					    
					    final List<HashMap<String, String>> res=rslist;
					    
						Handler uiHandler=new Handler(Looper.getMainLooper());
						uiHandler.post(new Runnable()
						{
							public void run() {
								if(callbacksActive)
									callback1.ResultSet(res);
							}										
						});											
				}		
				}.start();
			}
	}

	public void GetServicesByLangGenreAsync(String language, String primaryGenre, String secondaryGenre, ResultListener callback) {
	
		if(null != callback )
			{
				final String 	  language1    = language;
				final String	  primaryGenre1   = primaryGenre;
				final String	  secondaryGenre1 = secondaryGenre;

				final ResultListener callback1   =	callback;
			
					callbacksActive=true;
				
					if(null==ds)
						ds=new dataStore(context);
				
					new Thread()
					{	
						List<HashMap<String, String>> rslist=null;
					
					public void run() {
	
						// This thread has no try/catch. If the query or the mapping throws, the
						// thread ends and the callback never fires.
						String query=ds.getServicesByLangGenre(language1, primaryGenre1, secondaryGenre1);
							
							List<CustomCursor> rs=null;
							
							rs=ds.readData(query);
						
							String serviceTypeid = null;
							
							if(null!=rs)
							{
								rslist=new ArrayList<HashMap<String, String>>();
								
								for (int i = 0; i < rs.size(); i++)
								{
									HashMap<String, String> map=new HashMap<String, String>();
									
									map.put("SERVICE_NAME",rs.get(i).columnValues.get(0));
									
									serviceTypeid = rs.get(i).columnValues.get(1);
									
									map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
									
									map.put("SERVICE_ID_NAME", rs.get(i).columnValues.get(2));
									map.put("GENRE",		   rs.get(i).columnValues.get(3));
									map.put("SEC_GENRE",		   rs.get(i).columnValues.get(4));
									map.put("PICTUREURI",   rs.get(i).columnValues.get(5));   
									map.put("EMERGENCY", 	   rs.get(i).columnValues.get(6));
									map.put("RECORDABLE", 	   rs.get(i).columnValues.get(7));
									
									if(null!=serviceTypeid && 
											serviceTypeid.equalsIgnoreCase("4") )
									map.put("FLAG1", "1");
									else
									map.put("FLAG1", rs.get(i).columnValues.get(8));
									
									map.put("FLAG2", rs.get(i).columnValues.get(9));
									map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(10));
									map.put("COUNT", rs.get(i).columnValues.get(11));
									map.put("DESCRIPTION", rs.get(i).columnValues.get(12));
									map.put("NOWPLAYING", 		 rs.get(i).columnValues.get(13));
									map.put("NEWARRIVALS", 		 rs.get(i).columnValues.get(14));
									map.put("EPGENABLED", 		 rs.get(i).columnValues.get(15));									
									map.put("VALIDFROM", 		 rs.get(i).columnValues.get(16));									
									rslist.add(map);
									}
								}
							
					        sessionData.getInstance().objectHolder.put("GetServicesByLangGenreAsync"+language1+primaryGenre1+primaryGenre1,rslist);
							
							Handler uiHandler=new Handler(Looper.getMainLooper());
							uiHandler.post(new Runnable()
							{
								public void run() {
										if(callbacksActive)
											callback1.ResultSet(rslist);
								}										
							});											
					}		
					}.start();
				}
	  }

	public void AddFavorite(String serviceId) {

		if(null==serviceId)
			return;
		
		try
		{
              @SuppressWarnings("unchecked")
			  HashMap<String, String> map=(HashMap<String, String>)sessionData.getInstance().objectHolder.get("favouritelist");
					
			  if(null==map)
				      map=new HashMap<String, String>();
			  
			      // The in-memory favourite flag is set to "1" before the database write. The flag
			      // therefore holds even if the insert below fails.
			      map.put(serviceId,"1");
			      sessionData.getInstance().objectHolder.put("favouritelist",map);
        if(null==ds)
		ds=new dataStore(context);
		
		List<CustomCursor> a=ds.readData(ds.IsFavourite(serviceId));
		
		// Inserts only when the IsFavourite query returns no rows, so repeated calls do not add
		// duplicate favourites.
		if(null==a ||
				0>=a.size())
			{
				ContentValues values=new ContentValues();
				
				// The absolute hash of the service id is stored as SERVICE_ID_NAME. For example, a
				// hash of -5 is stored as 5. Integer.MIN_VALUE stays negative, because its
				// negation overflows back to itself.
				int temp=serviceId.hashCode();
				
				if(temp<0)
					temp=temp*-1;
				
				values.put("SERVICE_ID", serviceId);
				values.put("SERVICE_ID_NAME", temp);
				ds.forceInsertData("FAVOURITES", values);
				
			}
		
		} catch(Exception e){
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception AddFavorite ::").append(e.getMessage());
		e.printStackTrace();
		}
	}

	public void RemoveFavorite(String serviceId) {

		if(null==serviceId)
			return;
		
		try
		{
              @SuppressWarnings("unchecked")
			  HashMap<String, String> map=(HashMap<String, String>)sessionData.getInstance().objectHolder.get("favouritelist");
					
			  if(null==map)
				      map=new HashMap<String, String>();
			  
			      // Removal marks the service "0" rather than deleting the key, so readers of
			      // "favouritelist" see an explicit not-favourite entry.
			      map.put(serviceId,"0");
			      sessionData.getInstance().objectHolder.put("favouritelist",map);
        
        if(null==ds)
    		ds=new dataStore(context);
    		
    	if(null!=ds.readData(ds.deleteQuery("FAVOURITES","SERVICE_ID",serviceId)))
        	sessionData.getInstance();
        
		} catch(Exception e){
			if(sessionData.getInstance().enableDebugLogs)
				 new StringBuilder().append("Exception RemoveFavorite ::").append(e.getMessage());
		e.printStackTrace();
		}
	}

	
	public void AddFavorite(String serviceId, FavoriteListener callBack) {
     
		if(null==callBack)
				return;
			
			callbacksActive=true;
		
			// A null serviceId reports true without touching the database. The report is posted
			// without checking callbacksActive.
			if(null==serviceId)
			{
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
					{
						public void run() {
								callBack.AddedFavorite(true);
						}
					});			
				return;
			}
			
			if(null==ds)
				ds=new dataStore(context);
			
			final String 	  serviceId1   = serviceId;
			final FavoriteListener callback    = callBack;
			
			new Thread()
			{	
			public void run() {
				
			boolean 	 addResult  = false;
				
			try
			{
				List<CustomCursor> rs = ds.readData(ds.IsFavourite(serviceId1));
				
				// A null list, an empty list or a null first row all count as not yet a favourite.
				// Only that case inserts and reports true.
				if(null==rs ||
						rs.size()<=0 || null==rs.get(0))
				{
					ContentValues values=new ContentValues();
					
					// Uses the same absolute-hash rule as the synchronous AddFavorite, so both
					// paths write identical SERVICE_ID_NAME values.
					int temp=serviceId1.hashCode();
					
					if(temp<0) 
						temp=temp*-1;
					
					values.put("SERVICE_ID", serviceId1);
					values.put("SERVICE_ID_NAME", temp);
					ds.forceInsertData("FAVOURITES", values);
					
					addResult=true;
				}
			}
			catch (Exception e)
			{
				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder().append("Exception AddFavorite ::").append(e.getMessage());
			}
			
		    final boolean suRSP=addResult;
			
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
					{
						public void run() {
								callback.AddedFavorite(suRSP);
						}										
					});											
		}		
		}.start();
	}

	public void RemoveFavorite(String serviceId, FavoriteListener callBack) {
		
		if(null==callBack)
			return;
			
		callbacksActive=true;
			
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
					{
						public void run() {
								callBack.AddedFavorite(true);
						}
					});			
				return;
		}
			
		if(null==ds)
			ds=new dataStore(context);
			
		final String 	  serviceId1 =serviceId;
		final FavoriteListener callback  =callBack;
			
		new Thread()
		{	
			public void run() {

				boolean removeResult = false;
				
			try 
			{
		    	// The reported result is true whenever readData returns a non-null list for the
		    	// delete statement. The number of rows actually removed does not affect it.
		    	if(null!=ds.readData(ds.deleteQuery("FAVOURITES","SERVICE_ID",serviceId1)))
		    		removeResult=true;
			}
		
			catch (Exception e) {
				
				if(sessionData.getInstance().enableDebugLogs)
					 new StringBuilder().append("Exception RemoveFavorite ::").append(e.getMessage());
			}
			
			final boolean suRSP=removeResult;
				
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
				{
						public void run() {
								callback.AddedFavorite(suRSP);
						}										
				});			
				return;
			}	
		}.start();
	}
	
	/**
	 * True only when the IsFavourite query returns at least one row. A null id or a failure gives
	 * false.
	 */
	public boolean IsFavorite(String serviceId) {
		
		List<CustomCursor> rs=null;

		boolean result=false;
		
		if(null!=serviceId)
		{
			try
			{
				if(null==ds)
					ds=new dataStore(context);
				
				rs=ds.readData(ds.IsFavourite(serviceId));
				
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

	public void GetFavorites(ResultListener callback) {
		
		if(null==callback)
			return;
			
		callbacksActive =true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final ResultListener callback1=callback;
		
		new Thread()
		{	
			 List<HashMap<String, String>> rs=null;
			 public void run() {
				try
				{
					String query=ds.getFavourite();
					
					List<CustomCursor> rs1=ds.readData(query);
					
					if(null!=rs1)
					{
						rs=new ArrayList<HashMap<String, String>>();
						
						for (int i = 0; i < rs1.size(); i++)
						{
							HashMap<String, String> map=new HashMap<String, String>();
							
							// Favourites map only columns 0 to 11, so DESCRIPTION, NOWPLAYING,
							// NEWARRIVALS, EPGENABLED and VALIDFROM are absent from these rows.
							map.put("SERVICE_NAME",rs1.get(i).columnValues.get(0));
							
							String serviceTypeId = rs1.get(i).columnValues.get(1);
							
							map.put("SERVICE_TYPE_ID", rs1.get(i).columnValues.get(1));
							map.put("SERVICE_ID_NAME", rs1.get(i).columnValues.get(2));
							map.put("GENRE",           rs1.get(i).columnValues.get(3));
							map.put("SEC_GENRE",       rs1.get(i).columnValues.get(4));
							map.put("PICTUREURI",      rs1.get(i).columnValues.get(5));   
							map.put("EMERGENCY", 	   rs1.get(i).columnValues.get(6));
							map.put("RECORDABLE", 	   rs1.get(i).columnValues.get(7));
							
							if( null!=serviceTypeId &&
									serviceTypeId.equalsIgnoreCase("4") )
									map.put("FLAG1", "1");
							else
								map.put("FLAG1", rs1.get(i).columnValues.get(8));   
								
							map.put("FLAG2", 		   rs1.get(i).columnValues.get(9));   
							map.put("PRICECATEGORY_VALUE",rs1.get(i).columnValues.get(10));
							map.put("COUNT", 		   rs1.get(i).columnValues.get(11));					
							rs.add(map);
						}
					}
				}
				catch (Exception e) {
					
					if(sessionData.getInstance().enableDebugLogs)
						 new StringBuilder().append("Exception GetFavorites ::").append(e.getMessage());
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
	 * The removal by time is done in the dataStore. The callback only signals that it has
	 * finished.
	 */
	public void removeExpiredData(long time, StoreListener callback) {

		if(null==callback)
			return;
		
		callbacksActive=true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final long time1=time;
		final StoreListener callback1=callback;
				
		new Thread()
		{
			public void run() {
				ds.removeExpiredData(time1);
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.storeDone();
					}
				});
			}
		}.start();	
	}
	
	public void GetSubscribedDetails(String serviceId, String dateTime, ResultListener callback) {

		if(null==callback)
			return;
			
		callbacksActive=true;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
								callback.ResultSet(null);
						}										
			});	
				
				return;
		}
			
		if(null==ds)
			ds=new dataStore(context);
		
		final String	serviceId1=serviceId;
		final String	dateTime1=dateTime;
		final ResultListener callback1=callback;
		
		new Thread()
		{			
			List<HashMap<String, String>> rs=null;
			
			public void run() {
			
			String query	=	ds.SubscribedDetailsQuery(serviceId1, dateTime1);
					 
			List<CustomCursor> rs1;
			
			rs1	=ds.readData(query);
			
			if(null!=rs1)
			{	rs=new ArrayList<HashMap<String,String>>();
				
				for (int i = 0; i < rs1.size(); i++)
				{
					HashMap<String, String> map=new HashMap<String, String>();
				
					map.put("SERVICE_ID_NAME", rs1.get(i).columnValues.get(0));
					map.put("DESCRIPTION",rs1.get(i).columnValues.get(1));
					map.put("DISPLAY_NAME", rs1.get(i).columnValues.get(2));
					map.put("PRICECATEGORY_VALUE", rs1.get(i).columnValues.get(3));
					map.put("MONETARY_PRICE", rs1.get(i).columnValues.get(4));
					map.put("SUBSCRIPTION_TYPE", rs1.get(i).columnValues.get(5));
					map.put("SUBSCRIPTION_PERIOD", rs1.get(i).columnValues.get(6));
					map.put("PICTUREURI", rs1.get(i).columnValues.get(7));
				    rs.add(map);
				}
			}				
						
			// No try/catch here. An exception ends the thread with no callback. When it does post,
			// the result is delivered without checking callbacksActive.
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
								callback1.ResultSet(rs);
				}										
			});											
		}		
		}.start();
	}

	
	public void GetDetailsToSubscribe(String serviceId, String dateTime, ResultListener callback) {

		if(null==callback)
			return;
			
		callbacksActive=true;
		
		if(null==serviceId)
		{
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
								callback.ResultSet(null);
				}										
			});	
				
				return;
		}
			
		if(null==ds)
			ds=new dataStore(context);
		
		final String	serviceId1=serviceId;
		final String	dateTime1=dateTime;
		final ResultListener callback1=callback;
		
		new Thread()
		{			
			List<HashMap<String, String>> rs=null;
			
			public void run() {
			
			String query	=	ds.getDetailsToSubscribe(serviceId1, dateTime1);
					 
			List<CustomCursor> rs1;
			
			rs1	=ds.readData(query);
			
			if(null!=rs1)
			{	rs=new ArrayList<HashMap<String,String>>();
				
				for (int i = 0; i < rs1.size(); i++)
				{
					HashMap<String, String> map=new HashMap<String, String>();
				
					map.put("SERVICE_ID_NAME", rs1.get(i).columnValues.get(0));
					map.put("DESCRIPTION",rs1.get(i).columnValues.get(1));
					map.put("PICTUREURI", rs1.get(i).columnValues.get(2));		
				    rs.add(map);
				}
			}				
						
			// Delivered without checking callbacksActive, unlike most async methods here.
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
								callback1.ResultSet(rs);
				}										
			});											
		}		
		}.start();
	}
	
	/**
	 * Saves one row from a column-to-value map. SUBSCRIPTION_DETAILS rows also keep the session
	 * map "subscribedServices" in step, keyed by service reference and holding the pack name.
	 * Every other table goes through insertData.
	 */
	public void SaveData(String entryName,HashMap<String, String> obj) {
				
		if(null==ds)
		ds=new dataStore(context);
		
		try
		{ 
			ContentValues values =new ContentValues();
			
			// A null obj throws here and lands in the outer catch, so nothing is saved. An empty
			// map leaves values empty and skips the whole write.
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
					  String itemRefRefNo= obj.get("PITEM_REF_NAME");
				      String startDate=obj.get("START_TIME");//service activating time
				      String endDate= obj.get("END_TIME");   // service deactivating time.
				      
				     // A positive count means a row for this PITEM_REF_NAME and PDATA_REF_NAME
				     // pair already exists. That row is replaced below rather than inserted a
				     // second time.
				     int updatesubscription=ds.subscriptionDetails(entryName, (String)obj.get("PITEM_REF_NAME"), (String)obj.get("PDATA_REF_NAME"));
				     	
				     try
				     {
				      List<String> ce=new ArrayList<String>();
				      
				      ce.add("SERVICE_REF_ID_NAME");
				      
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
							
							  // A mapping is recorded only when START_TIME is longer than 3
							  // characters. A null or shorter start time is treated as a free
							  // trial and leaves the service unmapped.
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
				    
				    // Replace path: delete the old row, clear every service mapped to this pack,
				    // insert the new row, then rebuild the mapping. Clearing must come before
				    // rebuilding, or the clear would wipe the fresh entries.
				    if(updatesubscription>0)
				      {
				    	  // single quotes are doubled so the values stay inside the SQL string literals
				    	  ds.readData("DELETE FROM SUBSCRIPTION_DETAILS WHERE PITEM_REF_NAME="+"'"+String.valueOf(obj.get("PITEM_REF_NAME")).replace("'", "''")+"'"+" AND PDATA_REF_NAME="+"'"+String.valueOf(obj.get("PDATA_REF_NAME")).replace("'", "''")+"'");
				    
				    	  try {
				    		  @SuppressWarnings("unchecked")
				    		  HashMap<String, String> sss =   (HashMap<String, String>)sessionData.getInstance().objectHolder.get("subscribedServices");
				    		  
				    		  String serviceid = itemRefRefNo;
				    		  
				    		  if(sss!=null)
				    		  {
				    			  // Entries are set to null instead of removed. Changing a value
				    			  // while iterating keySet is not a structural change, whereas a
				    			  // remove would throw ConcurrentModificationException.
				    			  for (String s : sss.keySet()) 
				    			  {
							    	  if(serviceid.equalsIgnoreCase(sss.get(s) ))
							    	  {
										 if(sessionData.getInstance().enableDebugLogs)
											 new StringBuilder().append("removing service ").append(s).append(" which is mapped with ").append(serviceid);
										 sss.put(s, null); 
				  					  }
				    			   	  }
				    		  }
				    		  sessionData.getInstance().objectHolder.put("subscribedServices", sss);
				    		 } catch (Exception e) {
				    		e.printStackTrace();
				    		}
				    	  	// Runs only after the matching row was deleted above, so the force
				    	  	// insert leaves a single row per pack and data reference.
				    	  	ds.forceInsertData(entryName, values);
				    	  
				    	  try
				    	  {
						      List<String> ce=new ArrayList<String>();
						      
						      ce.add("SERVICE_REF_ID_NAME");
						      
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
				      // No existing row, so the new subscription row is inserted directly. The
				      // mapping built above stays as it is.
				      ds.forceInsertData(entryName, values);
					}
				  }
				  else
				      ds.insertData(entryName, values);
			}
				values.clear();
		   } catch (Exception e) {
			
				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder().append("Problem while Saving CustomData ").append(e.getMessage()).append(" EntryName ").append(entryName);
		   			}
	}

	public void DeleteData(String entryName)
	{
		if(null==ds)
 			  ds=new dataStore(context);
		  ds.delete(entryName);
	}
	
	
	public void GetAvailablePackages(ResultListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive = true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final ResultListener callback1 = callback;
		new Thread()	{			
						List<HashMap<String, String>> rslist = null;
						public void run() {
			
			try
			{
			String query = ds.getAvailablePacks();
					 
			List<CustomCursor> rs = null;
			
			rs =ds.readData(query);
			
			if(null!=rs)
			{	rslist = new ArrayList<HashMap<String,String>>();
				for (int i = 0; i < rs.size(); i++) {
		
				HashMap<String, String> map = new HashMap<String, String>();
				    map.put("PITEM_REF_NAME",rs.get(i).columnValues.get(0));
					map.put("SERVICETYPE_VALUE",rs.get(i).columnValues.get(1));
					map.put("DESCRIPTION",rs.get(i).columnValues.get(2));   
					map.put("PURCHASEITEM_NAME", rs.get(i).columnValues.get(3));
					rslist.add(map);
					}
				}
			}
			catch (Exception e)
			{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception GetAvailablePackages ::").append(e.getMessage());
			}
			
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
								if(callbacksActive)
									callback1.ResultSet(rslist);
				}										
			});											
		}		
		}.start();
	}
	
	public void GetPackDetails(String packname, ResultListener callback) {
			
		if(null==callback)
				return;
				
		callbacksActive = true;
		
		if(null==packname)
		{
			Handler uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
				public void run() {
								callback.ResultSet(null);
				}										
			});	
				
			return;
		}
		
		if(null==ds)
			ds=new dataStore(context);
		
		final String packname1 = packname;
		final ResultListener callback1 = callback;
		
		new Thread()
		{
			public void run() {
				final List<HashMap<String, String>> rs = GetPackDetails(packname1);
				
				Handler uiHandler = new Handler(Looper.getMainLooper());
				// The result is delivered without checking callbacksActive.
				uiHandler.post(new Runnable()
				{
					public void run() {
								callback1.ResultSet(rs);
					}
				});
			}
		}.start();
	}

	public void GetMyPackages(ResultListener callback) {
		
		if(null==callback)
			return;
		
			callbacksActive=true;
		
			if(null==ds)
			   ds=new dataStore(context);
		
			final ResultListener callback1=callback;
		
			new Thread()
			{	
			List<HashMap<String, String>> rslist=null;
			public void run() {
			
			try
			{
			String query=ds.getMyPacksQuery();
					 
			List<CustomCursor> rs;
			
			rs=ds.readData(query);
			
			if(null!=rs)
			{	
				rslist=new ArrayList<HashMap<String,String>>();
				for (int i = 0; i < rs.size(); i++) {
		
				HashMap<String, String> map=new HashMap<String, String>();
					// The column positions run in reverse of the key order. The mapping must
					// follow the select list from getMyPacksQuery, not the order of these puts.
					map.put("PITEM_REF_NAME",		 		  rs.get(i).columnValues.get(6));
					map.put("DESCRIPTION",   			  	  rs.get(i).columnValues.get(4));   
					map.put("PURCHASE_ITEM_REFERENCE_ID", rs.get(i).columnValues.get(5));
					map.put("PURCHASEITEM_NAME", 		  rs.get(i).columnValues.get(3));
					map.put("SUBSCRIPTION_TYPE",	      rs.get(i).columnValues.get(1));
					map.put("MONETARY_PRICE", 		      rs.get(i).columnValues.get(2));
					map.put("SUBSCRIPTION_PERIOD", 		  rs.get(i).columnValues.get(0));
					rslist.add(map);
				}
			}
			}
			catch (Exception e)
			{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception GetMyPackages ::").append(e.getMessage());
			}
		
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
							public void run() {
								if(callbacksActive)
									callback1.ResultSet(rslist);
							}										
			});											
			}		
			}.start();
	}

	public void GetSearch(String searchId, ResultListener callback) {
		
		if(null!=callback)
			{
				// Records the latest search id. The worker later compares against it so that
				// results for an older query are not turned into the suggestion list.
				searchTerm=searchId;
				
				final ResultListener callback2=callback;
				callbacksActive=true;
			
				// A null or empty search id posts a null result without querying.
				if(null==searchId ||
						(null!=searchId && searchId.length()==0))
				{
					Handler uiHandler=new Handler(Looper.getMainLooper());
					uiHandler.post(new Runnable()
					{
						public void run() {
								if(callbacksActive)
										callback2.ResultSet(null);
						}										
					});			
					return;
				}
				else
				if(null==ds)
					ds=new dataStore(context);
				
				final String           searchId1=searchId;
				final ResultListener callback1  =callback;
				
				new Thread()
				{	
				public void run() {
				
				List<HashMap<String, String>> rslist=null;

				try
				{
				String query=ds.getSearchQuery(searchId1);
				
				List<CustomCursor> rs=null;
				
				rs=ds.readData(query);
				
				try
				{
					ArrayList<String> ali=new ArrayList<String>();
					
				// Collects the distinct non-null values of column 12, comparing
				// case-insensitively, for use as FULL_TEXT suggestions.
				for (int i = 0; i < rs.size(); i++) {
					    
					String consult = (String)rs.get(i).columnValues.get(12);
					if (null != consult){
					if (!hasDuplicate(consult, ali))
						ali.add(consult);
					}
				}
				if(ali.size()>=1)
					{
					// Builds suggestions only if no newer search has replaced searchTerm in the
					// meantime. Otherwise rslist stays null and the full-row branch runs instead.
					if(searchTerm.equalsIgnoreCase(searchId1))
					{
					rslist=new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < ali.size(); i++) 
					      {
						HashMap<String, String> hm=new HashMap<String, String>();
						hm.put("FULL_TEXT",ali.get(i));
						rslist.add(hm);
					      }
			          }
			      }
				    
				 if(null!=rslist&&rslist.size()>0)
				   {
				 	if(searchTerm.equalsIgnoreCase(searchId1))
				 	    rslist.addAll(rslist);
				     rslist.addAll(rslist);
					 rslist.addAll(rslist);
				     rslist.addAll(rslist);
				     rslist.addAll(rslist);		
				    }
				else				    
				    {
					// Full-row results. Column positions must match the select list from
					// getSearchQuery. Column 12 is read here as FLAG1 unless the type id is "4".
					rslist=new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < rs.size(); i++) 
				 	    {		
				 		HashMap<String, String> map=new HashMap<String, String>();
					    
						map.put("SERVICE_NAME",   rs.get(i).columnValues.get(0));
						map.put("SERVICE_TYPE_ID",rs.get(i).columnValues.get(1));
						
					    String serviceTypeId =	rs.get(i).columnValues.get(1);
					    
						map.put("DISPLAY_NAME",   rs.get(i).columnValues.get(2));
						
						map.put("GENRESEARCH",   	 "FALSE");
						
	               		map.put("FIRST_ID_NUMBER",rs.get(i).columnValues.get(3));
						map.put("FIRST_ID_VALUE", rs.get(i).columnValues.get(4));
						map.put("SECOND_ID_BNREP",rs.get(i).columnValues.get(5));
						map.put("SECOND_ID_NAME", rs.get(i).columnValues.get(6));
						map.put("PROGRAM_KEY",    rs.get(i).columnValues.get(7));
						
						map.put("IS_PROGRAM",     rs.get(i).columnValues.get(8));
						
						map.put("SERVICE_ID_NAME",rs.get(i).columnValues.get(9));
						map.put("PICTUREURI",     rs.get(i).columnValues.get(10));
						map.put("MOVIE_RATING",   rs.get(i).columnValues.get(11));
						
						
						if( null!=serviceTypeId &&
								serviceTypeId.equalsIgnoreCase("4") )
								map.put("FLAG1", "1");
						else
							map.put("FLAG1", rs.get(i).columnValues.get(12));   
							
						map.put("GENRE",		  rs.get(i).columnValues.get(13));//duplicate
						map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(14));
						map.put("TIME_INDEX",     rs.get(i).columnValues.get(15));
						map.put("TIME_END",       rs.get(i).columnValues.get(16));
						map.put("TIME_START",     rs.get(i).columnValues.get(17));
						map.put("TITLE_LINKAGE",  rs.get(i).columnValues.get(18));
						map.put("GENRE",          rs.get(i).columnValues.get(19));//duplicate
						map.put("SEC_GENRE",      rs.get(i).columnValues.get(20));
						rslist.add(map);
					}
			    }
				}
				catch (Exception e)
				{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception GetSearch ::").append(e.getMessage());
				}
			}
			catch (Exception e)
			{
				if(sessionData.getInstance().enableDebugLogs)
				new StringBuilder().append("Exception GetSearch ::").append(e.getMessage());
				e.printStackTrace();
				
			}
		
			final List<HashMap<String, String>> srs=rslist;
			Handler uiHandler=new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable()
			{
					public void run() {
							if(callbacksActive)
								callback1.ResultSet(srs);
					}										
			});											
			}	
			}.start();
		}
	}

	public void GetCircleSpecficAccessURL(String accessKey, ResultListener callback) {
		
		if(null!=callback)
		   {	
			callbacksActive=true;
			
			if(null==accessKey)
			{
				new Handler(Looper.getMainLooper()).post(new Runnable() {
	 				public void run() {
	 					callback.ResultSet(null);
	 				}										
	 			});
				
				
				return;	
			}
			else
			if(null==ds)
				ds=new dataStore(context);
			
			final String 	  accessKey1 =accessKey;
			final ResultListener callback2 =callback;
			
			new Thread()
			{	
			 List<HashMap<String, String>> rslist=null;
			 public void run() {
				try
				{
				String query=ds.getCircleSpecficAccessURLQuery(accessKey1);
				
				List<CustomCursor> rs=ds.readData(query);
				
				if(null!=rs)
				{
					rslist=new ArrayList<HashMap<String, String>>();
					
					for (int i = 0; i < rs.size(); i++) 
					{
						HashMap<String, String> map=new HashMap<String, String>();
						
						map.put("CIRCLE_ID", rs.get(i).columnValues.get(0));
						map.put("CIRCLE_NAME",rs.get(i).columnValues.get(1));
						map.put("ACCESS_ID", rs.get(i).columnValues.get(2));
						map.put("ACCESS_ID_NAME",rs.get(i).columnValues.get(3));
						map.put("VERSION", rs.get(i).columnValues.get(4));
						map.put("VALIDFROM",rs.get(i).columnValues.get(5));
						map.put("VALIDTO", rs.get(i).columnValues.get(6));
						map.put("ACCESS_TYPE_ID",rs.get(i).columnValues.get(7));
						map.put("ACCESS_TYPE",rs.get(i).columnValues.get(8));
						map.put("SERVICE_REFERENCE_ID",rs.get(i).columnValues.get(9));
						map.put("ACCESS_SERVICEURL", rs.get(i).columnValues.get(10));
						map.put("SCHEDULE_REFERENCE_ID", rs.get(i).columnValues.get(11));
						map.put("BANDWIDTHREQUIREMENT", rs.get(i).columnValues.get(12));
					    rslist.add(map);
					}
					}
				}
				catch (Exception e)
				{
						if(sessionData.getInstance().enableDebugLogs)
							new StringBuilder().append("Exception GetCircleSpecficAccessURL ::").append(e.getMessage());
				}
				
				 	final List<HashMap<String, String>> res=rslist;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
		 				public void run() {
							if(callbacksActive)
								callback2.ResultSet(res);
						}										
		 			});											
		}		
		}.start();
	  }
	}
	
	public void GetMyMovies(ResultListener callback)
	{
		if(null==callback)
			return;
		
	 	callbacksActive=true;
		
		if(null==ds)
		ds=new dataStore(context);
		
		final ResultListener callback1 =callback;
		new Thread()
		{	
			List<HashMap<String, String>> rslist=null;
		 public void run() {
		try
		{
		String query=ds.getMyMoviesQuery();
		
		List<CustomCursor> rs=ds.readData(query);
		
		if(null!=rs)
		{
			rslist=new ArrayList<HashMap<String, String>>();
			
			for (int i = 0; i < rs.size(); i++) {
		      
			HashMap<String, String> map=new HashMap<String, String>();
				map.put("SERVICE_NAME", rs.get(i).columnValues.get(0));
				map.put("SERVICE_TYPE_ID", rs.get(i).columnValues.get(1));
				map.put("SERVICE_ID_NAME",rs.get(i).columnValues.get(2));
				map.put("GENRE", rs.get(i).columnValues.get(3));
				map.put("SEC_GENRE", rs.get(i).columnValues.get(4));				
				map.put("PICTUREURI",rs.get(i).columnValues.get(5));
				map.put("MOVIE_RATING", rs.get(i).columnValues.get(6));   
				// Both puts use the key GENRE, so column 7 replaces column 3 in the returned map.
				map.put("GENRE", rs.get(i).columnValues.get(7));
				map.put("PRICECATEGORY_VALUE",rs.get(i).columnValues.get(8));
				map.put("FLAG1",rs.get(i).columnValues.get(10));
				
				String purchaseItemId = rs.get(i).columnValues.get(11);
				map.put("PURCHASEITEM_ID_NAME",purchaseItemId);
				 
				map.put("MOVIE_ACTION", rs.get(i).columnValues.get(14));
				
				
				String releaseDate = rs.get(i).columnValues.get(9);
				map.put("SUBSCRIPTION_PERIOD", releaseDate);  
				
				map.put("COUNT", rs.get(i).columnValues.get(12));
				
				String startTime = rs.get(i).columnValues.get(15);
				map.put("TIME_START", startTime);
				
				String purchaseRefItem = rs.get(i).columnValues.get(13);			
												
				// A movie is active only when column 13 holds more than 3 characters and column 9
				// is non-null. Only active movies get PACKSUBSCRIBED, copied from SERVICE_TYPE_ID.
				if(purchaseRefItem!=null && releaseDate!=null 
					&& purchaseRefItem.length()	>3	
					)
				{										
					map.put("ACTIVE","1");
					map.put("PACKSUBSCRIBED",rs.get(i).columnValues.get(1));
				}
				else
				{
					map.put("ACTIVE","0");
				}
							
				rslist.add(map);
		    }
		}
		else
		{
			if(sessionData.getInstance().enableDebugLogs)
				new StringBuilder().append("getMyMoviesQuery");
		}
		}
		catch (Exception e)
		{
				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder().append("Exception getMyMoviesQuery ::").append(e.getMessage());
				e.printStackTrace();
		}

		final List<HashMap<String, String>> res= rslist;
		
		new Handler(Looper.getMainLooper()).post(new Runnable() {
 				public void run() {
					if(callbacksActive)
						callback1.ResultSet(res);
				}										
 			});											
		}		
		}.start();
	
	}

	/**
	 * Wraps a value as a quoted SQL string literal by doubling each single quote. For example,
	 * O'Brien becomes 'O''Brien'. A null argument goes through String.valueOf and becomes the
	 * literal 'null', not SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		// single quotes are doubled so the value stays inside the SQL string literal
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * A linear, case-insensitive scan, so the suggestion dedup above is quadratic in the number of
	 * distinct values.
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
	 * Always uses forceInsertData, unlike SaveData, which applies SUBSCRIPTION_DETAILS handling
	 * and uses insertData for other tables.
	 */
	public void saveCustomData(String tableName,HashMap<String, String> obj) {
		
		if(null==obj ||
		   null==tableName)
			return;
		
		if(null==ds)
			ds=new dataStore(context);
		
		try
		{
			 ContentValues values =new ContentValues();
			
			 for(String  key : obj.keySet())
				    	values.put(key, obj.get(key));
			 
			 if(0!=values.size())
		          ds.forceInsertData(tableName, values);
			 
			} catch (Exception e) {
				if(sessionData.getInstance().enableDebugLogs)
					 new StringBuilder().append("Problem while UpdateData ").append(e.getMessage()).append(" EntryName ").append(tableName);
			}	
	}	
	
	public void GetValidNextNotification(NotificationDetailListener callback) {
		
		if(null==callback)
			return;
		
		callbacksActive = true;
		
		if(null==ds)
			ds=new dataStore(context);
		
		final NotificationDetailListener callback1 = callback;
		
		new Thread()
		{
			public void run() {
				AptvNotifications next = null;
				
				try
				{
					next = ds.getValidNextNotification();
				}
				catch (Exception e)
				{
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("Exception GetValidNextNotification ::").append(e.getMessage());
				}
				
				final AptvNotifications res = next;
				
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.NotificationDetail(res);
					}
				});
			}
		}.start();
	}
	
	/**
	 * The isNew flag is not read.
	 */
	public void RefreshNotificationDb(AptvNotifications notificationNext,	final Context sdc, boolean isNew, StoreListener callback) {
		
		if(null==callback ||
				null==sdc	)
			return;
		
		callbacksActive = true;
		
		// sdc is used only when no dataStore exists yet. An existing ds keeps the context it was
		// created with.
		if(null==ds)
			ds=new dataStore(sdc);
		
		final AptvNotifications notificationNext1 = notificationNext;
		final StoreListener callback1 = callback;
		
		new Thread()
		{
			public void run() {
				doNotificationRefresh(notificationNext1);
				
				Handler uiHandler=new Handler(Looper.getMainLooper());
				uiHandler.post(new Runnable()
				{
					public void run() {
						if(callbacksActive)
							callback1.storeDone();
					}
				});
			}
		}.start();
	}
	
	
	public void doNotificationRefresh(AptvNotifications notificationNext) 
	{
		try
		{
			if(null==ds)
				ds=new dataStore(context);
		
			// The next trigger time is prepared before the null check. The branch below reads
			// mNextTriggerTime, and a value of 0 means nothing is stored.
			AptvEngineUtils.prepareNextTriggerTime(notificationNext);
			
			if(null!=notificationNext)
			{
				
				// A notification with mRecall equal to 1 is deleted by its id rather than
				// rescheduled.
				if(notificationNext.mRecall==1)
				{
					String query=ds.deleteQuery("NOTIFICATION_MAINTABLE", "NOTIFICATION_ID", notificationNext.mNotificationId);
					
					ds.readData(query);
				}
				else
				if(notificationNext.mNextTriggerTime!=0)
				{
					// A notification whose program key matches a blacklisted entry is not stored.
					// A null program key skips the blacklist check.
					boolean isNotPresent=true;
					
					if(notificationNext.mProgramKey!=null)
					{
						List<CustomCursor> bbb=ds.readData(ds.getBlackListedNotificatons(notificationNext.mProgramKey));
					
						if(null!=bbb && bbb.size()>0)
							isNotPresent=false;
					}
					
					if(isNotPresent)
					{
						// insertData takes a list, so the single notification is wrapped in a
						// one-element list.
						List<BaseFragment> aptvNotifications1=new ArrayList<BaseFragment>();
						
						aptvNotifications1.add((BaseFragment)notificationNext);		
						
						ds.insertData(aptvNotifications1);
						
						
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
				
				// Exceptions are printed only when debug logging is on. Otherwise the refresh
				// fails silently.
				if(sessionData.getInstance().enableDebugLogs)
				{
				    new StringBuilder().append("AptvEngineImpl exception while doNotificationRefresh ").append(e.getMessage());
				    e.printStackTrace();
				}
			}		
	}

	public List<HashMap<String, String>> GetPackDetails(String packName) {
			
		List<HashMap<String, String>> rs=null;
	
		if(null==packName)
		{
			return null;
		}
		
		if(null==ds)
			ds=new dataStore(context);
		
		try
		{
			List<String>		ce1=new ArrayList<String>();
			ce1.add("PITEM_REF_NAME");
			List<HashMap<String, String>>		rs22=ds.readCustomData("SUBSCRIPTION_DETAILS", ce1, "PITEM_REF_NAME", packName, false, false);
			
			String SIssubscribed=null;
			
			// Any SUBSCRIPTION_DETAILS row for the pack makes every returned service row carry
			// PACKSUBSCRIBED "1". Otherwise every row carries "0".
			if(null!=rs22 && rs22.size()!=0)
				SIssubscribed="1";
			else
				SIssubscribed="0";
			
			
			String query=ds.getPackDetails(packName);
			
			List<CustomCursor> rs1=ds.readData(query);
			
			// A null result from readData returns null rather than an empty list. An exception
			// also returns null.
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
