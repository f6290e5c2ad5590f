package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvAppConfigData;

/**
 * Receives the parsed app configuration once parsing finishes.
 */
public interface AptvParserListener$AppConfigListener {
	public void parsingDone(AptvAppConfigData AppConfigResult);
}
