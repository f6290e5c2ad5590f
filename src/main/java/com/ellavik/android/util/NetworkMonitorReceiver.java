/*
 * Reacts to connectivity broadcasts for NetworkMonitor according to Common.approachWifi. In "wifi"
 * mode it points the session's SguIp and notification IP at the secondary string resources on wifi
 * or WiMAX, and at the primary ones on any other connected type. In "nonwifi" mode it shows the
 * switch-off warning when wifi or WiMAX becomes active, using Common.showWiFiPopupFlag to avoid
 * showing it again.
 */
package com.ellavik.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.idea.aptv.R;

class NetworkMonitorReceiver extends BroadcastReceiver {

	final NetworkMonitor monitor;

	NetworkMonitorReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) monitor.mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connMgr.getActiveNetworkInfo();

			// With no active network nothing is updated, and the previous addresses and popup flag
			// stay as they are.
			if (wifi == null)
				return;

			if (wifi.isConnected()) {

				new StringBuilder("approachWifi:").append(Common.approachWifi);
				if (Common.approachWifi.equalsIgnoreCase("wifi")) {
					if (wifi.getType() == ConnectivityManager.TYPE_WIFI
							|| wifi.getType() == ConnectivityManager.TYPE_WIMAX) {
						sessionData
								.getInstance()
								.setSguIp(
										monitor.mContext
												.getString(R.string.sgduipsecondary));

						sessionData
								.getInstance()
								.setNotficationIp(
										monitor.mContext
												.getString(R.string.notificationipsecondary));

					} else {
						if (wifi.getType() != ConnectivityManager.TYPE_WIFI
								&& wifi.getType() != ConnectivityManager.TYPE_WIMAX) {
							sessionData
									.getInstance()
									.setSguIp(
											monitor.mContext
													.getString(R.string.sgduip));

							sessionData
									.getInstance()
									.setNotficationIp(
											monitor.mContext
													.getString(R.string.notificationip));
						}
					}
				} else if (Common.approachWifi.equalsIgnoreCase("nonwifi")) {
					// The flag is set before the dialog is shown, so further wifi broadcasts while
					// it is open do not stack more dialogs.
					if (!Common.showWiFiPopupFlag
							&& (wifi.getType() == ConnectivityManager.TYPE_WIFI || wifi
									.getType() == ConnectivityManager.TYPE_WIMAX)) {
						Common.showWiFiPopupFlag = true;
						monitor.showConnectionWarning();
					} else {
						// The flag resets only when a non-wifi network is connected, so a new
						// warning needs a switch to another network type first.
						if (wifi.getType() != ConnectivityManager.TYPE_WIFI
								&& wifi.getType() != ConnectivityManager.TYPE_WIMAX) {
							Common.showWiFiPopupFlag = false;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
