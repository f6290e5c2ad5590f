/*
 * Base model for list-screen items that holds a view type, child lists and the inflater, lazy
 * loader and context used to build rows. UpdateView and getItem return null here, so subclasses
 * supply them. The setters inject those dependencies; SetLazyloading sets only mLazyloader.
 */
package com.platform.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellavik.android.engine.helper.aptvlazyloadingimpl.AptvLazyLoadingImpl;

import java.util.ArrayList;
import java.util.List;

public class BaseData 
{	
	public String 			viewtype =  "gallery";
	/**
	 * Starts null; PackageData creates it on the first add, so getDatalist returns null until
	 * then.
	 */
	public List<BaseData>	datalist = null;
	public List<BaseData>	genrelist = new ArrayList<BaseData>();
	public List<BaseData>	langaugelist = new ArrayList<BaseData>();
	public LayoutInflater	mInflater = null;
	public AptvLazyLoadingImpl mLazyloader = null,mLazyloader1 = null;
	public Context			mContext = null;
	
	public List<BaseData> getDatalist()
	{
		return datalist;
	}
	
	public View UpdateView(int position, View convertView, ViewGroup parent, BaseData item,String str,boolean isNeedMoreView)
	{
		return null;
	}
	
	public BaseData getItem(int position)
	{
		return null;
	}
	
	public void SetLazyloading(AptvLazyLoadingImpl loader)
	{
		mLazyloader = loader;
	}
	
	public void SetInflater(LayoutInflater inflater)
	{
		mInflater = inflater;
	}
	
	public void SetContext(Context context)
	{
		mContext = context;
	}
}
