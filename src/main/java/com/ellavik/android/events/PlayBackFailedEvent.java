/*
 * Carries the card whose playback failed, in the public cardData field.
 */
package com.ellavik.android.events;

import com.ellavik.android.model.BaseCardData;

public class PlayBackFailedEvent {
	public BaseCardData cardData;

	public PlayBackFailedEvent(BaseCardData cardData) {
		this.cardData = cardData;
	}
}
