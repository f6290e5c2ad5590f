/*
 * Turns a reminder broadcast into a notification that opens AptvNew with autoplay requested; it
 * does nothing unless the extras hold a non-empty _id.
 */
package com.ellavik.android.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ellavik.android.ui.AptvNew;
import com.idea.aptv.R;

public class ReminderReceiver extends BroadcastReceiver {

	public static String REMINDER_TYPE_EPG = "epg_reminder";
	public static String REMINDER_TYPE_AUTO = "auto_reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Intent intentNew;
		if (bundle != null
				&& bundle.getString("_id") != null
				&& bundle.getString("_id").length() > 0) {
			// Show notification
			intentNew = new Intent(context, AptvNew.class);
			intentNew.putExtra("_id", bundle.getString("_id"));
			// The note and type values are stored under keys taken from string resources, so the
			// opened activity must read them with those same resource strings.
			intentNew.putExtra(
					context.getResources().getString(R.string.notification_message),
					bundle.getString("note"));
			intentNew.putExtra(context.getResources()
					.getString(R.string.notification_type),
					bundle.getString("type"));
			intentNew.putExtra("action", "autoplay");
			// The request code and the notification id both come from _id.hashCode(). Reminders
			// with different ids stay separate, while a repeat for the same id replaces the
			// earlier notification and its extras.
			PendingIntent intent2 = PendingIntent.getActivity(context,
					bundle.getString("_id").hashCode(), intentNew,
					PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			context.getResources();

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			builder.setContentIntent(intent2).setSmallIcon(R.drawable.ic_launcher)
			.setTicker(bundle.getString("title"))
			.setWhen(System.currentTimeMillis())
			.setAutoCancel(true).setContentTitle(bundle.getString("title"))
			.setContentText(bundle.getString("note"));

			Notification notification = builder.getNotification();
			// DEFAULT_ALL adds the default sound, vibration and lights; setAutoCancel removes the
			// notification when it is tapped.
			notification.defaults |= Notification.DEFAULT_ALL;
			notificationManager.notify(bundle.getString("_id").hashCode(), notification);
		}
	}
}
