/*
 * Cancel button of the optional upgrade dialog built in showUpgrade: it closes the dialog and
 * continues startup through resumeui without upgrading.
 */
package com.ellavik.android.ui;

import android.view.View;

import com.ellavik.android.ui.views.CustomDialog;

class SplashActivty$10 implements View.OnClickListener {
    final SplashActivty activity;
    final CustomDialog dialog;

    SplashActivty$10(SplashActivty activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
        this.activity.resumeui();
    }
}
