/*
 * Button handler of the dialog shown when permissions are refused: it asks for the same permission
 * list again with REQUEST_ID_MULTIPLE_PERMISSIONS, so onRequestPermissionsResult runs once more.
 */
package com.ellavik.android.ui;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.ellavik.android.util.Util;

class SplashActivty$18 implements DialogInterface.OnClickListener {
	final SplashActivty activity;

	SplashActivty$18(SplashActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityCompat.requestPermissions(this.activity,
				Util.permissionsList(),
				SplashActivty.REQUEST_ID_MULTIPLE_PERMISSIONS);
	}
}
