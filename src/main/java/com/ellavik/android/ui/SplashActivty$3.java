/*
 * Runs after prepareHomeScreen has stored the header settings. When the server header's version is
 * above the installed version, the upgrade dialog is shown with the header's upgradeText;
 * otherwise startup continues in resumeui.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.utils.AptvEngineUtils;

class SplashActivty$3 implements AptvEngineListener.StoreListener {
	final SplashActivty activity;

	SplashActivty$3(SplashActivty activity) {
		this.activity = activity;
	}

	@Override
	public void Saved() {
		if (AptvEngineUtils.convertStringtoFloat(this.activity.networkHeader
				.get("version")) > AptvEngineUtils
				.applicationVersion(this.activity))
			this.activity.showUpgrade(this.activity.networkHeader
					.get("upgradeText"));
		else
			this.activity.resumeui();
	}
}
