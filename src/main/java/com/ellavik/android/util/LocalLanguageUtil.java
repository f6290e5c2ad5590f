/*
 * Supplies Hindi translations of UI strings and switches the app locale. A static map starts with
 * built-in entries keyed by lowercase English text. init sets the locale to "hi" or "en" from
 * ApplicationSettings.LANGUAGE_SELECTED. For Hindi only, it also merges entries from a raw JSON
 * resource into the map, so findText sees those entries only after init has run. initLocalLanguage
 * seeds per-language preference flags once, and localLanguageImagesHashMap builds a fresh map from
 * language name to colour.
 */
package com.ellavik.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.data.LanguageResponse;
import com.ellavik.android.data.Word;
import com.idea.aptv.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;

public class LocalLanguageUtil {
	
	final public static String TAG = "LocalLanguageUtil";

	public enum LANGUAGE {
		HINDI, ENGLISH
	};
	/**
	 * Keys are lowercase so findText can match regardless of case. init may add entries or
	 * overwrite these.
	 */
	private static HashMap<String, String> hindiTexts = new HashMap<String, String>();

	static {
		final String hindi_live_tv = "सीधा प्रसारण";
		hindiTexts.put("live tv", hindi_live_tv);
		hindiTexts.put("live", hindi_live_tv);
		hindiTexts.put("home", "शुरू जगह");
		hindiTexts.put("free zone", "मुक्त");
		hindiTexts.put("videos", "वीडियो");
		hindiTexts.put("video", "वीडियो");
		hindiTexts.put("vod", "वीडियो");
		hindiTexts.put("comedy box", "कॉमेडी बॉक्स");
		hindiTexts.put("ftv", "एफटीवी");
		hindiTexts.put("movies", "फिल्में");
		hindiTexts.put("loop", "लूप");
		hindiTexts.put("comic box", "कॉमिक बॉक्स");
		hindiTexts.put("web series", "\u0935\u0947\u092c \u0938\u093f\u0930\u0940\u095b");

	}

	/**
	 * Sets both the JVM default locale and the resources configuration. A null context or language
	 * leaves both unchanged.
	 */
	private static void updateLanguage(Context ctx, String lang) {
		if (ctx != null && lang != null) {
			Locale myLocale = new Locale(lang);
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			ctx.getResources().updateConfiguration(config,
					ctx.getResources().getDisplayMetrics());
		}
	}

	public static void initLocalLanguage(Context context, String selectedChannelLanguage){

		if (!TextUtils.isEmpty(selectedChannelLanguage) && context != null) {

			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor editor = prefs.edit();
			// The key_local_changed_once flag means these defaults are written only on the first
			// call with a non-empty language, so later calls keep the stored choices. Each key is
			// the selected-language prefix plus a language name, for example prefix + "Hindi".
			if (!prefs.getBoolean(context.getResources().getString(R.string.key_local_changed_once), false)) {
				editor.putBoolean(context.getString(R.string.key_genere_selected_language) + "English", true).apply();
				editor.putBoolean(context.getString(R.string.key_genere_selected_language) + "Hindi", true).apply();
				editor.putBoolean(context.getString(R.string.key_genere_selected_language) + "Multi Language", true).apply();
				editor.putBoolean(context.getString(R.string.key_genere_selected_language) + selectedChannelLanguage, true).apply();
				editor.putBoolean(context.getResources().getString(R.string.key_local_changed_once), true).apply();

			}
		}
	}

	/**
	 * Returns a new map on each call, so callers may change it. Values are "#RRGGBB" colour
	 * strings.
	 */
	public static HashMap<String,String> localLanguageImagesHashMap() {
		HashMap<String, String> languageTypeHashList = new HashMap<>();
		languageTypeHashList.put("Hindi", "#00796B");
		languageTypeHashList.put("Marathi", "#F5A816");
		languageTypeHashList.put("Bengali", "#FF5252");
		languageTypeHashList.put("Gujarati", "#C2986C");
		languageTypeHashList.put("Telugu", "#7986CB");
		languageTypeHashList.put("Kannada", "#009244");
		languageTypeHashList.put("Malayalam", "#90A4AE");
		languageTypeHashList.put("Punjabi", "#27A8DF");
		languageTypeHashList.put("Tamil", "#9C27B0");
		languageTypeHashList.put("Urdu", "#ED4136");
		return languageTypeHashList;
	}

	public static void init(Context context) {
		// Any value other than HINDI, including null, selects English and returns before the JSON
		// load. When HINDI is selected, the else-if branch is the one taken.
		if (ApplicationSettings.LANGUAGE_SELECTED != LocalLanguageUtil.LANGUAGE.HINDI) {
			LocalLanguageUtil.updateLanguage(context, "en");
			return;
		} else if (ApplicationSettings.LANGUAGE_SELECTED == LocalLanguageUtil.LANGUAGE.HINDI) {
			LocalLanguageUtil.updateLanguage(context, "hi");
		}

		final InputStream inputStream = context.getResources()
				.openRawResource(R.raw.hindi);

		// Reads the whole raw resource into a string in 1024-character chunks, decoding it as
		// UTF-8.
		final Writer writer = new StringWriter();
		final char[] buffer = new char[1024];
		try {
			final Reader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (Exception e) {
			// On a read failure, the finally block still closes the stream. The locale stays
			// switched to Hindi, but no JSON words are merged.
			return;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		final String jsonString = writer.toString();
		try {
			final LanguageResponse jsonResponse = Util
					.fromJson(jsonString, LanguageResponse.class);
			// Only the first local string of each word is used, and words with no local strings
			// are skipped. Keys are lowercased to match findText, and they overwrite built-in
			// entries with the same text.
			for (final Word word : jsonResponse.words) {
				if(word.localString!=null && !word.localString.isEmpty()){
					hindiTexts.put(word.text.toLowerCase(),
							word.localString.get(0).text);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when either argument is null, when the language is not HINDI, or when no
	 * translation exists. For example, findText("Live TV", HINDI) lowercases the text to "live tv"
	 * and returns that entry.
	 */
	public static String findText(String fromTxt, LANGUAGE requestedLang) {
		String localTxt = null;
		if(fromTxt==null || requestedLang==null)
			return null;
		switch (requestedLang) {
		case HINDI:
			localTxt = hindiTexts.get(fromTxt.toLowerCase());
			break;

		default:
			break;
		}
		return localTxt;
	}
}
