/*
 * Shows a settings screen as swipeable tabs whose number and content depend on the operator stored
 * in AppApplication.mAppOperator. onCreate inflates the layout, binds the pager and indicator,
 * attaches a SectionsPagerAdapter, links the indicator to the pager and then records the visit
 * with Analytics. The adapter's getCount, getItem and getPageTitle each branch on the same
 * operator value, so they must stay in step. TIGO, MOBILINK and MYPLEXQATAR get one notifications
 * tab, and every other operator gets languages followed by notifications.
 */
package com.ellavik.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellavik.android.ui.fragment.LanguagesFragment;
import com.ellavik.android.ui.fragment.NotificationFragment;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {

	@InjectView(R.id.pager)
	ViewPager mViewPager;

	@InjectView(R.id.indicator)
	TabPageIndicator mTabPageIndicator;

	SectionsPagerAdapter sectionsPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);		

		// Binding must follow setContentView because the views are looked up in the inflated
		// layout; mViewPager and mTabPageIndicator are null before this.
		ButterKnife.inject(this);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		sectionsPagerAdapter = new SectionsPagerAdapter(this,
				getSupportFragmentManager());

		mViewPager.setAdapter(sectionsPagerAdapter);

		// The indicator builds its tabs from the pager's adapter, so setAdapter has to come first.
		mTabPageIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		Analytics.getInstance().browseSettingsScreen();

	}

	// Handle the menu click here
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = false;
		switch (item.getItemId()) {
		// Respond to presses.
		case R.id.action_settings:
			// Settings selected
			retVal = true;
			break;
		// The action bar's Up arrow closes this screen rather than navigating to a parent.
		case android.R.id.home:
			finish();
			retVal = true;
			break;
			
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	public static class SectionsPagerAdapter extends
			FragmentStatePagerAdapter {
		
		
		
		/**
		 * Used only to resolve the tab title strings.
		 */
		final SettingsActivity settingsActivity;
		
		
		
		public SectionsPagerAdapter(SettingsActivity activity, FragmentManager manager)
		{
			super(manager);
			this.settingsActivity= activity;
		}
		/**
		 * Positions outside the operator's tab range fall through to return null; for example,
		 * position 1 for TIGO returns null, but with getCount at 1 the pager never asks for it.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragmentInstance = null;
			if((AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO) || 
					(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK)) {
			switch (position) {
			case 0:
				return NotificationFragment.newInstance("", "");
			default:break;
			}
			}else if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR)
			{
				switch (position) {
				case 0:
					return NotificationFragment.newInstance("", "");
				default:break;
				}
				
			}else
			{
				switch (position) {
				case 0:
					return LanguagesFragment.newInstance("", "");

				case 1:
					return NotificationFragment.newInstance("", "");

				default:
					break;
				}
			}
			return fragmentInstance;
		}

		@Override
		public int getCount() {
			if((AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO) ||
					(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK) ||
					(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR)){
											return 1;
			}
			else
				return 2;
		}

		/**
		 * For single-tab operators the title is the same string at any position; otherwise
		 * positions 0 and 1 map to section1 and section3, and any other position returns null.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			Locale.getDefault();
			String title = null;
			if((AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO) || 
					(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK)) {
				title = settingsActivity.getString(R.string.settings_section3);
			} else if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR)
			{
				title = settingsActivity.getString(R.string.settings_section3);
			}
			else 
			{
				switch (position) {
				case 0:
					title = settingsActivity.getString(R.string.settings_section1);
					break;
				case 1:
					title = settingsActivity.getString(R.string.settings_section3);
					break;
				}
			}
			return title;
		}

	}
}
