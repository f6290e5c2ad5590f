/*
 * Continues startup after saveSessionData's expired-data removal has finished, moving on to
 * alias_prepareHomeScreen through AptvEngineUtils.gotoMethod.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.utils.AptvEngineUtils;

class SplashActivty$4 implements AptvEngineListener.StoreListener {
	final SplashActivty activity;

	SplashActivty$4(SplashActivty activity) {
		this.activity = activity;
	}

	@Override
	public void Saved() {
		AptvEngineUtils.gotoMethod("alias_prepareHomeScreen",
				this.activity);
	}
}
