package com.ellavik.android.ui;

import com.ellavik.android.util.NetworkManager;

class AptvNew$4$1 implements NetworkManager.OnWiFiStatusChangeListener {
	final AptvNew$4 parent;

	AptvNew$4$1(AptvNew$4 aptvnew$4) {
		parent = aptvnew$4;
	}

	/**
	 * Only status 2 continues. Other statuses are ignored, leaving the pending timer to show the
	 * timeout alert.
	 */
	public void OnChangeListener(int status) {
		if (status == 2) {
			parent.activity.proceedWithConnection();
		}
	}
}
