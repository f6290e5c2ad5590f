/*
 * Click handler that dismisses its dialog, finishes the splash activity and closes the app through
 * AptvEngineUtils.closeApp; any exception is printed and swallowed.
 */
package com.ellavik.android.ui;

import android.view.View;

import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;

class SplashActivty$8 implements View.OnClickListener {
    CustomDialog dialog;
    SplashActivty activity;

    @Override
    public void onClick(View arg0) {
        try {
            dialog.dismiss();
            activity.finish();
            AptvEngineUtils.closeApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
