/*
 * Resolves a content item's playable streaming URL and reports it to a MediaUrlFetchListener.
 * fetchUrl loads the service's access URLs and picks one by bandwidth tier for the current
 * connection type. processAccessUrl then starts signing, after first fetching a network timestamp
 * when the access type calls for it. signStreamingUrl builds the signed URL from trial values or
 * from the stored subscription. In some cases it first asks the server for the remaining viewing
 * minutes. Results arrive asynchronously through urlFetchResponse, while sessionData.playquality
 * and the remaining-time fields are updated along the way.
 */
package com.ellavik.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.data.AccessInfoData;
import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.util.NetworkUtil.Connectivity;
import com.idea.aptv.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaUtil {

    private static String TAG = MediaUtil.class.getSimpleName();
    /**
     * Access type id that makes processAccessUrl fetch a timestamp before signing; no other type
     * gets one.
     */
    private static final String ACCESS_TYPEID_HLS_AKMAI = "150";
    private static final String ACCESS_TYPEID_HLS = "128";
    /**
     * Fallback purchase item and purchase data used when the user is not subscribed or the stored
     * subscription row lacks these values.
     */
    private static final String PARAM_DEFAULT_PDATA = "trial";
    Context mContext;
    BaseCardData mCardData;
    /**
     * Replaced on each getRemaningSubscriptionTime call, after the previous instance's callbacks
     * are deregistered.
     */
    public AptvHttpEngineImpl mHttpManager = null;
    /**
     * Set from the remaining-time callback in signStreamingUrl; minutesremainning holds the same
     * value as a string.
     */
    public long mRemaingTime = 0;
    public String minutesremainning;
    public String viewingminutesleft = null;


    /**
     * Called at most once per successful path; empty or null URLs are routed to onUrlFetchFailed
     * by urlFetchResponse.
     */
    public interface MediaUrlFetchListener {
        void onUrlFetchSuccess(String url);

        void onUrlFetchFailed(String message);
    }

    private PlaybackController mPlaybackController;

    /**
     * Takes the playback controller singleton, so every MediaUtil shares its session state.
     */
    public MediaUtil(Context mContext, BaseCardData cardData) {
        this.mCardData = cardData;
        this.mContext = mContext;
        mPlaybackController = PlaybackController.getInstance();
        mHttpManager = new AptvHttpEngineImpl(mContext);
    }

    /**
     * Single exit for URL results: a null or empty URL becomes onUrlFetchFailed with a fixed
     * message, anything else onUrlFetchSuccess. A null listener silently drops the result.
     */
    final void urlFetchResponse(String streamingUrl, MediaUrlFetchListener listener) {
        //Give response: both result and Url.
        if (null != listener) {
            if (TextUtils.isEmpty(streamingUrl)) {
                listener.onUrlFetchFailed("No Url to play");
            } else {
                listener.onUrlFetchSuccess(streamingUrl);
            }
        }
    }

    /**
     * Plain GET string request, used only for the timestamp lookup.
     */
    private class TimeRequest extends StringRequest {

        TimeRequest(String url, Response.Listener<String> listener, Response.ErrorListener
                errorListener) {
            super(Request.Method.GET, url, listener, errorListener);
        }
    }

    /**
     * Fetches a timestamp as plain text from the host in the akamai_time_ip resource, then always
     * continues to signStreamingUrl. Every failure path (null body, non-numeric body, network
     * error) signs with timestamp 0 instead of failing.
     */
    private void getAkamaiTimeStamp(final AccessInfoData accessData, final String
            apiMode, final MediaUrlFetchListener listener, final String mDeviceToken) {
        //Get the timestamp first.
        TimeRequest timeRequest = new TimeRequest("http://" + mContext.getString(R.string.akamai_time_ip), new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (null == response) {
                    try {
                        signStreamingUrl(accessData, apiMode, listener, 0, mDeviceToken);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // A body such as "1700" becomes 1700; anything unparsable throws and falls
                        // through to the zero-timestamp call below.
                        long timestamp = Long.parseLong(response);
                        signStreamingUrl(accessData, apiMode, listener, timestamp, mDeviceToken);
                    } catch (Exception e) {
                        signStreamingUrl(accessData, apiMode, listener, 0, mDeviceToken);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network or timeout errors still produce a URL, just without a timestamp.
            @Override
            public void onErrorResponse(VolleyError error) {
                //Request failed; thus sign the url without timestamp.
                signStreamingUrl(accessData, apiMode, listener, 0, mDeviceToken);
            }
        });

        // 20 second timeout, zero retries and no backoff, so a slow time server delays playback by
        // at most about 20 seconds before the fallback.
        timeRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, 0,
                0.0f));
        // Caching is disabled so a stale timestamp is never reused for signing.
        timeRequest.setShouldCache(false);
        MyVolley.getRequestQueue().add(timeRequest);
    }

    /**
     * Builds the signed streaming URL in one of three ways and hands it to urlFetchResponse.
     * Unsubscribed cards sign with trial values. Subscribed cards use the first stored
     * subscription row. For OPERATOR_TYPES.AIRTEL, the remaining minutes may be queried first.
     * apiMode "1" selects the WAP builder in Common; any other value uses
     * AptvEngineUtils.getStreamingParams.
     */
    final void signStreamingUrl(final AccessInfoData accessData, final String apiMode,
                                final MediaUrlFetchListener listener, final long timestamp, String mDeviceToken) {

        // Stays null if getStreamingParams throws SignatureException; urlFetchResponse then
        // reports failure.
        String streamingUrl = null;
        final AptvEngineImpl engine = new AptvEngineImpl(mContext);

        // Unsubscribed content returns synchronously here, without the database lookup below.
        if (!mCardData.getSubscriptionStatus()) {
            if (!apiMode.equalsIgnoreCase("1")) {
                //Not subscribed: use trial data.
                try {
                    streamingUrl = AptvEngineUtils.getStreamingParams(mContext, accessData.accessUrl,
                            mCardData.title, mCardData.getServiceTypeId() + "",
                            PARAM_DEFAULT_PDATA, PARAM_DEFAULT_PDATA, null, null,
                            accessData.accessType, timestamp,mDeviceToken);

                } catch (SignatureException e) {
                    e.printStackTrace();
                }
            } else {
                streamingUrl = Common.getStreamingParamsWAP(accessData.accessUrl, accessData
                        .serviceId, mContext, PARAM_DEFAULT_PDATA, PARAM_DEFAULT_PDATA,mDeviceToken);
            }
            urlFetchResponse(streamingUrl, listener);
            return;
        }
        // Subscription details are read asynchronously, so the listener is answered from inside
        // this callback.
        engine.GetSubscribedDetails(mCardData.serviceID, null,
                new AptvEngineListener.ResultListener() {
                    @Override
                    public void ResultSet(List<HashMap<String, String>> subscDetails) {
                        String purchaseItem = new String();
                        String purchaseData = new String();
                        String streamingUrl = null;

                        // Only the first row is used; an empty or null result leaves both values
                        // empty, and they are then replaced with "trial".
                        if(subscDetails!=null && subscDetails.size()>0){
                            purchaseData = subscDetails.get(0).get("PURCHASEDATA_ID_NAME");
                            purchaseItem = subscDetails.get(0).get("PURCHASEITEM_ID_NAME");
                        }
                        if (TextUtils.isEmpty(purchaseItem)) {
                            purchaseItem = PARAM_DEFAULT_PDATA;
                        }

                        if (TextUtils.isEmpty(purchaseData)) {
                            purchaseData = PARAM_DEFAULT_PDATA;
                        }
                        // Other operators skip the remaining-time check and sign directly with the
                        // stored purchase values.
                        if(AppApplication.mAppOperator == OPERATOR_TYPES.AIRTEL) {
                            ConnectivityManager mgr = (ConnectivityManager) mContext.getSystemService(Context
                                    .CONNECTIVITY_SERVICE);
                            NetworkInfo info = mgr.getActiveNetworkInfo();
                            // Remaining minutes are queried when there is no active network, when
                            // it is not connected, or when it is neither Wi-Fi nor a "trial" item.
                            // For example, a mobile connection with a paid item goes to the
                            // server, while Wi-Fi or a trial item signs at once.
                            if (info == null || !info.isConnected() || !(info.getType() == ConnectivityManager
                                    .TYPE_WIFI || purchaseItem.equalsIgnoreCase("trial"))) {
                                // Copied into finals so the anonymous callback can use the values
                                // after defaults are applied.
                                final String subscribedItem = purchaseItem;
                                final String subscribedData = purchaseData;
                                getRemaningSubscriptionTime(subscribedItem, subscribedData, new OnRemaningTime() {
                                    @Override
                                    public void remaingTime(long mRemaingTime) {
                                        String streamingUrl = null;
                                        MediaUtil.this.mRemaingTime = mRemaingTime;
                                        minutesremainning = String.valueOf(MediaUtil.this.mRemaingTime);
                                        // 0 means expired: the cached subscription row is deleted
                                        // and a toast is shown. -1 means the request could not be
                                        // read. In both cases only a toast follows, and the
                                        // listener receives no callback.
                                        if (mRemaingTime == 0) {
                                            if (subscribedItem != null) {
                                                engine.DeleteDetails("SUBSCRIPTION_DETAILS", "PITEM_REF_NAME", subscribedItem);
                                            }
                                            Toast.makeText(mContext, "Your Subscription got Expired." +
                                                    "Please subscribe", Toast.LENGTH_LONG).show();
                                        } else if (mRemaingTime == -1) {
                                            Toast.makeText(mContext, "Sorry ! Unable to process your request now .Please try again",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // A positive remaining time is passed into the signed
                                            // parameters as a string, e.g. 45 becomes "45".
                                            if (!apiMode.equalsIgnoreCase("1")) {
                                                try {
                                                    streamingUrl = AptvEngineUtils.getStreamingParams(mContext, accessData.accessUrl,
                                                            mCardData.title, mCardData.getServiceTypeId() + "",
                                                            subscribedItem, subscribedData, null, mRemaingTime + "",
                                                            accessData.accessType, timestamp,mDeviceToken);
                                                } catch (SignatureException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                streamingUrl = Common.getStreamingParamsWAP(accessData.accessUrl,
                                                        accessData.serviceId, mContext, subscribedItem, subscribedData,mDeviceToken);
                                            }
                                            urlFetchResponse(streamingUrl, listener);
                                        }
                                    }
                                });
                            } else {
                                // Wi-Fi or trial items on this operator are signed without the
                                // remaining-minutes value.
                                if (!apiMode.equalsIgnoreCase("1")) {
                                    try {
                                        streamingUrl = AptvEngineUtils.getStreamingParams(mContext, accessData.accessUrl,
                                                mCardData.title, mCardData.getServiceTypeId() + "",
                                                purchaseItem, purchaseData, null, null,
                                                accessData.accessType, timestamp,mDeviceToken);
                                    } catch (SignatureException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    streamingUrl = Common.getStreamingParamsWAP(accessData.accessUrl,
                                            accessData.serviceId, mContext, purchaseItem, purchaseData,mDeviceToken);
                                }
                                urlFetchResponse(streamingUrl, listener);
                            }
                        }else{
                            // Same signing as above, used for every operator other than
                            // OPERATOR_TYPES.AIRTEL.
                            if (!apiMode.equalsIgnoreCase("1")) {
                                try {
                                    streamingUrl = AptvEngineUtils.getStreamingParams(mContext, accessData.accessUrl,
                                            mCardData.title, mCardData.getServiceTypeId() + "",
                                            purchaseItem, purchaseData, null, null,
                                            accessData.accessType, timestamp,mDeviceToken);
                                } catch (SignatureException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                streamingUrl = Common.getStreamingParamsWAP(accessData.accessUrl,
                                        accessData.serviceId, mContext, purchaseItem, purchaseData,mDeviceToken);
                            }
                            urlFetchResponse(streamingUrl, listener);
                        }
                    }
                });
    }

    /**
     * Entry point for playback. It starts a playback session, checks entitlement, loads the
     * service's access URLs and picks the highest bandwidth tier the connection type allows,
     * falling back to lower tiers. Serving a URL is asynchronous; the listener is called later
     * from the signing chain.
     */
    public void fetchUrl(String serviceId, MediaUrlFetchListener listener, Connectivity checkConnectionType, String mDeviceToken) {
        final AptvEngineImpl engine = new AptvEngineImpl(mContext);

        // The session is started before the checks below, so it is started even when playback is
        // refused.
        mPlaybackController.startPlayBackSession();

        // Service id "-2" bypasses lookup and signing and returns a fixed test URL.
        if (serviceId.equalsIgnoreCase("-2") && null != listener) {
            listener.onUrlFetchSuccess("https://demostb.s3.amazonaws.com/test/myplex.mp4");
        } else if (!mPlaybackController.isContentPlayable(mCardData, mContext)) {

            // Refusal uses the no_further_entitlement string resource as the failure message.
            listener.onUrlFetchFailed(mContext.getResources().getString(R.string.no_further_entitlement));
        } else {
             // Access URL rows are read asynchronously; each row is keyed by ACCESS_TYPE_ID,
             // ACCESS_SERVICEURL and BANDWIDTHREQUIREMENT.
             engine.GetCircleSpecficAccessURL(serviceId, new AptvEngineListener.ResultListener() {
                @Override
                public void ResultSet(List<HashMap<String, String>> result) {
                    List<AccessInfoData> cardAccessInfoList = new ArrayList<AccessInfoData>();

                    if (null != result) {
                        int count = result.size();
                        for (int i = 0; i < count; i++) {
                            AccessInfoData accessInfoData = new AccessInfoData();
                            accessInfoData.serviceId = serviceId;
                            accessInfoData.serviceName = serviceId;
                            accessInfoData.accessType = result.get(i).get("ACCESS_TYPE_ID");
                            accessInfoData.accessUrl = result.get(i).get("ACCESS_SERVICEURL");
                            accessInfoData.accessBandwidth = result.get(i).get("BANDWIDTHREQUIREMENT");

                            // Rows missing a URL or an access type are dropped, so
                            // processAccessUrl never sees them.
                            if (accessInfoData.accessUrl != null && accessInfoData.accessType != null){
                                cardAccessInfoList.add(accessInfoData);
                            }
                        }
                    }

                    //No URL; thus signalling user and returning.
                    if (cardAccessInfoList.size() <= 0) {

                        urlFetchResponse(null, listener);
                        return;
                    }

                    // An explicit connectivity type from the caller overrides the detected one.
                    Connectivity type = checkConnectionType != null ? checkConnectionType : NetworkUtil.getInternetConnectivityType(mContext);
                    Boolean noURL;
                    // Tiers are bandwidth strings "500", "200" and "50", tried from high to low.
                    // For example, on Wi-Fi with rows for "200" and "50" only: "500" returns null,
                    // then "200" starts signing and playquality ends as 1. Other connectivity
                    // types fall to default, where nothing is signed and no callback is made.
                    switch (type) {
                        case TYPE_WIFI:
                            // playquality is set after each attempt whatever its result, so the
                            // last attempt made decides the final value.
                            noURL = null == processAccessUrl(cardAccessInfoList, "500", "0", listener,mDeviceToken);
                            sessionData.getInstance().playquality = 2;
                            if(noURL ) {
                                noURL = null == processAccessUrl(cardAccessInfoList, "200", "0", listener,mDeviceToken);
                                sessionData.getInstance().playquality = 1;
                            }
                            if(noURL )
                            {
                                // When even the "50" tier is missing, the listener gets the
                                // failure callback.
                                if (null == processAccessUrl(cardAccessInfoList, "50", "0", listener,mDeviceToken))
                                    urlFetchResponse(null, listener);
                                sessionData.getInstance().playquality = 0;
                            }
                            break;

                        // Same fallback as Wi-Fi, but a successful "500" match records playquality
                        // 3 instead of 2.
                        case TYPE_4G:
                            noURL = null == processAccessUrl(cardAccessInfoList, "500", "0", listener,mDeviceToken);
                            sessionData.getInstance().playquality = 3;
                            if(noURL ) {
                                noURL = null == processAccessUrl(cardAccessInfoList, "200", "0", listener,mDeviceToken);
                                sessionData.getInstance().playquality = 1;
                            }
                            if(noURL )
                            {
                                if (null == processAccessUrl(cardAccessInfoList, "50", "0", listener,mDeviceToken))
                                    urlFetchResponse(null, listener);
                                sessionData.getInstance().playquality = 0;
                            }
                            break;


                        // 3G starts at the "200" tier; "500" entries are never used on this
                        // connection.
                        case TYPE_3G:
                            noURL = null == processAccessUrl(cardAccessInfoList, "200", "0", listener,mDeviceToken);
                            sessionData.getInstance().playquality = 1;
                            if(noURL )
                            {
                                if (null == processAccessUrl(cardAccessInfoList, "50", "0", listener,mDeviceToken))
                                    urlFetchResponse(null, listener);
                                sessionData.getInstance().playquality = 0;
                            }
                            break;

                        // 2G tries only the "50" tier.
                        case TYPE_2G:
                            if (null == processAccessUrl(cardAccessInfoList, "50", "0", listener,mDeviceToken))
                                urlFetchResponse(null, listener);
                            sessionData.getInstance().playquality = 0;
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    //Return null if there is no URL.
    final String processAccessUrl(List<AccessInfoData> accessInfoList, String bandwidth, final String apiMode, final MediaUrlFetchListener listener,String mDeviceToken) {
        AccessInfoData accessInfoData = null;

        // Picks the last entry whose bandwidth matches, case-insensitive; entries without a
        // bandwidth are skipped.
        for (AccessInfoData accessInfo : accessInfoList) {
            if(accessInfo.accessBandwidth != null)
            {
                if (accessInfo.accessBandwidth.equalsIgnoreCase(bandwidth))
                    accessInfoData = accessInfo;
            }
        }

        // null tells fetchUrl to try the next lower tier; nothing has been sent to the listener
        // yet.
        if (null == accessInfoData || TextUtils.isEmpty(accessInfoData.accessUrl)) {
            return null;
        }

        // The timestamp path and the direct path both end in signStreamingUrl; only the timestamp
        // value differs, 0 for the direct path.
        if (null != accessInfoData.accessType && accessInfoData.accessType.equalsIgnoreCase
                (ACCESS_TYPEID_HLS_AKMAI)) {
            getAkamaiTimeStamp(accessInfoData, apiMode, listener,mDeviceToken);
        } else {
            signStreamingUrl(accessInfoData, apiMode, listener, 0,mDeviceToken);
        }
        // A non-null marker meaning signing has started; the real URL reaches the listener
        // asynchronously.
        return "";
    }

    /**
     * Delegates to the shared playback controller to close the session for this card.
     */
    public void onPlayerClosed() {
        mPlaybackController.onPlayerClosed(mCardData, mContext);
    }

    /**
     * Receives minutes left, 0 when the reply could not be parsed, or -1 when no reply body
     * arrived.
     */
    public static interface OnRemaningTime {
        public void remaingTime(long remainningTime);
    }

    /**
     * POSTs to the ManageMinutes endpoint on the host read from the manifest metadata key "sgduip"
     * and parses the reply body as a long. The callback fires once per payload delivered by the
     * engine.
     */
    public void getRemaningSubscriptionTime(String purchaseItem, String purchaseData, final OnRemaningTime onRemaningTime) {
        HashMap<String, String> Header = new HashMap<String, String>();
        Header.put("aContentType", "application/x-www-form-urlencoded");

        HashMap<String, String> body = new HashMap<String, String>();

        // Deregisters the previous engine's callbacks so a late reply from an earlier request
        // cannot reach this listener.
        if (mHttpManager != null)
            mHttpManager.DeRegisterCallBacks();

        mHttpManager = new AptvHttpEngineImpl(mContext);
        mHttpManager.setBody(body);
        mHttpManager.setHeader(Header);

        // If the metadata lookup throws, the host stays empty and the URL is built with no host.
        String sgdu_ip = "";
        try {
            sgdu_ip = mContext
                    .getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("sgduip");
        } catch (Exception e) {

        }
        // Item and data are inserted unencoded into the query string.
        String url = "http://" + sgdu_ip + "/RequestResponse/ManageMinutes?purchaseItem=" + purchaseItem + "&purchaseData=" + purchaseData + "&IsRTSP=yes";
        //Please Handle the trial mode
        if (null != sessionData.getInstance().msisdnTag) {
            // The MSISDN header is added only when sessionData has a header name; its value is the
            // stored msisdn.
            HashMap<String, String> msisdn = new HashMap<String, String>();
            msisdn.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
            mHttpManager.setHeader(msisdn);
        }

        // The request body is the empty map set above; all parameters travel in the URL.
        mHttpManager.doPost(url, new AptvHttpEngineListener() {

            @Override
            public void connectionResponse(int response) {
            }

            @Override
            public void PayLoad(InputStream content) {
               // Starts at -1, so a null body is reported as -1.
               long time=-1;
                if (content != null) {
                    try {
                        InputStreamReader is = new InputStreamReader(content);
                        BufferedReader reader = new BufferedReader(is);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        if (null != content) {
                            content.close();
                        }
                        // The whole body, with line breaks removed, must be one number: "45" gives
                        // 45, while "45 min" throws and yields 0.
                        time=Long.parseLong(sb.toString());
                    } catch (Exception e) {
                        // Any read or parse failure maps to 0, which signStreamingUrl treats as an
                        // expired subscription.
                        time=0;
                    } finally {
                        try {
                            content.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // Invoked on every payload, including failures, so the caller always gets a value
                // to branch on.
                onRemaningTime.remaingTime(time);
            }

            @Override
            public void Header(HashMap header) {
            }
        });
    }
}
