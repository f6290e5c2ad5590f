/*
 * Wi-Fi status listener that starts an account enquiry when NetworkManager reports the value 2 and
 * shows the network error alert for any other value.
 */
package com.ellavik.android.ui;

import com.ellavik.android.util.NetworkManager;
import com.idea.aptv.R;

class SplashActivty$5 implements NetworkManager.OnWiFiStatusChangeListener {
	SplashActivty activity;

	@Override
	public void OnChangeListener(int val) {
		if (val == 2) {
			this.activity.requestAccountEnquiry();
		} else {
			this.activity
					.ShowAlert(
							this.activity.mLocalContext
									.getString(R.string.NetworkError),
							this.activity.mLocalContext
									.getString(R.string.couldnotconnect),
							this.activity.mLocalContext
									.getString(R.string.oktest),
							-1, true);
		}
	}
}
