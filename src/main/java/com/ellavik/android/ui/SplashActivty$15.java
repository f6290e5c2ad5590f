/*
 * Background thread that splits the recommendation result stored by SplashActivty$7 into session
 * entries for the home screen. Fragments typed Recommendation are stored under promoData, CONTENT
 * fragments go into promoContent and PREVIEW_DATA fragments into promoPreview; other types are
 * dropped. It then logs the guide-update analytics event and posts SplashActivty$15$1 to continue
 * on the main thread.
 */
package com.ellavik.android.ui;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.bo.PreviewFragment;
import com.ellavik.android.engine.data.result.AptvRecommendationData;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.util.Analytics;

import java.util.ArrayList;
import java.util.List;

class SplashActivty$15 extends Thread {
    final SplashActivty activity;

    SplashActivty$15(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List recommndationList = (List) sessionData.getInstance().objectHolder.get("recommendationData");

        List contentList = new ArrayList();
        List previewList = new ArrayList();

        for (BaseFragment recommndation : (List<BaseFragment>) recommndationList) {

            if (recommndation.fragmentType.equalsIgnoreCase("Recommendation")) {
                AptvRecommendationData data = (AptvRecommendationData) recommndation;

                // With several Recommendation fragments each put replaces the previous one, so
                // promoData holds the last.
                sessionData.getInstance().objectHolder.put("promoData", data);
            } else if (recommndation.fragmentType.equalsIgnoreCase("CONTENT")) {
                contentList.add((ContentFragment) recommndation);
            } else if (recommndation.fragmentType.equalsIgnoreCase("PREVIEW_DATA")) {
                previewList.add((PreviewFragment) recommndation);
            }
        }
        // Both lists are stored even when empty, so the keys always hold a list after this thread
        // runs.
        sessionData.getInstance().objectHolder.put("promoContent", contentList);
        sessionData.getInstance().objectHolder.put("promoPreview", previewList);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Analytics.getInstance().eventServiceGuideUpdated();
        mainHandler.post(new SplashActivty$15$1(this));
    }
}
