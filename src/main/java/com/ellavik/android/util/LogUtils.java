package com.ellavik.android.util;

import android.util.Log;

/**
 * Simple class for controlling logs via Log.
 */
public class LogUtils {
	

	private static final String LOG_PREFIX = "aptv_";
	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	/**
	 * This is Android's limit on log tag length.
	 */
	private static final int MAX_LOG_TAG_LENGTH = 23;

	private LogUtils() {
	}

	/**
	 * Up to 23 - 5 = 18 characters fit after the prefix. A longer name keeps its first 17, for
	 * example giving a 22-character tag.
	 */
	public static String makeLogTag(String str) {
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX
					+ str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}

		return LOG_PREFIX + str;
	}

	/**
	 * WARNING: Don't use this when obfuscating class names with Proguard! This
	 * will ensure a 'TAG' compatible with Android's API.
	 */
	public static String makeLogTag(Class cls) {
		return makeLogTag(cls.getSimpleName());
	}

	// debug output is disabled; only the loggable check remains
	public static void LOGD(final String tag, String message) {
		Log.isLoggable(tag, Log.DEBUG);
	}

	public static void LOGD(final String tag, String message, Throwable cause) {
		Log.isLoggable(tag, Log.DEBUG);
	}

	public static void LOGV(final String tag, String message) {
	}

	public static void LOGV(final String tag, String message, Throwable cause) {
	}

	public static void LOGI(final String tag, String message) {
	}

	public static void LOGI(final String tag, String message, Throwable cause) {
	}

	/**
	 * Warnings are the only level that actually writes to the log.
	 */
	public static void LOGW(final String tag, String message) {
		Log.w(tag, message);
	}

	public static void LOGW(final String tag, String message, Throwable cause) {
		Log.w(tag, message, cause);
	}

	public static void LOGE(final String tag, String message) {
	}

	public static void LOGE(final String tag, String message, Throwable cause) {
	}

}
