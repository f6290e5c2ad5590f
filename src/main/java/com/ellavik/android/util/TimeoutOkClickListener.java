/*
 * Handles the Ok button of NetworkMonitor's timeout alert: it dismisses the dialog and then closes
 * the app through AptvEngineUtils.closeApp. An exception from either step is caught and printed.
 */
package com.ellavik.android.util;

import android.view.View;

import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;

class TimeoutOkClickListener implements View.OnClickListener {

	final NetworkMonitor monitor;
	final CustomDialog dialog;

	TimeoutOkClickListener(NetworkMonitor monitor, CustomDialog dialog) {
		this.monitor = monitor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			AptvEngineUtils.closeApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
