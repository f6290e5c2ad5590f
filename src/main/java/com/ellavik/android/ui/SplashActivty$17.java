package com.ellavik.android.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SplashActivty$17 implements Response.ErrorListener {
    final SplashActivty activity;

    SplashActivty$17(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new StringBuilder("****Msisdn-Redirect-Response-error****").append(error);
        // A failed request is handled as a reply with no body: the user verifies by OTP.
        new SplashActivty$16(this.activity).onResponse(null);
    }
}
