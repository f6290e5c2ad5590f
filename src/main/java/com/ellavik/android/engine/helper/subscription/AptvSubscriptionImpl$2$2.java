package com.ellavik.android.engine.helper.subscription;

import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;

/**
 * Delivers the unsubscription result to the listener on the main thread; the result is never null
 * here.
 */
class AptvSubscriptionImpl$2$2 implements Runnable
{

    final AptvSubscriptionImpl$2 task;
    final AptvUnsubscriptionEnquiryResult result;

    public void run()
    {
        task.listener.unsubscriptionResponse(result);
    }

    AptvSubscriptionImpl$2$2(AptvSubscriptionImpl$2 task, AptvUnsubscriptionEnquiryResult result)
    {
        this.task = task;
        this.result = result;
    }
}
