package com.ellavik.android.util;

import android.content.DialogInterface;

/**
 * Forwards any dialog click, ignoring which button, to the second-option callback of
 * AlertDialogUtil's static notice listener.
 */
final class Option2ClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AlertDialogUtil.noticeListener.onDialogOption2Click();
	}
}
