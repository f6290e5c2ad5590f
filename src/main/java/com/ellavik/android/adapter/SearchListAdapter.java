/*
 * Shows search result cards as rows with a title and a preview image. The constructor passes the
 * list to ArrayAdapter and also copies it through setData. getView and getSearchResults read only
 * that copy, so they reflect the last setData call.
 */
package com.ellavik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.views.FadeInNetworkImageView;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends ArrayAdapter<BaseCardData> {

	private ArrayList<BaseCardData> mDataList;
	private Context mContext;
	private LayoutInflater mInflater;

	public SearchListAdapter(Context context, int resource,int textViewResourceId, List<BaseCardData> objects) {
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		setData(objects);
	}
	
	/**
	 * Builds a fresh list each call, so later changes to the caller's list do not reach the
	 * adapter; a null argument gives an empty list.
	 */
	public void setData(List<BaseCardData> data){
		mDataList = new ArrayList<BaseCardData>();
		if(data != null){
			for( BaseCardData card : data){
				mDataList.add(card);
			}
		}
	}

	public List<BaseCardData> getSearchResults() {
		return mDataList;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(R.layout.searchresults, null);
		}
		BaseCardData ele = mDataList.get(position);
		v.setId(position);
		SearchCardHolder holder = (SearchCardHolder)v.getTag();
		// Looks up the title and preview views when the view carries no holder tag.
		if( holder == null){
			holder = new SearchCardHolder();
			holder.mTitle = (TextView) v.findViewById(R.id.title);
			holder.mPreview = (FadeInNetworkImageView) v.findViewById(R.id.thumbnailimage);
		}
		holder.mDataObject = ele;
		holder.mTitle.setText(ele.title);
		UiUtils.loadImage(holder.mPreview , ele.imgUri, mContext);

		return v;
	}
}
