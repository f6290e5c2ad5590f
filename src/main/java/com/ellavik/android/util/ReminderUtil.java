/*
 * Schedules reminder broadcasts to ReminderReceiver through AlarmManager, carrying title, note, id
 * and a type tag as extras. setAutoReminder fires one day after the given date and only runs while
 * the static mEnableAutoReminder flag is true. setReminder fires at the given date itself. Both
 * methods clear the flag after scheduling, so once any reminder is set, automatic reminders stay
 * off until the flag is set true again.
 */
package com.ellavik.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellavik.android.receivers.ReminderReceiver;

import java.util.Calendar;
import java.util.Date;

public class ReminderUtil {

    /**
     * Process-wide switch that starts true and is cleared by either method after it schedules.
     */
    public static boolean mEnableAutoReminder = true;

    public static void setAutoReminder(Context ctx, Date mDate, String mTitle,
                                       String mDescription, String mPathId) {

        // When the switch is off, the call returns without scheduling anything.
        if (!mEnableAutoReminder) {
            mEnableAutoReminder = false;
            return;
        }

        // The title may be empty, but the description and path id must not be.
        if (ctx == null || mDate == null
                || TextUtils.isEmpty(mDescription) || TextUtils.isEmpty(mPathId)) {
            return;
        }

        Calendar setCal = Calendar.getInstance();
        setCal.setTime(mDate);
        // Adds one calendar day, rolling into the next month or year when needed.
        setCal.add(Calendar.DAY_OF_MONTH, 1);

        Intent mReminderIntent = new Intent(ctx, ReminderReceiver.class);
        mReminderIntent.putExtra("title", mTitle);
        mReminderIntent.putExtra("note", mDescription);
        mReminderIntent.putExtra("_id", mPathId);
        mReminderIntent.putExtra("type", ReminderReceiver.REMINDER_TYPE_AUTO);

        // Request code 0 and the same target component make this PendingIntent match any earlier
        // one whatever its extras. FLAG_UPDATE_CURRENT swaps in the new extras, and am.set
        // replaces the earlier alarm. As a result, only the latest reminder from either method
        // stays scheduled.
        PendingIntent pending = PendingIntent.getBroadcast(ctx, 0,
                mReminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | Intent.FILL_IN_DATA);
        AlarmManager am = (AlarmManager) ctx
                .getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time; a time already past fires almost at
        // once.
        am.set(AlarmManager.RTC_WAKEUP, setCal.getTimeInMillis(), pending);
        mEnableAutoReminder = false;

        // true marks the reminder as automatic for analytics.
        Analytics.getInstance().eventReminderEvent(mTitle, true);
    }

    /**
     * Fires exactly at the given date, tagged REMINDER_TYPE_EPG.
     */
    public static void setReminder(Context ctx, Date mDate, String mTitle, String mDescription, String mPathId) {

        if (ctx == null || mDate == null
                || TextUtils.isEmpty(mDescription) || TextUtils.isEmpty(mPathId)) {
            return;
        }

        Calendar setCal = Calendar.getInstance();
        // No offset is added, unlike setAutoReminder.
        setCal.setTime(mDate);

        Intent mReminderIntent = new Intent(ctx, ReminderReceiver.class);
        mReminderIntent.putExtra("title", mTitle);
        mReminderIntent.putExtra("note", mDescription);
        mReminderIntent.putExtra("_id", mPathId);
        mReminderIntent.putExtra("type", ReminderReceiver.REMINDER_TYPE_EPG);

        PendingIntent pending = PendingIntent.getBroadcast(ctx, 0,
                mReminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | Intent.FILL_IN_DATA);
        AlarmManager am = (AlarmManager) ctx
                .getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, setCal.getTimeInMillis(), pending);
        // Setting a manual reminder also turns off later automatic ones.
        mEnableAutoReminder = false;

        // false marks a manual reminder.
        Analytics.getInstance().eventReminderEvent(mTitle, false);
    }
}
