/*
 * Handles the Exit button of NetworkMonitor's wifi warning: it dismisses the dialog and then
 * closes the app through AptvEngineUtils.closeApp.
 */
package com.ellavik.android.util;

import android.view.View;

import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;

class ExitClickListener implements View.OnClickListener {

	final NetworkMonitor monitor;
	final CustomDialog dialog;

	ExitClickListener(NetworkMonitor monitor, CustomDialog dialog) {
		this.monitor = monitor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AptvEngineUtils.closeApp();
	}

}
