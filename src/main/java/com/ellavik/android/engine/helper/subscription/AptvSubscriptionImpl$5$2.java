package com.ellavik.android.engine.helper.subscription;

import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;

/**
 * Delivers the promo result on the main thread; the result is never null here and may carry code
 * 9.
 */
class AptvSubscriptionImpl$5$2 implements Runnable
{

    final AptvSubscriptionImpl$5 task;
    final AptvSubscriptionEnquiryResult result;

    public void run()
    {
        task.listener.subscriptionResponse(result);
    }

    AptvSubscriptionImpl$5$2(AptvSubscriptionImpl$5 task, AptvSubscriptionEnquiryResult result)
    {
        this.task = task;
        this.result = result;
    }
}
