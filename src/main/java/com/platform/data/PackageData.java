/*
 * Turns subscription data into display entries. The list constructors wrap each SubscriptionSet or
 * map row in a child PackageData and store it in datalist. The single-item constructors copy the
 * purchase fields, then ask the engine for the pack's details and count the rows by service type.
 * A count stays null rather than "0" when no row matches.
 */
package com.platform.data;

import android.view.View;

import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageData extends BaseData
{
	public  String 			displayString = null;
	public  String			purchaseItemId = null;
	public  String			purchaseDataId = null;
	public  String			termsandconditions = null;
	public  String			purchaseDataDec = null;
	public  AptvEngineImpl  mEngine = null;
	
	public  String			liveCount = null;
	public  String			vodCount = null;
	public View.OnClickListener mMore = null;
	
	public PackageData()
	{
		
	}
	
	
	/**
	 * Each element becomes a child built with the same engine, so engine must be non-null; an
	 * empty aDataSet leaves datalist null.
	 */
	public PackageData (List<SubscriptionSet> aDataSet,AptvEngineImpl engine,
			View.OnClickListener more,String str)
	{
		mEngine = engine;
		for(int ll = 0;ll < aDataSet.size();ll++)
		{
			SubscriptionSet data  = aDataSet.get(ll);
			PackageData appack = new PackageData(data,mEngine);
			
			// Created on the first element only, so later elements append to the same list.
			if(datalist == null)
			{
				datalist = new ArrayList<BaseData>();
			}
			
			datalist.add(appack);
		}
	}
	
	/**
	 * Same flow as the SubscriptionSet list constructor, but each row is a key-value map.
	 */
	public PackageData (List<HashMap<String,String>> aDataSet,AptvEngineImpl engine, View.OnClickListener more)
	{
		mEngine = engine;
		for(int ll = 0;ll < aDataSet.size();ll++)
		{
			HashMap<String,String> data  = aDataSet.get(ll);
			PackageData appack = new PackageData(data,mEngine);
			
			if(datalist == null)
			{
				datalist = new ArrayList<BaseData>();
			}
			
			datalist.add(appack);
		}
	}
	
	
	public PackageData (SubscriptionSet set,AptvEngineImpl engine)
	{
		purchaseItemId = set.purchaseItemId;
		purchaseDataId = set.purchaseDataId;
		displayString = set.displayString;
		purchaseDataDec = set.purchaseDataDec;
		termsandconditions = set.termsandconditions;
		mEngine = engine;
		
		int livider = 0;
		int vodder = 0;
		// A null result skips counting and leaves both counts null.
		List<HashMap<String, String>> channels = mEngine.GetPackDetails(set.purchaseItemId);
		if(channels != null)
		{
			for(int ll = 0; ll < channels.size(); ll++)
			{
				// A SERVICE_TYPE_ID of "4" adds to vodder and "1" to livider; rows without that
				// key or with other values are skipped. For example, types 1, 4, 4, 7 give
				// liveCount "1" and vodCount "2".
				if(channels.get(ll).get("SERVICE_TYPE_ID") != null &&
						channels.get(ll).get("SERVICE_TYPE_ID").equalsIgnoreCase("4"))
					vodder++;
				else if(channels.get(ll).get("SERVICE_TYPE_ID") != null &&
						channels.get(ll).get("SERVICE_TYPE_ID").equalsIgnoreCase("1"))
					livider++;
			}
		}
		
		// Only non-zero tallies are turned into strings.
		if(livider != 0)
			liveCount = String.valueOf(livider);
		
		if(vodder != 0)
			vodCount = String.valueOf(vodder);
	}
	
	/**
	 * Reads the same fields from map keys; a missing key leaves its field null, and the item id
	 * key also drives the engine lookup.
	 */
	public PackageData (HashMap<String,String> PackMap,AptvEngineImpl engine)
	{
		purchaseItemId = PackMap.get("PURCHASEITEM_ID_NAME");
		purchaseDataId = PackMap.get("PURCHASEDATA_ID_NAME");
		displayString = PackMap.get("PURCHASEITEM_NAME");
		purchaseDataDec = PackMap.get("DESCRIPTION");
		termsandconditions = PackMap.get("TOU_TERMSOFUSETEXT");
		mEngine = engine;
		
		int livider = 0;
		int vodder = 0;
		List<HashMap<String, String>> channels = mEngine.GetPackDetails(PackMap.get("PURCHASEITEM_ID_NAME"));
		if(channels != null)
		{
			for(int ll = 0; ll < channels.size(); ll++)
			{
				if(channels.get(ll).get("SERVICE_TYPE_ID") != null &&
						channels.get(ll).get("SERVICE_TYPE_ID").equalsIgnoreCase("4"))
					vodder++;
				else if(channels.get(ll).get("SERVICE_TYPE_ID") != null &&
						channels.get(ll).get("SERVICE_TYPE_ID").equalsIgnoreCase("1"))
					livider++;
			}
		}
		
		if(livider != 0)
			liveCount = String.valueOf(livider);
		
		if(vodder != 0)
			vodCount = String.valueOf(vodder);
	}
}
