/*
 * Mutable record for one notification entry: alarm hour and minute, start and end dates split into
 * separate day, month and year integers, repeat settings, texts, links and media references. The
 * constructor is empty, so the field initializers set the starting state, with strings null and
 * ints zero.
 */
package com.ellavik.android.engine.data.bo;

/**
 * Class which defines the AptvNotifications Object 
 *
 */
public class AptvNotifications extends BaseFragment {
	
	/**
	 * Property
	 */
	
	public int mAlarmTime_Hrs;
	public int mAlarmTime_Mins;
	
	/**
	 * Each date is kept as three independent ints, and nothing here checks that they form a valid
	 * date, so callers must combine and validate them.
	 */
	public int mStartDateInt;
	public int mStartMonthInt;
	public int mStartYearInt;
	
	public int mEndDateInt;
	public int mEndMonthInt;
	public int mEndYearInt;
	
	public int mRecall;
	public int mPrefetchNotification;
	public int mNotificationHashCode;
	/**
	 * The only long among the scheduling fields; it starts at 0L and this class does not derive it
	 * from the int date parts.
	 */
	public long mNextTriggerTime;
	
	public String mNotificationId 			           = null;
	public String mPrimaryDescription 		           = null;
    public String mSecondaryDescription 	           = null;
    public String mProgramKey                          = null;
    public String mServiceId                           = null;
    public String mPitemId                             = null;
    public String mPdataId                             = null;
    public String mRepeatDaysString                    = null;
    public String mActionType                          = null;
    public String lowlinkurlfornotification            = null;
    public String highlinkurlfornotification           = null;
    public String wifilinkurlfornotification           = null;
    public String notificationvodcontentid             = null;
    public String notificationvodcontentname           = null;
    /**
     * The repeat date parts are set to 0 explicitly, which matches the default the other int
     * fields get implicitly.
     */
    public int    mRepeatDateDayInt                      = 0;
    public int    mRepeatDateMonthInt                    = 0;
    public int    mRepeatDateYearInt                     = 0;
    
    public String mImageLink                           = null;
    public String mAudioLink                           = null;
    
    public String mUniDescription 		               = null;
    public String mUniSecDescription 	               = null;
    public int    mLanguage                            = 0;
    public int    mDisplayType                         = 0;
	
	
	// Constructor
	public AptvNotifications() {
		
	}
	
}
