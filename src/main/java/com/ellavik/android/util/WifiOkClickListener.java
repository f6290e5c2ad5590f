/*
 * Handles the Ok button of the wifi warning. It dismisses the dialog, asks a new NetworkManager to
 * switch wifi off with a WifiStatusListener, then shows the progress dialog and starts
 * NetworkMonitor's 10-second timer. Whichever comes first, the disconnect report or the timeout,
 * ends the wait.
 */
package com.ellavik.android.util;

import android.view.View;

import com.ellavik.android.ui.views.CustomDialog;

class WifiOkClickListener implements View.OnClickListener {

	final NetworkMonitor monitor;
	final CustomDialog dialog;

	WifiOkClickListener(NetworkMonitor monitor, CustomDialog dialog) {
		this.monitor = monitor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			// A new manager for each click gives each wifi-off request its own receiver, handler
			// and listener.
			NetworkManager mgr = new NetworkManager(monitor.mContext);
			WifiStatusListener listener = new WifiStatusListener(this);
			mgr.switchoffWifi(listener);
			monitor.showProgressBar();
			monitor.startTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
