/*
 * Declares the callbacks that the engine's parsers use to deliver decoded replies. Most of them
 * have a single parsingDone method that takes one typed result or a list of results.
 * EpgRecordListener and GzListener are the only two that can also report a failure as an int code.
 * GzListener is the only one that reports progress while it parses.
 */
package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvAppConfigData;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;
import com.ellavik.android.engine.data.result.AptvEpgRecordResult;
import com.ellavik.android.engine.data.result.AptvMovieGenreData;
import com.ellavik.android.engine.data.result.AptvProvisioningData;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;
import java.util.List;

/**
 * The parser callbacks, one nested interface per kind of reply.
 */
public interface AptvParserListener {

	public interface AccountEnquiryListener {
		public void parsingDone(AptvAccountEnquiryResult AccountEnquiryResult);
	}

	public interface AppConfigListener {
		public void parsingDone(AptvAppConfigData AppConfigResult);
	}

	public interface BalanceEnquiryListener {
		public void parsingDone(AptvBalanceEnquiryResult BalanceEnquiryResults);
	}

	/**
	 * Exactly one of these two methods is called per parse: parsingDone with the list of records,
	 * or parsingError with a message id.
	 */
	public interface EpgRecordListener {
		public void parsingDone(List<AptvEpgRecordResult> result);
		public void parsingError(int messageId);
	}

	public interface GzListener {
		public void parsingDone(List<BaseFragment> baseObj);
		public void parsingError(int errorCode);
		/**
		 * Reports progress partway through a parse, as the total record count together with
		 * reqAtAstime, before parsingDone or parsingError is called.
		 */
		public void parsingStatus(int totalRecords, int reqAtAstime);
	}

	public interface MovieGenreListener {
		public void parsingDone(List<AptvMovieGenreData> genreResult);
	}

	public interface NotificationListener {
		public void parsingDone(AptvNotifications notificationResult);
	}

	public interface ProvisioningListener {
		public void parsingDone(AptvProvisioningData ProvisioningResult);
	}

	public interface SubscriptionListener {
		public void parsingDone(AptvSubscriptionEnquiryResult SubEnquiryResult);
	}

	public interface UnsubscriptionListener {
		public void parsingDone(AptvUnsubscriptionEnquiryResult SubEnquiryResult);
	}
}
