package com.ellavik.android.engine.helper.subscription;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends an account enquiry and replaces the stored subscription details with the answer.
 */
class AptvSubscriptionImpl$3 extends Thread
{

    final AptvSubscriptionImpl subscriptionImpl;
    final String requestUrl;
    final AptvSubscriptionListener.AccountEnquiryListener listener;

    public void run()
    {
        // The body is always generated here; only the URL can be overridden.
        String s = (new StringBuilder()).append("<?").append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<AccountRequest requestID=\"").append(10).append("\"").append(">").append("<UserID type=\"").append(4).append("\"").append(">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"").append(1).append("\">").append(sessionData.getInstance().imei).append("</DeviceID>").append("<AccountInquiry>").append(4).append("</AccountInquiry>").append("</AccountRequest>").toString();
        AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
        HashMap hashmap = new HashMap();
        if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
        {
            hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        hashmap.put("Content-Type", "text/xml");
        apttvhttpengineimpl.setHeader(hashmap);
        apttvhttpengineimpl.setBody(s);
        if(subscriptionImpl.callbackRegistered)
        {
            (new String()).toString();
            String s1;
            InputStream inputstream;
            AptvAccountEnquiryResult aptvaccountenquiryresult1;
            // A null or empty requestUrl falls back to the session account URL with the session
            // mode.
            if(requestUrl != null && requestUrl.length() > 0)
                s1 = requestUrl;
            else
                s1 = (new StringBuilder()).append(sessionData.getInstance().accountEnquiryRequestUrl).append("?mode=").append(sessionData.getInstance().mode).toString();
            sessionData.getInstance();
            inputstream = apttvhttpengineimpl.doPost(s1);
            if(subscriptionImpl.callbackRegistered)
            {
                // headerPromoCode is set to 1 when this header reads Enabled in any letter case;
                // this code never resets it.
                if(apttvhttpengineimpl.headerResponse != null)
                {
                    String s2 = apttvhttpengineimpl.headerResponse.get("promoSubsciption");
                    if(s2 != null && s2.equalsIgnoreCase("Enabled"))
                        sessionData.getInstance().headerPromoCode = 1;
                }
                // A fresh result is returned, so networkErrCode is present even when no body
                // arrived; parsed fields are copied in below.
                aptvaccountenquiryresult1 = new AptvAccountEnquiryResult();
                aptvaccountenquiryresult1.networkErrCode = apttvhttpengineimpl.responseCode;
                if(inputstream != null)
                {
                    AptvAccountEnquiryResult aptvaccountenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).AccountEnquiryParser(inputstream);
                    // For status 0 or 132, all stored subscription details are dropped first, so a
                    // reply without responseItem leaves none stored.
                    if(aptvaccountenquiryresult.globalStatusCode == 0 || aptvaccountenquiryresult.globalStatusCode == 132)
                    {
                        AptvEngineImpl aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                        aptvengineimpl.DeleteData("SUBSCRIPTION_DETAILS");
                        if(aptvaccountenquiryresult.responseItem != null)
                        {
                            sessionData.getInstance();
                            List<BaseFragment> list = new ArrayList<>();
                            // SaveData takes a list of fragments, so the single parsed result is
                            // wrapped in one.
                            list.add(aptvaccountenquiryresult);
                            aptvengineimpl.SaveData(list);
                            sessionData.getInstance();
                        }
                    }
                    aptvaccountenquiryresult1.fragmentType = aptvaccountenquiryresult.fragmentType;
                    aptvaccountenquiryresult1.globalStatusCode = aptvaccountenquiryresult.globalStatusCode;
                    aptvaccountenquiryresult1.is3GUser = aptvaccountenquiryresult.is3GUser;
                    aptvaccountenquiryresult1.msisdn = aptvaccountenquiryresult.msisdn;
                    aptvaccountenquiryresult1.responseItem = aptvaccountenquiryresult.responseItem;
                }
                if(subscriptionImpl.callbackRegistered)
                    (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$3$1(this, aptvaccountenquiryresult1));
            }
        }
    }


    AptvSubscriptionImpl$3(AptvSubscriptionImpl subscriptionImpl, String requestUrl,
            AptvSubscriptionListener.AccountEnquiryListener listener)
    {
        this.subscriptionImpl = subscriptionImpl;
        this.requestUrl = requestUrl;
        this.listener = listener;
    }
}
