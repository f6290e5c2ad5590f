package com.ellavik.android.engine.helper.subscription;

/**
 * Reports a null response on the main thread when no promo code was given.
 */
class AptvSubscriptionImpl$5$1 implements Runnable
{

    final AptvSubscriptionImpl$5 task;

    public void run()
    {
        task.listener.subscriptionResponse(null);
    }

    AptvSubscriptionImpl$5$1(AptvSubscriptionImpl$5 task)
    {
        this.task = task;
    }
}
