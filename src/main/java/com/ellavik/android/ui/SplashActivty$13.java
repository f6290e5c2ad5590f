/*
 * Receives the HTTP reply for the missing purchase items requested by SplashActivty$12$1; headers
 * and connection codes are ignored.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

class SplashActivty$13 implements AptvHttpEngineListener {
    final SplashActivty activity;
    final List pendingItems;

    SplashActivty$13(SplashActivty activity, List pendingItems) {
        this.activity = activity;
        this.pendingItems = pendingItems;
    }

    @Override
    public void Header(HashMap<String, String> paramHashMap) {
    }

    @Override
    public void connectionResponse(int arg1) {
    }

    @Override
    public void PayLoad(InputStream data) {
        // A body is handed to mParser for gzip parsing with SplashActivty$13$1; without a body,
        // startup proceeds to alias_saveSessionData.
        if (data != null) {
            this.activity.mParser.StartGZParsing(data, new SplashActivty$13$1(this));
        } else
            AptvEngineUtils.gotoMethod("alias_saveSessionData", this.activity);
    }
}
