/*
 * Holds one parsed ad: impression URLs, keyed tracking events, and media and click details, with
 * counts and times kept as strings. The two static methods fire tracking GETs through the HTTP
 * engine, one for a single tracker URL and one for each URL in an impression list. Replies are
 * only logged, and only when a 200 arrives with session debug logging on; headers and bodies are
 * discarded.
 */
package com.ellavik.android.data;

import android.content.Context;
import android.util.Log;

import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class GenericAdData {
	public List<String> impressions = null;
	public HashMap<String, Tracking> trackingevents = new HashMap<String, Tracking>();
	public HashMap<String, Tracking> secondaryTrackingevents = new HashMap<String, Tracking>();
	public String impressionsCount;
	public String adText;
	public String adUrl;
	public String mediaType;
	public String adDuration;
	public String skipTime;
	public String clickInfoText;
	public String clickInfoUrl;
	public String trackingEventsCount;

	/**
	 * Inner, not static, so each Tracking can only be created through an enclosing GenericAdData
	 * instance.
	 */
	public class Tracking {
		public String trackUrl;
		public String trackEvent;
		public String trackWhen;
		public String trackWeight;
		public boolean send=false;

	}
	@SuppressWarnings("deprecation")
	public static void sendTracker(final String url,Context context){
		try {
			if(url != null){
				AptvHttpEngineImpl aptvHttpEngineImpl = new AptvHttpEngineImpl(context);
				aptvHttpEngineImpl.doGet(url, new AptvHttpEngineListener() {

					@Override
					public void connectionResponse(int statusCode) {
						// Replies with any status other than 200 are dropped without a log.
						if(statusCode == 200) {
							if(sessionData.getInstance().enableDebugLogs)
								Log.i("EllavikAdManager","Tracker sent for the url "+url);
						}
					}


					@Override
					public void Header(HashMap<String, String> headers) {

					}

					@Override
					public void PayLoad(InputStream response) {
						
					}
				});
			}
		}catch (Exception e) {
			if(sessionData.getInstance().enableDebugLogs)
				Log.i("EllavikAdManager","Error while send ad tracker "+e.getMessage());
			e.printStackTrace();
		}
	}


	@SuppressWarnings("deprecation")
	public static void sendImpressions(List<String> impressions,Context context){
		try {
			// A null or empty list sends nothing.
			if(impressions != null && impressions.size() != 0){
			// Each URL gets its own engine instance and request; an exception stops the loop, so
			// the later URLs are not sent.
			for (final String url : impressions) {
					AptvHttpEngineImpl aptvHttpEngineImpl = new AptvHttpEngineImpl(context);
					aptvHttpEngineImpl.doGet(url, new AptvHttpEngineListener() {

						@Override
						public void connectionResponse(int statusCode) {
							if(statusCode == 200) {
								if(sessionData.getInstance().enableDebugLogs)
									Log.i("EllavikAdManager","Ad impressions sent for the url "+url);
							}
						}


						@Override
						public void Header(HashMap<String, String> headers) {

						}

						@Override
						public void PayLoad(InputStream response) {
							
						}
					});
			 }
			}
		}catch (Exception e) {
			if(sessionData.getInstance().enableDebugLogs)
				Log.i("EllavikAdManager","Error while send ad impression "+e.getMessage());
				
			e.printStackTrace();
		}
	}
}
