package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;

/**
 * Called with the result of an unsubscription request.
 */
public interface AptvSubscriptionListener$UnsubcriptionListener {
	public void unsubscriptionResponse(AptvUnsubscriptionEnquiryResult subscriptionResult);
}
