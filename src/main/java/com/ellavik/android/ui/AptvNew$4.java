package com.ellavik.android.ui;

import android.view.View;

import com.ellavik.android.ui.views.CustomDialog;
import com.ellavik.android.util.NetworkManager;

class AptvNew$4 implements android.view.View.OnClickListener {
	final AptvNew activity;
	final CustomDialog dialog;

	AptvNew$4(AptvNew aptvnew, CustomDialog customdialog) {
		activity = aptvnew;
		dialog = customdialog;
	}

	/**
	 * Requests WiFi off, then shows progress and starts the 10-second timer. Either the status-2
	 * callback (which calls proceedWithConnection) or the timeout alert follows.
	 */
	public void onClick(View v) {
		try {
			dialog.dismiss();
			NetworkManager mNetwork = new NetworkManager(activity);
			mNetwork.switchoffWifi(new AptvNew$4$1(this));
			activity.showProgressBar();
			activity.startTimer();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
