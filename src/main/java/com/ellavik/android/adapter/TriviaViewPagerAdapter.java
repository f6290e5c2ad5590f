/*
 * Supplies trivia pages to a view pager. It builds one TriviaView per card when a page is
 * requested and removes that page's view when the page is destroyed. If the pager is a
 * JazzyViewPager, each view is also registered for its position. Identity checks look through any
 * OutlineContainer wrapped around a page. No state is saved, and every page is recreated after a
 * data change.
 */
package com.ellavik.android.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.views.TriviaView;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

public class TriviaViewPagerAdapter extends PagerAdapter {

	private List<BaseCardData> mTriviaViewList = new ArrayList<BaseCardData>();
	Activity activity;

	public TriviaViewPagerAdapter (Activity act, List<BaseCardData> l) {
		mTriviaViewList = l;
		activity = act;
	}
	@Override
	public int getCount() {
		return mTriviaViewList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		TriviaView mTriviaView = new TriviaView(activity, mTriviaViewList.get(position));
		// Tags the TriviaView with its position as a string, for example "3".
		mTriviaView.setTag(Integer.toString(position));
		View vw = mTriviaView.createTriviaView();
		collection.addView(vw);

		if (collection instanceof JazzyViewPager) {
			((JazzyViewPager) collection).setObjectForPosition(vw, position);
		}

		return vw;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page wrapped in an OutlineContainer matches the object returned by instantiateItem
		// through its first child.
		if (view instanceof OutlineContainer) {			
			return ((OutlineContainer) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// forces every page to be recreated when the data set changes
		return POSITION_NONE;
	}
}
