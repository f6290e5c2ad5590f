package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.List;

/**
 * Receives the parsed fragments, an error code, or record counts while parsing runs.
 */
public interface AptvParserListener$GzListener {
	public void parsingDone(List<BaseFragment> baseObj);
	public void parsingError(int errorCode);
	public void parsingStatus(int totalRecords, int reqAtAstime);
}
