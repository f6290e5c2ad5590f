/*
 * Plain holder for one subscription's purchase fields, all null until filled; PackageData copies
 * the ids, description, display string and terms from it.
 */
package com.platform.data;

public class SubscriptionSet extends ListBaseData
{
	public String purchaseItemId = null;
	public String purchaseDataId = null;
	public String purchaseDataDec = null;
	public String purchaseDataPrice = null;
	public String purchaseDataValidity = null;
	public String purchaseDataPeriod = null;
	public String displayString = null;
	public String termsandconditions = null;
	public String subscriptiontype = null;
	public String description = null;
	public String billingtype = null;
}
