package com.ellavik.android.ui.cards;

import android.view.View;
import android.view.ViewGroup;

import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.FavouriteEvent;

/**
 * Favourite tap: posts the card data, parent layout and tapped view to the bus; no state changes
 * here.
 */
class ExplorerCard$4 implements View.OnClickListener {
	
	final ExplorerCard card;
	final ViewGroup group;
	
	ExplorerCard$4(ExplorerCard explorerCard, ViewGroup group)
	{
	    this.card = explorerCard;
	    this.group = group;
	}

	@Override
	public void onClick(View v) {
		BusProvider.getInstance().post(
				new FavouriteEvent(this.card.mCardData, this.group, v));
		
	}

}
