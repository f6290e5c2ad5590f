package com.ellavik.android.engine.helper.subscription;

import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;

/**
 * Delivers the account result on the main thread; the result is never null, because $3 always
 * creates one.
 */
class AptvSubscriptionImpl$3$1 implements Runnable
{

    final AptvSubscriptionImpl$3 task;
    final AptvAccountEnquiryResult result;

    public void run()
    {
        task.listener.accountEnquiryResponse(result);
    }

    AptvSubscriptionImpl$3$1(AptvSubscriptionImpl$3 task, AptvAccountEnquiryResult result)
    {
        this.task = task;
        this.result = result;
    }
}
