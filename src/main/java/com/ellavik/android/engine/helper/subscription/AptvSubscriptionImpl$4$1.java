package com.ellavik.android.engine.helper.subscription;

/**
 * Reports a null response on the main thread for a null or empty id list.
 */
class AptvSubscriptionImpl$4$1 implements Runnable
{

    final AptvSubscriptionImpl$4 task;

    public void run()
    {
        task.listener.balanceEnquiryResponse(null);
    }

    AptvSubscriptionImpl$4$1(AptvSubscriptionImpl$4 task)
    {
        this.task = task;
    }
}
