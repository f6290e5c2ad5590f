package com.ellavik.android.engine.helper.subscription;

/**
 * Reports a null response on the main thread when no purchase item id was given.
 */
class AptvSubscriptionImpl$2$1 implements Runnable
{

    final AptvSubscriptionImpl$2 task;

    public void run()
    {
        task.listener.unsubscriptionResponse(null);
    }

    AptvSubscriptionImpl$2$1(AptvSubscriptionImpl$2 task)
    {
        this.task = task;
    }
}
