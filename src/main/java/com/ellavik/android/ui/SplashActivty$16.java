/*
 * Handles the reply to the header request that SplashActivty$7 sends for ETISALAT;
 * SplashActivty$17 also calls it with null on failure. A reply containing SUCCESS sets the session
 * MSISDN, sends a fresh account enquiry and continues to the missing purchase item step. Any other
 * reply, or none, sends the user to OTPVerificationActivity with the launch extras and closes the
 * splash screen.
 */
package com.ellavik.android.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.util.Util;

class SplashActivty$16 implements Response.Listener<String> {
    final SplashActivty activity;

    SplashActivty$16(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        this.activity.redirectedResponse = response;
        if (this.activity.redirectedResponse != null) {
            // Takes the text after the first semicolon, e.g. "SUCCESS;9876543210" gives
            // "9876543210"; without a semicolon indexOf returns -1 and the whole reply is kept.
            this.activity.redirectMsisdn = this.activity.redirectedResponse.substring(this.activity.redirectedResponse.indexOf(";") + 1);
            if (this.activity.redirectedResponse.contains("SUCCESS")) {

                sessionData.getInstance().msisdn = this.activity.redirectMsisdn;

                this.activity.requestAccountEnquiry();

                AptvEngineUtils.gotoMethod("alias_doFindMissingPurchaseItem", this.activity);

            } else {
                Intent otpIntent = new Intent(this.activity,
                        OTPVerificationActivity.class);

                Util.copyExtras_FromIntent_ToIntent(this.activity.getIntent(), otpIntent);
                this.activity.startActivity(otpIntent);
                this.activity.finish();

            }

        } else {
            Intent otpIntent = new Intent(this.activity,
                    OTPVerificationActivity.class);
            Util.copyExtras_FromIntent_ToIntent(this.activity.getIntent(), otpIntent);
            this.activity.startActivity(otpIntent);
            this.activity.finish();

        }
    }
}
