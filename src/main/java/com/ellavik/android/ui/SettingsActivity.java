package com.ellavik.android.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellavik.android.util.Analytics;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Settings screen: a tab strip over a pager whose pages depend on the configured operator.
 */
public class SettingsActivity extends BaseActivity {

	@InjectView(R.id.pager)
	ViewPager mViewPager;

	@InjectView(R.id.indicator)
	TabPageIndicator mTabPageIndicator;

	SettingsActivity$SectionsPagerAdapter sectionsPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);		

		// Must follow setContentView, because the pager and indicator used below are injected from
		// that layout.
		ButterKnife.inject(this);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		sectionsPagerAdapter = new SettingsActivity$SectionsPagerAdapter(this,
				getSupportFragmentManager());

		mViewPager.setAdapter(sectionsPagerAdapter);

		// Bind the indicator after the adapter is set, since it reads page count and titles from
		// it.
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
		// Up closes this screen rather than navigating to a parent.
		case android.R.id.home:
			finish();
			retVal = true;
			break;
			
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}
}
