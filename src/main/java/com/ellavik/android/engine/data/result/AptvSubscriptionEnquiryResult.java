package com.ellavik.android.engine.data.result;

/**
 * Reply to a subscription request: the global status code (0 = subscribed), the purchase
 * item and purchase data subscribed, the subscription window and the HTTP status.
 */
public class AptvSubscriptionEnquiryResult {
	public int responseCode = -1;
	public String purchaseItem = null;
	public String purchasedata = null;
	public long startTime;
	public long endTime;
	public int networkErrCode;
}
