/*
 * Receives the settings re-read at the end of copyNewDb. It refreshes the session header timestamp
 * only when a row comes back, and in every case continues to alias_doTimeStampRequest, so a
 * missing row does not stop startup.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

class SplashActivty$2 implements AptvEngineListener.DetailListener {
	final SplashActivty activity;

	SplashActivty$2(SplashActivty activity) {
		this.activity = activity;
	}

	@Override
	public void Detail(BaseFragment data) {
		if (data != null) {
			ApplicationSettings settings = (ApplicationSettings) data;

			sessionData.getInstance().headerTimeStamp = settings.timestamp;
		}
		AptvEngineUtils.gotoMethod("alias_doTimeStampRequest",
				this.activity);
	}
}
