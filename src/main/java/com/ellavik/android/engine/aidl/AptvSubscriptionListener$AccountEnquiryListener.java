package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;

/**
 * Called with the account enquiry result of a subscription request.
 */
public interface AptvSubscriptionListener$AccountEnquiryListener {
	public void accountEnquiryResponse(AptvAccountEnquiryResult searialNumber);
}
