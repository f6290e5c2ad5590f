package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;

/**
 * Receives the parsed account enquiry result once parsing finishes.
 */
public interface AptvParserListener$AccountEnquiryListener {
	public void parsingDone(AptvAccountEnquiryResult AccountEnquiryResult);
}
