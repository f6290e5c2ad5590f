package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;

import java.util.HashMap;
import java.util.List;

/**
 * Callback listener for time stamp and new time stamp  
 */
public interface AptvDMListener {
	
	/**
	 * @param baseFments
	 * @param accountEnquiry
	 * @param totalCount
	 * @param timeStampDetails
	 * @param nextPosition
	 * @param isTimeStampChanged
	 */
	public interface newTimeStampListener{
		/**
		 * Delivers the fetched fragments, the account enquiry result, the total count, the
		 * timestamp details map, the next page position and whether the timestamp changed.
		 */
		public void Response(List<BaseFragment> baseFments, AptvAccountEnquiryResult accountEnquiry, int totalCount, HashMap <String,String> timeStampDetails, int nextPosition, boolean isTimeStampChanged);
	}
	
	/**
	 * Callback for the on-demand and catalog fetches in AptvDM. totalCount is passed alongside the
	 * returned page of fragments.
	 */
	public interface OnDemandFetchListener{
		/**
		 * isTimeStampChanged is passed with every page, as in newTimeStampListener.
		 */
		public void fragments(List<BaseFragment> baseFments, boolean isTimeStampChanged, int totalCount);
	}
}
