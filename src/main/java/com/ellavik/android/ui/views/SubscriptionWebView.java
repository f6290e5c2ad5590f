package com.ellavik.android.ui.views;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.AlertDialogUtil.ButtonDialogListener;
import com.ellavik.android.util.Common;
import com.idea.aptv.R;

public class SubscriptionWebView extends BaseActivity
{
	static final String TAG = SubscriptionWebView.class.getName();
	public static String COM_REPLY = "COM_REPLY";
	public static String COM_SUBSCRIPTION = "COM_SUBSCIPTION";
	public static String PURCHASE_ITEM_ID = "";
	public static String PURCHASE_ITEM_NAME = "PURCHASEITEM_ID_NAME";
	WebView webView;
	ProgressDialog progressDialog;
	String serviceIdName, purchaseItemId, purchaseItemName, purchaseDataId;
	String subscriptionType, msisdn = null, fromView = "Packageview";
	BroadcastReceiver smsReceiver;

	public AptvSubscriptionImpl mSubscriptionImpl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_web_view);
		setupActionBar();

		mSubscriptionImpl = new AptvSubscriptionImpl(this);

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

		if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO || AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN
            || AppApplication.mAppOperator == OPERATOR_TYPES.DU || AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL
            || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA
				&& subscriptionType.equalsIgnoreCase("0"))
		{
			subscriptionType = "1";
		}
		
		if(AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK && subscriptionType.equalsIgnoreCase("1"))
		{
			subscriptionType = "0";
		}

		if (subscriptionType.equalsIgnoreCase("1"))
		{
			if (inProcessView != null)
				inProcessView.setVisibility(View.GONE);

			webView.getSettings().setJavaScriptEnabled(true);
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

	private void doFinish(String result)
	{
		Intent intent = new Intent();
		intent.putExtra(COM_REPLY, result);
		intent.putExtra(PURCHASE_ITEM_ID, purchaseItemId);
		intent.putExtra(PURCHASE_ITEM_NAME, purchaseItemName);
		setResult(RESULT_OK, intent);
		finish();
	}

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

	public void delayedSubscriptionResponseParsing(AptvSubscriptionEnquiryResult result)
	{
		hideProgressBar();
		requestInprogress = false;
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
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		if (requestInprogress)
		{
			Toast.makeText(mLocalContext, getResources().getString(R.string.subscriptionprogress), Toast.LENGTH_LONG).show();
		} else
		{
			doFinish("Subscription cancelled");
		}
	}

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

	boolean requestInprogress = false;

}
