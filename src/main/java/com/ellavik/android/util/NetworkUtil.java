/*
 * Static helpers for checking and changing the device's network state. The queries read
 * ConnectivityManager's active network: online means connected or connecting, available means the
 * network reports itself available, and wifi means its type is wifi. getInternetConnectivityType
 * grades the active network as wifi, 2G, 3G or 4G. Mobile data is read and set through reflection
 * on ConnectivityManager and its mService object, and every failure becomes false. Both alert
 * helpers show the same enable-network dialog through AlertDialogUtil and differ only in the
 * listener that handles its buttons.
 */
package com.ellavik.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ellavik.android.ui.views.PackageView.WifiToNetworkDataListener;
import com.idea.aptv.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkUtil {
	private final static int WIFICONNECTED = 1;
	private final static int WIFIDISCONNECTED = 2;
	private final static int SWITCHOFFWIFI = 3;
	private final static int SWITCHONWIFI = 4;
	private int mAction;

	/**
	 * Check whether the user has active net connection
	 * 
	 * @param context
	 * @return true if the user has connection
	 */
	public static boolean isUserOnline(Context context) {
		boolean conncected = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo net = cm.getActiveNetworkInfo();

		// isConnectedOrConnecting also counts a network that is still being set up, so this can
		// return true before any traffic can flow.
		if (net != null && net.isConnectedOrConnecting()) {
			conncected = true;
		}

		return conncected;
	}

	/**
	 * Only the active network counts: wifi that is switched on but not active yields false, and
	 * WiMAX is not counted as wifi here.
	 */
	public static boolean isWifiEnabled(Context context) {
		boolean enabled = false;

		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cManager == null) {
			return enabled;
		}

		NetworkInfo net = cManager.getActiveNetworkInfo();

		if (net == null) {
			return enabled;
		}

		if (net.getType() == ConnectivityManager.TYPE_WIFI) {
			enabled = true;
		}

		return enabled;
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;

		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cManager == null)
			return available;

		NetworkInfo net = cManager.getActiveNetworkInfo();

		// isAvailable can be true for a network that is not connected, so this test is weaker than
		// isUserOnline.
		if (net != null && net.isAvailable()) {
			available = true;
		}

		return available;
	}

	public static boolean isMobileDataEnabled(Context context) {
		boolean state = false;
		try {
			// getDeclaredMethod looks up getMobileDataEnabled by name only among methods declared
			// on the manager's exact runtime class, not inherited ones.
			ConnectivityManager cManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// get class
			Class<?> cmClass = Class.forName(cManager.getClass().getName());
			// get method
			Method method = cmClass
					.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			// Any Throwable leaves state false, including a missing method or a null result
			// failing to unbox.
			state = (Boolean) method.invoke(cManager);
		} catch (Throwable e) {
		}
		return state;
	}

	public static void showEnableNetworkAlert(Context context) {
		// The message and both button labels come from string resources, and NetworkAlertListener
		// handles the clicks.
		AlertDialogUtil.showAlert(context, null, context
				.getString(R.string.alert_dataconnection_disable), context
				.getString(R.string.alert_dataconnection_cancel), context
				.getString(R.string.alert_dataconnection_viewsetttings),
				new NetworkAlertListener(context));
	}

	public static boolean setWifiEnabled(Context context, boolean enabled) {
		boolean result = false;

		try {
			WifiManager wManager = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE));
			// result becomes true once this call returns without an exception. The boolean that
			// setWifiEnabled returns is not read, so true does not confirm that wifi changed.
			wManager.setWifiEnabled(enabled);
			result = true;
		} catch (Exception e) {

		}

		return result;
	}

	public static boolean setMobileDataEnabled(Context context, boolean enabled) {
		boolean result = false;
		try {
			// Reads the manager's private mService field, then calls setMobileDataEnabled(boolean)
			// declared on that object's own class. A missing member, an access failure or an
			// exception inside the call is caught and leaves result false.
			ConnectivityManager cManager = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE));

			// Get ConnectivityManager class
			Class<?> cmClass = Class
					.forName(cManager.getClass().getName());

			// get field (mService)
			Field field = cmClass.getDeclaredField("mService");
			field.setAccessible(true);

			// get value of mService
			Object iConnMgr = field.get(cManager);

			// get class of mService values
			Class<?> cmClazz = Class
					.forName(iConnMgr.getClass().getName());

			// get the setMobileDataEnabled function
			Method set = cmClazz.getDeclaredMethod(
					"setMobileDataEnabled", Boolean.TYPE);
			// bypass access checks
			set.setAccessible(true);
			// invoke the function
			set.invoke(iConnMgr, enabled);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Shows the same dialog as showEnableNetworkAlert, but PackageViewAlertListener also reports
	 * the chosen option to the package view.
	 */
	public static void showPackageViewEnableNetworkAlert(Context context,
			WifiToNetworkDataListener listener) {
		AlertDialogUtil.showAlert(context, null, context
				.getString(R.string.alert_dataconnection_disable), context
				.getString(R.string.alert_dataconnection_cancel), context
				.getString(R.string.alert_dataconnection_viewsetttings),
				new PackageViewAlertListener(context, listener));
	}

	public static Connectivity getInternetConnectivityType(Context context) {

		// TYPE_2G is also the result for a null active network or for any type other than wifi and
		// mobile, so TYPE_NONE is never returned here.
		Connectivity activeNetwork = Connectivity.TYPE_2G;
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cManager.getActiveNetworkInfo();

		if (null != ni) {

			switch (ni.getType()) {

			case ConnectivityManager.TYPE_WIFI:
				activeNetwork = Connectivity.TYPE_WIFI;
				break;

			case ConnectivityManager.TYPE_MOBILE:
				activeNetwork = Connectivity.TYPE_2G;

				// Subtypes numbered above EDGE count as 3G, for example UMTS (3 > 2). LTE is then
				// raised to 4G, and EDGE, GPRS, CDMA, 1xRTT and iDEN stay 2G.
				if (ni.getSubtype() > TelephonyManager.NETWORK_TYPE_EDGE) {
					activeNetwork = Connectivity.TYPE_3G;
				}

				// This switch runs after the numeric test and overrides it. For example, CDMA (4)
				// is above EDGE (2), so the test sets 3G and this switch sets it back to 2G.
				switch (ni.getSubtype()) {

				case TelephonyManager.NETWORK_TYPE_LTE:
					activeNetwork = Connectivity.TYPE_4G;
					break;

				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					activeNetwork = Connectivity.TYPE_2G;
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}

		}

		return activeNetwork;
	}

	public enum Connectivity {

		TYPE_WIFI, TYPE_3G, TYPE_2G, TYPE_4G, TYPE_NONE
	}

	public interface NetworkStateChanged {

		void onNetworkChanged();
	}

}
