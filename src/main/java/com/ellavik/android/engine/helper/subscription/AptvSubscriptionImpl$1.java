package com.ellavik.android.engine.helper.subscription;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Posts a subscription request and reports the parsed result, or an empty one, to the listener on
 * the main thread.
 */
class AptvSubscriptionImpl$1 extends Thread
{

    final AptvSubscriptionImpl subscriptionImpl;
    final AptvSubscriptionListener.SubscriptionListener listener;
    final String purchaseDataId;
    final String purchaseItemId;
    final String requestBody;
    final String requestUrl;

    public void run()
    {
        // Both ids are required; if either is missing, a null response is posted and no request is
        // sent.
        if(purchaseItemId == null || purchaseDataId == null)
        {
            sessionData.getInstance();
            (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$1$1(this));
            return;
        }
        (new String()).toString();
        String s;
        // A caller-supplied body is sent as is; otherwise the XML is built from the session msisdn
        // and the two ids.
        if(requestBody != null)
            s = requestBody;
        else
            s = (new StringBuilder()).append("<?") .append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<ServiceRequest requestID=\"").append(10).append("\"").append(">").append("<UserID type=\"").append(4).append("\"").append(">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"").append(1).append("\"").append(">").append("00000000000000").append("</DeviceID>").append("<PurchaseItem globalIDRef=\"").append(purchaseItemId).append("\"").append(">").append("<PurchaseDataReference idRef=\"").append(purchaseDataId).append("\">").append("</PurchaseDataReference>").append("<UserConsentAnswer id=\"Test\">True</UserConsentAnswer>").append("</PurchaseItem>").append("</ServiceRequest>").toString();
        AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
        HashMap hashmap = new HashMap();
        // The operator header is added only when requestUrl is null; an empty override still omits
        // the header but falls back to the default URL.
        if(requestUrl == null)
            hashmap.put("operator", sessionData.getInstance().operator);
        hashmap.put("Content-Type", "text/xml");
        // A tag of one character or none is ignored; otherwise the msisdn is sent under that
        // header name.
        if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
        {
            hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        apttvhttpengineimpl.setBody(s);
        apttvhttpengineimpl.setHeader(hashmap);
        apttvhttpengineimpl.setTimeout(90);
        InputStream inputstream;
        String s1;
        AptvParserImpl aptvparserimpl;
        AptvSubscriptionEnquiryResult aptvsubscriptionenquiryresult;
        AptvEngineImpl aptvengineimpl;
        // The flag is checked before the post, after the blocking doPost, and again before
        // delivery, so deregistering at any point drops the result.
        if(subscriptionImpl.callbackRegistered)
        {
            (new String()).toString();
            if(requestUrl != null && requestUrl.length() > 0)
                s1 = requestUrl;
            else
                s1 = (new StringBuilder()).append(sessionData.getInstance().subscriptionRequestUrl).append("?mode=").append("APP_CLIENT").toString();
            inputstream = apttvhttpengineimpl.doPost(s1);
            if(subscriptionImpl.callbackRegistered)
            {
                aptvsubscriptionenquiryresult = null;
                if(inputstream != null)
                {
                    aptvparserimpl = new AptvParserImpl(subscriptionImpl.context);
                    aptvsubscriptionenquiryresult = aptvparserimpl.SubscriptionParser(inputstream);
                    if(aptvsubscriptionenquiryresult != null)
                    {
                        (new StringBuilder()).append("response code from server : ").append(aptvsubscriptionenquiryresult.responseCode).toString();
                        // On code 151, the locally stored purchase data for the requested data id
                        // is deleted.
                        if(aptvsubscriptionenquiryresult.responseCode == 151)
                        {
                            sessionData.getInstance();
                            aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                            aptvengineimpl.DeleteDetails("PURCHASE_DATA", "PURCHASEDATA_ID_NAME", purchaseDataId);
                            sessionData.getInstance();
                        }
                    }
                }
                // A missing stream or a failed parse becomes an empty result, so the HTTP code can
                // still be reported.
                if(aptvsubscriptionenquiryresult == null)
                    aptvsubscriptionenquiryresult = new AptvSubscriptionEnquiryResult();
                aptvsubscriptionenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                if(subscriptionImpl.callbackRegistered)
                    (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$1$2(this, aptvsubscriptionenquiryresult));
            }
        }
    }


    AptvSubscriptionImpl$1(AptvSubscriptionImpl subscriptionImpl, String purchaseItemId, String purchaseDataId,
            AptvSubscriptionListener.SubscriptionListener listener, String requestBody, String requestUrl)
    {
        this.subscriptionImpl = subscriptionImpl;
        this.purchaseItemId = purchaseItemId;
        this.purchaseDataId = purchaseDataId;
        this.listener = listener;
        this.requestBody = requestBody;
        this.requestUrl = requestUrl;
    }
}
