package com.ellavik.android.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.HashMap;

/**
 * Runs after the parsed fragments are stored. It writes the fixed TIMESTAMP and the installed
 * versionName into APPLICATIONCONFIGTABLE.
 */
class AptvNew$6$1 implements AptvEngineListener.StoreListener {
	final AptvNew$6 parent;

	AptvNew$6$1(AptvNew$6 aptvnew$6) {
		parent = aptvnew$6;
	}

	public void Saved() {
		sessionData.getInstance();
		PackageInfo pInfo;
		try {
			// 128 is PackageManager.GET_META_DATA, and only versionName is read.
			// NameNotFoundException leaves CURRENT_VERSION null.
			pInfo = parent.activity.getPackageManager().getPackageInfo(
					parent.activity.getPackageName(), 128);
		} catch (PackageManager.NameNotFoundException namenotfoundexception) {
			namenotfoundexception.printStackTrace();
			pInfo = null;
		}
		String currentVersion = pInfo != null ? pInfo.versionName : null;
		HashMap<String, String> values = new HashMap<String, String>();
		// This value equals the asset name opened in dbPreparation, so the two must change
		// together.
		values.put("TIMESTAMP",
				"3626519584");
		values.put("CURRENT_VERSION",
				currentVersion);
		parent.activity.mSgduEngine.SaveData(
				"APPLICATIONCONFIGTABLE", values,
				new AptvNew$6$1$1(this));
	}
}
