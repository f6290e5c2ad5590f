/*
 * Declares only a callback interface that hands back the fetched list of SubscriptionSet details.
 */
package com.ellavik.android.util;

import com.platform.data.SubscriptionSet;

import java.util.List;

public class SubscriptionDetailsUtil {
    /**
     * Callback delivering fetched subscription details.
     */
    public interface OnSubscriptionDetailsFetchListener {
        public void onSubscriptionDetailsFetched(List<SubscriptionSet> details);
    }
}
