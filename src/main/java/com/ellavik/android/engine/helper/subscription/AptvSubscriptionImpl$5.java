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
 * Requests a promo subscription by GET and stores any granted subscription locally.
 */
class AptvSubscriptionImpl$5 extends Thread
{

    final AptvSubscriptionImpl subscriptionImpl;
    final AptvSubscriptionListener.SubscriptionListener listener;
    final String promoCode;
    final String queryOverride;

    public void run()
    {
        // A null promo code yields a null response and no request.
        if(promoCode == null)
        {
            sessionData.getInstance();
            (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$5$1(this));
            return;
        }
        (new String()).toString();
        String s;
        // The override replaces the whole query string, which is appended directly to
        // promosubscritpionUrl, so it needs its own leading ?.
        if(queryOverride != null)
            s = queryOverride;
        else
            s = (new StringBuilder()).append("?userId=").append(sessionData.getInstance().msisdn).append("&promoCode=").append(promoCode).append("&mode=").append(sessionData.getInstance().mode).toString();
        // Only spaces are escaped, in both generated and overridden queries; for example, a promo
        // code "A B" is sent as "A%20B".
        s = s.replace(" ", "%20");
        AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
        HashMap hashmap = new HashMap();
        // The mode header is fixed and does not depend on the mode sent in the query.
        hashmap.put("mode", "SAMAPP_CLIENT");
        hashmap.put("operator", sessionData.getInstance().operator);
        if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
        {
            hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        apttvhttpengineimpl.setHeader(hashmap);
        if(subscriptionImpl.callbackRegistered)
        {
            InputStream inputstream = apttvhttpengineimpl.doGet((new StringBuilder()).append(sessionData.getInstance().promosubscritpionUrl).append(s).toString());
            if(subscriptionImpl.callbackRegistered)
            {
                AptvSubscriptionEnquiryResult aptvsubscriptionenquiryresult = null;
                if(inputstream != null)
                {
                    aptvsubscriptionenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).SubscriptionParser(inputstream);
                    if(aptvsubscriptionenquiryresult != null)
                    {
                        // On 151, the purchase data named in the reply, not in the request, is
                        // deleted locally.
                        if(aptvsubscriptionenquiryresult.responseCode == 151)
                        {
                            sessionData.getInstance();
                            (new AptvEngineImpl(subscriptionImpl.context)).DeleteDetails("PURCHASE_DATA", "PURCHASEDATA_ID_NAME", aptvsubscriptionenquiryresult.purchasedata);
                            sessionData.getInstance();
                        } else
                        if(aptvsubscriptionenquiryresult.responseCode == 0)
                            if(aptvsubscriptionenquiryresult.purchaseItem != null && aptvsubscriptionenquiryresult.purchasedata != null)
                            {
                                // Store the granted subscription locally, keyed by the absolute hash codes
                                AptvEngineImpl aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                                HashMap hashmap1 = new HashMap();
                                // For example, a hashCode of -42 is stored as "42"; the name
                                // columns keep the original strings.
                                int i = aptvsubscriptionenquiryresult.purchaseItem.hashCode();
                                if(i < 0)
                                    i *= -1;
                                hashmap1.put("PITEM_REF", String.valueOf(i));
                                hashmap1.put("PITEM_REF_NAME", aptvsubscriptionenquiryresult.purchaseItem);
                                i = aptvsubscriptionenquiryresult.purchasedata.hashCode();
                                if(i < 0)
                                    i *= -1;
                                hashmap1.put("PDATA_REF", String.valueOf(i));
                                hashmap1.put("PDATA_REF_NAME", aptvsubscriptionenquiryresult.purchasedata);
                                // Times are stored in their string form, and IS3GUSER is always 0
                                // for promo grants.
                                hashmap1.put("START_TIME", (new StringBuilder()).append("").append(aptvsubscriptionenquiryresult.startTime).toString());
                                hashmap1.put("END_TIME", (new StringBuilder()).append("").append(aptvsubscriptionenquiryresult.endTime).toString());
                                hashmap1.put("IS3GUSER", "0");
                                aptvengineimpl.SaveData("SUBSCRIPTION_DETAILS", hashmap1);
                            } else
                            {
                                // A success reply that lacks the item or the data is reported as
                                // code 9, and nothing is saved.
                                aptvsubscriptionenquiryresult.responseCode = 9;
                            }
                    }
                }
                if(aptvsubscriptionenquiryresult == null)
                    aptvsubscriptionenquiryresult = new AptvSubscriptionEnquiryResult();
                aptvsubscriptionenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                if(subscriptionImpl.callbackRegistered)
                    (new Handler(Looper.getMainLooper())).post(new AptvSubscriptionImpl$5$2(this, aptvsubscriptionenquiryresult));
            }
        }
    }


    AptvSubscriptionImpl$5(AptvSubscriptionImpl subscriptionImpl, String promoCode,
            AptvSubscriptionListener.SubscriptionListener listener, String queryOverride)
    {
        this.subscriptionImpl = subscriptionImpl;
        this.promoCode = promoCode;
        this.listener = listener;
        this.queryOverride = queryOverride;
    }
}
