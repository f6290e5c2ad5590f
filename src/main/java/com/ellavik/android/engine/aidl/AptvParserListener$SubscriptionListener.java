package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;

/**
 * Receives the parsed subscription enquiry result once parsing finishes.
 */
public interface AptvParserListener$SubscriptionListener {
	public void parsingDone(AptvSubscriptionEnquiryResult SubEnquiryResult);
}
