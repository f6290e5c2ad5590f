/*
 * Watches connectivity for the app and drives the dialogs around it. Once registerReceivers has
 * been called, its NetworkMonitorReceiver may call showConnectionWarning when wifi becomes active.
 * The warning's Ok path, WifiOkClickListener, switches wifi off, shows the progress dialog and
 * starts a 10-second timer. If WifiStatusListener hears of the disconnect first, it cancels the
 * timer and dismisses the progress dialog. Otherwise MonitorTimeoutTask posts showTimeoutAlert to
 * the main thread, and that alert's Ok button closes the app.
 */
package com.ellavik.android.util;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavik.android.ui.views.CustomDialog;
import com.idea.aptv.R;

import java.util.Timer;

public class NetworkMonitor {
	/**
	 * Shared with the receiver and click listeners for system services and for building dialogs.
	 */
	Context mContext;

	public NetworkMonitor(Context context) {
		this.mContext = context;
	}

	private Timer mTimer = null;

	private BroadcastReceiver mConnReceiver = new NetworkMonitorReceiver(this);

	private ProgressDialog mProgressDialog = null;

	/**
	 * Stops listening for connectivity changes.
	 */
	public void deRegisterReceivers() {
		try {
			mContext.unregisterReceiver(mConnReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts listening for connectivity changes.
	 */
	public void registerReceivers() {
		try {
			mContext.registerReceiver(mConnReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showConnectionWarning() {
		CustomDialog mDlg = new CustomDialog(mContext);
		mDlg.setContentView(R.layout.versionupdate);

		Button updateButton = (Button) mDlg.findViewById(R.id.okButton);
		Button cancelButton = (Button) mDlg.findViewById(R.id.cancelButton);
		updateButton.setText("Ok");
		cancelButton.setText("Exit");
		TextView title = (TextView) mDlg.findViewById(R.id.titletext);
		title.setText("Info");
		TextView tipText = (TextView) mDlg.findViewById(R.id.tipText);
		tipText.setText("Application cannot work properly with WiFi "
				+ "connection. Do you want to switch off WiFi and proceed ?");

		updateButton.setOnClickListener(new WifiOkClickListener(this, mDlg));
		cancelButton.setOnClickListener(new ExitClickListener(this, mDlg));
		// Not cancelable, so the back key or an outside tap cannot dismiss it: the user must
		// choose Ok (switch wifi off) or Exit (close the app).
		mDlg.setCancelable(false);
		mDlg.show();
	}

	final void startTimer() {
		try {
			mTimer = new Timer();
			// 10 * 1000 ms: if no disconnect has been reported within ten seconds of the wifi-off
			// request, the timeout alert is shown.
			mTimer.schedule(new MonitorTimeoutTask(this), 10 * 1000);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void cancelTimer() {
		try {
			// Called from WifiStatusListener on disconnect. A cancelled Timer cannot be scheduled
			// again, which is why startTimer creates a new one each time.
			mTimer.cancel();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showTimeoutAlert() {
		CustomDialog mDlg = new CustomDialog(mContext);
		mDlg.setContentView(R.layout.versionupdate);

		Button updateButton = (Button) mDlg.findViewById(R.id.okButton);
		Button cancelButton = (Button) mDlg.findViewById(R.id.cancelButton);
		updateButton.setText("Ok");
		cancelButton.setText("No");
		// Only Ok stays visible, so closing the app is the only way out of this non-cancelable
		// alert.
		cancelButton.setVisibility(View.GONE);
		TextView title = (TextView) mDlg.findViewById(R.id.titletext);
		title.setText("Info");
		TextView tipText = (TextView) mDlg.findViewById(R.id.tipText);
		tipText.setText("There is a problem with network connection,"
				+ "Please try again!");

		updateButton.setOnClickListener(new TimeoutOkClickListener(this, mDlg));
		mDlg.setCancelable(false);
		mDlg.show();
	}

	/**
	 * Show the progress bar
	 */
	public void showProgressBar() {

		// Dismissing any earlier progress dialog first keeps at most one shown through this field.
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
		}
		// The last two arguments make it indeterminate and not cancelable, so it stays up until
		// dismissProgressBar is called.
		mProgressDialog = ProgressDialog.show(mContext, "",
				"Please wait...", true, false);
	}

	/**
	 * Dismissing the progressbar
	 */
	public void dismissProgressBar() {

		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
		}
	}
}
