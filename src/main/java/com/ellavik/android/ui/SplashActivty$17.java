package com.ellavik.android.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ellavik.android.util.Util;

class SplashActivty$17 implements Response.ErrorListener {
    final SplashActivty activity;

    SplashActivty$17(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new StringBuilder("****Msisdn-Redirect-Response-error****").append(error);
        // Without the header's number the user verifies by OTP, as after a reply without SUCCESS.
        Intent otpIntent = new Intent(this.activity, OTPVerificationActivity.class);
        Util.copyExtras_FromIntent_ToIntent(this.activity.getIntent(), otpIntent);
        this.activity.startActivity(otpIntent);
        this.activity.finish();
    }
}
