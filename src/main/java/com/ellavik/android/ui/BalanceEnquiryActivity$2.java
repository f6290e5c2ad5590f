package com.ellavik.android.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the balance request. response is left unchanged on failure.
 */
class BalanceEnquiryActivity$2 implements Response.ErrorListener {
	final BalanceEnquiryActivity activity;

	BalanceEnquiryActivity$2(BalanceEnquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
		Log.e("BalanceEnquiryActivity", new StringBuilder("****balance-Response-error****").append(error).toString(), error);
	}
}
