/*
 * On each connectivity broadcast, refreshes two static fields from NetworkUtil so other code can
 * read the network state without registering its own receiver.
 */
package com.ellavik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavik.android.util.NetworkUtil;
import com.ellavik.android.util.NetworkUtil.Connectivity;

public class ConnectivityReceiver extends BroadcastReceiver {

	public static final String TAG = "ConnectivityReceiver";

	/**
	 * Starts true, so readers assume a connection before the first broadcast; if a NetworkUtil
	 * call throws, any field not yet reassigned keeps its earlier value.
	 */
	public static boolean isConnected = true;
	public static Connectivity mConnectivityType  = Connectivity.TYPE_NONE;

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			isConnected = NetworkUtil.isNetworkAvailable(context);
			mConnectivityType = NetworkUtil.getInternetConnectivityType(context);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

}
