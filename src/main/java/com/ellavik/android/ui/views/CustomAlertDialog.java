/*
 * Builds an alert with either two buttons or one on top of CustomDialog's untitled, transparent
 * window. Both constructors call init first, because it sets the layout that every later
 * findViewById reads. They then hide the buttons they don't use and set click handlers that
 * dismiss the dialog before calling the listener. showDialog only shows it.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavik.android.util.AlertDialogUtil;
import com.idea.aptv.R;

/**
 * Alert in the alert_dialog_layout: a title, a message and either two buttons (option 1 on the
 * left, option 2 on the right) or one neutral button. A click closes the dialog and tells the
 * listener which option was chosen.
 */
public class CustomAlertDialog extends CustomDialog {

	public CustomAlertDialog(Context context, String title, String message, String option1Text,
			String option2Text, final AlertDialogUtil.NoticeDialogListener listener) {
		// super must run before init: CustomDialog requests the no-title feature, which Android
		// accepts only before content is set.
		super(context);
		init(title, message);
		Button left = (Button) findViewById(R.id.dialog_left_btn);
		Button right = (Button) findViewById(R.id.dialog_right_btn);
		left.setText(option1Text);
		right.setText(option2Text);
		// The layout holds both button sets, so the neutral button is hidden for the two-button
		// form.
		findViewById(R.id.dialog_right_btn_neutral).setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the listener runs, and with a null listener the
				// button only closes it.
				dismiss();
				if (listener != null) {
					listener.onDialogOption1Click();
				}
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onDialogOption2Click();
				}
			}
		});
	}

	public CustomAlertDialog(Context context, String title, String message, String option1Text,
			final AlertDialogUtil.ButtonDialogListener listener) {
		super(context);
		init(title, message);
		// Left, divider and right are all hidden so the neutral button stands alone.
		findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);
		findViewById(R.id.btn_divider).setVisibility(View.GONE);
		findViewById(R.id.dialog_right_btn).setVisibility(View.GONE);
		Button neutral = (Button) findViewById(R.id.dialog_right_btn_neutral);
		neutral.setVisibility(View.VISIBLE);
		neutral.setText(option1Text);
		neutral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onDialogOptionClick();
				}
			}
		});
	}

	private void init(String title, String message) {
		setContentView(R.layout.alert_dialog_layout);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_msg)).setText(message);
	}

	public void showDialog() {
		show();
	}
}
