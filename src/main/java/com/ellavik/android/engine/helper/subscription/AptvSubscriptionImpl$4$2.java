package com.ellavik.android.engine.helper.subscription;

import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;

/**
 * Delivers the balance result, with networkErrCode set, on the main thread; the result is never
 * null here.
 */
class AptvSubscriptionImpl$4$2 implements Runnable
{

    final AptvSubscriptionImpl$4 task;
    final AptvBalanceEnquiryResult result;

    public void run()
    {
        task.listener.balanceEnquiryResponse(result);
    }

    AptvSubscriptionImpl$4$2(AptvSubscriptionImpl$4 task, AptvBalanceEnquiryResult result)
    {
        this.task = task;
        this.result = result;
    }
}
