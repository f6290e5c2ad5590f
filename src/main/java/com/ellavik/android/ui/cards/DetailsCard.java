/*
 * A cards-library card that uses the details thumbnail layout when no inner layout is given.
 */
package com.ellavik.android.ui.cards;

import android.content.Context;

import com.idea.aptv.R;

import it.gmariotti.cardslib.library.internal.Card;

public class DetailsCard extends Card {
	

	public DetailsCard(Context context) {
		this(context, R.layout.view_card_details_thumbnail);
	}
	
	public DetailsCard(Context context, int innerLayout) {
		super(context, innerLayout);
		
	}
	
}
