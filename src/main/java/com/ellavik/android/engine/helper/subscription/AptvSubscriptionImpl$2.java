package com.ellavik.android.engine.helper.subscription;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Posts an unsubscription request, updates the local subscription state on success codes, and
 * reports back on the main thread.
 */
class AptvSubscriptionImpl$2 extends Thread
{

    final AptvSubscriptionImpl subscriptionImpl;
    final AptvSubscriptionListener.UnsubcriptionListener listener;
    final String purchaseItemId;
    final String requestBody;
    final String requestUrl;

    public void run()
    {
        // Without an item id, a null response is posted and nothing is sent.
        if(purchaseItemId == null)
        {
            (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$2$1(this));
            return;
        }
        (new String()).toString();
        String s;
        if(requestBody != null)
            s = requestBody;
        else
            s = (new StringBuilder()).append("<?") .append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<UnsubscribeRequest requestID=\"").append(10).append("\" keepSubscription=\"false\">").append("<UserID type=\"1\">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"1\">00000000000000</DeviceID>").append("<PurchaseItem globalIDRef=\"").append(purchaseItemId).append("\"").append(" />").append("</UnsubscribeRequest>").toString();
        AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
        HashMap hashmap = new HashMap();
        // The operator header is sent only when requestUrl is null, even if an empty override
        // later falls back to the default URL.
        if(requestUrl == null)
            hashmap.put("operator", sessionData.getInstance().operator);
        hashmap.put("Content-Type", "text/xml");
        if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
        {
            hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        apttvhttpengineimpl.setBody(s);
        apttvhttpengineimpl.setHeader(hashmap);
        // Each check of the flag lets a deregistration during the blocking post suppress the
        // callback.
        if(subscriptionImpl.callbackRegistered)
        {
            (new String()).toString();
            String s1;
            InputStream inputstream;
            AptvUnsubscriptionEnquiryResult aptvunsubscriptionenquiryresult;
            if(requestUrl != null && requestUrl.length() > 0)
                s1 = requestUrl;
            else
                s1 = (new StringBuilder()).append(sessionData.getInstance().unSubscriptionRequestUrl).append("?mode=").append(sessionData.getInstance().mode).toString();
            inputstream = apttvhttpengineimpl.doPost(s1);
            if(subscriptionImpl.callbackRegistered)
            {
                aptvunsubscriptionenquiryresult = null;
                if(inputstream != null)
                {
                    aptvunsubscriptionenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).UnSubscriptionParser(inputstream);
                    // Local state is changed only for response codes 0 and 131.
                    if(aptvunsubscriptionenquiryresult != null && (aptvunsubscriptionenquiryresult.responseCode == 0 || aptvunsubscriptionenquiryresult.responseCode == 131))
                    {
                        sessionData.getInstance();
                        HashMap hashmap1 = (HashMap)sessionData.getInstance().objectHolder.get("subscribedpitemlist");
                        if(hashmap1 == null)
                            hashmap1 = new HashMap();
                        // The item stays in the map as a key mapped to null rather than being
                        // removed.
                        hashmap1.put(aptvunsubscriptionenquiryresult.purchaseItem, null);
                        sessionData.getInstance().objectHolder.put("subscribedpitemlist", hashmap1);
                        AptvEngineImpl aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                        // Rows are deleted by the item name the server returned, not by the
                        // requested id.
                        aptvengineimpl.DeleteDetails("SUBSCRIPTION_DETAILS", "PITEM_REF_NAME", aptvunsubscriptionenquiryresult.purchaseItem);
                        // Only ids with the MV_ prefix also lose their stored purchase item row,
                        // matched by the requested id.
                        if(purchaseItemId.startsWith("MV_"))
                            aptvengineimpl.DeleteDetails("PURCHASE_ITEM", "PURCHASEITEM_ID_NAME", purchaseItemId);
                        sessionData.getInstance();
                    }
                }
                // A missing or unparsed response becomes an empty result that still carries
                // networkErrCode.
                if(aptvunsubscriptionenquiryresult == null)
                    aptvunsubscriptionenquiryresult = new AptvUnsubscriptionEnquiryResult();
                aptvunsubscriptionenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                if(subscriptionImpl.callbackRegistered)
                    (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$2$2(this, aptvunsubscriptionenquiryresult));
            }
        }
    }


    AptvSubscriptionImpl$2(AptvSubscriptionImpl subscriptionImpl, String purchaseItemId,
            AptvSubscriptionListener.UnsubcriptionListener listener, String requestBody, String requestUrl)
    {
        this.subscriptionImpl = subscriptionImpl;
        this.purchaseItemId = purchaseItemId;
        this.listener = listener;
        this.requestBody = requestBody;
        this.requestUrl = requestUrl;
    }
}
