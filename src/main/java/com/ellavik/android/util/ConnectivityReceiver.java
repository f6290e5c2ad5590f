/*
 * Listens for connectivity broadcasts for a NetworkManager and decides whether the wifi change it
 * requested has taken effect. It posts code 1 or 2 to the manager's handler instead of calling the
 * listener directly.
 */
package com.ellavik.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {

	final NetworkManager manager;

	ConnectivityReceiver(NetworkManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) manager.mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the active network is checked. A null result leaves the request pending until
			// the next broadcast or the timeout.
			NetworkInfo wifi = connMgr.getActiveNetworkInfo();

			if (wifi == null)
				return;

			if (wifi.isConnected()) {
				// mAction 4 comes from switchonWifi: success means the connected active network is
				// wifi or WiMAX.
				if (manager.mAction == 4) {// switchOnWifi
					if (wifi.getType() == ConnectivityManager.TYPE_WIFI
							|| wifi.getType() == ConnectivityManager.TYPE_WIMAX) {
						// wifi connected
						manager.mConnectionHandler
								.sendEmptyMessage(1);
					}
				} else if (manager.mAction == 3) {// switchOffWifi
					// mAction 3 comes from switchoffWifi: success means a connected network that
					// is neither wifi nor WiMAX. The one-minute timer is cancelled first so its
					// no-network code does not fire afterwards.
					if (wifi.getType() != ConnectivityManager.TYPE_WIFI
							&& wifi.getType() != ConnectivityManager.TYPE_WIMAX) {
						manager.cancelTimer();
						// wifi disconnected
						manager.mConnectionHandler
								.sendEmptyMessage(2);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
