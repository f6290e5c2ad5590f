package com.ellavik.android.util;

import android.app.Activity;
import android.content.Context;

import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.views.CustomAlertDialog;
import com.idea.aptv.R;

/**
 * The static listeners below are shared by every dialog and read by the package's click listener
 * classes.
 */
public class AlertDialogUtil {

	static NoticeDialogListener noticeListener;
	/**
	 * Only showNeutralAlert sets this, and each call replaces the previous listener.
	 */
	static ButtonDialogListener buttonListener;
	public  static final boolean mUseCustomDialog = true;  
    
	/**
	 * Helper method to create and show an alert dialog based on input
	 * parameters
	 */
	public static void showAlert(Context context, String title, String message,
			String option1Text, String option2Text,
			NoticeDialogListener listener) {

		String dialogTitle = title;
		// Only null falls back to the app name; an empty title is kept.
		if (dialogTitle == null) {
			dialogTitle = context.getString(R.string.app_name);
		}
		
		CustomAlertDialog alertDialog = new CustomAlertDialog(context, dialogTitle, message, option1Text, option2Text ,listener);
		
		// Never shows over a finishing Activity, where adding the window can fail. Non-Activity
		// contexts always try to show.
		if (!(context instanceof Activity)
				|| (!((Activity) context).isFinishing())) {
			alertDialog.showDialog();
		}
	}

	/**
	 * Helper method to create and show an alert dialog based on input
	 * parameters
	 */
	public static void showNeutralAlert(Context context, String title,  
			 String message, 
			 String option1Text, 
			ButtonDialogListener listener) 
	{

		buttonListener = listener;
		String dialogTitle = title;
		if (dialogTitle == null) {
			
			// For this operator, a null title becomes fixed text instead of the app name.
			if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK) {
					dialogTitle = "Sample Films powered by Example Cinemas";}
			else 
				dialogTitle = context.getString(R.string.app_name);
		}
		
	   CustomAlertDialog alertDialog = new CustomAlertDialog(context, dialogTitle, message, option1Text, listener);
		
		if (!(context instanceof Activity)
				|| (!((Activity) context).isFinishing())) {
			alertDialog.showDialog();
		}
	}
	

	/**
	 * Unlike showNeutralAlert, this does not store the listener statically; it goes only to the
	 * dialog.
	 */
	public static void showAlert(Context context, String title,  
			 String message, 
			 String option1Text, 
			ButtonDialogListener listener) 
	{

		String dialogTitle = title;
		if (dialogTitle == null) {
			dialogTitle = context.getString(R.string.app_name);
		}
		
	   CustomAlertDialog alertDialog = new CustomAlertDialog(context, dialogTitle, message, option1Text, listener);
		
		if (!(context instanceof Activity)
				|| (!((Activity) context).isFinishing())) {
			alertDialog.showDialog();
		}
	}

	/**
	 * Define listener that will be used for alert dialog clicks on buttons 
	 */
	public interface ButtonDialogListener {
		public void onDialogOptionClick();
	}

	/**
	 * Define listener that will be used for alert dialog clicks on buttons 
	 */
	public interface NoticeDialogListener {
		public void onDialogOption1Click();
		public void onDialogOption2Click();
	}
	
		
} // AlertDialogUtil
