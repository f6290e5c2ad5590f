package com.ellavik.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in the default preferences file. A key written as one type
 * must be read back as the same type.
 */
public class SharedPrefUtils {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns null when the key was never written.
	 */
	public static String getFromSharedPreference(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static boolean getBoolFromSharedPreference(Context context, String key) {
		return getBoolFromSharedPreference(context, key, false);
	}

	public static boolean getBoolFromSharedPreference(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}

	public static long getLongFromSharedPreference(Context context, String key) {
		return prefs(context).getLong(key, 0);
	}

	public static int getIntFromSharedPreference(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void writeToSharedPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void writeToSharedPref(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void writeToSharedPref(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static void writeToSharedPref(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
