package com.ellavik.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.views.CardViewFactory;
import com.idea.aptv.R;

/**
 * Tabs of the details screen. A live channel has its schedule, packs and related videos; other
 * content has related videos and packs. Either way the packs are page 1, which an unsubscribed
 * card opens on and the rupee button toggles to.
 */
public class DetailsViewPagerAdapter extends PagerAdapter {

	private static final CardViewFactory.ViewType[] LIVE_PAGES = {
			CardViewFactory.ViewType.VIEW_EPG_LIST,
			CardViewFactory.ViewType.VIEW_SUBSCRIPTION_PACKAGE,
			CardViewFactory.ViewType.RELATED_LIST_VIEW };
	private static final CardViewFactory.ViewType[] OTHER_PAGES = {
			CardViewFactory.ViewType.RELATED_LIST_VIEW,
			CardViewFactory.ViewType.VIEW_SUBSCRIPTION_PACKAGE };

	private final Context mContext;
	private final BaseCardData mCardData;
	private final CardViewFactory.ViewType[] mPages;

	public DetailsViewPagerAdapter(Context context, BaseCardData data) {
		mContext = context;
		mCardData = data;
		mPages = data.getContentType() == BaseCardData.ContentType.LIVETV ? LIVE_PAGES : OTHER_PAGES;
	}

	@Override
	public int getCount() {
		return mPages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (mPages[position]) {
		case VIEW_EPG_LIST:
			return mContext.getString(R.string.string_epg_title);
		case VIEW_SUBSCRIPTION_PACKAGE:
			return mContext.getString(R.string.string_subscription_title);
		default:
			return mContext.getString(R.string.string_relatedvid_title);
		}
	}

	/**
	 * A schedule the factory cannot build shows the "not available" text instead.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = new CardViewFactory(mContext).createView(mCardData, mPages[position]);
		if (view == null) {
			TextView empty = new TextView(mContext);
			empty.setGravity(Gravity.CENTER);
			empty.setText(R.string.epg_not_avaialable);
			view = empty;
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
