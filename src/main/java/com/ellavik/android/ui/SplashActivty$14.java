/*
 * Runs once resumeui's removal of expired data is stored, then starts the background home screen
 * preparation.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class SplashActivty$14 implements AptvEngineListener.StoreListener {
    final SplashActivty activity;

    SplashActivty$14(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void Saved() {
        this.activity.prepareHomescreenData();
    }
}
