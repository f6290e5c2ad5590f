package com.ellavik.android.ui.fragment;

import com.ellavik.android.data.CacheManager;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.views.CardVideoPlayerView;

import java.util.Iterator;
import java.util.List;

class CardOverlayFragment$5 implements CacheManager.OnCacheResultFetchListener {
	final CardOverlayFragment fragment;
	final BaseCardData cardData;
	final CardVideoPlayerView cardView;
	final String notificationId;

	CardOverlayFragment$5(CardOverlayFragment p2, BaseCardData p3, CardVideoPlayerView p4, String p5) {
		this.fragment = p2;
		this.cardData = p3;
		this.cardView = p4;
		this.notificationId = p5;
	}

	@Override
	public void onCacheResultFetchFailed(String arg1) {
	}

	/**
	 * The first card whose globalID matches, ignoring case, supplies the serviceID. It is written
	 * into the original card before playing. No match, an empty list or a failure means nothing
	 * plays.
	 */
	@Override
	public void onCacheResultFetchSuccess(List<BaseCardData> cards) {
		if ((cards != null) && !cards.isEmpty()) {
			Iterator localIterator = cards.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					break;
				}
				BaseCardData temp = (BaseCardData) localIterator.next();
				if ((this.cardData.globalID != null) && (temp.globalID != null)
						&& this.cardData.globalID.equalsIgnoreCase(temp.globalID)) {
					this.cardData.serviceID = temp.serviceID;
					this.cardView.playContent(this.cardData.serviceID, this.notificationId);
					return;
				}
			}
		}
		return;
	}
}
