/*
 * Holds references to one card's views (icons, a network image, text, an info row and a progress
 * bar), all public and null until assigned.
 */
package com.ellavik.android.data;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class CardViewHolder {
	public ImageView mFavourite;
	public NetworkImageView mPlay;
	public ImageView mDelete;
	public ImageView mRent;
	public ImageView mFavourite_Image;
	public TextView mText;
	public LinearLayout mInfo;

	public ProgressBar mFavouriteProgress;
}
