/*
 * Subscription requests of the engine. Each takes its parameters plus a callback from
 * AptvSubscriptionListener that receives the reply, and DeRegisterCallBacks drops those callbacks.
 */
package com.ellavik.android.engine.aidl;

import java.util.List;

public interface AptvSubscription {
	public void sendAccountEnquiryRequest(String accountEnquiryString, AptvSubscriptionListener.AccountEnquiryListener AccountEnquiryListener);
	public void sendSubscriptionRequest(String userName, String provId, String uniPckcId,
			String LangId, AptvSubscriptionListener.SubscriptionListener SubscriptionListener);
	public void sendUnSubscriptionRequest(String userName, String uniPkcId, String cId,
			AptvSubscriptionListener.UnsubcriptionListener unsubcriptionListener);
	/**
	 * The promo request replies through SubscriptionListener, the same type as a regular
	 * subscription.
	 */
	public void sendPromoSubscriptionRequest(String userName, String promoCode,
			AptvSubscriptionListener.SubscriptionListener SubscriptionListener);
	/**
	 * One call queries the balance for several package ids.
	 */
	public void balanceEnquiryRequest(List<String> uniPackIds,
			AptvSubscriptionListener.BalanceEnquiryListener BalanceEnquiryListener);
	public void DeRegisterCallBacks();	
}
