/*
 * Wraps a single BaseCardData in the public mCardData field as an event object.
 */
package com.ellavik.android.events;

import com.ellavik.android.model.BaseCardData;

public class CurrentDetailsPageEvent {
	public BaseCardData mCardData;

	public CurrentDetailsPageEvent(BaseCardData detailsData) {
		this.mCardData = detailsData;
	}

}
