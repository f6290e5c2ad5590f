/*
 * Activity that opens the URL passed in the "SERVICE_ID_NAME" extra in a JavaScript-enabled
 * WebView and watches its navigation through an inner WebViewClient. When the operator is
 * VODAFONEQATAR and a navigated URL contains a success or failure marker, the client takes the
 * MSISDN from the end of the URL. It stores the MSISDN in session data and, with the subscriber
 * id, in the configuration table. It then starts the splash activity and finishes. A load error,
 * the back key and the home button all end through doFinish, which returns a cancellation reply. A
 * progress dialog covers each page load.
 */
package com.ellavik.android.ui.views;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.SplashActivty;
import com.idea.aptv.R;

import java.util.HashMap;

public class OTPWebView extends BaseActivity
{
	static final String TAG = OTPWebView.class.getName();
	public static String PURCHASE_ITEM_NAME = "PURCHASEITEM_ID_NAME";
	public static String COM_SUBSCRIPTION = "COM_SUBSCIPTION";
	public static String COM_REPLY = "COM_REPLY";
	public static String PURCHASE_ITEM_ID = "";
	WebView webView;
	String serviceUrl;
	public AptvSubscriptionImpl mSubscriptionImpl = null;
	boolean requestInprogress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_web_view);
		/** Setup the Action bar current activity **/
		setupActionBar();
		mSubscriptionImpl = new AptvSubscriptionImpl(OTPWebView.this);

		/** Get the intent arguments from the previous Activity*/
		Bundle args = getIntent().getExtras();
		// The launching intent must carry extras; if this key is missing, serviceUrl stays null
		// and nothing is loaded.
		serviceUrl = args.getString("SERVICE_ID_NAME");

		if (args.getString("title") != null){
			setTitle(args.getString("title"));
		}

		// The up button is shown only for a title equal to "Privacy Policy", ignoring case.
		if (args.getString("title") != null && args.getString("title").equalsIgnoreCase("Privacy Policy")) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		TextView condSubInProcess = (TextView) findViewById(R.id.webview_inprocess);
		webView = (WebView) findViewById(R.id.webView1);
		if (condSubInProcess != null)
			condSubInProcess.setVisibility(View.GONE);
		/** Enable Javascript for redirection **/
		webView.getSettings().setJavaScriptEnabled(true);
		// The activity is passed twice: once to save data and start or finish activities, once as
		// the Context for the progress dialog.
		webView.setWebViewClient(new CustomWebViewClient(this,OTPWebView.this));
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		/** load the service url and wait on the responses via Custom web view client **/
		if(serviceUrl!=null) {
			webView.loadUrl(serviceUrl);
		}
	}

	class CustomWebViewClient extends WebViewClient {

		ProgressDialog progressDialog;
		/**
		 * Set by onReceivedError; afterwards shouldOverrideUrlLoading stops inspecting URLs.
		 */
		private Boolean closed=false;
		private String Msisdn = null;
		private Context mContext;
		final OTPWebView activity;

		public CustomWebViewClient (OTPWebView activity,Context ctx){
			super();
			this.activity = activity;
			mContext = ctx;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgressBar();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if(closed) {
				// Returning false lets the WebView load the URL itself.
				return false;
			}

			if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR) {

				// The last 11 characters of the result URL are taken as the MSISDN
				if(url.contains("Success") || url.contains("SUCCESS") || url.contains("success")) {
					// The URL must have at least 11 characters or substring throws; for a
					// 40-character URL this keeps characters 29 to 39.
					Msisdn = url.substring((url.length()-11), url.length());
					TelephonyManager telephonyManager = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE) );
					HashMap<String,String> values = new HashMap<String, String>();
					sessionData.getInstance().msisdn = Msisdn;
					values.put("IMSI", telephonyManager.getSubscriberId());
					values.put("MSISDN",sessionData.getInstance().msisdn);
					// The IMSI and MSISDN are persisted through the activity's mSgduEngine so the
					// splash activity started next can use them.
					activity.mSgduEngine.SaveData("APPLICATIONCONFIGTABLE",values);

					Intent i = new Intent(activity, SplashActivty.class);
					activity.startActivity(i);
					hideProgressBar();
					activity.finish();
					// Returning true stops the WebView from loading the result URL.
					return true;
				} else if(url.contains("Failed") || url.contains("FAILED") || url.contains("failed")) {
					Msisdn = url.substring((url.length()-11), url.length());
					TelephonyManager telephonyManager = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE) );
					HashMap<String,String> values = new HashMap<String, String>();
					sessionData.getInstance().msisdn = Msisdn;
					values.put("IMSI", telephonyManager.getSubscriberId());
					values.put("MSISDN",sessionData.getInstance().msisdn);
					activity.mSgduEngine.SaveData("APPLICATIONCONFIGTABLE",values);

					Intent i = new Intent(activity, SplashActivty.class);
					activity.startActivity(i);
					hideProgressBar();
					activity.finish();
					return true;
				}
			}
			// Other operators and URLs without a marker load normally.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			closed=true;
			requestInprogress = false;
			// Leaves through the back handler, so the caller receives the cancellation reply.
			onBackPressed();
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgressBar();
		}

		private void showProgressBar(){
			// The null check keeps repeated onPageStarted calls during redirects from opening a
			// second dialog.
			if(progressDialog ==null){
				// The dialog is indeterminate and cancelable by the user.
				progressDialog = ProgressDialog.show(mContext, "" , mContext.getResources().getString(R.string.openingwebview), true, true);
				progressDialog.show();
			}
		}
		private void hideProgressBar(){
			if(progressDialog!=null){
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		}
	}


	private void setupActionBar() {
		final ActionBar actionBar = getActionBar();
		// On VODAFONE the action bar is hidden, though custom display is still enabled below.
		if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
			actionBar.hide();
		}
		actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button leaves the same way as the back key.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Always reports RESULT_OK; the caller tells outcomes apart by the COM_REPLY string.
	 */
	private void doFinish(String s)
	{
		Intent replyIntent = new Intent();
		replyIntent.putExtra(COM_REPLY, s);
		setResult(RESULT_OK, replyIntent);
		finish();
	}
	@Override
	public void onBackPressed() {
		// Each back press finishes the activity rather than stepping back through the WebView's
		// history.
		doFinish("Subscription cancelled");

	}
}
