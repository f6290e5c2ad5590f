/*
 * Handles the package-view variant of the enable-network alert. Each option turns on one network
 * and then reports the choice to the WifiToNetworkDataListener: true after mobile data, false
 * after wifi. The callback is made whatever the enable call returned.
 */
package com.ellavik.android.util;

import android.content.Context;

import com.ellavik.android.ui.views.PackageView.WifiToNetworkDataListener;
import com.ellavik.android.util.AlertDialogUtil.NoticeDialogListener;

final class PackageViewAlertListener implements NoticeDialogListener {

	final Context context;
	final WifiToNetworkDataListener listener;

	PackageViewAlertListener(Context context, WifiToNetworkDataListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void onDialogOption2Click() {
		NetworkUtil.setWifiEnabled(context, true);
		listener.onWifiSwitchedToDataNetwork(false);
	}

	@Override
	public final void onDialogOption1Click() {
		NetworkUtil.setMobileDataEnabled(context, true);
		listener.onWifiSwitchedToDataNetwork(true);
	}
}
