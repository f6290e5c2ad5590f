package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

class AptvNew$6$1$1 implements AptvEngineListener.StoreListener {
	final AptvNew$6$1 parent;

	AptvNew$6$1$1(AptvNew$6$1 aptvnew$6$1) {
		parent = aptvnew$6$1;
	}

	/**
	 * Final step of dbPreparation: the process ends once the version row has been saved.
	 */
	public void Saved() {
		sessionData.getInstance();
		System.exit(0);
		parent.parent.activity.finish();
	}
}
