/*
 * Pairs a card with a flag saying whether a related video should launch.
 */
package com.ellavik.android.events;

import com.ellavik.android.model.BaseCardData;

public class DetailsFragmentEvent {
	public BaseCardData	mCardData;
	public boolean		launchRelatedVideo;

	public DetailsFragmentEvent(BaseCardData oCardData) {
		// The field would already default to false; this matches calling the other constructor
		// with false.
		launchRelatedVideo = false;
		this.mCardData = oCardData;
	}

	public DetailsFragmentEvent(BaseCardData oCardData, boolean launchRelatedVideo) {
		this.mCardData = oCardData;
		this.launchRelatedVideo = launchRelatedVideo;
	}
}
