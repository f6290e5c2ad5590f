/*
 * Bundles a card with a ViewGroup and a View supplied by the caller, all held in public fields.
 */
package com.ellavik.android.events;

import android.view.View;
import android.view.ViewGroup;

import com.ellavik.android.model.BaseCardData;

public class FavouriteEvent {
	public BaseCardData mCardData;
	public ViewGroup viewGroup;
	public View view;

	public FavouriteEvent(BaseCardData basecard, ViewGroup v, View v2) {
		this.mCardData = basecard;
		this.viewGroup = v;
		this.view = v2;
	}

}
