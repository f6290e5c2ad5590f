package com.ellavik.android.util;

import android.content.DialogInterface;

/**
 * Forwards any dialog click to the button listener last stored by
 * AlertDialogUtil.showNeutralAlert.
 */
final class ButtonClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AlertDialogUtil.buttonListener.onDialogOptionClick();
	}
}
