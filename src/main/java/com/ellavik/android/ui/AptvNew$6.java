package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

import java.util.List;

/**
 * Parser listener for dbPreparation. Progress is only built as text and errors are ignored. On
 * completion all fragments are saved in one call through the engine created there, not
 * mSgduEngine.
 */
class AptvNew$6 implements AptvParserListener.GzListener {
	final AptvNew activity;
	final AptvEngineImpl engine;

	AptvNew$6(AptvNew aptvnew, AptvEngineImpl aptvengineimpl) {
		activity = aptvnew;
		engine = aptvengineimpl;
	}

	public void parsingStatus(int in1, int in2) {
		if (sessionData.getInstance().enableDebugLogs) {
			new StringBuilder("Parsing ").append(in1).append(" of ").append(in2);
		}
	}

	public void parsingError(int error) {
	}

	public void parsingDone(List<BaseFragment> arrData) {
		engine.SaveData(arrData, new AptvNew$6$1(this));
	}
}
