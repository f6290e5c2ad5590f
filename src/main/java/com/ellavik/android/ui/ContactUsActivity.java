package com.ellavik.android.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

/**
 * Contact us screen: the support phone number and e-mail address.
 */
public class ContactUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		setTitle(R.string.title_activity_contactus);

		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, as on the other menu screens.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
