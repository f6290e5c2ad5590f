package com.ellavik.android.engine.helper.subscription;

import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;

/**
 * Hands the result to the listener on the main thread; the result is never null here.
 */
class AptvSubscriptionImpl$1$2 implements Runnable
{

    final AptvSubscriptionImpl$1 task;
    final AptvSubscriptionEnquiryResult result;

    public void run()
    {
        task.listener.subscriptionResponse(result);
    }

    AptvSubscriptionImpl$1$2(AptvSubscriptionImpl$1 task, AptvSubscriptionEnquiryResult result)
    {
        this.task = task;
        this.result = result;
    }
}
