/*
 * Compares the purchase items already stored against the account enquiry's response items and
 * collects the missing ones. Each response item whose globalIDRef matches no stored
 * purchaseItemIdName, ignoring case, becomes a new PurchaseItemFragment in the shared pendingItems
 * list. If any are pending, fetching is posted to the main thread; otherwise startup moves on to
 * alias_saveSessionData.
 */
package com.ellavik.android.ui;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.PurchaseItemFragment;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.List;

class SplashActivty$12 implements AptvEngineListener.DetailsListener {
    final SplashActivty activity;
    final List pendingItems;

    SplashActivty$12(SplashActivty activity, List pendingItems) {
        this.activity = activity;
        this.pendingItems = pendingItems;
    }

    @Override
    public void Details(List<BaseFragment> data) {
        if (data != null) {
            for (int j = 0; j < this.activity.accountEnquiry.responseItem.size(); j++) {
                boolean foundFlag = false;
                for (int i = 0; i < data.size(); i++) {
                    PurchaseItemFragment value = (PurchaseItemFragment) data.get(i);

                    // Stored rows with a null id never match, so they cannot hide a missing item.
                    if ((value.purchaseItemIdName == null) || (!value.purchaseItemIdName.equalsIgnoreCase(this.activity.accountEnquiry.responseItem.get(j).globalIDRef)))
                        continue;
                    foundFlag = true;
                    break;
                }

                if (!foundFlag) {
                    PurchaseItemFragment value = new PurchaseItemFragment();
                    // The placeholder keeps the enquiry's ids and validity window;
                    // SplashActivty$13$1 later copies validFrom and validto onto the downloaded
                    // fragments.
                    value.purchaseItemIdName = this.activity.accountEnquiry.responseItem.get(j).globalIDRef;
                    value.purchaseItemName = this.activity.accountEnquiry.responseItem.get(j).purchaseDataidRef;
                    value.validFrom = this.activity.accountEnquiry.responseItem.get(j).startTime;
                    value.validto = this.activity.accountEnquiry.responseItem.get(j).endTime;
                    this.pendingItems.add(value);
                }
            }

            if (this.pendingItems.size() > 0) {
                // Posted to the main looper because SplashActivty$12$1 updates textView, which
                // must happen on the UI thread.
                new Handler(Looper.getMainLooper()).post(new SplashActivty$12$1(this));
            } else
                AptvEngineUtils.gotoMethod("alias_saveSessionData", this.activity);
        } else {
            // A null result from the store skips the comparison entirely and continues startup.
            AptvEngineUtils.gotoMethod("alias_saveSessionData", this.activity);
        }
    }
}
