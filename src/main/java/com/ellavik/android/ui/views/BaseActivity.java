/*
 * Shared base for activities that use the engine helpers. onCreate creates the engine, download
 * manager, push notification, parser and lazy-loading helpers, stores the screen density in
 * Common, and registers a network monitor when the approach string resource is "wifi". onDestroy
 * unregisters that monitor under the same check. finish and the back key call closeHandles, which
 * deregisters engine and download-manager callbacks. ShowAlert shows a single-button dialog that
 * may re-enable Wi-Fi and then either exits the app or closes itself.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvdmimpl.AptvDMImpl;
import com.ellavik.android.engine.helper.aptvlazyloadingimpl.AptvLazyLoadingImpl;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvPushNotificationImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.NetworkMonitor;
import com.idea.aptv.R;

public class BaseActivity extends FragmentActivity {
	public AptvEngineImpl mSgduEngine = null;
	public AptvDMImpl mDownloadManager = null;
	public AptvPushNotificationImpl mPushNotification = null;
	public AptvParserImpl mParser = null;
	public AptvLazyLoadingImpl mLazyloading = null;
	public Context mLocalContext = null;
	
	private NetworkMonitor mNetworkMoniter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mLocalContext = this;
		// The helpers are created before super.onCreate, so fragments restored during that call
		// can already reach them.
		mSgduEngine = new AptvEngineImpl(this);
		mDownloadManager = new AptvDMImpl(this);
		mPushNotification = new AptvPushNotificationImpl(this);
		mParser = new AptvParserImpl(this);
		mLazyloading = new AptvLazyLoadingImpl(this);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Stored globally so other code can read the density without looking up the display.
		Common.screenDensity = dm.densityDpi;
		// Register network receivers
		if(getString(R.string.approach).equalsIgnoreCase("wifi")){
			// The monitor exists only when the approach resource is "wifi". onDestroy repeats this
			// check, so it only unregisters a monitor that was registered.
			mNetworkMoniter = new NetworkMonitor(this);
			mNetworkMoniter.registerReceivers();
		}
	}

	@Override
	protected void onDestroy() {
		// DeRegister networkmonitor receivers
		if(getString(R.string.approach).equalsIgnoreCase("wifi")){
			mNetworkMoniter.deRegisterReceivers();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Callbacks are removed before the activity finishes, so the engine and download manager
		// stop calling back into it.
		closeHandles();
		super.finish();
	}
	/**
	 * Close and Free all engine handles
	 */
	final void closeHandles() {
		// Only these two helpers have callbacks removed. The null checks cover a call made before
		// onCreate created them.
		if (mSgduEngine != null)
		mSgduEngine.DeRegisterCallBacks();
		if (mDownloadManager != null)
			mDownloadManager.DeRegisterCallBacks();
	}

	/**
	 * User selects the list Item
	 * 
	 * @param extra
	 *            optional
	 */
	public void ItemSelected(int extra) {
	};

	/**
	 * User Clicks the list Item
	 * 
	 * @param extra
	 *            optional
	 */
	public void ItemClicked(int extra) {
	};

	@Override
	public void onBackPressed() {
		// Calls finish first so closeHandles runs, then lets the default back handling proceed.
		finish();
		super.onBackPressed();
	}

	/**
	 * Shows Custom dialog with OK button
	 */
	public void ShowAlert(String title, String tip, String caption, int extN,
			final boolean exit) {
		try {
			final CustomDialog dialog = new CustomDialog(BaseActivity.this);

			dialog.setContentView(R.layout.versionupdate);
			Button bOk = (Button) dialog.findViewById(R.id.okButton);

			Button bCancel = (Button) dialog.findViewById(R.id.cancelButton);
			bOk.setText(caption);
			// The value 8 is View.GONE, which hides the cancel button and leaves OK as the only
			// action.
			bCancel.setVisibility(8);
			TextView title1 = (TextView) dialog.findViewById(R.id.titletext);
			title1.setText(title);
			TextView tip1 = (TextView) dialog.findViewById(R.id.tipText);
			tip1.setText(tip);

			bOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// Wi-Fi is switched on only when the session flag isWifiEnabled is true
						// and Common.connectivityValue is not 2.
						if(sessionData.getInstance().objectHolder.get("isWifiEnabled")!= null && 
								(Boolean) sessionData.getInstance().objectHolder.get("isWifiEnabled")){
							if(Common.connectivityValue(mLocalContext)!= 2){
								WifiManager wifimanage = (WifiManager) mLocalContext.getSystemService(Context.WIFI_SERVICE);
								// Enable Wifi
								wifimanage.setWifiEnabled(true);
							}
						}
					
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {
						// When exit is true, callbacks are removed and the app is closed, so the
						// dialog is never dismissed. Otherwise only the dialog closes.
						if (exit) {
							closeHandles();
							AptvEngineUtils.closeApp();
						} else {
							dialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			bCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();

				}
			});
			// The dialog is not cancelable, so the back key cannot close it and OK is the way out.
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception ex) {
			// Any failure while building the dialog is only printed, in which case no dialog
			// appears.
			ex.printStackTrace();
		}
	}
}
