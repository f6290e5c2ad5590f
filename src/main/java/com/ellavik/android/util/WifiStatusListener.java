/*
 * Passes NetworkManager's status callback back to NetworkMonitor: on code 2 it stops the 10-second
 * timer and hides the progress dialog. Any other code leaves both in place, so after code 5 the
 * monitor's timeout alert still appears.
 */
package com.ellavik.android.util;

import com.ellavik.android.util.NetworkManager.OnWiFiStatusChangeListener;

class WifiStatusListener implements OnWiFiStatusChangeListener {

	final WifiOkClickListener clickListener;

	WifiStatusListener(WifiOkClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void OnChangeListener(int status) {
		// wifi disconnected
		if (status == 2) {
			clickListener.monitor.cancelTimer();
			clickListener.monitor.dismissProgressBar();
		}
	}
}
