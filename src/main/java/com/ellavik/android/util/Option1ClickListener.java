package com.ellavik.android.util;

import android.content.DialogInterface;

/**
 * Click listener for the first alert dialog option
 */
final class Option1ClickListener implements DialogInterface.OnClickListener {
	/**
	 * Forwards to noticeListener's first option. noticeListener must be set before a click.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AlertDialogUtil.noticeListener.onDialogOption1Click();
	}
}
