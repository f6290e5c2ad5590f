/*
 * Callback types that subscription requests hand their replies to. Each has exactly one method
 * that receives one result object.
 */
package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;

/**
 * The subscription callbacks, one nested interface per kind of request.
 */
public interface AptvSubscriptionListener {

	public interface AccountEnquiryListener {
		public void accountEnquiryResponse(AptvAccountEnquiryResult searialNumber);
	}

	public interface BalanceEnquiryListener {
		public void balanceEnquiryResponse(AptvBalanceEnquiryResult balanceEnquiryResult);
	}

	public interface SubscriptionListener {
		public void subscriptionResponse(AptvSubscriptionEnquiryResult subscriptionResult);
	}

	/**
	 * sendUnSubscriptionRequest in AptvSubscription names this type as spelled here, so renaming
	 * it means changing both.
	 */
	public interface UnsubcriptionListener {
		public void unsubscriptionResponse(AptvUnsubscriptionEnquiryResult subscriptionResult);
	}
}
