/*
 * Holds a row's title and preview views and the card bound to that row.
 */
package com.ellavik.android.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.model.BaseCardData;

class SearchCardHolder {
	public  TextView mTitle;
	public  NetworkImageView mPreview;
	public  BaseCardData mDataObject;

}
