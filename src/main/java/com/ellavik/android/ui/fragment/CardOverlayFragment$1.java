package com.ellavik.android.ui.fragment;

import com.ellavik.android.events.AddCardToSuggestionItem;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.views.CardVideoPlayerView;

import java.util.List;

class CardOverlayFragment$1 implements Runnable {
	final CardOverlayFragment fragment;

	CardOverlayFragment$1(CardOverlayFragment p2) {
		this.fragment = p2;
	}

	/**
	 * While the current player is idle, this posts the next card as a suggestion and reschedules
	 * itself every 5000 ms. Once playback starts it stops rescheduling.
	 */
	@Override
	public void run() {
		CardVideoPlayerView videoView = fragment.mCardPlayerPagerAdapter.getCardVideoView(fragment.mViewPager
				.getCurrentItem());
		if ((videoView == null) || !videoView.isPlaying()) {
			++fragment.suggestionOffset;
			List cardList = fragment.mCardPlayerPagerAdapter.getCardList();
			int currentItem = fragment.mViewPager.getCurrentItem();
			// At the list end the offset resets, so the next run starts again right after the
			// current page.
			if ((cardList == null) || cardList.isEmpty() || (cardList.size() <= currentItem + fragment.suggestionOffset)) {
				fragment.suggestionOffset = 0;
			} else {
				BusProvider.getInstance().post(new AddCardToSuggestionItem((BaseCardData) cardList.get(currentItem + fragment.suggestionOffset)));
			}
			fragment.mViewPager.postDelayed(fragment.suggestionRunnable, 5000L);
		}
		return;
	}
}
