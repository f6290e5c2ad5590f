/*
 * Dismiss listener that showUpgrade installs only for a mandatory upgrade, so closing that dialog
 * in any way finishes the activity and calls AptvEngineUtils.closeApp; exceptions are printed and
 * swallowed.
 */
package com.ellavik.android.ui;

import android.content.DialogInterface;

import com.ellavik.android.engine.utils.AptvEngineUtils;

class SplashActivty$11 implements DialogInterface.OnDismissListener {
    final SplashActivty activity;

    SplashActivty$11(SplashActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            dialog.dismiss();
            this.activity.finish();
            AptvEngineUtils.closeApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
