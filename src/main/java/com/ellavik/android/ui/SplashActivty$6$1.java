/*
 * Wi-Fi status listener used by SplashActivty$6 after saving the MSISDN; only the value 1 leads
 * on, to checkAuthentication, while 0, 2, 3 and any other value do nothing.
 */
package com.ellavik.android.ui;

import com.ellavik.android.util.NetworkManager;

class SplashActivty$6$1 implements NetworkManager.OnWiFiStatusChangeListener {
	final SplashActivty$6 enquiryListener;

	SplashActivty$6$1(SplashActivty$6 enquiryListener) {
		this.enquiryListener = enquiryListener;
	}

	@Override
	public void OnChangeListener(int val) {
		switch (val) {
		case 0:
			break;
		case 1:
			this.enquiryListener.activity.checkAuthentication();
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}
}
