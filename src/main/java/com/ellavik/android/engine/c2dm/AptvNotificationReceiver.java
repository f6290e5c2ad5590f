/*
 * Handles a notification alarm when its broadcast arrives. The data URI carries the notification
 * id, which is used to look the record up in the store. If the alarm fired more than a minute away
 * from the stored trigger time, the store is rebuilt and the next alarm is armed instead.
 * Otherwise the device vibrates, and the stored start and repeat dates are stepped back one day
 * when they match the trigger that just fired. The record is then saved, and a popup activity is
 * launched with the notification's fields.
 */
package com.ellavik.android.engine.c2dm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AptvNotificationReceiver extends BroadcastReceiver {

	    NotificationManager notificationManager;
	    /**
	     * The notification being fired, loaded after the timing check, then edited, saved and
	     * passed to the popup.
	     */
	    AptvNotifications notification = null;
	    Context mContext = null;
	    
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	// Kept in a field because the store callbacks in NextNotificationListener read it
	    	// after onReceive hands off.
	    	mContext = context;
	    	String notificationData = null;
	    	
	    	try {
	    		Uri data = intent.getData();
	    		// The scheme-specific part of the data URI is the notification id, and every store
	    		// lookup below uses it.
	    		notificationData = data.getSchemeSpecificPart();
	    	} catch (NumberFormatException nfe) {
	    		nfe.printStackTrace();
	    	}
	    	if (notificationData != null) {
	        	sessionData currentInstance = sessionData.getInstance();
	        	try {
	
	    			AptvNotifications notifData = AptvEngineUtils.getNotificationData(mContext, notificationData);
	    			
	    			// Absolute distance between now and the stored trigger, minus one minute of
	    			// tolerance. For example, 90000 ms early gives 30000, which is above 0, so the
	    			// alarm counts as stale. 45000 ms late gives -15000 and the notification
	    			// fires. Exactly 60000 ms gives 0, and it also fires.
	    			long diff = System.currentTimeMillis() - notifData.mNextTriggerTime;
	    			if (diff < 0)
	    				diff = diff * -1;
	    			diff = diff - 60 * 1000;
					if (diff > 0) {
						currentInstance = sessionData.getInstance();
						final AptvEngineImpl engineImpl = new AptvEngineImpl(mContext);
						// For a stale alarm, rebuild the store and let RefreshSavedListener arm
						// the next valid notification; the popup is skipped.
						engineImpl.RefreshNotificationDb(null, mContext, true, new RefreshSavedListener(this, engineImpl));
							
						return;
					}
	        		notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		 			vibrator.vibrate(2000);
	
		    		// The record is loaded again into the field rather than reusing notifData, and
		    		// the field copy is the one edited and saved.
		    		notification = AptvEngineUtils.getNotificationData(mContext, notificationData);
		    					    		
		    		if (notification != null) {
			    		try {
				    		if (notification.mStartDateInt != 0) {
								Calendar startDate = Calendar.getInstance(); 
								// Stored months are 1-based and Calendar months are 0-based, hence
								// the -1 here and the +1 when reading back.
								startDate.set(notification.mStartYearInt, (notification.mStartMonthInt - 1), notification.mStartDateInt, notification.mAlarmTime_Hrs, notification.mAlarmTime_Mins);
								startDate.set(Calendar.SECOND, 0);
								startDate.set(Calendar.MILLISECOND, 0);
								long startTime = startDate.getTimeInMillis(); 
								// The start date moves back one day only when it, at the alarm
								// time, equals the trigger that just fired. Calendar.add rolls the
								// month and year, so the 1st of a month becomes the last day of
								// the previous month.
								if (startTime == notification.mNextTriggerTime) {
									Calendar date = Calendar.getInstance();
									// Only the date fields are read back, so the time of day left
									// over from getInstance has no effect.
									date.set(notification.mStartYearInt, (notification.mStartMonthInt - 1), notification.mStartDateInt);
									date.add(Calendar.DATE, -1);
									
									notification.mStartDateInt = date.get(Calendar.DATE);
									notification.mStartMonthInt = date.get(Calendar.MONTH) + 1;
									notification.mStartYearInt = date.get(Calendar.YEAR);	
								}
							} 
				    		if (notification.mRepeatDateDayInt != 0) {
								Calendar repeatDate = Calendar.getInstance(); 
								repeatDate.set(notification.mRepeatDateYearInt, (notification.mRepeatDateMonthInt - 1), notification.mRepeatDateDayInt, notification.mAlarmTime_Hrs, notification.mAlarmTime_Mins);
								repeatDate.set(Calendar.SECOND, 0);
								repeatDate.set(Calendar.MILLISECOND, 0);
								long repeatDateTime = repeatDate.getTimeInMillis(); 
								// The repeat date gets the same one-day step back, under the same
								// exact-match condition.
								if (repeatDateTime == notification.mNextTriggerTime) {
									Calendar date = Calendar.getInstance();
									date.set(notification.mRepeatDateYearInt, (notification.mRepeatDateMonthInt - 1), notification.mRepeatDateDayInt);
									date.add(Calendar.DATE, -1);
									notification.mRepeatDateDayInt = date.get(Calendar.DATE);
									notification.mRepeatDateMonthInt = date.get(Calendar.MONTH) + 1;
									notification.mRepeatDateYearInt = date.get(Calendar.YEAR);	
								}
				    		}
			    		
					   	 	// The notification is saved back to the store;
					   	 	// NotificationSavedListener does nothing after the save.
					   	 	List<BaseFragment> notifArray = new ArrayList<BaseFragment>();
					   	 	notifArray.add(notification);
							final AptvEngineImpl engineImpl = new AptvEngineImpl(mContext);
							engineImpl.SaveData(notifArray, new NotificationSavedListener(this));
							
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    		}
	    				}
	    			
	   	    		try {
	        			
	    	            // This block has its own catch, so the popup is launched even when the
	    	            // save above throws. FLAG_ACTIVITY_NEW_TASK is required to start an
	    	            // activity from a receiver's context.
	    	            Intent showIntent = new Intent(mContext, AptvC2DMPopup.class);         	
	    	            showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle bundle = new Bundle();
	    				// NOTIFICATION_ID carries the raw id from the URI, not a field of the
	    				// loaded record.
	    				bundle.putString("NOTIFICATION_ID", notificationData);
	    				bundle.putString("IMG_LINK", notification.mImageLink);
	    				bundle.putString("AUDIO_LINK", notification.mAudioLink);
	    				bundle.putString("UNI_DESC", notification.mUniDescription);
	    				bundle.putString("UNI_SEC_DESC", notification.mUniSecDescription);
	    				bundle.putInt("DISP_TYPE", notification.mDisplayType);
	    				bundle.putInt("LANGUAGE", notification.mLanguage);
	    				bundle.putString("PITEM_ID", notification.mPitemId);
	    				bundle.putString("PDATA_ID", notification.mPdataId);
	    				// Holds the result of AptvEngineUtils.isServiceRunning at the moment of
	    				// launch.
	    				bundle.putBoolean("PACKAGETYPE", AptvEngineUtils.isServiceRunning(context));		
	    	            showIntent.putExtras(bundle); 
	    	            mContext.startActivity(showIntent); 
						
	    			}catch (Exception e) {
	    				e.printStackTrace();
	    			}
	        	} catch (Exception e) {
	    			if (currentInstance.enableDebugLogs == true)
	    				new StringBuilder("Exception in AptvNotificationReceiver ").append(e.getMessage());
	    			e.printStackTrace();
	    		}
	    	}
	    }

	/**
	 * Same chain as in AptvBootReceiver, except the Context is taken from the receiver's mContext
	 * instead of being stored here.
	 */
	static class RefreshSavedListener implements AptvEngineListener.StoreListener {
		
		final AptvNotificationReceiver receiver;
		final AptvEngineImpl engineImpl;

		RefreshSavedListener(AptvNotificationReceiver receiver, AptvEngineImpl engineImpl) {
			this.receiver = receiver;
			this.engineImpl = engineImpl;
		}
		
		@Override
		public void Saved() {
			engineImpl.GetValidNextNotification(new NextNotificationListener(this));

		}
	}

	static class NextNotificationListener implements AptvEngineListener.NotificationDetailListener {
		
		final RefreshSavedListener storeListener;

		NextNotificationListener(RefreshSavedListener storeListener) {
			this.storeListener = storeListener;
		}
		
		@Override
		public void NotificationDetails(
				HashMap<String, String> notificationDeatails) {
			try {
				if (notificationDeatails != null) {
					long nextTrigger = 0;
					try {
						// If the time is missing or not numeric, nextTrigger stays 0 and the alarm
						// is still set with that value.
						nextTrigger = Long.parseLong(notificationDeatails.get("NEXTTRIGGER_TIME"));
					} catch (Exception nfe) {
						nfe.printStackTrace();											
					}
					AptvEngineUtils.setOneTimeAlarm(nextTrigger, notificationDeatails.get("NOTIFICATION_ID"), storeListener.receiver.mContext);
					AptvEngineUtils.sendFeedbackResponse(storeListener.receiver.mContext);
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
	}

	static class NotificationSavedListener implements AptvEngineListener.StoreListener {
		
	final AptvNotificationReceiver receiver;

	NotificationSavedListener(AptvNotificationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void Saved() {
		
	}
		
	}
}
