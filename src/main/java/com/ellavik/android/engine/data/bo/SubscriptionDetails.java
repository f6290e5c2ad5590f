/*
 * Keeps purchase item and purchase data references by name and by number, together with a start
 * and end time pair and a user-type indicator.
 */
package com.ellavik.android.engine.data.bo;

/**
 * Holds the subscription details of a purchase item.
 *
 */
public class SubscriptionDetails extends BaseFragment {

	/**
	 * Properties
	 */
	
	public String pItemRefName;
	public int pItemRef;
	
	public String pDataRefName;
	public int pDataRef;
	
	/**
	 * The constructor does not set these, so they stay 0L until assigned.
	 */
	public long startTime;
	public long endTime;
	
	public int is3GUser;
	
	/**
	 * Constructor
	 */
	
	public SubscriptionDetails() {
		this.pItemRefName = null;
		// Setting these ints to 0 repeats their default value.
		this.pItemRef = 0; 
		
		this.pDataRefName = null;
		this.pDataRef = 0; 
		
		this.is3GUser = 0; 
	
	}
}
