/*
 * Receives the stored application settings read by doDbUpgradeCheck and picks the next startup
 * step. It copies the stored MSISDN and IMSI into the activity as strings, and the stored
 * timestamp into sessionData. It then compares versions: a newer installed version routes to
 * alias_copyNewDb, otherwise to alias_doTimeStampRequest, both named to
 * AptvEngineUtils.gotoMethod.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

class SplashActivty$1 implements AptvEngineListener.DetailListener {
	final SplashActivty activity;
	final float currentAppVersion;

	SplashActivty$1(SplashActivty activity, float currentAppVersion) {
		this.activity = activity;
		this.currentAppVersion = currentAppVersion;
	}

	@Override
	public void Detail(BaseFragment data) {
		// Stays 0 when no settings row comes back, so any positive installed version, e.g. 1.0 >
		// 0, takes the copy path.
		float previousAppVersion = 00;
		if (data != null) {
			ApplicationSettings settings = (ApplicationSettings) data;
			previousAppVersion = settings.version;
			activity.msisdn = ("" + settings.msisdn);
			activity.imsi = ("" + settings.imsi);

			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("doDbUpgradeCheck").append(sessionData.getInstance().headerTimeStamp);
			sessionData.getInstance().headerTimeStamp = settings.timestamp;
		}
		if (sessionData.getInstance().enableDebugLogs)
			new StringBuilder("doDbUpgradeCheck currentAppVersion =").append(this.currentAppVersion);
		if (this.currentAppVersion > previousAppVersion)
			AptvEngineUtils.gotoMethod("alias_copyNewDb",
					this.activity);
		else
			AptvEngineUtils.gotoMethod("alias_doTimeStampRequest",
					this.activity);
	}
}
