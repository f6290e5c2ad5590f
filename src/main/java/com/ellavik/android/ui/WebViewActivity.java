/*
 * Displays a web page whose address arrives in the launching intent's "url" extra, inside a
 * WebView with JavaScript turned on. CustomWebViewClient follows each load: it shows a cancelable
 * progress dialog when a page starts and removes it when the page finishes. On a load error it
 * closes the screen, and for the MYPLEXMALAYSIA operator it hands sms links to the messaging app
 * before finishing. Back and the Up button both simply finish the activity.
 */
package com.ellavik.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

public class WebViewActivity extends BaseActivity
{

    static final String TAG = WebViewActivity.class.getName();

    WebView webView;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_unsubscription_web_view);

	setupActionBar();
	Bundle extras = getIntent().getExtras();

	url = extras.getString("url");

	webView = (WebView) findViewById(R.id.unsub_webView);

	webView.getSettings().setJavaScriptEnabled(true);

	webView.setWebViewClient(new CustomWebViewClient(this, this));

	// Without a url extra the WebView stays blank, and nothing else closes the screen.
	if (url != null)
	{
	    webView.loadUrl(url);
	}

    }

    private void setupActionBar()
    {
	getActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
	boolean retVal = false;

	switch (item.getItemId())
	{
	// Respond to the action bar's Up/Home button
	case android.R.id.home:

	    // Up goes through onBackPressed so both paths end in the same finish().
	    onBackPressed();
	    retVal = true;
	    break;

	default:
	    // let the activity handle the rest.
	    retVal = super.onOptionsItemSelected(item);
	    break;
	}
	return retVal;
    }

    @Override
    public void onBackPressed()
    {
	finish();
    }

    static class CustomWebViewClient extends WebViewClient {

    	final WebViewActivity webViewActivity;	
    	private Boolean closed = false;
    	ProgressDialog progressDialog;
    	private Context mContext;

    	public CustomWebViewClient(WebViewActivity activity, Context context){
    		 this.webViewActivity=activity;
    		 this.mContext = context;

    	}
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		showProgressBar();

    		super.onPageStarted(view, url, favicon);

    	}

    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Returning true tells the WebView that this client handled the link, so the page is
    		// not loaded; false lets the WebView load it normally.
    		boolean flag = false;
    		if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA &&
    				url.startsWith("sms") && url != null){
    			// Example: for "sms:12345?body=hi%20there", number is "12345", taken between the
    			// colon and the question mark (or to the end when there is none), and body is "hi
    			// there", taken after the first '=' with only %20 decoded.
    			int queryStart = url.indexOf("?");
    			String number = url.substring(url.indexOf(":")+1, queryStart == -1 ? url.length() : queryStart);
    			String body = url.substring(url.indexOf("=") + 1).replaceAll("%20", " ");
    			Intent i= new Intent(Intent.ACTION_VIEW);
    			i.setType("vnd.android-dir/mms-sms");
    			i.putExtra("address", number);
    			i.putExtra("sms_body", body);
    			this.webViewActivity.startActivity(i);
    			this.webViewActivity.finish();

    			flag = true;
    		}
    		return flag;
    	}

    	@Override
    	public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);

    		closed = true;
    		// Any load error ends the activity through onBackPressed.
    		webViewActivity.onBackPressed();
    	}


    	@Override
    	public void onPageFinished(WebView view, String url) {
    		super.onPageFinished(view, url);

    		hideProgressBar();

    	}


    	private void showProgressBar()
    	{
    		// The null check keeps a single dialog if onPageStarted fires again before
    		// onPageFinished; hideProgressBar resets the field to null so the next load can show a
    		// new one.
    		if (progressDialog == null)
    		{
    			progressDialog = ProgressDialog.show(mContext,  "",
    					mContext.getResources().getString(R.string.openingwebview), true, true/*Cancelable*/);
    			progressDialog.show();
    		}
    	}

    	private void hideProgressBar()
    	{
    		if (progressDialog != null)
    		{
    			progressDialog.dismiss();
    			progressDialog = null;
    		}
    	}

    }
}
