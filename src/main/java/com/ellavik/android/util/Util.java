package com.ellavik.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.idea.aptv.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small static helpers shared by the screens: JSON parsing, device id, analytics and player
 * switches, launching screens and outside apps, permissions and date text.
 */
public class Util {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static <T> T fromJson(String json, Class<T> type) throws IOException {
		return MAPPER.readValue(json, type);
	}

	public static <T> T fromJson(String json, TypeReference<T> type) throws IOException {
		return MAPPER.readValue(json, type);
	}

	/**
	 * The device id (IMEI) from the telephony service, or null when it cannot be read.
	 */
	public static String getinstanceID(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm != null ? tm.getDeviceId() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The server's analytics switch (attribute ga of the capabilities' analytics element).
	 */
	public static boolean isGaEnable() {
		return "true".equalsIgnoreCase(sessionData.getInstance().analytics);
	}

	/**
	 * The server's player analytics switch (attribute pga).
	 */
	public static boolean isExoGaEnable() {
		return "true".equalsIgnoreCase(sessionData.getInstance().exoAnalytics);
	}

	/**
	 * ExoPlayer when the server enables it, or in debug builds when the debug switch is on.
	 */
	public static CardOverlayFragment.VIDEO_PLAYER_TYPE playerType() {
		if (Build.VERSION.SDK_INT >= 16) {
			String exo = sessionData.getInstance().exoPlayer;
			if (exo != null && exo.equalsIgnoreCase("true")) {
				return CardOverlayFragment.VIDEO_PLAYER_TYPE.EXOVIDEOVIEW;
			}
			Context context = AppApplication.getAppContext();
			if (context != null && ApplicationSettings.isDebugBuild(context)
					&& SharedPrefUtils.getBoolFromSharedPreference(context,
							context.getString(R.string.videoView_on_off), false)) {
				return CardOverlayFragment.VIDEO_PLAYER_TYPE.EXOVIDEOVIEW;
			}
		}
		return CardOverlayFragment.VIDEO_PLAYER_TYPE.VIDEOVIEW;
	}

	public static void launchActivity(Class<?> cls, Context from, Bundle extras) {
		Intent intent = new Intent(from, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		from.startActivity(intent);
	}

	public static void copyExtras_FromIntent_ToIntent(Intent from, Intent to) {
		if (from != null && from.getExtras() != null) {
			to.putExtras(from.getExtras());
		}
	}

	/**
	 * Opens the video in the YouTube app, or in the browser when the app is missing.
	 */
	public static void launchYouyubePlayer(Activity activity, String videoId) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
		}
	}

	/**
	 * The runtime permissions the app needs; the one the start-up needs most comes first.
	 */
	public static String[] permissionsList() {
		return new String[] { Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS };
	}

	public static boolean hasPermissions(Context context, String... permissions) {
		if (context == null || permissions == null) {
			return true;
		}
		for (String permission : permissions) {
			if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Parses a card date such as 2016-05-04T10:20:30; null when it does not parse.
	 */
	public static Date getDate(String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * How long ago the date was, e.g. "5 minutes ago", "3 hours ago", "2 days ago". A date ending
	 * in Z (as YouTube gives it) is read as UTC. Empty text when the date does not parse.
	 */
	public static String getHoursDayDiffString(String startDate) {
		if (startDate == null || startDate.length() < 19) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
		if (startDate.endsWith("Z")) {
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		Date date;
		try {
			date = format.parse(startDate.substring(0, 19));
		} catch (ParseException e) {
			return "";
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 0) {
			minutes = 0;
		}
		if (minutes < 60) {
			return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + (hours == 1 ? " hour ago" : " hours ago");
		}
		long days = hours / 24;
		return days + (days == 1 ? " day ago" : " days ago");
	}

	/**
	 * The decoded query parameters of a URL; empty when it has none.
	 */
	public static HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (url == null) {
			return params;
		}
		Uri uri = Uri.parse(url);
		if (uri.getEncodedQuery() == null) {
			return params;
		}
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		return params;
	}

	public static void shareTOWhatsUp(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.whatsapp");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UiUtils.showToast("WhatsApp is not installed", activity);
		}
	}

	/**
	 * The connection as text (WIFI, 2G, 3G, 4G); empty when offline.
	 */
	public static String getInternetConnectivity(Context context) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return "";
		}
		switch (NetworkUtil.getInternetConnectivityType(context)) {
		case TYPE_WIFI:
			return "WIFI";
		case TYPE_4G:
			return "4G";
		case TYPE_3G:
			return "3G";
		case TYPE_2G:
			return "2G";
		default:
			return "";
		}
	}

	public static void runInBackgraoundThread(Runnable runnable) {
		new Thread(runnable).start();
	}
}
