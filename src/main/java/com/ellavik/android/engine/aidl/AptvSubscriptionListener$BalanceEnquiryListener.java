package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;

/**
 * Called with the balance enquiry result of a subscription request.
 */
public interface AptvSubscriptionListener$BalanceEnquiryListener {
	public void balanceEnquiryResponse(AptvBalanceEnquiryResult balanceEnquiryResult);
}
