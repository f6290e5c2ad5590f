/*
 * Sends an account enquiry through the subscription engine and reports the reply's item list to a
 * caller-supplied listener on the main thread. The constructor builds the subscription and engine
 * objects from one context and keeps that context for the toast. When the reply arrives, a cached
 * session entry is cleared and the engine's preCookInfo runs before the result is posted, so that
 * work is done first.
 */
package com.ellavik.android.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult.AccountResponseItem;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.idea.aptv.R;

import java.util.List;

public class DebugHelper {
	Context mContext;

	public interface OnDebugResponse {
		public void onDebugSuccessResponse(List<AccountResponseItem> list);

		public void onDebugFailedResponse(String reason);
	}

	AptvSubscriptionImpl mSubscriptionImpl;
	AptvEngineImpl mEngine;

	public DebugHelper(Context context) {
		mSubscriptionImpl = new AptvSubscriptionImpl(context);
		mEngine = new AptvEngineImpl(context);
		mContext = context;
	}

	/**
	 * The enquiry is sent with null as its first argument. pitemid matters only for the toast,
	 * which is shown when an item's globalIDRef matches it, ignoring case.
	 */
	public void accountEnquiryDebugRequest(final String pitemid,
			final OnDebugResponse listener) {
		mSubscriptionImpl.sendAccountEnquiryRequest(null,
				new AptvSubscriptionListener.AccountEnquiryListener() {

					@Override
					public void accountEnquiryResponse(
							final AptvAccountEnquiryResult result) {
						sessionData.getInstance().objectHolder.put(
								"subscribedServicesPrepared",
								null);
						mEngine.preCookInfo();
						// Listener calls and the toast must run on the UI thread, so they are
						// posted to the main looper whatever thread delivered the reply.
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										// A null item list is reported as a failure with the
										// reply's status code.
										if (result.responseItem != null) {
											listener.onDebugSuccessResponse(result.responseItem);
											for (int i = 0; i < result.responseItem
													.size(); i++) {
												// The success listener fires before this loop, and
												// more than one match shows more than one toast; a
												// null pitemid skips the check.
												if (pitemid != null && result.responseItem
																.get(i).globalIDRef
																.equalsIgnoreCase(pitemid)) {
													Toast.makeText(
															mContext,
															mContext.getResources()
																	.getString(
																			R.string.SuccesfullySubscribed),
															Toast.LENGTH_SHORT)
															.show();
												}

											}
										} else {
											listener.onDebugFailedResponse(String.valueOf(result.globalStatusCode));
										}
									}
								});

					}
				});

	}

}
