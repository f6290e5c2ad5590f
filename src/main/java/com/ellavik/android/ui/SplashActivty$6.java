/*
 * Handles the account enquiry reply started by requestAccountEnquiry. A null reply or any network
 * code other than 200 shows the network error alert. On 200 it checks DOCOMO-specific status
 * codes. When an MSISDN is usable, it stores it in the session and in APPLICATIONCONFIGTABLE. It
 * then continues to checkAuthentication directly for ETISALAT, or for other operators after
 * NetworkManager reports the Wi-Fi state.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.util.NetworkManager;
import com.idea.aptv.R;

import java.util.HashMap;

class SplashActivty$6 implements AptvSubscriptionListener.AccountEnquiryListener {
	final SplashActivty activity;

	SplashActivty$6(SplashActivty activity) {
		this.activity = activity;
	}

	@Override
	public void accountEnquiryResponse(AptvAccountEnquiryResult accountResult) {
		if (accountResult == null) {
			this.activity.ShowAlert(
					this.activity.mLocalContext.getString(R.string.NetworkError),
					this.activity.mLocalContext.getString(R.string.couldnotconnect),
					this.activity.mLocalContext.getString(R.string.oktest),
					-1, true);
		} else {
			int code = accountResult.networkErrCode;
			// The default label comes first but applies to every code except 200.
			switch (code) {
			default:
				this.activity.ShowAlert(
						this.activity.mLocalContext
								.getString(R.string.NetworkError),
						this.activity.mLocalContext
								.getString(R.string.couldnotconnect),
						this.activity.mLocalContext
								.getString(R.string.oktest),
						-1, true);
				break;
			case 200:
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("saving MSISDN  at first launch=  ").append(accountResult.msisdn);

				// Global status 155 is treated as a failure only for DOCOMO; other operators fall
				// through to the MSISDN check.
				if ((accountResult.globalStatusCode == 155)
						&& (AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO)) {
					this.activity
							.ShowAlert(
									this.activity.mLocalContext
									.getString(R.string.Failedcase),
							this.activity.mLocalContext
							.getString(R.string.failed),
							this.activity.mLocalContext
							.getString(R.string.oktest), -1,
									true);
				} else if ((accountResult.msisdn != null)
						&& ((accountResult.msisdn == null) || (accountResult.msisdn
								.length() > 0))
						|| (AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO))

				{
					// Reached when the MSISDN is non-null and non-empty, or for DOCOMO whatever
					// the MSISDN; status 2 under DOCOMO sends the user to showAccountEnquiryFail
					// instead of saving.
					if ((accountResult.globalStatusCode == 2)
							&& (AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO))

					{
						this.activity.showAccountEnquiryFail();
					} else {
						HashMap<String, String> data = new HashMap<String, String>();

						// For DOCOMO the MSISDN saved here may be null or empty, since the branch
						// does not require one.
						data.put("MSISDN", accountResult.msisdn);

						sessionData.getInstance().msisdn = accountResult.msisdn;
						sessionData.getInstance().msisdnTag = this.activity
								.getString(R.string.msisdnTag);
						this.activity.mSgduEngine.SaveData(
								"APPLICATIONCONFIGTABLE", data);

						NetworkManager mNetWorkManager = new NetworkManager(
								this.activity.mLocalContext);

						// ETISALAT skips the Wi-Fi switch; other operators call switchonWifi and
						// wait for SplashActivty$6$1 before authenticating.
						if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
							this.activity.checkAuthentication();
						} else {
							mNetWorkManager
									.switchonWifi(new SplashActivty$6$1(this));
						}
					}
				} else {
					// Non-DOCOMO replies without a usable MSISDN end in the network error alert.
					this.activity
							.ShowAlert(
									this.activity.mLocalContext
									.getString(R.string.NetworkError),
							this.activity.mLocalContext
							.getString(R.string.couldnotconnect),
							this.activity.mLocalContext
							.getString(R.string.oktest), -1,
									true);
				}
			}
		}
	}
}
