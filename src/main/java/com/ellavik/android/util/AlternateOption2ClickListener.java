package com.ellavik.android.util;

import android.content.DialogInterface;

/**
 * Forwards any dialog click, whichever button, to the second-option callback of AlertDialogUtil's
 * static notice listener.
 */
final class AlternateOption2ClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      AlertDialogUtil.noticeListener.onDialogOption2Click();
    }
}
