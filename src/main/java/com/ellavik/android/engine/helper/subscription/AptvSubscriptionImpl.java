/*
 * Runs account, balance, subscription, promo-subscription and unsubscription requests against the
 * server, each on its own worker thread, and hands the results back to listeners on the Android
 * main thread. Each public send method sets the shared callbackRegistered flag, checks that the
 * context and listener are non-null and starts a Thread subclass. The thread builds an XML body or
 * a query string from the sessionData singleton (MSISDN, IMEI, operator, URLs, mode) and calls
 * AptvHttpEngineImpl. It then parses the stream with AptvParserImpl and updates local tables
 * through AptvEngineImpl. Before and after the network call and before posting, it checks
 * callbackRegistered, and it posts a small Runnable to a main-looper Handler that invokes the
 * listener.
 */
package com.ellavik.android.engine.helper.subscription;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvSubscription;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is shared by all worker threads it starts; they read its context and its
 * callbackRegistered flag directly rather than holding their own copies.
 */
public class AptvSubscriptionImpl
    implements AptvSubscription
{

    /**
     * Shared by every thread this instance has started, so clearing it silences all pending
     * requests at once, and any later send call sets it back to true, which lets older threads
     * that are still running deliver their results again.
     */
    boolean callbackRegistered;
    /**
     * Passed to the HTTP engine, parser and local store in every worker; when it is null, each
     * send method returns without starting a thread or calling the listener.
     */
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
     * The string is used as the account-enquiry URL when it is non-empty; otherwise the thread
     * falls back to sessionData.accountEnquiryRequestUrl plus the session mode.
     */
    public void sendAccountEnquiryRequest(String s, AptvSubscriptionListener.AccountEnquiryListener accountenquirylistener)
    {
        sessionData.getInstance();
        callbackRegistered = true;
        // The flag is already true at this point, so a rejected call still re-enables delivery for
        // other threads, while this caller gets no callback at all.
        if(context == null || accountenquirylistener == null)
        {
            sessionData.getInstance();
            return;
        } else
        {
            (new AccountEnquiryThread(this, s, accountenquirylistener)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * The list holds purchase data IDs, and each one becomes a purchaseDataID element in the
     * request body; a null or empty list is answered with a null result instead of a request.
     */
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
            (new BalanceEnquiryThread(this, list, balanceenquirylistener)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * s is the promo code and s1, when non-null, replaces the whole query string that is appended
     * to the promo URL.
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
            (new PromoSubscriptionThread(this, s, subscriptionlistener, s1)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * The arguments are passed on in a different order: s is the purchase item ID and s1 the
     * purchase data ID, while s3 becomes the request body override and s2 the URL override.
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
            (new SubscriptionThread(this, s, s1, subscriptionlistener, s3, s2)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * s is the purchase item ID; s2 becomes the request body override and s1 the URL override, and
     * s1 is swapped into the last position of the thread constructor.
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
            (new UnsubscriptionThread(this, s, unsubcriptionlistener, s2, s1)).start();
            sessionData.getInstance();
            return;
        }
    }

    /**
     * Posts a purchase request, removes the matching purchase-data row when the server answers
     * with code 151, and delivers a non-null result whenever it gets past the ID check and the
     * flag stays set.
     */
    static class SubscriptionThread extends Thread
    {

        final AptvSubscriptionImpl subscriptionImpl;
        final AptvSubscriptionListener.SubscriptionListener listener;
        final String purchaseDataId;
        final String purchaseItemId;
        final String requestBody;
        final String requestUrl;

        public void run()
        {
            // The ID check runs before the flag check, so a missing ID is reported as null even
            // after DeRegisterCallBacks has been called.
            if(purchaseItemId == null || purchaseDataId == null)
            {
                sessionData.getInstance();
                (new Handler(Looper.getMainLooper())).post(new SubscriptionMissingIdRunnable(this));
                return;
            }
            (new String()).toString();
            String s;
            // A caller-supplied body is sent as is; only the default body uses the IDs, although
            // both IDs must still be non-null to get past the check above.
            if(requestBody != null)
                s = requestBody;
            else
                s = (new StringBuilder()).append("<?") .append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<ServiceRequest requestID=\"").append(10).append("\"").append(">").append("<UserID type=\"").append(4).append("\"").append(">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"").append(1).append("\"").append(">").append("00000000000000").append("</DeviceID>").append("<PurchaseItem globalIDRef=\"").append(purchaseItemId).append("\"").append(">").append("<PurchaseDataReference idRef=\"").append(purchaseDataId).append("\">").append("</PurchaseDataReference>").append("<UserConsentAnswer id=\"Test\">True</UserConsentAnswer>").append("</PurchaseItem>").append("</ServiceRequest>").toString();
            AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
            HashMap hashmap = new HashMap();
            // The operator header goes only to the default server URL, and an empty override URL
            // skips the header but still falls back to the session URL below.
            if(requestUrl == null)
                hashmap.put("operator", sessionData.getInstance().operator);
            hashmap.put("Content-Type", "text/xml");
            // The session can name a custom header that carries the MSISDN; a tag of zero or one
            // character is ignored.
            if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
            {
                hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
            }
            apttvhttpengineimpl.setBody(s);
            apttvhttpengineimpl.setHeader(hashmap);
            // Only this thread sets a timeout; the other request threads use whatever default the
            // HTTP engine has.
            apttvhttpengineimpl.setTimeout(90);
            InputStream inputstream;
            String s1;
            AptvParserImpl aptvparserimpl;
            AptvSubscriptionEnquiryResult aptvsubscriptionenquiryresult;
            AptvEngineImpl aptvengineimpl;
            // When callbacks were deregistered before this point, no request is sent and the
            // listener is never called.
            if(subscriptionImpl.callbackRegistered)
            {
                (new String()).toString();
                // The default URL always uses the fixed mode APP_CLIENT, not sessionData.mode as
                // the other requests do.
                if(requestUrl != null && requestUrl.length() > 0)
                    s1 = requestUrl;
                else
                    s1 = (new StringBuilder()).append(sessionData.getInstance().subscriptionRequestUrl).append("?mode=").append("APP_CLIENT").toString();
                inputstream = apttvhttpengineimpl.doPost(s1);
                // Checked again because doPost blocks, and deregistration may have happened while
                // it was waiting.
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
                            // Code 151 removes the local PURCHASE_DATA row whose
                            // PURCHASEDATA_ID_NAME equals the requested purchaseDataId, not an ID
                            // taken from the response.
                            if(aptvsubscriptionenquiryresult.responseCode == 151)
                            {
                                sessionData.getInstance();
                                aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                                aptvengineimpl.DeleteDetails("PURCHASE_DATA", "PURCHASEDATA_ID_NAME", purchaseDataId);
                                sessionData.getInstance();
                            }
                        }
                    }
                    // A missing stream or a failed parse still yields an empty result object, so
                    // the listener can tell network failures apart by networkErrCode instead of
                    // getting null.
                    if(aptvsubscriptionenquiryresult == null)
                        aptvsubscriptionenquiryresult = new AptvSubscriptionEnquiryResult();
                    aptvsubscriptionenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                    // Last check before delivery; clearing the flag at any point up to here drops
                    // the result silently.
                    if(subscriptionImpl.callbackRegistered)
                        (new Handler(Looper.getMainLooper())).post(new SubscriptionResultRunnable(this, aptvsubscriptionenquiryresult));
                }
            }
        }


        SubscriptionThread(AptvSubscriptionImpl subscriptionImpl, String purchaseItemId, String purchaseDataId,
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

    /**
     * Runs on the main thread and tells the listener, with a null result, that a purchase ID was
     * missing.
     */
    static class SubscriptionMissingIdRunnable implements Runnable
    {

        final SubscriptionThread task;

        public void run()
        {
            task.listener.subscriptionResponse(null);
        }

        SubscriptionMissingIdRunnable(SubscriptionThread task)
        {
            this.task = task;
        }
    }

    /**
     * Hands the parsed or empty result, with its networkErrCode set, to the listener on the main
     * thread.
     */
    static class SubscriptionResultRunnable implements Runnable
    {

        final SubscriptionThread task;
        final AptvSubscriptionEnquiryResult result;

        public void run()
        {
            task.listener.subscriptionResponse(result);
        }

        SubscriptionResultRunnable(SubscriptionThread task, AptvSubscriptionEnquiryResult result)
        {
            this.task = task;
            this.result = result;
        }
    }

    /**
     * Posts an unsubscribe request. On success it marks the item in the session's subscribed-item
     * map and removes its local subscription rows, and for items whose ID starts with MV_ it also
     * removes the purchase item row.
     */
    static class UnsubscriptionThread extends Thread
    {

        final AptvSubscriptionImpl subscriptionImpl;
        final AptvSubscriptionListener.UnsubcriptionListener listener;
        final String purchaseItemId;
        final String requestBody;
        final String requestUrl;

        public void run()
        {
            // As with subscriptions, a null ID is reported as a null result without checking
            // callbackRegistered.
            if(purchaseItemId == null)
            {
                (new Handler(Looper.getMainLooper())).post(new UnsubscriptionMissingIdRunnable(this));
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
            // The operator header is added only when no override URL object was given, the same
            // rule as for subscriptions.
            if(requestUrl == null)
                hashmap.put("operator", sessionData.getInstance().operator);
            hashmap.put("Content-Type", "text/xml");
            if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
            {
                hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
            }
            apttvhttpengineimpl.setBody(s);
            apttvhttpengineimpl.setHeader(hashmap);
            // No timeout is set here, unlike SubscriptionThread.
            if(subscriptionImpl.callbackRegistered)
            {
                (new String()).toString();
                String s1;
                InputStream inputstream;
                AptvUnsubscriptionEnquiryResult aptvunsubscriptionenquiryresult;
                // The default URL takes its mode from sessionData.mode.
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
                        // Codes 0 and 131 are both handled as a completed unsubscription and
                        // update local state; any other code leaves the stores untouched but is
                        // still delivered.
                        if(aptvunsubscriptionenquiryresult != null && (aptvunsubscriptionenquiryresult.responseCode == 0 || aptvunsubscriptionenquiryresult.responseCode == 131))
                        {
                            sessionData.getInstance();
                            // The map is kept in the session's objectHolder under
                            // subscribedpitemlist and is created on first use, so the unsubscribed
                            // item is recorded even if no map existed yet.
                            HashMap hashmap1 = (HashMap)sessionData.getInstance().objectHolder.get("subscribedpitemlist");
                            if(hashmap1 == null)
                                hashmap1 = new HashMap();
                            // HashMap accepts a null value, so the item becomes a key whose value
                            // is null: containsKey is true while get returns null.
                            hashmap1.put(aptvunsubscriptionenquiryresult.purchaseItem, null);
                            sessionData.getInstance().objectHolder.put("subscribedpitemlist", hashmap1);
                            AptvEngineImpl aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                            // Rows are matched by the purchase item named in the parsed response,
                            // which may differ from the requested purchaseItemId used in the check
                            // below.
                            aptvengineimpl.DeleteDetails("SUBSCRIPTION_DETAILS", "PITEM_REF_NAME", aptvunsubscriptionenquiryresult.purchaseItem);
                            // For example, a requested ID of MV_123 also deletes the PURCHASE_ITEM
                            // row whose PURCHASEITEM_ID_NAME is MV_123.
                            if(purchaseItemId.startsWith("MV_"))
                                aptvengineimpl.DeleteDetails("PURCHASE_ITEM", "PURCHASEITEM_ID_NAME", purchaseItemId);
                            sessionData.getInstance();
                        }
                    }
                    // As for subscriptions, a missing stream or a failed parse gives an empty
                    // result carrying only the HTTP response code.
                    if(aptvunsubscriptionenquiryresult == null)
                        aptvunsubscriptionenquiryresult = new AptvUnsubscriptionEnquiryResult();
                    aptvunsubscriptionenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                    if(subscriptionImpl.callbackRegistered)
                        (new Handler(Looper.getMainLooper())).post(new UnsubscriptionResultRunnable(this, aptvunsubscriptionenquiryresult));
                }
            }
        }


        UnsubscriptionThread(AptvSubscriptionImpl subscriptionImpl, String purchaseItemId,
                AptvSubscriptionListener.UnsubcriptionListener listener, String requestBody, String requestUrl)
        {
            this.subscriptionImpl = subscriptionImpl;
            this.purchaseItemId = purchaseItemId;
            this.listener = listener;
            this.requestBody = requestBody;
            this.requestUrl = requestUrl;
        }
    }

    /**
     * Reports a missing purchase item ID to the listener as a null result on the main thread.
     */
    static class UnsubscriptionMissingIdRunnable implements Runnable
    {

        final UnsubscriptionThread task;

        public void run()
        {
            task.listener.unsubscriptionResponse(null);
        }

        UnsubscriptionMissingIdRunnable(UnsubscriptionThread task)
        {
            this.task = task;
        }
    }

    /**
     * Hands the non-null unsubscription result to the listener on the main thread.
     */
    static class UnsubscriptionResultRunnable implements Runnable
    {

        final UnsubscriptionThread task;
        final AptvUnsubscriptionEnquiryResult result;

        public void run()
        {
            task.listener.unsubscriptionResponse(result);
        }

        UnsubscriptionResultRunnable(UnsubscriptionThread task, AptvUnsubscriptionEnquiryResult result)
        {
            this.task = task;
            this.result = result;
        }
    }

    /**
     * Asks the server for the account's subscriptions. On a success status it replaces the local
     * SUBSCRIPTION_DETAILS table with the response, and it also reads a promo flag from the
     * response headers.
     */
    static class AccountEnquiryThread extends Thread
    {

        final AptvSubscriptionImpl subscriptionImpl;
        final String requestUrl;
        final AptvSubscriptionListener.AccountEnquiryListener listener;

        public void run()
        {
            // The body is always built here from the session MSISDN and IMEI; unlike the
            // subscription threads, there is no body override.
            String s = (new StringBuilder()).append("<?").append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<AccountRequest requestID=\"").append(10).append("\"").append(">").append("<UserID type=\"").append(4).append("\"").append(">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"").append(1).append("\">").append(sessionData.getInstance().imei).append("</DeviceID>").append("<AccountInquiry>").append(4).append("</AccountInquiry>").append("</AccountRequest>").toString();
            AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
            HashMap hashmap = new HashMap();
            // The MSISDN header is added before Content-Type, but both end up in the same map, so
            // the order has no effect.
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
                if(requestUrl != null && requestUrl.length() > 0)
                    s1 = requestUrl;
                else
                    s1 = (new StringBuilder()).append(sessionData.getInstance().accountEnquiryRequestUrl).append("?mode=").append(sessionData.getInstance().mode).toString();
                sessionData.getInstance();
                inputstream = apttvhttpengineimpl.doPost(s1);
                if(subscriptionImpl.callbackRegistered)
                {
                    // The promoSubsciption header, spelled as the server sends it, sets
                    // headerPromoCode to 1 when it equals Enabled in any case; nothing here ever
                    // resets the value to 0.
                    if(apttvhttpengineimpl.headerResponse != null)
                    {
                        String s2 = apttvhttpengineimpl.headerResponse.get("promoSubsciption");
                        if(s2 != null && s2.equalsIgnoreCase("Enabled"))
                            sessionData.getInstance().headerPromoCode = 1;
                    }
                    // A fresh result is created before parsing, so networkErrCode is filled even
                    // when the stream is null and nothing is parsed.
                    aptvaccountenquiryresult1 = new AptvAccountEnquiryResult();
                    aptvaccountenquiryresult1.networkErrCode = apttvhttpengineimpl.responseCode;
                    if(inputstream != null)
                    {
                        AptvAccountEnquiryResult aptvaccountenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).AccountEnquiryParser(inputstream);
                        // Status 0 or 132 clears the whole SUBSCRIPTION_DETAILS table first, so a
                        // success response with no responseItem leaves the table empty.
                        if(aptvaccountenquiryresult.globalStatusCode == 0 || aptvaccountenquiryresult.globalStatusCode == 132)
                        {
                            AptvEngineImpl aptvengineimpl = new AptvEngineImpl(subscriptionImpl.context);
                            aptvengineimpl.DeleteData("SUBSCRIPTION_DETAILS");
                            if(aptvaccountenquiryresult.responseItem != null)
                            {
                                sessionData.getInstance();
                                List<BaseFragment> list = new ArrayList<>();
                                list.add(aptvaccountenquiryresult);
                                // The parsed result is wrapped in a one-element list because
                                // SaveData takes a list of BaseFragment.
                                aptvengineimpl.SaveData(list);
                                sessionData.getInstance();
                            }
                        }
                        // Only these five fields are copied into the delivered object; any other
                        // field set by the parser stays out of the listener's result.
                        aptvaccountenquiryresult1.fragmentType = aptvaccountenquiryresult.fragmentType;
                        aptvaccountenquiryresult1.globalStatusCode = aptvaccountenquiryresult.globalStatusCode;
                        aptvaccountenquiryresult1.is3GUser = aptvaccountenquiryresult.is3GUser;
                        aptvaccountenquiryresult1.msisdn = aptvaccountenquiryresult.msisdn;
                        aptvaccountenquiryresult1.responseItem = aptvaccountenquiryresult.responseItem;
                    }
                    // The listener always gets the fresh object here, never null, provided the
                    // flag is still set.
                    if(subscriptionImpl.callbackRegistered)
                        (new Handler(Looper.getMainLooper())).post(new AccountEnquiryResultRunnable(this, aptvaccountenquiryresult1));
                }
            }
        }


        AccountEnquiryThread(AptvSubscriptionImpl subscriptionImpl, String requestUrl,
                AptvSubscriptionListener.AccountEnquiryListener listener)
        {
            this.subscriptionImpl = subscriptionImpl;
            this.requestUrl = requestUrl;
            this.listener = listener;
        }
    }

    /**
     * Delivers the account result on the main thread; the result is never null, because
     * AccountEnquiryThread always creates one.
     */
    static class AccountEnquiryResultRunnable implements Runnable
    {

        final AccountEnquiryThread task;
        final AptvAccountEnquiryResult result;

        public void run()
        {
            task.listener.accountEnquiryResponse(result);
        }

        AccountEnquiryResultRunnable(AccountEnquiryThread task, AptvAccountEnquiryResult result)
        {
            this.task = task;
            this.result = result;
        }
    }

    /**
     * Asks the server for the balance of the given purchase data IDs and delivers the parsed
     * result, or an empty one, to the listener.
     */
    static class BalanceEnquiryThread extends Thread
    {

        final AptvSubscriptionImpl subscriptionImpl;
        final List purchaseDataIds;
        final AptvSubscriptionListener.BalanceEnquiryListener listener;

        public void run()
        {
            // The condition is true only for a non-null, non-empty list; in any other case the
            // thread answers with a null result, and only while callbacks are registered.
            if(purchaseDataIds != null && (purchaseDataIds == null || purchaseDataIds.size() != 0))
            {
                // This body ends inside an open BillingExt element, which the loop fills and the
                // line after it closes.
                String s = (new StringBuilder()).append("<?").append("xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<AccountRequest requestID=\"").append(10).append("\"").append(">").append("<UserID type=\"").append(1).append("\"").append(">").append(sessionData.getInstance().msisdn).append("</UserID>").append("<DeviceID type=\"").append(1).append("\">").append(sessionData.getInstance().imei).append("</DeviceID>").append("<AccountInquiry>").append(132).append("</AccountInquiry>").append("<BillingExt>").toString();
                // For example, the IDs a and b append <purchaseDataID id="a"/><purchaseDataID
                // id="b"/>; each element is cast to String.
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
                    // The URL is always the session account-enquiry URL with the session mode, and
                    // there is no override and no operator header.
                    InputStream inputstream = apttvhttpengineimpl.doPost((new StringBuilder()).append(sessionData.getInstance().accountEnquiryRequestUrl).append("?mode=").append(sessionData.getInstance().mode).toString());
                    if(subscriptionImpl.callbackRegistered)
                    {
                        AptvBalanceEnquiryResult aptvbalanceenquiryresult = null;
                        if(inputstream != null)
                            aptvbalanceenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).BalanceEnquiryParser(inputstream);
                        // An empty result stands in for a missing stream or a null parse, so the
                        // listener only gets null for an empty ID list.
                        if(aptvbalanceenquiryresult == null)
                            aptvbalanceenquiryresult = new AptvBalanceEnquiryResult();
                        aptvbalanceenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                        if(subscriptionImpl.callbackRegistered)
                            (new Handler(Looper.getMainLooper())).post(new BalanceEnquiryResultRunnable(this, aptvbalanceenquiryresult));
                    }
                }
            } else
            if(subscriptionImpl.callbackRegistered)
                (new Handler(Looper.getMainLooper())).post(new BalanceEnquiryEmptyListRunnable(this));
        }


        BalanceEnquiryThread(AptvSubscriptionImpl subscriptionImpl, List purchaseDataIds,
                AptvSubscriptionListener.BalanceEnquiryListener listener)
        {
            this.subscriptionImpl = subscriptionImpl;
            this.purchaseDataIds = purchaseDataIds;
            this.listener = listener;
        }
    }

    /**
     * Delivers null on the main thread when there were no purchase data IDs to ask about.
     */
    static class BalanceEnquiryEmptyListRunnable implements Runnable
    {

        final BalanceEnquiryThread task;

        public void run()
        {
            task.listener.balanceEnquiryResponse(null);
        }

        BalanceEnquiryEmptyListRunnable(BalanceEnquiryThread task)
        {
            this.task = task;
        }
    }

    /**
     * Delivers the non-null balance result, carrying the HTTP response code, on the main thread.
     */
    static class BalanceEnquiryResultRunnable implements Runnable
    {

        final BalanceEnquiryThread task;
        final AptvBalanceEnquiryResult result;

        public void run()
        {
            task.listener.balanceEnquiryResponse(result);
        }

        BalanceEnquiryResultRunnable(BalanceEnquiryThread task, AptvBalanceEnquiryResult result)
        {
            this.task = task;
            this.result = result;
        }
    }

    /**
     * Redeems a promo code with an HTTP GET. On code 0 it stores the granted subscription locally,
     * and on 151 it removes the matching purchase data row.
     */
    static class PromoSubscriptionThread extends Thread
    {

        final AptvSubscriptionImpl subscriptionImpl;
        final AptvSubscriptionListener.SubscriptionListener listener;
        final String promoCode;
        final String queryOverride;

        public void run()
        {
            // A null promo code is reported as a null result without checking callbackRegistered.
            if(promoCode == null)
            {
                sessionData.getInstance();
                (new Handler(Looper.getMainLooper())).post(new PromoSubscriptionMissingCodeRunnable(this));
                return;
            }
            (new String()).toString();
            String s;
            // An override replaces the whole query, including userId and mode, and it must begin
            // with whatever separator the promo URL expects.
            if(queryOverride != null)
                s = queryOverride;
            else
                s = (new StringBuilder()).append("?userId=").append(sessionData.getInstance().msisdn).append("&promoCode=").append(promoCode).append("&mode=").append(sessionData.getInstance().mode).toString();
            // Only spaces are encoded, for example promoCode SUMMER 10 becomes SUMMER%2010; other
            // characters pass through unchanged.
            s = s.replace(" ", "%20");
            AptvHttpEngineImpl apttvhttpengineimpl = new AptvHttpEngineImpl(subscriptionImpl.context);
            HashMap hashmap = new HashMap();
            // This request sends the operator header in every case, plus a fixed mode header, and
            // no Content-Type because there is no body.
            hashmap.put("mode", "SAMAPP_CLIENT");
            hashmap.put("operator", sessionData.getInstance().operator);
            if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1)
            {
                hashmap.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
            }
            apttvhttpengineimpl.setHeader(hashmap);
            if(subscriptionImpl.callbackRegistered)
            {
                // The query is appended directly to sessionData.promosubscritpionUrl with no
                // separator added.
                InputStream inputstream = apttvhttpengineimpl.doGet((new StringBuilder()).append(sessionData.getInstance().promosubscritpionUrl).append(s).toString());
                if(subscriptionImpl.callbackRegistered)
                {
                    AptvSubscriptionEnquiryResult aptvsubscriptionenquiryresult = null;
                    if(inputstream != null)
                    {
                        aptvsubscriptionenquiryresult = (new AptvParserImpl(subscriptionImpl.context)).SubscriptionParser(inputstream);
                        if(aptvsubscriptionenquiryresult != null)
                        {
                            // Unlike SubscriptionThread, the row to delete is named by the
                            // purchasedata in the response, not by anything the caller passed.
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
                                    // A row is saved only when both the purchase item and the
                                    // purchase data are present in the response.
                                    HashMap hashmap1 = new HashMap();
                                    // A negative hash is negated before it is stored as a string,
                                    // so a hashCode of -42 becomes the key 42.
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
                                    // Concatenating with an empty string turns the numeric times
                                    // into their decimal text.
                                    hashmap1.put("START_TIME", (new StringBuilder()).append("").append(aptvsubscriptionenquiryresult.startTime).toString());
                                    hashmap1.put("END_TIME", (new StringBuilder()).append("").append(aptvsubscriptionenquiryresult.endTime).toString());
                                    hashmap1.put("IS3GUSER", "0");
                                    aptvengineimpl.SaveData("SUBSCRIPTION_DETAILS", hashmap1);
                                } else
                                {
                                    // A success response that lacks the item or the data is
                                    // delivered with code 9, so the listener does not treat it as
                                    // a success.
                                    aptvsubscriptionenquiryresult.responseCode = 9;
                                }
                        }
                    }
                    if(aptvsubscriptionenquiryresult == null)
                        aptvsubscriptionenquiryresult = new AptvSubscriptionEnquiryResult();
                    aptvsubscriptionenquiryresult.networkErrCode = apttvhttpengineimpl.responseCode;
                    if(subscriptionImpl.callbackRegistered)
                        (new Handler(Looper.getMainLooper())).post(new PromoSubscriptionResultRunnable(this, aptvsubscriptionenquiryresult));
                }
            }
        }


        PromoSubscriptionThread(AptvSubscriptionImpl subscriptionImpl, String promoCode,
                AptvSubscriptionListener.SubscriptionListener listener, String queryOverride)
        {
            this.subscriptionImpl = subscriptionImpl;
            this.promoCode = promoCode;
            this.listener = listener;
            this.queryOverride = queryOverride;
        }
    }

    /**
     * Tells the listener, with a null result on the main thread, that no promo code was given.
     */
    static class PromoSubscriptionMissingCodeRunnable implements Runnable
    {

        final PromoSubscriptionThread task;

        public void run()
        {
            task.listener.subscriptionResponse(null);
        }

        PromoSubscriptionMissingCodeRunnable(PromoSubscriptionThread task)
        {
            this.task = task;
        }
    }

    /**
     * Delivers the promo result to the listener on the main thread; the result is never null.
     */
    static class PromoSubscriptionResultRunnable implements Runnable
    {

        final PromoSubscriptionThread task;
        final AptvSubscriptionEnquiryResult result;

        public void run()
        {
            task.listener.subscriptionResponse(result);
        }

        PromoSubscriptionResultRunnable(PromoSubscriptionThread task, AptvSubscriptionEnquiryResult result)
        {
            this.task = task;
            this.result = result;
        }
    }
}
