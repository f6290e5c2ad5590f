package com.ellavik.android.debug;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Debug screen with EPG and Analytics tabs, reusing the settings layout for its pager and
 * indicator.
 */
public class DebugActivity extends BaseActivity {

	@InjectView(R.id.pager)
	ViewPager mViewPager;

	@InjectView(R.id.indicator)
	TabPageIndicator mTabPageIndicator;

	DebugActivity$SectionsPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Injection must follow setContentView, or the pager and indicator cannot be found.
		ButterKnife.inject(this);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		pagerAdapter = new DebugActivity$SectionsPagerAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		// The adapter is set before this, since the indicator builds its tabs from it.
		mTabPageIndicator.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_settings:
			// The settings item is consumed without action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
