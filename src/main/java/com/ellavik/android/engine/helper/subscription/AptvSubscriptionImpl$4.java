package com.ellavik.android.engine.helper.subscription;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Sends a balance enquiry for the given purchase data ids and reports the result on the main
 * thread.
 */
class AptvSubscriptionImpl$4 extends Thread
{

    final AptvSubscriptionImpl subscriptionImpl;
    final List purchaseDataIds;
    final AptvSubscriptionListener.BalanceEnquiryListener listener;

    public void run()
    {
        // Proceeds only for a non-null, non-empty list; otherwise, if still registered, a null
        // response is posted.
        if(purchaseDataIds != null && (purchaseDataIds == null || purchaseDataIds.size() != 0))
        {
            String s = (new StringBuilder()).append("<?").append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<AccountRequest requestID=\"").append(10).append("\"").append(">").append("<UserID type=\"").append(1).append("\"").append(">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"").append(1).append("\">").append(sessionData.getInstance().imei).append("</DeviceID>").append("<AccountInquiry>").append(132).append("</AccountInquiry>").append("<BillingExt>").toString();
            // One purchaseDataID element is added per id, in list order; for example, ids a and b
            // give two elements inside BillingExt.
            for(int i = 0; i < purchaseDataIds.size(); i++)
                s = (new StringBuilder()).append(s).append("<purchaseDataID id=\"").append((String)purchaseDataIds.get(i)).append("\"").append("/>").toString();

            s = (new StringBuilder()).append(s).append("</BillingExt>").append("</AccountRequest>").toString();
            AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
            HashMap hashmap = new HashMap();
            hashmap.put("Content-Type", "text/xml");
            if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
                hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
            apttvhttpengineimpl.setBody(s);
            apttvhttpengineimpl.setHeader(hashmap);
            if(subscriptionImpl.callbackRegistered)
            {
                // There is no URL override here; the URL is always the session account URL plus
                // the session mode.
                InputStream inputstream = apttvhttpengineimpl.doPost((new StringBuilder()).append(sessionData.getInstance().accountEnquiryRequestUrl).append("?mode=").append(sessionData.getInstance().mode).toString());
                if(subscriptionImpl.callbackRegistered)
                {
                    AptvBalanceEnquiryResult aptvbalanceenquiryresult = null;
                    if(inputstream != null)
                        aptvbalanceenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).BalanceEnquiryParser(inputstream);
                    // A null stream or parse result becomes an empty result that carries
                    // networkErrCode.
                    if(aptvbalanceenquiryresult == null)
                        aptvbalanceenquiryresult = new AptvBalanceEnquiryResult();
                    aptvbalanceenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                    if(subscriptionImpl.callbackRegistered)
                        (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$4$2(this, aptvbalanceenquiryresult));
                }
            }
        } else
        if(subscriptionImpl.callbackRegistered)
            (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$4$1(this));
    }


    AptvSubscriptionImpl$4(AptvSubscriptionImpl subscriptionImpl, List purchaseDataIds,
            AptvSubscriptionListener.BalanceEnquiryListener listener)
    {
        this.subscriptionImpl = subscriptionImpl;
        this.purchaseDataIds = purchaseDataIds;
        this.listener = listener;
    }
}
