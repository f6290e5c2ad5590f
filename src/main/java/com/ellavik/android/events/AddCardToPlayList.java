/*
 * Carries a card, a start-delay flag and an optional notification id as one object.
 */
package com.ellavik.android.events;

import com.ellavik.android.model.BaseCardData;

public class AddCardToPlayList {
	public BaseCardData cardData;
	public Boolean startDelay;
	public String notificationId;


	public AddCardToPlayList(BaseCardData cardData, Boolean startDelay) {
		this.cardData = cardData;
		this.startDelay = startDelay;
	}
    /**
     * The two-argument constructor leaves notificationId null; this one sets all three fields.
     */
    public AddCardToPlayList(BaseCardData cardData, Boolean startDelay,
			String notificationId) {
		this.cardData = cardData;
		this.startDelay = startDelay;
		this.notificationId = notificationId;
	}
}
