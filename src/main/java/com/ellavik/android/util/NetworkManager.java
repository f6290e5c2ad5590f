/*
 * Switches wifi on or off on request and reports the outcome through an OnWiFiStatusChangeListener
 * once the change appears in a connectivity broadcast. A request stores the listener and an action
 * code in mAction, enables or disables wifi, and registers ConnectivityReceiver. That receiver
 * reads mAction and posts a status code to ConnectionHandler on the main looper. Switching off
 * also arms a one-minute timer whose TimeoutTask posts code 5. ConnectionHandler passes a code on
 * only while registered is true and then unregisters, so only the first code per registration
 * reaches the listener.
 */
package com.ellavik.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

public class NetworkManager {
	Context mContext;
	/**
	 * Action code of the current request: 3 means off, 4 means on. ConnectivityReceiver uses it to
	 * know which network type counts as success.
	 */
	int mAction;
	private final static int WIFICONNECTED = 1;
	private final static int WIFIDISCONNECTED = 2;
	private final static int SWITCHOFFWIFI = 3;
	private final static int SWITCHONWIFI = 4;
	private final static int NONETWORK = 5;

	/**
	 * Replaced by each switch call and invoked from ConnectionHandler.
	 */
	OnWiFiStatusChangeListener listener;

	private Timer mTimer = null;

	public NetworkManager(Context context) {
		this.mContext = context;
	}

	private BroadcastReceiver mConnReceiver = new ConnectivityReceiver(this);

	Handler mConnectionHandler = new ConnectionHandler(this,
			Looper.getMainLooper());
	/**
	 * Gates the listener callbacks in ConnectionHandler. deRegisterReceivers clears it, so
	 * messages arriving later are dropped.
	 */
	boolean registered = true;

	public boolean switchoffWifi(OnWiFiStatusChangeListener l) {
		boolean result = false;

		if (l == null)
			return false;
		try {
			listener = l;
			WifiManager wManager = ((WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE));
			wManager.setWifiEnabled(false);
			// mAction is set before the receiver is registered, so the first broadcast the
			// receiver handles already sees the right action.
			mAction = SWITCHOFFWIFI;
			tempcount = 0;
			startTimer();
			registerReceivers();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * It will switch on Wifi
	 * 
	 * @return boolean
	 */
	public boolean switchonWifi(OnWiFiStatusChangeListener l) {
		boolean result = false;

		if (l == null)
			return false;
		try {
			listener = l;
			WifiManager wManager = ((WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE));
			wManager.setWifiEnabled(true);
			mAction = SWITCHONWIFI;
			registerReceivers();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * This function must be called when OnWiFiStatusChangeListener's
	 * OnChangeListener is called
	 */
	public void deRegisterReceivers() {
		registered = false;
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught here, so a repeated call only prints a stack trace.
			mContext.unregisterReceiver(mConnReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function must be called when wifi state change is needed.
	 */
	public void registerReceivers() {
		registered = true;
		try {
			mContext.registerReceiver(mConnReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startTimer() {
		try {
			if (mTimer != null)
				mTimer.cancel();
			mTimer = new Timer();
			// 60 * 1000 ms gives wifi one minute to go down before code 5 is posted. Any earlier
			// timer is cancelled above, so only one timer can fire.
			mTimer.schedule(new TimeoutTask(this), 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void cancelTimer() {
		try {
			// Called by ConnectivityReceiver on a successful switch-off. If no timer was ever
			// started, mTimer is null and the exception is caught and printed.
			mTimer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int tempcount = 0;

	public interface OnWiFiStatusChangeListener {
		void OnChangeListener(int status);
	}
}
