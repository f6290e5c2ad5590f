package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;

/**
 * Receives the parsed balance enquiry result once parsing finishes.
 */
public interface AptvParserListener$BalanceEnquiryListener {
	public void parsingDone(AptvBalanceEnquiryResult BalanceEnquiryResults);
}
