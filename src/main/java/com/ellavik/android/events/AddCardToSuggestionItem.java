/*
 * Holds a card and an optional message; the one-argument constructor leaves message null.
 */
package com.ellavik.android.events;

import com.ellavik.android.model.BaseCardData;

public class AddCardToSuggestionItem {
	public BaseCardData cardData;
	public String message;

	public AddCardToSuggestionItem(BaseCardData cardData) {
		this.cardData = cardData;
	}

	public AddCardToSuggestionItem(BaseCardData cardData, String message) {
		this.cardData = cardData;
		this.message = message;
	}
}
