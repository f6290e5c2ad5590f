/*
 * Completion callback for saving the downloaded purchase fragments in SplashActivty$13$1; once the
 * store reports Saved, startup continues with alias_saveSessionData on the activity reached
 * through the parent listeners.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

class SplashActivty$13$1$1 implements AptvEngineListener.StoreListener {
	final SplashActivty$13$1 parseListener;

	SplashActivty$13$1$1(SplashActivty$13$1 parseListener) {
		this.parseListener = parseListener;
	}

	@Override
	public void Saved() {
		sessionData.getInstance();
		AptvEngineUtils.gotoMethod("alias_saveSessionData",
				this.parseListener.httpListener.activity);
	}
}
