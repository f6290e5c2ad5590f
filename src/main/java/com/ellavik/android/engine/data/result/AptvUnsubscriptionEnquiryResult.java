package com.ellavik.android.engine.data.result;

/**
 * Reply to an unsubscription request: the global status code, the purchase item and the
 * HTTP status.
 */
public class AptvUnsubscriptionEnquiryResult {
	public int responseCode = -1;
	public String purchaseItem = null;
	public int networkErrCode;
}
