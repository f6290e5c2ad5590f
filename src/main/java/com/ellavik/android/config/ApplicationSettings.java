package com.ellavik.android.config;

import android.content.Context;

import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;

/**
 * 
 * Customize App definitions using the following settings.
 * 
 *
 */
public class ApplicationSettings {
	public static final boolean ENABLE_STREAM_FALLBACK_FOR_WIFI = true;
	/**
	 * Enables use of cached expired entitlement responses.
	 * 
	 */
	public static final boolean ENABLE_USE_EXPIRED_RESPONSE = true;
	
	/**
	 * Enables Primary Action button on the card.
	 * 
	 */
	public static final boolean ENABLE_USE_PRIMARY_ACTION_ON_CARD = true;
	
	public static final boolean ENABLE_USE_DESCRIPTION_TEXT_ON_CARD = false;
	
	/**
	 * Enables demo video on the main screen.
	 * 
	 */
	public static final boolean ENABLE_DEMO_VIDEO = true;
	public static final boolean ENABLE_DEBUG_MODE = false;
	/**
	 * 86,400 seconds, one day counted in seconds, unlike DAY_MILLISECONDS.
	 */
	public static final int  FREE_ENTITLEMENT = 24 * 60 * 60;

	/**
	 * 86,400,000 fits in an int. More than 24 days in milliseconds would overflow it.
	 */
	public static final int DAY_MILLISECONDS = 1000 * 60 * 60 * 24;

	/**
	 * Not final, so it can be changed at runtime.
	 */
	public static boolean ENABLE_AUTOPLAY_ON_APP_LAUNCH = true;
	
	public static LANGUAGE LANGUAGE_SELECTED = LANGUAGE.ENGLISH;

	public static boolean ENABLE_MIXPANEL = false;
	public static boolean ENABLE_GOOGLE_ANALYTICS = true;

	public static boolean isDebugBuild(final Context context) {
        // A null context gives false. Any package name containing "dev" anywhere counts as debug.
        String str = context != null ? context.getPackageName() : "";
        return str.contains("dev");
    }
}
