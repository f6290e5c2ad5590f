package com.ellavik.android.ui.fragment;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.views.CardVideoPlayerView;

import java.util.List;

class CardOverlayFragment$3 implements CacheManager.OnCacheResultFetchListener {
	final CardOverlayFragment fragment;

	CardOverlayFragment$3(CardOverlayFragment p2) {
		this.fragment = p2;
	}

	@Override
	public void onCacheResultFetchFailed(String arg1) {
	}

	/**
	 * Only an empty pager is filled, so a card the user already added is never replaced. Null or
	 * empty results and fetch failures are ignored. Autoplay passes null ids and needs the flag
	 * plus canBePlayed().
	 */
	@Override
	public void onCacheResultFetchSuccess(List<BaseCardData> cards) {
		if (((fragment.mCardPlayerPagerAdapter.getCardList() == null) || fragment.mCardPlayerPagerAdapter.getCardList()
				.isEmpty())
				&& (cards != null) && !cards.isEmpty()) {
			fragment.mCardPlayerPagerAdapter.setCardList(cards);
			fragment.mCardPlayerPagerAdapter.notifyDataSetChanged();
			fragment.mViewPager.setCurrentItem(0);
			if (ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH) {
				CardVideoPlayerView videoView = fragment.mCardPlayerPagerAdapter.getCardVideoView(fragment.mViewPager
						.getCurrentItem());
				if ((videoView != null) && videoView.canBePlayed()) {
					videoView.playContent(null, null);
				}
			}
		}
		return;
	}
}
