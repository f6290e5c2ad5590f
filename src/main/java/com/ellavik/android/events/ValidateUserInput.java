/*
 * Bundles a view, a from-play flag, a pack card and an ExplorerCard card type for input
 * validation.
 */
package com.ellavik.android.events;

import android.view.View;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.cards.ExplorerCard;

public class ValidateUserInput {
	public View							view;
	public Boolean						fromplay;
	public BaseCardData					mPackCardData;
	public ExplorerCard.CardType	mCardType;

	public ValidateUserInput(View view, boolean fromplay, BaseCardData packcard, ExplorerCard.CardType type) {
		this.view = view;
		// The primitive boolean argument is boxed into the Boolean field, so this constructor
		// never stores null there.
		this.fromplay = fromplay;
		this.mPackCardData = packcard;
		this.mCardType = type;
	}
}
