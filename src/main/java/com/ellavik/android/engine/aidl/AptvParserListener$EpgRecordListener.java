package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvEpgRecordResult;

import java.util.List;

/**
 * Receives either the parsed EPG record list or an error message id.
 */
public interface AptvParserListener$EpgRecordListener {
	public void parsingDone(List<AptvEpgRecordResult> result);
	public void parsingError(int messageId);
}
