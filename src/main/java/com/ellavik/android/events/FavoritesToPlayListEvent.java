package com.ellavik.android.events;

import com.ellavik.android.model.BaseCardData;

/**
 * FavoritesToPlayListEvent is an event to play the FavoritesData seleceted from details of a pack
 */

public class FavoritesToPlayListEvent {
	/**
	 * The card this event carries, stored as given, so a null card passes through.
	 */
	public BaseCardData mCardData;
	public boolean lauchRelatedVideo = false;

	public FavoritesToPlayListEvent(BaseCardData oCardData, boolean launchVideo) {
		this.mCardData = oCardData;
		this.lauchRelatedVideo = launchVideo;
	}
}
