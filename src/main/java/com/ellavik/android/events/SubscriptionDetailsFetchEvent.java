/*
 * Carries a service id together with its list of SubscriptionSet objects, both set by the
 * constructor.
 */
package com.ellavik.android.events;

import com.platform.data.SubscriptionSet;

import java.util.List;

public class SubscriptionDetailsFetchEvent {
	public List<SubscriptionSet> subscriptionSetList;
	public String serviceId;

	public SubscriptionDetailsFetchEvent(String serviceId, List<SubscriptionSet> subscriptionSetList) {
		this.subscriptionSetList = subscriptionSetList;
		this.serviceId = serviceId;
	}

}
