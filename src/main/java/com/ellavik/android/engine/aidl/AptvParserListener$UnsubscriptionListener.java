package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;

/**
 * Receives the parsed unsubscription enquiry result once parsing finishes.
 */
public interface AptvParserListener$UnsubscriptionListener {
	public void parsingDone(AptvUnsubscriptionEnquiryResult SubEnquiryResult);
}
