package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;

/**
 * Called with the result of a subscription or promo subscription request.
 */
public interface AptvSubscriptionListener$SubscriptionListener {
	public void subscriptionResponse(AptvSubscriptionEnquiryResult subscriptionResult);
}
