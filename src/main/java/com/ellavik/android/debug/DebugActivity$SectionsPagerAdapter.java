package com.ellavik.android.debug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Locale;

public class DebugActivity$SectionsPagerAdapter extends FragmentStatePagerAdapter {
	final DebugActivity activity;

	public DebugActivity$SectionsPagerAdapter(DebugActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Only positions 0 and 1 produce a fragment; any other returns null, so getCount must stay
		// 2.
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
		// Titles must follow the same order as getItem.
		switch (position) {
		case 0:
			return "EPG";
		case 1:
			return "Analytics";
		}
		return null;
	}
}
