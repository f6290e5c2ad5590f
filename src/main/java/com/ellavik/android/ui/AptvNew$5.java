package com.ellavik.android.ui;

import android.view.View;

import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;

class AptvNew$5 implements android.view.View.OnClickListener {
	final AptvNew activity;
	final CustomDialog dialog;

	AptvNew$5(AptvNew aptvnew, CustomDialog customdialog) {
		activity = aptvnew;
		dialog = customdialog;
	}

	/**
	 * Exit on the WiFi warning: no connection is attempted. The activity finishes and the app
	 * closes.
	 */
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		AptvEngineUtils.closeApp();
	}
}
