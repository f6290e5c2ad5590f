/*
 * Handles every progress call and the final reply of the timestamp request sent by
 * checkAuthentication. A usable finished reply stores the recommendation result and branches on
 * the account enquiry's global status. Codes 0 and 132 keep the enquiry, add the operator's
 * country prefix to the MSISDN, derive the user id and continue to
 * alias_doFindMissingPurchaseItem. Other codes lead to operator-specific verification: a DOCOMO
 * failure alert, an ETISALAT header request through Volley, a one-time VODAFONEQATAR web page, or
 * showAccountEnquiryFail. Unusable replies either open MainActivity offline or show the network
 * error alert.
 */
package com.ellavik.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.views.OTPWebView;
import com.ellavik.android.util.MyVolley;
import com.idea.aptv.R;

import java.util.HashMap;
import java.util.List;

class SplashActivty$7 implements AptvDMListener.newTimeStampListener {
    final SplashActivty activity;

    SplashActivty$7(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void Response(List<BaseFragment> result, AptvAccountEnquiryResult accountResult, int statusCode, HashMap<String, String> header, int step, boolean finish) {

        // Every call updates the status text, including intermediate steps that carry no result
        // yet.
        this.activity.showConnectionStatus(step);

        // Step 0 or status 200 means the reply is usable; if finish is false the call only updates
        // progress and waits for a later call.
        if (step == 0 || statusCode == 200) {
            if (finish) {
                // The full result list is stored for SplashActivty$15, which later splits it into
                // promo entries.
                sessionData.getInstance().objectHolder.put("recommendationData", result);

                this.activity.setSubscribedServicesPreparedFlag();

                // Both the header and the account result are needed; without either the user sees
                // the network error alert.
                if ((header != null) && (accountResult != null)) {
                    this.activity.networkHeader = header;
                    new StringBuilder("accountEnquiry.globalStatusCod").append(accountResult.globalStatusCode);

                    // Global status 0 and 132 are the success codes here; any other value goes
                    // through operator-specific verification.
                    if ((accountResult != null) && (accountResult.globalStatusCode != 0) && (accountResult.globalStatusCode != 132)) {
                        // DOCOMO with status 155 only shows the failure alert and does not
                        // continue startup.
                        if ((accountResult.globalStatusCode == 155) && (AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO)) {
                            this.activity.ShowAlert(this.activity.mLocalContext.getString(R.string.Failedcase), this.activity.mLocalContext.getString(R.string.failed), this.activity.mLocalContext.getString(R.string.oktest), -1, true);
                        } else if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                            SplashActivty activity = this.activity;
                            String url = null;
                            if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {

                                // The outer branch already guarantees ETISALAT, so url is always
                                // built here from the otprequest_ip resource.
                                url = "http://" + activity.mLocalContext.getString(R.string.otprequest_ip) + "/Eti_Header/AppHeaderRequest";
                            }

                            // Request a string response from the provided URL.
                            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                                    new SplashActivty$16(activity), new SplashActivty$17(activity));


                            // Volley sends the GET asynchronously: SplashActivty$16 receives the
                            // body, and SplashActivty$17 turns a failure into a null body, which
                            // leads to OTP verification.
                            MyVolley.getRequestQueue().add(stringRequest);
                            String redirectedResponse = activity.redirectedResponse;

                        } else if ((AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) && (!sessionData.getInstance().msisdnVerificationdoneonce)) {

                            // The flag is set before launching, so a later failure in the same
                            // session falls through to showAccountEnquiryFail instead of reopening
                            // the page.
                            sessionData.getInstance().msisdnVerificationdoneonce = true;
                            // The session MSISDN is appended to the query string as appMsisdn
                            // without encoding.
                            String url = "http://" + this.activity.mLocalContext.getString(R.string.otprequest_ip) + "/HE1/MsisdnIdentification?" + "mode=" + "APP_CLIENT" + "&" + "appMsisdn=" + sessionData.getInstance().msisdn;
                            Intent launchOTPViewerintent = new Intent(this.activity.mLocalContext, OTPWebView.class);
                            Bundle msisdnbundle = new Bundle();
                            msisdnbundle.putString("SERVICE_ID_NAME", url);
                            msisdnbundle.putString("title", this.activity.mLocalContext.getString(R.string.title_activity_otp_web_view));
                            launchOTPViewerintent.putExtras(msisdnbundle);
                            this.activity.startActivity(launchOTPViewerintent);

                            // The splash activity finishes so the web view replaces it.
                            this.activity.finish();
                        } else {
                            this.activity.showAccountEnquiryFail();
                        }
                    } else {
                        // Kept for doFindMissingPurchaseItem and SplashActivty$12, which read
                        // responseItem from it.
                        this.activity.accountEnquiry = accountResult;
                        sessionData.getInstance().msisdn = this.activity.accountEnquiry.msisdn;

                        // The session msisdn was just set from the same value, so both length
                        // checks see the same string. Only 10-digit numbers, or 9-digit ones for
                        // MYPLEXMALAYSIA, get a country prefix; other lengths stay as received and
                        // userid is left unchanged.
                        if ((accountResult.msisdn != null) && ((accountResult.msisdn.length() == 10) || ((sessionData.getInstance().msisdn.length() == 9) && (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA)))) {
                            // Each operator prepends its own digits, e.g. MOBILINK turns
                            // 3001234567 into 923001234567 and the default branch turns 9876543210
                            // into 919876543210.
                            if ((AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO) || (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL)) {
                                sessionData.getInstance().msisdn = "9" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.DU) {
                                sessionData.getInstance().msisdn = "97" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR) {
                                sessionData.getInstance().msisdn = "9" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {
                                sessionData.getInstance().msisdn = "92" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.TIGO) {
                                sessionData.getInstance().msisdn = "25" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                                sessionData.getInstance().msisdn = "97" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                                sessionData.getInstance().msisdn = "9" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN) {
                                sessionData.getInstance().msisdn = "9" + accountResult.msisdn;
                            } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA) {
                                // A leading 0 is kept and only 6 is added: 012345678 becomes
                                // 6012345678, while 123456789 becomes 60123456789.
                                if (accountResult.msisdn.startsWith("0")) {
                                    sessionData.getInstance().msisdn = "6" + accountResult.msisdn;
                                } else {
                                    sessionData.getInstance().msisdn = "60" + accountResult.msisdn;
                                }
                            } else {
                                sessionData.getInstance().msisdn = "91" + accountResult.msisdn;
                            }
                            // Always true after a prefix is added, since every prefix is
                            // non-empty; the user id is derived from the prefixed number.
                            if (!TextUtils.isEmpty(sessionData.getInstance().msisdn)) {
                                try {
                                    AppApplication.userid = AptvEngineUtils.doEncrypt(sessionData.getInstance().msisdn);
                                } catch (Exception e) {
                                    // If encryption throws, a fixed ten-zero id is used so
                                    // AppApplication.userid is still set.
                                    AppApplication.userid = "0000000000";
                                }
                            }

                        }
                        // Runs whether or not a prefix was applied; the next step depends on
                        // accountEnquiry set above.
                        AptvEngineUtils.gotoMethod("alias_doFindMissingPurchaseItem", this.activity);
                    }
                } else {
                    // A finished reply lacking the header or the account result ends here.
                    this.activity.ShowAlert(this.activity.mLocalContext.getString(R.string.NetworkError), this.activity.mLocalContext.getString(R.string.couldnotconnect), this.activity.mLocalContext.getString(R.string.oktest), -1, true);
                }
            }
        } else if (this.activity.getResources().getBoolean(R.bool.showoffline)) {
            // When the showoffline resource is true, a failed reply opens MainActivity directly,
            // skipping all remaining startup steps.
            this.activity.continueui();
        } else {
            this.activity.ShowAlert(this.activity.mLocalContext.getString(R.string.NetworkError), this.activity.mLocalContext.getString(R.string.couldnotconnect), this.activity.mLocalContext.getString(R.string.oktest), -1, true);
        }
    }
}
