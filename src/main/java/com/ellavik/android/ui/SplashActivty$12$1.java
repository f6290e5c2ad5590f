/*
 * Runs on the main thread, posted by SplashActivty$12 when the store lacks purchase items that the
 * account enquiry lists. It shows a status message and collects each pending item's
 * purchaseItemIdName. It then asks mDownloadManager for those items, passing the same pendingItems
 * list to SplashActivty$13 so the reply can be matched.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.data.bo.PurchaseItemFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.List;

class SplashActivty$12$1 implements Runnable
{
  final SplashActivty$12 detailsListener;

  SplashActivty$12$1(SplashActivty$12 detailsListener)
  {
    this.detailsListener = detailsListener;
  }

  @Override
  public void run()
  {
    this.detailsListener.activity.textView.setText("Get updates for missing data...");
    sessionData.getInstance();

    List<String> pids = new ArrayList<String>();
    for (int i = 0; i < this.detailsListener.pendingItems.size(); ++i) {
      pids.add(((PurchaseItemFragment) this.detailsListener.pendingItems.get(i)).purchaseItemIdName);
    }

    this.detailsListener.activity.mDownloadManager.movieMissingPurchaseItems(pids,
        new SplashActivty$13(this.detailsListener.activity, this.detailsListener.pendingItems));
  }
}
