/*
 * OK button of the upgrade dialog from showUpgrade. It opens the header URL stored in sessionData
 * with an ACTION_VIEW intent. It then dismisses the dialog, finishes the activity and closes the
 * app, so the app exits whether or not a viewer was found.
 */
package com.ellavik.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;

class SplashActivty$9 implements View.OnClickListener {
    final SplashActivty activity;
    final CustomDialog dialog;

    SplashActivty$9(SplashActivty activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // With no URL in the session the app still exits without opening anything.
            if (sessionData.getInstance().headerUrl != null) {
                Intent intent = new Intent("android.intent.action.VIEW");

                // Surrounding whitespace is trimmed before the URL is parsed.
                intent.setData(Uri.parse(sessionData.getInstance().headerUrl.trim()));
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
            this.dialog.dismiss();

            this.activity.finish();
            AptvEngineUtils.closeApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
