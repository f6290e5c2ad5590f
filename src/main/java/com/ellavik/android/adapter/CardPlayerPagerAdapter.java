package com.ellavik.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.ellavik.android.ui.views.CardVideoPlayerView;
import com.ellavik.android.ui.views.CardVideoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Mini-player pages: one CardVideoPlayerView per card of the playlist, built when its page is or
 * when asked for first. The pager is the players' parent layout, which they resize for fullscreen.
 * Every page is rebuilt on notifyDataSetChanged, since addCard shifts all positions.
 */
public class CardPlayerPagerAdapter extends PagerAdapter {

	private final CardVideoViewPager mPager;
	private final Context mContext;
	private final CardOverlayFragment.VIDEO_PLAYER_TYPE mPlayerType;
	private List<BaseCardData> mCardList = new ArrayList<BaseCardData>();
	private final SparseArray<CardVideoPlayerView> mPlayers = new SparseArray<CardVideoPlayerView>();
	private final SparseArray<View> mViews = new SparseArray<View>();

	public CardPlayerPagerAdapter(CardVideoViewPager pager, Context context,
			CardOverlayFragment.VIDEO_PLAYER_TYPE playerType) {
		mPager = pager;
		mContext = context;
		mPlayerType = playerType;
	}

	/**
	 * The card goes first in the playlist.
	 */
	public void addCard(BaseCardData card) {
		mCardList.add(0, card);
	}

	public List<BaseCardData> getCardList() {
		return mCardList;
	}

	public void setCardList(List<BaseCardData> cards) {
		mCardList = new ArrayList<BaseCardData>(cards);
	}

	/**
	 * Builds the page's player if the pager has not yet (it builds pages only once laid out, and the
	 * overlay plays the current page right after notifyDataSetChanged). Null for a position without a card.
	 */
	public CardVideoPlayerView getCardVideoView(int position) {
		if (mPlayers.get(position) == null && position >= 0 && position < mCardList.size()) {
			build(position);
		}
		return mPlayers.get(position);
	}

	@Override
	public int getCount() {
		return mCardList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mPlayers.get(position) == null) {
			build(position);
		}
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	private void build(int position) {
		CardVideoPlayerView player = new CardVideoPlayerView(mContext, mCardList.get(position), mPlayerType);
		mViews.put(position, player.createPlayerView(mPager));
		mPlayers.put(position, player);
	}

	/**
	 * A page that goes away stops its playback.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		CardVideoPlayerView player = mPlayers.get(position);
		if (player != null) {
			mPlayers.remove(position);
			mViews.remove(position);
			if (player.isPlaying()) {
				player.closePlayer(false);
			}
		}
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
