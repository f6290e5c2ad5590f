package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

/**
 * Receives the APPLICATIONCONFIGTABLE read. When a row exists, it copies the ad flag, timestamp
 * and ad duration into sessionData.
 */
class AptvNew$1 implements AptvEngineListener.DetailListener {
	final AptvNew activity;

	AptvNew$1(AptvNew onceTimeOnly) {
		activity = onceTimeOnly;
	}

	public void Detail(BaseFragment data) {
		if (data != null) {
			ApplicationSettings retData = (ApplicationSettings) data;

			sessionData.getInstance().headerAdFlag = retData.advflag;
			sessionData.getInstance().headerTimeStamp = retData.timestamp;
			sessionData.getInstance().headerAdDuration = retData.advduration;

		}

		// Always continues to the home screen. The method is found by its name, which must match
		// AptvNew.
		AptvEngineUtils.gotoMethod(
				"alias_launchHomeScreen1",
				activity);
	}
}
