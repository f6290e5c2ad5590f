package com.ellavik.android.engine.helper.subscription;

import android.content.Context;

import com.ellavik.android.engine.aidl.AptvSubscription;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

/**
 * Starts one worker thread per request; each worker reports back on the main looper through the
 * listener it was given.
 */
public class AptvSubscriptionImpl
    implements AptvSubscription
{

    /**
     * Shared by every worker started from this instance, so clearing it silences all pending
     * requests, not just the latest.
     */
    boolean callbackRegistered;
    Context context;

    public AptvSubscriptionImpl(Context context1)
    {
        context = null;
        callbackRegistered = false;
        context = context1;
    }

    // Worker threads check this flag and drop their results once it is cleared
    public void DeRegisterCallBacks()
    {
        sessionData.getInstance();
        callbackRegistered = false;
        sessionData.getInstance();
    }

    /**
     * s is an optional URL override; null or empty means the session account URL.
     */
    public void sendAccountEnquiryRequest(String s, AptvSubscriptionListener.AccountEnquiryListener accountenquirylistener)
    {
        sessionData.getInstance();
        // Set before the null check, so even a rejected call re-enables delivery for workers
        // already running.
        callbackRegistered = true;
        // With a null context or listener, no thread is started and no callback is ever made.
        if(context == null || accountenquirylistener == null)
        {
            sessionData.getInstance();
            return;
        } else
        {
            (new AptvSubscriptionImpl$3(this, s, accountenquirylistener)).start();
            sessionData.getInstance();
            return;
        }
    }

    public void balanceEnquiryRequest(List<String> list, AptvSubscriptionListener.BalanceEnquiryListener balanceenquirylistener)
    {
        sessionData.getInstance();
        callbackRegistered = true;
        if(context == null || balanceenquirylistener == null)
        {
            sessionData.getInstance();
            return;
        } else
        {
            (new AptvSubscriptionImpl$4(this, list, balanceenquirylistener)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * s is the promo code; s1, if not null, replaces the whole generated query string.
     */
    public void sendPromoSubscriptionRequest(String s, String s1, AptvSubscriptionListener.SubscriptionListener subscriptionlistener)
    {
        sessionData.getInstance();
        callbackRegistered = true;
        if(context == null || subscriptionlistener == null)
        {
            sessionData.getInstance();
            return;
        } else
        {
            (new AptvSubscriptionImpl$5(this, s, subscriptionlistener, s1)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * Argument order matters: s and s1 are the item and data ids, s2 the URL override, and s3 the
     * body override.
     */
    public void sendSubscriptionRequest(String s, String s1, String s2, String s3, AptvSubscriptionListener.SubscriptionListener subscriptionlistener)
    {
        sessionData.getInstance();
        callbackRegistered = true;
        if(context == null || subscriptionlistener == null)
        {
            sessionData.getInstance();
            return;
        } else
        {
            (new AptvSubscriptionImpl$1(this, s, s1, subscriptionlistener, s3, s2)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * s is the purchase item id, s1 the URL override, and s2 the body override.
     */
    public void sendUnSubscriptionRequest(String s, String s1, String s2, AptvSubscriptionListener.UnsubcriptionListener unsubcriptionlistener)
    {
        sessionData.getInstance();
        callbackRegistered = true;
        if(context == null || unsubcriptionlistener == null)
        {
            sessionData.getInstance();
            return;
        } else
        {
            (new AptvSubscriptionImpl$2(this, s, unsubcriptionlistener, s2, s1)).start();
            sessionData.getInstance();
            return;
        }
    }
}
