/*
 * Handles the two buttons of the enable-network alert built by NetworkUtil.showEnableNetworkAlert:
 * option 2 turns wifi on, option 1 turns mobile data on. The boolean results of those calls are
 * ignored.
 */
package com.ellavik.android.util;

import android.content.Context;

import com.ellavik.android.util.AlertDialogUtil.NoticeDialogListener;

final class NetworkAlertListener implements NoticeDialogListener {

	final Context context;

	NetworkAlertListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onDialogOption2Click() {
		NetworkUtil.setWifiEnabled(context, true);
	}

	@Override
	public final void onDialogOption1Click() {
		NetworkUtil.setMobileDataEnabled(context, true);
	}
}
