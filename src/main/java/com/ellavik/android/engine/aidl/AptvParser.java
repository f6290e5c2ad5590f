package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.aidl.AptvParserListener.AccountEnquiryListener;
import com.ellavik.android.engine.aidl.AptvParserListener.AppConfigListener;
import com.ellavik.android.engine.aidl.AptvParserListener.BalanceEnquiryListener;
import com.ellavik.android.engine.aidl.AptvParserListener.EpgRecordListener;
import com.ellavik.android.engine.aidl.AptvParserListener.GzListener;
import com.ellavik.android.engine.aidl.AptvParserListener.MovieGenreListener;
import com.ellavik.android.engine.aidl.AptvParserListener.NotificationListener;
import com.ellavik.android.engine.aidl.AptvParserListener.ProvisioningListener;
import com.ellavik.android.engine.aidl.AptvParserListener.SubscriptionListener;
import com.ellavik.android.engine.aidl.AptvParserListener.UnsubscriptionListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvAppConfigData;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;
import com.ellavik.android.engine.data.result.AptvEpgRecordResult;
import com.ellavik.android.engine.data.result.AptvMovieGenreData;
import com.ellavik.android.engine.data.result.AptvProvisioningData;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;

import java.io.InputStream;
import java.util.List;

/**
 * All the parsing related services will be defined here
 * Will be getting a InputStream, according to the format; parse entire or part of input and will provide a callback in an "accessible" format
 * 
 */
public interface AptvParser {

	/**
	 * Get XML and parse XML for Subscription and return the subscription result
	 */
	public AptvSubscriptionEnquiryResult SubscriptionParser(InputStream mInputStream);

	/**
	 * Get XML and parse XML for Account Enquiry
	 */
	public AptvAccountEnquiryResult AccountEnquiryParser(InputStream mInputStream);

	/**
	 * Get XML and parse XML for Balance Enquiry
	 */
	public AptvBalanceEnquiryResult BalanceEnquiryParser(InputStream mInputStream);

	/**
	 * Get XML and parse XML for UnSubscription
	 */
	public AptvUnsubscriptionEnquiryResult UnSubscriptionParser(InputStream mInputStream);
	
	/**
	 * Get XML and parse XML for Movie Genre
	 */

	public List<AptvMovieGenreData> StartMovieGenreParsing(InputStream mInputStream);

	/**
	 * Will start the GZ file Parsing
	 * Returns the Fragments, after the GZ file is parsed
	 */
	public List<BaseFragment> StartGZParsing(InputStream mInputStream);
	
	/**
	 * Will start the Provision XML Parsing and return the AptvProvisioningData Object to the caller
	 */
	public AptvProvisioningData StartProvisioningParsing(InputStream mInputStream);

	/**
	 * Will start the Config XML Parsing and return the AptvAppConfigData Object to the caller
	 */
	public AptvAppConfigData StartAppConfigParsing(InputStream mInputStream);

	/**
	 * Will start the EpgRecord Parsing and return the List of AptvEpgRecordResult Object to the caller
	 */
	public List<AptvEpgRecordResult> EpgRecordParsing(InputStream mInputStream);
	
	/**
	 * Will start the Notification Parsing and deliver the result to the listener
	 */
	public void startNotificationParsing(InputStream mInputStream, NotificationListener notificationListener);
	
	/**
	 * Get XML and parse XML for Subscription and deliver the result to the listener
	 */
	public void SubscriptionParser(InputStream mInputStream, SubscriptionListener subscriptionParserListener);

	/**
	 * Get XML and parse XML for Account Enquiry
	 */
	public void AccountEnquiryParser(InputStream mInputStream, AccountEnquiryListener accountEnquiryParserListener);

	/**
	 * Get XML and parse XML for Balance Enquiry
	 */
	public void BalanceEnquiryParser(InputStream mInputStream, BalanceEnquiryListener balanceEnquiryParserListener);

	/**
	 * Get XML and parse XML for UnSubscription
	 */
	public void UnSubscriptionParser(InputStream mInputStream, UnsubscriptionListener unSubscriptionParserListener);

	
	/**
	 * Get XML and parse XML for Movie Genre
	 */

	public void StartMovieGenreParsing(InputStream mInputStream, MovieGenreListener movieGenrelistener);

	/**
	 * Will start the GZ file Parsing
	 * Delivers the Fragments to the listener, after the GZ file is parsed
	 */
	public void StartGZParsing(InputStream mInputStream, GzListener gzListener);
	
	/**
	 * Will start the Provision XML Parsing and deliver the AptvProvisioningData Object to the listener
	 */
	public void StartProvisioningParsing(InputStream mInputStream, ProvisioningListener mProvisioningListener);

	/**
	 * Will start the Config XML Parsing and deliver the AptvAppConfigData Object to the listener
	 */
	public void StartAppConfigParsing(InputStream mInputStream, AppConfigListener mAppConfigListener);

	/**
	 * Will start the EpgRecord Parsing and deliver the List of AptvEpgRecordResult Object to the listener
	 */
	public void EpgRecordParsing(InputStream mInputStream, EpgRecordListener epgRecordListener);
	
	/**
	 * De Register the callback everytime after usage.
	 * Failure to do so may leads to memory leak.
	 */
	public void DeRegisterCallBacks();
	
}
