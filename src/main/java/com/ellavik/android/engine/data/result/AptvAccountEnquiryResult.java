package com.ellavik.android.engine.data.result;

import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.List;

/**
 * <p>Represents the response from the Validate Account Web Service.
 * 
 * <p>Contains information about the tenancy key associated with the requested MSISDN, MSISDN itself,
 * and the tenancy status such as suspended and active.
 */
public class AptvAccountEnquiryResult extends BaseFragment {

	/**
	 * The MSISDN of the subscriber that was requested for Tenancy Validation.
	 */
    public String msisdn = null;

    /**
     * The AccountResponseItem that contains the state and information about the tenancy requested.
     */
    public List<AptvAccountEnquiryResult.AccountResponseItem> responseItem = null;

    /**
     * Boolean field to indicate User is of 3G/2G based. 
     * 0 - 2G, 1 - 3G, -1 Undefined
     */
    public int is3GUser = -1;
    
    /** Network specific Error Code value */
    public int networkErrCode = 0;
    
    /** GlobalStatusCode from Enquiry response */
    public int globalStatusCode = 0;
    
    /**
     * This class represents the various Account Status Attributes relating to the tenancy being requested.
     */
    public class AccountResponseItem {
    	
    	/**
    	 * The status of the tenancy that is meant to be interpreted for anything meaningful.
    	 */
    	public String globalIDRef = null;
    	
    	/**
    	 * The state of the tenancy that is meant to be interpreted for anything meaningful.
    	 */
    	public String description = null;
    	
    	/**
    	 * The start time of package subscription.
    	 */
    	public long startTime = 0;
    	
    	/**
    	 * The end time of package subscription.
    	 */
    	public long endTime = 0;
    	
    	/**
    	 * The detail of package subscribed.
    	 */
    	public String purchaseDataidRef = null;    	
    }
 
}
