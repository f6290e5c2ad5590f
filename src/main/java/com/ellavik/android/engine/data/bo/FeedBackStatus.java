/*
 * Tracks feedback state for one notification id, with every value held as a string.
 */
package com.ellavik.android.engine.data.bo;

/**
 * Feedbackstatus Object class
 *
 */
public class FeedBackStatus extends BaseFragment	{
	
	public String mNotificationId = null;
	/**
	 * Starts as the string "0" rather than null, so a fresh instance gives readers a non-null
	 * value.
	 */
	public String mFeedbacksentStatus = "0";
	public String mIgnored = null;
	public String mDontRemindStatus = null;
	
	/**
	 * Constructor
	 */
	public FeedBackStatus() {

	}
}
