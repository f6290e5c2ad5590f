package com.ellavik.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.data.sessiondata.sessionData;

/**
 * Moves the device off Wi-Fi so that the operator can identify the number over mobile data, and
 * back onto Wi-Fi afterwards, through NetworkManager. Each call reports once to its listener.
 */
public class ManageWifiConnection {

	public interface OnNetworkStateListener {
		void networkStateChanged();

		void networkStateChangeFailed();
	}

	private static final int SWITCH_ON_TIMEOUT = 60 * 1000;

	private final Context mContext;
	private boolean mNetworkStateChanged;

	public ManageWifiConnection(Context context) {
		this.mContext = context;
	}

	/**
	 * True when Wi-Fi was switched off for the operator identification and is to be restored.
	 */
	public void setNetworkStateChanged(boolean changed) {
		mNetworkStateChanged = changed;
	}

	/**
	 * Switches Wi-Fi off when it is the active network; status 2 (another network connected) or
	 * 1 reports changed, the switch-off timeout (5) reports failed.
	 */
	public void changeConnection(final OnNetworkStateListener listener) {
		if (!NetworkUtil.isWifiEnabled(mContext)) {
			listener.networkStateChanged();
			return;
		}
		final NetworkManager manager = new NetworkManager(mContext);
		manager.switchoffWifi(new NetworkManager.OnWiFiStatusChangeListener() {
			@Override
			public void OnChangeListener(int status) {
				if (status == 5) {
					listener.networkStateChangeFailed();
				} else {
					mNetworkStateChanged = true;
					listener.networkStateChanged();
				}
			}
		});
	}

	/**
	 * Turns Wi-Fi back on when it was changed, was on when the app started (as the exit dialog
	 * does) and is off now, and reports once Wi-Fi connects, or failed after a minute. Otherwise
	 * there is nothing to restore and changed is reported at once.
	 */
	public void resumeOldConnection(final OnNetworkStateListener listener) {
		Object wifiWasOn = sessionData.getInstance().objectHolder.get("isWifiEnabled");
		if (!mNetworkStateChanged || !Boolean.TRUE.equals(wifiWasOn)
				|| ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
			listener.networkStateChanged();
			return;
		}
		final NetworkManager manager = new NetworkManager(mContext);
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable timeout = new Runnable() {
			@Override
			public void run() {
				if (manager.registered) {
					manager.deRegisterReceivers();
					listener.networkStateChangeFailed();
				}
			}
		};
		manager.switchonWifi(new NetworkManager.OnWiFiStatusChangeListener() {
			@Override
			public void OnChangeListener(int status) {
				handler.removeCallbacks(timeout);
				mNetworkStateChanged = false;
				listener.networkStateChanged();
			}
		});
		handler.postDelayed(timeout, SWITCH_ON_TIMEOUT);
	}
}
