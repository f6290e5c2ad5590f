package com.ellavik.android.ui;

import com.android.volley.Response;
import com.ellavik.android.util.MyVolley;

/**
 * Success listener for the balance request. It stores the body in the activity's response field.
 */
class BalanceEnquiryActivity$1 implements Response.Listener<String> {
	final BalanceEnquiryActivity activity;
	final String url;

	BalanceEnquiryActivity$1(BalanceEnquiryActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onResponse(String response) {
		// The cached entry is dropped so that a later enquiry fetches fresh data instead of this
		// body.
		MyVolley.getRequestQueue().getCache().remove(url);
			
		activity.response= response;
	}
}
