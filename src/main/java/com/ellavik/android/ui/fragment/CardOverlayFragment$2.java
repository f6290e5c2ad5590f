package com.ellavik.android.ui.fragment;

import com.ellavik.android.ui.views.CardVideoPlayerView;

class CardOverlayFragment$2 implements Runnable {
	final CardOverlayFragment fragment;

	CardOverlayFragment$2(CardOverlayFragment p2) {
		this.fragment = p2;
	}

	/**
	 * While idle, this moves one page forward every 5000 ms, wrapping past the last page. Example:
	 * three cards, page 2 goes to page 0. The card list must not be null here.
	 */
	@Override
	public void run() {
		int count = fragment.mCardPlayerPagerAdapter.getCardList().size();
		CardVideoPlayerView videoView = fragment.mCardPlayerPagerAdapter.getCardVideoView(fragment.mViewPager
				.getCurrentItem());
		if ((videoView == null) || !videoView.isPlaying()) {
			int nextPosition = fragment.mViewPager.getCurrentItem() + 1;
			if (nextPosition >= count) {
				nextPosition = 0;
			}
			fragment.mViewPager.setCurrentItem(nextPosition);
			fragment.mViewPager.postDelayed(fragment.pageRunnable, 5000L);

		}
		return;
	}
}
