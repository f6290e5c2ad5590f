/*
 * Runs one subscription purchase for a package item, either through an operator's web page or
 * through a direct server request, and returns the outcome to the calling activity. onCreate reads
 * the item and flow data from the intent extras and adjusts the subscription type per operator. It
 * then either loads the page into a WebView driven by CustomWebViewClient, or calls
 * delayedSubscriptionRequest, whose callback lands in delayedSubscriptionResponseParsing.
 * CustomWebViewClient checks each navigated URL for operator-specific success or failure markers
 * and, on a match, sets a result and finishes, opens another screen, or steps back. The
 * requestInprogress flag is shared by the server flow, the WebView client and onBackPressed, so
 * back cannot close the screen while a server request is pending.
 */
package com.ellavik.android.ui.views;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.ui.OTPVerificationActivity;
import com.ellavik.android.ui.SplashActivty;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.AlertDialogUtil.ButtonDialogListener;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;

import java.util.HashMap;

public class SubscriptionWebView extends BaseActivity
{
	static final String TAG = SubscriptionWebView.class.getName();
	public static String COM_REPLY = "COM_REPLY";
	/**
	 * Result-extra key marking a completed subscription; callers must read it through this
	 * constant, since its string value differs from its name.
	 */
	public static String COM_SUBSCRIPTION = "COM_SUBSCIPTION";
	public static String PURCHASE_ITEM_ID = "";
	public static String PURCHASE_ITEM_NAME = "PURCHASEITEM_ID_NAME";
	WebView webView;
	ProgressDialog progressDialog;
	String serviceIdName, purchaseItemId, purchaseItemName, purchaseDataId;
	/**
	 * fromView defaults to "Packageview" and is only ever compared with "otpverification", which
	 * selects the OTP-screen paths in the OOREDOOOMAN handling; msisdn is only checked for null.
	 */
	String subscriptionType, msisdn = null, fromView = "Packageview";
	/**
	 * Created by CustomWebViewClient's constructor but registered only for OOREDOOOMAN pages, in
	 * onPageFinished.
	 */
	BroadcastReceiver smsReceiver;

	public AptvSubscriptionImpl mSubscriptionImpl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_web_view);
		setupActionBar();

		mSubscriptionImpl = new AptvSubscriptionImpl(this);

		// Precondition: the launching intent must carry extras, and for most operators a non-null
		// SUBSCRIPTION_TYPE, because the checks below call equalsIgnoreCase on it.
		Bundle intent = getIntent().getExtras();
		serviceIdName = intent.getString("SERVICE_ID_NAME");
		purchaseItemId = intent.getString("PURCHASEITEM_ID");
		purchaseItemName = intent.getString("PURCHASEITEM_ID_NAME");
		purchaseDataId = intent.getString("PURCHASEDATA_ID");
		subscriptionType = intent.getString("SUBSCRIPTION_TYPE");
		TextView inProcessView = (TextView) findViewById(R.id.webview_inprocess);

		if (intent.getString("msisdn") != null)
			msisdn = intent.getString("msisdn");

		if (intent.getString("FromView") != null)
			fromView = intent.getString("FromView");

		webView = (WebView) findViewById(R.id.webView1);

		// Because && binds tighter than ||, only MYPLEXMALAYSIA needs type "0" to be switched; for
		// OOREDOO, OOREDOOOMAN, DU, MOBITEL and VODAFONEQATAR the type becomes "1" whatever it
		// was, so these operators always take the web flow.
		if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO || AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN
            || AppApplication.mAppOperator == OPERATOR_TYPES.DU || AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL
            || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA
				&& subscriptionType.equalsIgnoreCase("0"))
		{
			subscriptionType = "1";
		}
		
		// MOBILINK is forced the other way: a web-flow type "1" becomes "0", sending it through
		// the server request instead.
		if(AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK && subscriptionType.equalsIgnoreCase("1"))
		{
			subscriptionType = "0";
		}

		// Type "1" means the operator page at the URL passed as SERVICE_ID_NAME is shown; any
		// other value goes straight to the server request, with the "in process" text visible.
		if (subscriptionType.equalsIgnoreCase("1"))
		{
			if (inProcessView != null)
				inProcessView.setVisibility(View.GONE);

			webView.getSettings().setJavaScriptEnabled(true);
			// The activity is passed both as owner and as the Context used to register the SMS
			// receiver and build dialogs.
			webView.setWebViewClient(new CustomWebViewClient(this,SubscriptionWebView.this));
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);

			if (serviceIdName != null)
				webView.loadUrl(serviceIdName);
		}

		else
		{
			if (inProcessView != null)
				inProcessView.setVisibility(View.VISIBLE);

			// MOBITEL gets its own non-cancelable dialog with the subscription-progress text;
			// showProgressBar then finds it already showing and leaves its message as is, and the
			// response callback dismisses it.
			if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL)
			{
				if (progressDialog == null)
				{
					progressDialog = ProgressDialog.show(SubscriptionWebView.this, "", getResources().getString(R.string.subscriptionprogress), true, false);
				}

				progressDialog.setCancelable(false);
				progressDialog.show();

			}

			delayedSubscriptionRequest(purchaseItemId, purchaseDataId, null, false);
		}
	}

	/**
	 * Used for cancellation: it still returns RESULT_OK, so the caller tells outcomes apart by
	 * whether COM_REPLY or COM_SUBSCRIPTION is present in the returned extras.
	 */
	private void doFinish(String result)
	{
		Intent intent = new Intent();
		intent.putExtra(COM_REPLY, result);
		intent.putExtra(PURCHASE_ITEM_ID, purchaseItemId);
		intent.putExtra(PURCHASE_ITEM_NAME, purchaseItemName);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Sets requestInprogress before sending, so back presses only show a toast until
	 * delayedSubscriptionResponseParsing clears it; the optionalData and buyFromWallet arguments
	 * are not forwarded.
	 */
	public void delayedSubscriptionRequest(String purchaseItemId2, String purchaseDataId2, String optionalData, boolean buyFromWallet)
	{

		showProgressBar();
		requestInprogress = true;

		mSubscriptionImpl.sendSubscriptionRequest(purchaseItemId2, purchaseDataId2, null, null, new AptvSubscriptionListener.SubscriptionListener()
		{
			@Override
			public void subscriptionResponse(AptvSubscriptionEnquiryResult result)
			{
				if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL && progressDialog != null)
					progressDialog.dismiss();

				delayedSubscriptionResponseParsing(result);
			}
		});
	}

	/**
	 * The flag is cleared first so that the onBackPressed calls below actually finish the activity
	 * with "Subscription cancelled" instead of showing the in-progress toast.
	 */
	public void delayedSubscriptionResponseParsing(AptvSubscriptionEnquiryResult result)
	{
		hideProgressBar();
		requestInprogress = false;
		// A null result and a network code other than 200 each show a blocking alert; the activity
		// closes only when the user presses OK.
		if (result == null)
		{
			AlertDialogUtil.showNeutralAlert(this, getResources().getString(R.string.Subscription), getResources()
					.getString(R.string.subscriptionproblem),
					"OK", new ButtonDialogListener()
					{
						@Override
						public void onDialogOptionClick()
						{
							onBackPressed();
						}
					});
			return;
		}

		if (result.networkErrCode != 200)
		{
			AlertDialogUtil.showNeutralAlert(this, getResources().getString(R.string.NetworkError), getResources().getString(R.string.couldnotconnect),
					"OK", new ButtonDialogListener()
					{
						@Override
						public void onDialogOptionClick()
						{
							onBackPressed();
						}
					});
			return;
		}

		// Response code 0 is success: the activity returns RESULT_OK with COM_SUBSCRIPTION set to
		// "Subscribed" plus the item id and name. Any other code is turned into a message by
		// Common.GetErrorMessage and the screen is closed as cancelled.
		if (result.responseCode == 0)
		{
			// Except MY PLEX qatar, Subscription message is shown for all
			// operators
			if (AppApplication.mAppOperator != OPERATOR_TYPES.MYPLEXQATAR)
				Toast.makeText(SubscriptionWebView.this, getResources().getString(R.string.SuccesfullySubscribed), Toast.LENGTH_LONG)
						.show();

			Intent intent = new Intent();
			intent.putExtra(COM_SUBSCRIPTION, "Subscribed");
			intent.putExtra(PURCHASE_ITEM_ID, purchaseItemId);
			intent.putExtra(PURCHASE_ITEM_NAME, purchaseItemName);
			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			Toast.makeText(this, Common.GetErrorMessage(this, result.responseCode), Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar()
	{

		ActionBar actionBar = getActionBar();
		// For VODAFONE the bar is hidden, but custom display is still enabled afterwards.
		if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONE)
		{
			actionBar.hide();
		}
		actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The home button goes through onBackPressed, so it obeys the same in-progress guard
			// as the hardware back key.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// While a server request is pending, back is swallowed and only a toast is shown;
		// otherwise the screen finishes through doFinish.
		if (requestInprogress)
		{
			Toast.makeText(mLocalContext, getResources().getString(R.string.subscriptionprogress), Toast.LENGTH_LONG).show();
		} else
		{
			doFinish("Subscription cancelled");
		}
	}

	/**
	 * Reuses one dialog per activity; its message is only set when it is not already showing, so a
	 * dialog opened elsewhere keeps its own text.
	 */
	private void showProgressBar()
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(SubscriptionWebView.this);
		}
		progressDialog.setCancelable(false);
		if (!progressDialog.isShowing())
		{
			progressDialog.setMessage(getResources().getString(R.string.pleasewaitpackageview));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}
	}

	private void hideProgressBar()
	{
		// Any Throwable from checking or dismissing the dialog is ignored, so a late callback
		// cannot crash the screen over the progress indicator.
		try
		{
			if (progressDialog != null)
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		}
		catch (Throwable th)
		{

		}
	}

	/**
	 * Set by delayedSubscriptionRequest, cleared by the response parser and by the WebView client
	 * on a load error.
	 */
	boolean requestInprogress = false;

	/**
	 * Holds its own progress dialog, separate from the activity's, for page loads; only
	 * OOREDOOOMAN uses the SMS receiver it builds.
	 */
	static class CustomWebViewClient extends WebViewClient
	{
		/**
		 * Becomes true after a load error; from then on only the MYPLEXMALAYSIA sms: handling can
		 * still intercept URLs, and all other URLs load normally.
		 */
		private Boolean closed = false;
		final SubscriptionWebView activity;
		private Context mContext;
		ProgressDialog progressDialog;

		public CustomWebViewClient(SubscriptionWebView activity,Context context)
		{
			this.activity = activity;

			// The receiver is stored on the activity so that registerReceivers and
			// deRegisterReceivers always act on this one instance.
			activity.smsReceiver = new BroadcastReceiver()
			{

				@Override
				public void onReceive(Context context, Intent intent)
				{
					Bundle bundle = intent.getExtras();
					if (bundle != null)
					{
						// Each PDU in the broadcast is decoded; only messages whose sender address
						// contains the fixed digit string are used.
						Object[] pdus = (Object[]) bundle.get("pdus");
						SmsMessage[] msgs = new SmsMessage[pdus.length];
						for (int i = 0; i < msgs.length; i++)
						{
							msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
							if (msgs[i].getOriginatingAddress().contains("92059"))
							{
								String smsMessage = msgs[i].getDisplayMessageBody().toString();
								// Takes the four characters just before the last one; for a
								// 20-character body these are the characters at indexes 15 to 18.
								// The receiver is unregistered before the form is filled, so a
								// repeat message is not handled again.
								String autovalue = smsMessage.substring(smsMessage.length() - 5, smsMessage.length() - 1);
								deRegisterReceivers();
								autoVerifyOTP(autovalue);
							}
						}
					}

				}
			};
			mContext = context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// The client's dialog is created only when none exists; onPageFinished clears it, so
			// the next page start creates a fresh one.
			showProgressBar();
			
				super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true stops the WebView from loading the URL; each branch sets true once it
			// has handled a success or failure URL itself.
			boolean status = false;

			if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA && url.startsWith("sms") && url != null)
			{

				// For a URL such as "sms:12345?body=hi%20there" the number is "12345" (between ':'
				// and '?') and the message is "hi there" (after '=', with %20 turned into spaces);
				// it is handed to the messaging app and this screen closes.
				String phoneNumber = url.substring(url.indexOf(":") + 1, url.indexOf("?"));
				String message = url.substring(url.indexOf("=") + 1);

				message = message.replaceAll("%20", " ");

				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("vnd.android-dir/mms-sms");
				sendIntent.putExtra("address", phoneNumber);
				sendIntent.putExtra("sms_body", message);
				activity.startActivity(sendIntent);
				activity.finish();

				status = true;
			}

			else if (!closed)
			{

				if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONE)
				{
					// Success and failure are both matched as substrings anywhere in the URL; a
					// failure goes through onBackPressed, which returns "Subscription cancelled".
					if (url.contains("success") || url.contains("Success"))
					{
						Intent intent = new Intent();
						intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
						activity.setResult(SubscriptionWebView.RESULT_OK, intent);
						activity.finish();
						status = true;
					}

					else if (url.contains("rejection") || url.contains("Rejection") || url.contains("Failure"))
					{
						activity.onBackPressed();
						status = true;
					}

				}
				else if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL)
				{
					// For MOBITEL any navigation to a URL containing this handler name counts as
					// success; there is no failure marker.
					if (url.contains("NEWWAPReqHandler"))
					{
						Intent intent = new Intent();
						intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
						activity.setResult(SubscriptionWebView.RESULT_OK, intent);
						activity.finish();
						status = true;
					}
				}

				else if (AppApplication.mAppOperator == OPERATOR_TYPES.DU
						|| AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO)
				{
					// Success and failure are each matched in three letter-case spellings of the
					// same marker.
					if (url.contains("ccgsuccess") || url.contains("CCGSuccess") || url.contains("CCGSUCCESS"))
					{
						Intent intent = new Intent();
						intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
						activity.setResult(SubscriptionWebView.RESULT_OK, intent);
						activity.finish();
						status = true;
					}

					else if (url.contains("CCGFAIL") || url.contains("ccgfail") || url.contains("CCGFail"))
					{
						activity.onBackPressed();
						status = true;
					}
				}

				else if (AppApplication.mAppOperator == OPERATOR_TYPES.IDEA)
				{
					// Any URL containing "yes" in one of the three listed spellings counts as
					// success.
					if (url.contains("Yes") || url.contains("YES") || url.contains("yes"))
					{
						Intent intent = new Intent();
						intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
						activity.setResult(SubscriptionWebView.RESULT_OK, intent);
						activity.finish();
						status = true;
					}

					else if (url.contains("rejection") || url.contains("Rejection") || url.contains("Failure"))
					{
						activity.onBackPressed();
						status = true;
					}
				}

				else if (AppApplication.mAppOperator == OPERATOR_TYPES.BSNL)
				{
					// Only forward URLs with a non-empty "msg" parameter are handled; otherwise
					// false is returned and the page loads. The message is shown and the success
					// result is returned only after the user taps ok.
					if (url.contains("AppForwardUrl"))
					{
						HashMap<String, String> params = Util.getParams(url);
						if (params.isEmpty())
							return false;

						final String subscriptionStatus = params.get("msg");
						if (TextUtils.isEmpty(subscriptionStatus))
							return false;

						status = true;

						AlertDialogUtil.showNeutralAlert(activity, null, subscriptionStatus, "ok", new ButtonDialogListener()
						{

							@Override
							public void onDialogOptionClick()
							{
								Intent intent = new Intent();
								intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
								intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
								intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
								activity.setResult(SubscriptionWebView.RESULT_OK, intent);
								activity.finish();

							}
						});

					}
				}

				else if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR)
				{
					String splitUrlWithFailure = null;
					try
					{
						// This is to separate the reason part message failure text
						url.split("\\?");
						// Keeps the text between the first and second '=' as the failure reason,
						// for example "low_balance" from "...?reason=low_balance"; a URL without
						// '=' throws, is caught, and leaves the reason null.
						splitUrlWithFailure = url.split("=")[1];
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					if (url.contains("Success") || url.contains("SUCCESS") || url.contains("success"))
					{
						// The last 11 characters of the URL are taken as the subscriber number,
						// stored in session data and saved with the device IMSI into
						// APPLICATIONCONFIGTABLE before the splash screen is opened.
						String msisdnNo = url.substring(url.length() - 11, url.length());
						TelephonyManager tManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
						HashMap<String, String> colsVal = new HashMap<String, String>();
						sessionData.getInstance().msisdn = msisdnNo;
						colsVal.put("IMSI", tManager.getSubscriberId());
						colsVal.put("MSISDN", sessionData.getInstance().msisdn);
						activity.mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", colsVal);
						Intent i = new Intent(activity, SplashActivty.class);
						activity.startActivity(i);
						activity.finish();
						Intent intent = new Intent();
						intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
						activity.setResult(SubscriptionWebView.RESULT_OK, intent);
						activity.finish();
						status = true;

					}

					else if (url.contains("Failed") || url.contains("FAILED") || url.contains("failed"))
					{
						// A low-balance reason, in any of the three spellings, shows a toast,
						// saves the number the same way and closes the screen; any other failure
						// opens OTP verification with pack details read from shared preferences.
						if (splitUrlWithFailure != null && (splitUrlWithFailure.equalsIgnoreCase("low_balance")
								|| splitUrlWithFailure.equalsIgnoreCase("lowbalance")
								|| splitUrlWithFailure.equalsIgnoreCase("low balance")))
						{
							Toast.makeText(activity.mLocalContext,
									activity.getResources().getString(R.string.RequestResponseMsg134),
									Toast.LENGTH_SHORT).show();
							String msisdnNo = url.substring(url.length() - 11, url.length());
							TelephonyManager tManager = (TelephonyManager) activity
									.getSystemService(Context.TELEPHONY_SERVICE);
							HashMap<String, String> colsVal = new HashMap<String, String>();
							sessionData.getInstance().msisdn = msisdnNo;
							colsVal.put("IMSI", tManager.getSubscriberId());
							colsVal.put("MSISDN", sessionData.getInstance().msisdn);
							activity.mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", colsVal);

							activity.onBackPressed();
						}
						else
						{
							Intent intent = new Intent(activity, OTPVerificationActivity.class);
							intent.putExtra("promotionflag", "false");
							intent.putExtra("packname",
									SharedPrefUtils.getFromSharedPreference(mContext, "displayString"));
							intent.putExtra("pricepoint",
									SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataPrice"));
							intent.putExtra("pmsisdnflag",
									SharedPrefUtils.getFromSharedPreference(mContext, "numbertocheck"));
							intent.putExtra("pitemflag",
									SharedPrefUtils.getFromSharedPreference(mContext, "purchaseItemId"));
							intent.putExtra("pdataflag",
									SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataId"));
							activity.startActivity(intent);
							activity.finish();
						}

						status = true;

					}
				}

				else if (AppApplication.mAppOperator == OPERATOR_TYPES.AIRTEL)
				{
					if (url.contains("success") || url.contains("Success"))
					{
						Intent intent = new Intent();
						intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
						intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
						activity.setResult(SubscriptionWebView.RESULT_OK, intent);
						activity.finish();
						status = true;
					}

					else if (url.contains("rejection") || url.contains("Rejection") || url.contains("Failure"))
					{
						activity.onBackPressed();
						status = true;
					}
				}

				else if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN)
				{
					// After success, whichever path is taken, the SMS receiver is unregistered
					// before the activity finishes.
					if (url.contains("HomeAction") || url.contains("homeaction") || url.contains("SUCCESS"))
					{
						// Success from Otpverification
						if (activity.msisdn != null && activity.fromView.equalsIgnoreCase("otpverification"))
						{
							String imsi = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
									.getSubscriberId();
							HashMap<String, String> colsVal = new HashMap<String, String>();
							colsVal.put("IMSI", imsi);
							colsVal.put("MSISDN", sessionData.getInstance().msisdn);
							activity.mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", colsVal);
							deRegisterReceivers();
							Intent intent = new Intent(mContext, SplashActivty.class);
							activity.startActivity(intent);
							activity.finish();
						}
						// PackageView
						else
						{
							deRegisterReceivers();
							Intent intent = new Intent();
							intent.putExtra(SubscriptionWebView.COM_SUBSCRIPTION, "Subscribed");
							intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_ID, activity.purchaseItemId);
							intent.putExtra(SubscriptionWebView.PURCHASE_ITEM_NAME, activity.purchaseItemName);
							activity.setResult(SubscriptionWebView.RESULT_OK, intent);
							activity.finish();
						}

						status = true;
					}

					else if (url.contains("rejection") || url.contains("Rejection") || url.contains("Failure") || url.contains("FAILED"))
					{
						deRegisterReceivers();

						// A failure reached from OTP verification goes back to that screen; from
						// the package view it closes as cancelled.
						if (activity.fromView.equalsIgnoreCase("otpverification"))
						{
							Intent intent = new Intent(activity, OTPVerificationActivity.class);
							activity.startActivity(intent);
							activity.finish();
						}
						else
						{
							activity.onBackPressed();
						}

						status = true;
					}
				}
			}

			return status;
			
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error marks the client closed and clears the in-progress flag first, so the
			// onBackPressed call below finishes the activity instead of only showing a toast.
			closed = true;
			activity.requestInprogress = false;
			
			if(AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN)
			{
				deRegisterReceivers();
			}
			activity.onBackPressed();
		}

		@Override
		public void onPageFinished(WebView view, String pData)
		{
			super.onPageFinished(view, pData);
			// The receiver is registered after each finished OOREDOOOMAN page, so an OTP SMS can
			// arrive while the OTP form is shown.
			if(AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN)
			{
				registerReceivers();
			}
			hideProgressBar();
		}

		final void autoVerifyOTP(String data)
		{
			// Escape the value so it cannot break out of the JavaScript string literal
			String escaped = data.replace("\\", "\\\\").replace("'", "\\'");
			// The first call writes the value into the first element named "otp"; the second
			// submits the element with id "otp". The order matters, since submitting first would
			// send an empty field.
			activity.webView.loadUrl("javascript: (function() {document.getElementsByName('otp')[0].value= '" + escaped + "';}) ();");
			activity.webView.loadUrl("javascript:(function(){document.getElementById('otp').submit();})()");

		}

		public void deRegisterReceivers()
		{
			try
			{
				// Exceptions are caught because the receiver may already be unregistered, for
				// example after both the SMS handler and a success URL unregister it.
				mContext.unregisterReceiver(activity.smsReceiver);
			}
			catch (Exception e)
			{

				e.printStackTrace();
			}

		}

		public void registerReceivers()
		{

			try
			{
				mContext.registerReceiver(activity.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
			}
			catch (Exception e)
			{

				e.printStackTrace();
			}

		}
		
		private void showProgressBar()
		{
			if (progressDialog == null)
			{
				// Cancelable by the user, unlike the activity's own dialog.
				progressDialog = ProgressDialog.show(mContext, "",
								mContext.getResources().getString(R.string.openingwebview), true, true);
				progressDialog.show();
			}

		}

		private void hideProgressBar()
		{
			if (progressDialog != null)
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				// Nulling the field lets showProgressBar create a new dialog on the next page
				// start.
				progressDialog = null;
			}
		}
	}
}
