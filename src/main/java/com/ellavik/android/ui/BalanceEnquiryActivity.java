package com.ellavik.android.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.util.MyVolley;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

/**
 * Fetches a balance enquiry and shows its response text.
 */
public class BalanceEnquiryActivity extends BaseActivity {
	TextView balanceValueView;
	TextView balanceResponseView;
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

		// action_settings is consumed with no action. Home finishes the activity, and other items
		// go to the superclass.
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

		final Response.Listener<String> storeListener = new BalanceEnquiryActivity$1(this, url);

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
				new BalanceEnquiryActivity$2(this)
				);

		MyVolley.getRequestQueue().add(eventsRequest);

	}

}
