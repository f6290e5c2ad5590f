/*
 * Mutable record for one purchase item: ids, names, service type, validity window, weight, network
 * and a list of referenced service ids. Strings and the list start null, and numbers start at
 * zero.
 */
package com.ellavik.android.engine.data.bo;

import java.util.List;

public class PurchaseItemFragment extends BaseFragment {
	public int purchaseItemId;
	public String globalPurchaseItemId;
	public String purchaseItemIdName;
	public String purchaseItemClosed;
	public String serviceTypeId;
	public String serviceTypeValue;
	public String version;
	public String serviceRefId;
	public String purchaseItemName;
	public String description;
	public int weight;
	public long validFrom;
	public long validto;
	public int network;
	/**
	 * Null rather than empty after construction, so callers must create the list before adding to
	 * it and check for null before iterating.
	 */
	public List<String> serviceRefList = null;
	public String combopack;
	
	public String imageurl = null;
	

	// Constructor
	public PurchaseItemFragment() {
		globalPurchaseItemId = null;
		purchaseItemIdName = null;
		purchaseItemClosed = null;
		serviceTypeId = null;
		serviceTypeValue = null;
		version = null;
		serviceRefId = null;
		purchaseItemName = null;
		description = null;
		this.serviceRefList = null;
		this.combopack = null;
		this.imageurl = null;
		
	}

	
}
