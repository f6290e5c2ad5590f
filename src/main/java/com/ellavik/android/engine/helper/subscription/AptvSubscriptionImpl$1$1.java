package com.ellavik.android.engine.helper.subscription;

/**
 * Reports a null response on the main thread when either required id is missing.
 */
class AptvSubscriptionImpl$1$1 implements Runnable
{

    final AptvSubscriptionImpl$1 task;

    public void run()
    {
        task.listener.subscriptionResponse(null);
    }

    AptvSubscriptionImpl$1$1(AptvSubscriptionImpl$1 task)
    {
        this.task = task;
    }
}
