package com.ellavik.android.ui;

import android.view.View;

import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;

class AptvNew$3 implements android.view.View.OnClickListener {
	final AptvNew activity;
	final CustomDialog dialog;

	AptvNew$3(AptvNew aptvnew, CustomDialog customdialog) {
		activity = aptvnew;
		dialog = customdialog;
	}

	/**
	 * Ok on the non-cancelable timeout alert: finishes the activity and closes the app.
	 */
	public void onClick(View v) {
		try {
			dialog.dismiss();
			activity.finish();
			AptvEngineUtils.closeApp();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
