/*
 * Sets up process-wide state when the app starts: connectivity tracking, the network queue, fonts,
 * the cache, saved preferences, language, crash reporting, analytics and the video helper. It then
 * picks an operator from the package name. The results go into static fields that other code reads
 * through this class, so they hold their startup values only once onCreate has run init.
 */
package com.ellavik.android.ui;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ellavik.android.config.ApplicationConfig;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.receivers.ConnectivityReceiver;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.LocalLanguageUtil;
import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;
import com.ellavik.android.util.MyVolley;
import com.ellavik.android.util.NetworkUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.YouTubeVideoUtil;
import com.crashlytics.android.Crashlytics;
import com.idea.aptv.R;

import io.fabric.sdk.android.Fabric;

import static com.ellavik.android.config.ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH;
import static com.ellavik.android.config.ApplicationSettings.ENABLE_GOOGLE_ANALYTICS;
import static com.ellavik.android.config.ApplicationSettings.ENABLE_MIXPANEL;
import static com.ellavik.android.config.ApplicationSettings.LANGUAGE_SELECTED;

public class AppApplication extends Application {


	/**
	 * Assigned late in init, so getAppContext returns null before that point, including for calls
	 * made earlier in init itself.
	 */
	private static Context mContext;
	public static CacheManager mCacheManager;
	public static ApplicationConfig mDisplayInfo;
	/**
	 * Set to true once the network queue and fonts are loaded, before the cache and the remaining
	 * setup exist.
	 */
	public static boolean isInitlized = false;
	/**
	 * Stays NONE when no package-name substring matches.
	 */
	public static OPERATOR_TYPES mAppOperator = OPERATOR_TYPES.NONE;
	public static ISCARDFROM iscardfrom = ISCARDFROM.NOT_CARDSTACKFRAGMENT;
	public static String userid = null;
	private static final String TAG = "Apps flyer";

	public static Context getAppContext() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	private void init() {
		//reset the receiver
		ConnectivityReceiver.isConnected = NetworkUtil.isNetworkAvailable(this);
		ConnectivityReceiver.mConnectivityType = NetworkUtil.getInternetConnectivityType(this);
		registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		MyVolley.init(this);
		FontUtil.loadFonts(getAssets());
		isInitlized = true;
		mCacheManager = new CacheManager();

		// Defaults to true when the preference has never been saved.
		ENABLE_AUTOPLAY_ON_APP_LAUNCH = SharedPrefUtils.getBoolFromSharedPreference(this, getResources().getString(R.string.key_playOrNot), true);


		// init for language
		String selectedLanguage = SharedPrefUtils.getFromSharedPreference(this,
				getResources().getString(R.string.key_selected_language));
		// A null or empty saved value skips this block, leaving LANGUAGE_SELECTED at whatever
		// value it already had.
		if (!TextUtils.isEmpty(selectedLanguage)) {
			try {
				// valueOf throws on a name that is not in LANGUAGE, and the catch below then falls
				// back to English; the localisation helper is initialised only for a language
				// other than English.
				LANGUAGE_SELECTED = LANGUAGE.valueOf(selectedLanguage);
				if (LANGUAGE_SELECTED!=LANGUAGE.ENGLISH)
					LocalLanguageUtil.init(this);
			} catch (Exception e) {
				LANGUAGE_SELECTED = LANGUAGE.ENGLISH;
			}
		}
		mContext = getApplicationContext();

		// Crash reporting starts only when this boolean resource is true.
		if (getResources().getBoolean(R.bool.config_crashlytics_enable))
			Fabric.with(this, new Crashlytics());
		Analytics.getInstance().init(this, ENABLE_MIXPANEL, ENABLE_GOOGLE_ANALYTICS);
		YouTubeVideoUtil.init(this);

		String PACKAGE_NAME = getPackageName();
		// Resets the card-source marker on every process start.
		iscardfrom = ISCARDFROM.NOT_CARDSTACKFRAGMENT;
		// the operator is derived from the application package name
		if (PACKAGE_NAME.contains("bsnl")) {
			mAppOperator = OPERATOR_TYPES.BSNL;
		} else if (PACKAGE_NAME.contains("idea")) {
			mAppOperator = OPERATOR_TYPES.IDEA;
		} else if (PACKAGE_NAME.contains("vodafone")) {
			mAppOperator = OPERATOR_TYPES.VODAFONE;
		} else if (PACKAGE_NAME.contains("airtel")) {
			mAppOperator = OPERATOR_TYPES.AIRTEL;
		} else if (PACKAGE_NAME.contains("ooredoo")) {
			mAppOperator = OPERATOR_TYPES.OOREDOO;
		} else if (PACKAGE_NAME.contains("docomo")) {
			mAppOperator = OPERATOR_TYPES.DOCOMO;
		} else if (PACKAGE_NAME.contains("tigo")) {
			mAppOperator = OPERATOR_TYPES.TIGO;
		} else if (PACKAGE_NAME.contains("dumyplextv")) {
			mAppOperator = OPERATOR_TYPES.DU;
		} else if (PACKAGE_NAME.contains("myplexqatar")) {
			mAppOperator = OPERATOR_TYPES.MYPLEXQATAR;
		} else if (PACKAGE_NAME.contains("mobitel")) {
			mAppOperator = OPERATOR_TYPES.MOBITEL;
		} else if (PACKAGE_NAME.contains("mobimovies")) {
			mAppOperator = OPERATOR_TYPES.MOBILINK;
		} else if (PACKAGE_NAME.contains("myplexetisalat")) {
			mAppOperator = OPERATOR_TYPES.ETISALAT;
		} else if (PACKAGE_NAME.contains("myplexmalaysia")) {
			mAppOperator = OPERATOR_TYPES.MYPLEXMALAYSIA;
		} else if (PACKAGE_NAME.contains("myplexVodaQatar")) {
			mAppOperator = OPERATOR_TYPES.VODAFONEQATAR;
		} else if (PACKAGE_NAME.contains("Ooredoooman")) {
			mAppOperator = OPERATOR_TYPES.OOREDOOOMAN;
		}
	}


	/**
	 * Created on the first call and reused after that.
	 */
	public static ApplicationConfig getApplicationConfig() {
		if (mDisplayInfo == null)
			mDisplayInfo = new ApplicationConfig();

		return mDisplayInfo;
	}

	/**
	 * init normally creates the cache, and this fallback covers a call that arrives before it has
	 * run.
	 */
	public static CacheManager getCacheManager() {
		if (mCacheManager == null)
			mCacheManager = new CacheManager();
		return mCacheManager;
	}

	public enum  ISCARDFROM{

		CARDSTACKFRAGMENT,NOT_CARDSTACKFRAGMENT
	}

	public enum  OPERATOR_TYPES{

		BSNL, IDEA, AIRTEL, VODAFONE, OOREDOO, DU,MOBITEL,MOBILINK,DOCOMO,TIGO, MYPLEXQATAR, ETISALAT, MYPLEXMALAYSIA,VODAFONEQATAR,OOREDOOOMAN, NONE
	}
}
