/*
 * Shows a balance screen and fetches its text with a Volley GET. The response listener stores the
 * body in response, removes the URL from the queue's cache so the next enquiry goes to the
 * network, and then writes the text to balanceResponseView. Errors are only logged.
 */
package com.ellavik.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.util.MyVolley;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

public class BalanceEnquiryActivity extends BaseActivity {
	TextView balanceValueView;
	TextView balanceResponseView;
	/**
	 * Stays null until BalanceListener stores a response body from the Volley callback.
	 */
	String response=null;
	String TAG ="BalanceEnquiryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balanceenquiry);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The request completes asynchronously; its listener stores response and then shows it. The
		// text set below is whatever response held when onCreate reached it.
		balanceenquiry();		

		balanceValueView = (TextView) findViewById(R.id.balance_value);
		balanceValueView.setVisibility(View.VISIBLE);

		balanceResponseView = (TextView) findViewById(R.id.balance_responsevalue);

		if(response!=null){
			balanceResponseView.setText(response);
		}
		balanceResponseView.setVisibility(View.VISIBLE);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The settings item is consumed with no action, home finishes the screen, and any other
		// item goes to the superclass.
		if (id == R.id.action_settings) {
			return true;

		}else {

			switch (id)
			{
			case android.R.id.home:
				finish();
				break;          
			default:
				return super.onOptionsItemSelected(item);
			}
		}

		return true;
	}	

	public void balanceenquiry() {

		final String url = "";

		// BalanceListener is wrapped instead of passed to Volley directly, so the anonymous
		// listener can update the view after the field is stored.
		final Response.Listener<String> storeListener = new BalanceListener(this, url);

		StringRequest eventsRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						storeListener.onResponse(result);
						if(response!=null){
							balanceResponseView.setText(response);
						}
					}
				},
				new BalanceErrorListener(this)
				);

		MyVolley.getRequestQueue().add(eventsRequest);

	}

	static class BalanceListener implements Response.Listener<String> {
		final BalanceEnquiryActivity activity;
		final String url;

		BalanceListener(BalanceEnquiryActivity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void onResponse(String response) {
			// Removing the cache entry keyed by this URL makes a later enquiry fetch again rather
			// than reuse Volley's cached reply.
			MyVolley.getRequestQueue().getCache().remove(url);
				
			activity.response= response;
		}
	}

	static class BalanceErrorListener implements Response.ErrorListener {
		final BalanceEnquiryActivity activity;

		BalanceErrorListener(BalanceEnquiryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) 
		{
			// The error is logged with its stack trace, and the view keeps whatever text it had.
			Log.e("BalanceEnquiryActivity", new StringBuilder("****balance-Response-error****").append(error).toString(), error);
		}
	}
}
