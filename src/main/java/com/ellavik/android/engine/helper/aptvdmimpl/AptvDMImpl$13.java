/*
 * Holds a listener's Response call together with its fragment list, account enquiry result, status
 * code, headers, request type and last flag, so the call can be made later by whichever thread
 * runs this Runnable.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;

import java.util.HashMap;
import java.util.List;

class AptvDMImpl$13 implements Runnable {
    AptvDMImpl$13(AptvDMImpl owner, AptvDMListener.newTimeStampListener listener, List fragments,
            AptvAccountEnquiryResult accountResult, int statusCode, HashMap headers, int requestType, boolean isLast) {
        this.owner = owner;
        this.listener = listener;
        this.fragments = fragments;
        this.accountResult = accountResult;
        this.statusCode = statusCode;
        this.headers = headers;
        this.requestType = requestType;
        this.isLast = isLast;
    }

    @Override
    public void run() {
        // The values are passed exactly as captured in the constructor, in the same order. The
        // listener must be non-null, or run throws.
        this.listener
                .Response(this.fragments, this.accountResult, this.statusCode, this.headers, this.requestType, this.isLast);
    }

    final AptvDMImpl owner;
    final AptvDMListener.newTimeStampListener listener;
    final List fragments;
    final AptvAccountEnquiryResult accountResult;
    final int statusCode;
    final HashMap headers;
    final int requestType;
    final boolean isLast;
}
