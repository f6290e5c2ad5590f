package com.ellavik.android.ui.fragment;

import android.support.v4.view.ViewPager;

import com.ellavik.android.ui.views.CardVideoPlayerView;
import com.ellavik.android.util.Analytics;

class CardOverlayFragment$4 implements ViewPager.OnPageChangeListener {
	final CardOverlayFragment fragment;

	CardOverlayFragment$4(CardOverlayFragment p2) {
		this.fragment = p2;
	}

	@Override
	public void onPageScrollStateChanged(int arg1) {
		return;
	}

	@Override
	public void onPageScrolled(int arg1, float arg2, int arg3) {
		return;
	}

	/**
	 * Pauses the previous page's player when selection moves. The analytics event and position
	 * update happen even if the same page is reselected.
	 */
	@Override
	public void onPageSelected(int pos) {
		if (pos != fragment.mLastSelectedPosition) {
			CardVideoPlayerView prevVideoView = fragment.mCardPlayerPagerAdapter
					.getCardVideoView(fragment.mLastSelectedPosition);
			if ((prevVideoView != null) && prevVideoView.isPlaying()) {
				prevVideoView.pause(true);
			}
		}
		fragment.mLastSelectedPosition = pos;
		Analytics.getInstance().eventBrowsedMiniPlayer("browsed miniplayer");
		return;
	}
}
