/*
 * Card whose inner layout defaults to the load-more card layout; calling init() afterwards turns
 * off swiping, since neither constructor does it.
 */
package com.ellavik.android.ui.views;

import android.content.Context;

import com.idea.aptv.R;

import it.gmariotti.cardslib.library.internal.Card;

public class LoadMoreCardView extends Card
{
	public LoadMoreCardView(Context context)
	{
		this(context, R.layout.loadmore_card);
	}

	public LoadMoreCardView(Context context, int innerLayout)
	{
		super(context, innerLayout);
	}

	    public void init() {
	        //Disable Swipe event
	        //--------------------
	        setSwipeable(false);
	    }
	
}
