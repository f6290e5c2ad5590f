package com.ellavik.android.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

/**
 * Shows the page named by the "url" extra in a WebView; Up and back both close the activity.
 */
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

	// Expects the launching intent to carry extras; without a "url" value nothing is loaded.
	url = extras.getString("url");

	webView = (WebView) findViewById(R.id.unsub_webView);

	webView.getSettings().setJavaScriptEnabled(true);

	// The client manages the progress dialog, handles sms links and closes this screen on load
	// errors.
	webView.setWebViewClient(new WebViewActivity$CustomWebViewClient(this, this));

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

    /**
     * Finishes straight away instead of stepping back through the WebView's page history.
     */
    @Override
    public void onBackPressed()
    {
	finish();
    }

}
