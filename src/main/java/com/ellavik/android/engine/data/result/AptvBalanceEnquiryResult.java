package com.ellavik.android.engine.data.result;

import java.util.List;

/**
 * Reply to a balance enquiry: the global status code, the user id, the purchase data ids
 * and the HTTP status.
 */
public class AptvBalanceEnquiryResult {
	public int globalStatusCode = -1;
	public String msisdn = null;
	public List<String> purchaseDataIdNames = null;
	public int networkErrCode;
}
