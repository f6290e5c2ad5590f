/*
 * Builds a feedback payload as hand-assembled JSON from an event name and property maps,
 * Base64-encodes it and POSTs it as a form parameter through the shared volley queue. All state is
 * static: initWith_msisdn_And_email must run first, because trackEvent prefixes every payload with
 * the header it builds and the request sends the stored msisdn as userId. The call path is
 * trackEvent, then sendFeedBack, then postFeedBack. The network call completes asynchronously and
 * its outcome never reaches the caller.
 */
package com.ellavik.android.request;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.util.MyVolley;
import com.idea.aptv.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sends user feedback events, Base64-encoded, to the recommendations server via volley.
 */
public class FeedBackRequest {

    public static String EVENT_PREFERENCES = "preferences";
    public static String EVENT_REMOVE_LANGUAGE = "remove_language";
    public static String EVENT_LIKE_CONTENT = "like_content";
    public static String EVENT_DISLIKE_CONTENT = "dislike_content";
    public static String EVENT_WATCH_CONTENT = "watch_content";
    public static String EVENT_ADD_COLLECTION = "add_collection";
    public static String EVENT_IGNORE_COLLECTION = "ignore_collection";
    public static String EVENT_AQUISITION = "aquisition";
    public static String EVENT_LOCATION = "location";

    public static String PROPERTY_LANGUAGE_NAME = "language_name";
    public static String PROPERTY_CONTENT_ID = "content_id";
    public static String PROPERTY_COLLECTION_ID = "collection_id";
    public static String PROPERTY_DURATION = "duration";
    public static String PROPERTY_CAMPAIGN_SOURCE = "campaign_source";
    public static String PROPERTY_CAMPAIGN_NAME = "campaign_name";
    public static String PROPERTY_CAMPAIGN_MEDIUM = "campaign_medium";
    public static String PROPERTY_CAMPAIGN_TERM = "campaign_term";
    public static String PROPERTY_CAMPAIGN_CONTENT = "campaign_content";
    public static String PROPERTY_REGION = "region";
    public static String PROPERTY_LATITUTE = "latitude";
    public static String PROPERTY_LONGITUDE = "longitude";
    public static String PROPERTY_ELIVATION = "elevation";

    private static String QUOTE = "\"";

    private static String EVENT_PREFIX= "{\"event\":";
    private static String PROPERTIES_PREFIX = "\"properties\":{";
    private static String mHeader;
    private static final String TAG = "FeedBackRequest";

    static String mMSISDN;
    private static String mEMAIL;

    /**
     * Initiate this with users msisdn and email before fire feedback
     * @param msisdn the user's msisdn
     * @param email the user's email
     */
    public static void initWith_msisdn_And_email(final String msisdn, final String email) {
        mMSISDN = msisdn;
        mEMAIL = email;
        // Opens the outer object and its preferences array, which trackEvent closes with "]}".
        mHeader = "{\"msisdn\":"+quote(msisdn)+",\"email\":"+quote(email)+",\"preferences\":[";
    }

    /**
     * String.valueOf turns a null into the text null, so a missing value is sent as the quoted
     * string "null" rather than failing.
     */
    private static String quote(String s) {
        return JSONObject.quote(String.valueOf(s));
    }

    /**
     * Use this to fire an event
     *
     * @param propertiesKeyValuePair property names mapped to their values
     * @param eventName name of the event
     */
    public static void trackEvent(List<HashMap<String, String>> propertiesKeyValuePair, String eventName) {
        StringBuilder finalSB = null;

        StringBuilder sb = null;
        // All entries of all maps merge into one properties object under a single event. The first
        // entry also opens the event object. Order within each map follows HashMap iteration, so
        // key order in the payload is not fixed.
        for (HashMap<String, String> map : propertiesKeyValuePair) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> entry : set) {
                final String property = entry.getKey();
                final String value = entry.getValue();
                if (sb == null) {
                    sb = new StringBuilder("");
                    sb
                            .append(EVENT_PREFIX + quote(eventName) + "," + PROPERTIES_PREFIX + quote(property) + ":" + quote(value));
                } else
                    sb.append("," + quote(property) + ":" + quote(value));
            }
        }
        // With an empty list, or only empty maps, sb stays null, sendFeedBack receives null and
        // nothing is sent.
        if (sb != null) {
            finalSB = new StringBuilder();
            finalSB.append(mHeader);
            sb.append("}},");
            finalSB.append(sb.toString());
            finalSB.replace(finalSB.length() - 1, finalSB.length(), "");
            finalSB.append("]}");
        }
        sendFeedBack(finalSB != null ? finalSB.toString() : null);
    }

    /**
     * fire the event to server
     */
    private static void sendFeedBack(String postStirng) {
        if(postStirng != null) {
            // getBytes uses the platform default charset. Base64.DEFAULT wraps the output with
            // line breaks, and these travel inside the form value.
            postStirng = Base64.encodeToString(postStirng.getBytes(), Base64.DEFAULT);
            postFeedBack(postStirng);
        }
    }

    /**
     * This will make network call to server
     */
    private static void postFeedBack(final String preferencesString) {
        // The host comes from the preferences_ip string resource. Volley form-encodes the map from
        // getParams as the POST body.
        StringRequest request = new StringRequest(Request.Method.POST, "http://" + AppApplication.getAppContext().getString(R.string.preferences_ip) + "/recomendations/v2/preferences", onlineRequestSuccessListener(), onlineRequestErrorListener()){
            @Override
            protected final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // This is the msisdn stored by initWith_msisdn_And_email, so it is null if that
                // was never called.
                params.put("userId", mMSISDN);
                params.put("preferences", preferencesString.toString());
                params.put("pretty", "1");
                return params;
            }
        };
        // Caching is disabled so each feedback POST goes to the server rather than being served
        // from volley's cache.
        request.setShouldCache(false);
        MyVolley.getRequestQueue().add(request);
    }

    /**
     * Network call listener on success
     */
    private static Response.Listener<String> onlineRequestSuccessListener() {
        // The server's reply is ignored. trackEvent has already returned by the time it arrives.
        return new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
            }
        };
    }

    /**
     * Failures stay inside this listener and are never passed back to trackEvent's caller.
     */
    private static Response.ErrorListener onlineRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                new StringBuilder("error response: ").append(error);
            }
        };
    }
}
