/*
 * Debug screen with two tabs, EPG and Analytics, shown in a ViewPager with a TabPageIndicator
 * above it. setContentView must run before ButterKnife.inject so that the injected views exist.
 * The adapter is set before the indicator is attached, because the indicator builds its tabs from
 * the pager's adapter.
 */
package com.ellavik.android.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Locale;

public class DebugActivity extends BaseActivity {

	@InjectView(R.id.pager)
	ViewPager mViewPager;

	@InjectView(R.id.indicator)
	TabPageIndicator mTabPageIndicator;

	SectionsPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		ButterKnife.inject(this);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		mTabPageIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button finishes the activity. The settings action is consumed but does nothing.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_settings:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Creates a new fragment for each requested position. Titles and items share the same position
	 * order.
	 */
	public static class SectionsPagerAdapter extends FragmentStatePagerAdapter {
		final DebugActivity activity;

		public SectionsPagerAdapter(DebugActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 1 returns null, and getCount of 2 keeps the pager from
			// requesting such positions.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = DebugEPGFragment.newInstance();
				break;
			case 1:
				fragment = DebugAnalyticsFragment.newInstance();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale.getDefault();
			switch (position) {
			case 0:
				return "EPG";
			case 1:
				return "Analytics";
			}
			return null;
		}
	}
}
