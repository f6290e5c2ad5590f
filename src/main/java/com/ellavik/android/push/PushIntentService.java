/*
 * Turns an incoming push intent into one status-bar notification, sometimes with a downloaded
 * picture. onHandleIntent either posts at once or, for a non-empty _id on API 16 and later (unless
 * st is "0"), goes through showNotification. showNotification fetches the image with Volley on the
 * main thread and then posts. handleNotificationIntent reads the message and routing extras,
 * builds the launch or store intent, and picks the pre-11 or builder-based path. Every push uses
 * notification id 0 and PendingIntent request code 0, so a new push replaces the one already
 * shown.
 */
package com.ellavik.android.push;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ellavik.android.data.CardData;
import com.ellavik.android.data.CardDataImagesItem;
import com.ellavik.android.util.MyVolley;
import com.idea.aptv.R;

public class PushIntentService extends IntentService {

	private static final String TAG = "MPGCMReceiver";
	public static final boolean DEBUG = false;
	/**
	 * Extra key read from the push and copied under the same name onto the launch intent, but only
	 * when the push carries an _id; NOTIFICATION_PROMO_TXT works the same way.
	 */
	public static final String NOTIFICATION_ACTION = "action";
	public static final String NOTIFICATION_PROMO_TXT = "promo";
	/**
	 * Joined with the app's own package name to form the store URI opened when a push announces a
	 * newer versionCode.
	 */
	public static final String PLAYSTORE_DOWNLOAD_PATH = "market://details?id=";
	  

	/**
	 * Created in onCreate, which runs on the main thread, so posted work runs there rather than on
	 * the IntentService worker thread; showNotification relies on this to start the Volley image
	 * request.
	 */
	private Handler mHandler;
	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler();
	}

	public PushIntentService(String name) {
		super(name);
	}
	/**
	 * The platform instantiates the service through this no-argument form; the name labels the
	 * worker thread.
	 */
	public PushIntentService() {
		super("PushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Example: _id "x" and st "1" on API 16 or later go to showNotification; an empty _id, st
		// "0" or an older API posts a text-only notification at once. getExtras() must be non-null
		// here.
		String id = intent.getExtras().getString("_id");
		String st = intent.getExtras().getString("st");
		if (TextUtils.isEmpty(id) || Build.VERSION.SDK_INT < 16 || (st!=null&& st.equals("0"))){ //for jelly bean
			handleNotificationIntent(this, intent, null);
		}else{
			// Passing null card data means only the imgUrl extra can supply a picture.
			showNotification(null, intent);
		}
	}

	private void showNotification(CardData data, final Intent intent){
		String imgUrl = null;

		// Takes the link of the first item whose type is coverposter and profile is mdpi, ignoring
		// case; the loop stops at that item even when its link is empty, which leaves imgUrl null.
		if(data!=null && data.images!=null){
			// only the first mdpi cover poster is considered
			for(CardDataImagesItem item: data.images.values){
				if(item.type!=null && item.type.equalsIgnoreCase("coverposter") && item.profile!=null && item.profile.equalsIgnoreCase("mdpi")){
					if(!TextUtils.isEmpty(item.link)){
						imgUrl = item.link;
					}
					break;
				}
			}
		}
		// A non-empty imgUrl extra overrides any URL found in the card data.
		String imgUrl2 = intent.getExtras().getString("imgUrl");
		if(!TextUtils.isEmpty(imgUrl2)){
			imgUrl = imgUrl2;
		}
		if(imgUrl==null){
			handleNotificationIntent(this, intent, null);
		}else{
			final String finalImgUrl = imgUrl;
			// ImageLoader.get is started on the main thread through mHandler, and its listener
			// runs there too, after onHandleIntent has returned.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					MyVolley.getImageLoader().get(finalImgUrl, new ImageLoader.ImageListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed download still posts the notification, just without the
							// picture.
							handleNotificationIntent(PushIntentService.this, intent, null);
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
							// Volley first calls onResponse immediately with a null bitmap when
							// the image is not cached, then again once it loads; this check posts
							// only on the call that carries the bitmap.
							if(container != null && container.getBitmap()!=null){
								Bitmap bmp = container.getBitmap();
								handleNotificationIntent(PushIntentService.this, intent, bmp);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Routing is chosen in order: a non-empty _id adds _id plus action and promo, else a non-empty
	 * page is forwarded, else a version triggers the update check. With none of these, the launch
	 * intent carries only message and message_type. bitmap may be null.
	 */
	public void handleNotificationIntent(Context c, Intent intent, Bitmap bitmap) {
		String message = intent.getExtras().getString("mp_message");
		String id = intent.getExtras().getString("_id");
		String version = intent.getExtras().getString("ver");
		String page = intent.getExtras().getString("page");
		// A push without mp_message produces no notification.
		if (message == null) {
			return;
		}

		final PackageManager pm = c.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(c.getPackageName());
		// Fallbacks used when the package lookup fails: an empty title and the platform's default
		// app icon.
		CharSequence appName = "";
		int resId = android.R.drawable.sym_def_app_icon;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(
					c.getPackageName(), 0);
			appName =  pm.getApplicationLabel(ai);
			resId = ai.icon;
		} catch (final PackageManager.NameNotFoundException e) {
		}

		launchIntent.putExtra("message", message);
		launchIntent.putExtra("message_type", "push");
		if(!TextUtils.isEmpty(id)){
			launchIntent.putExtra("_id", id);
			String action = intent.getExtras().getString(NOTIFICATION_ACTION);
			String promo = intent.getExtras().getString(NOTIFICATION_PROMO_TXT);
			if(!TextUtils.isEmpty(action)){
				launchIntent.putExtra(NOTIFICATION_ACTION, action);
			}
			if(!TextUtils.isEmpty(promo)){
				launchIntent.putExtra(NOTIFICATION_PROMO_TXT, promo);
			}
		}else if(!TextUtils.isEmpty(page)){
			launchIntent.putExtra("page", page);
		}else if(!TextUtils.isEmpty(version) ){   
			try {
				PackageInfo pi = pm.getPackageInfo(
						c.getPackageName(), 0);
				int currentVersion = pi.versionCode;
				int updateVersion = Integer.valueOf(version);
				if(updateVersion>currentVersion){
					launchIntent = new Intent(Intent.ACTION_VIEW);
					launchIntent.setData(Uri.parse(PLAYSTORE_DOWNLOAD_PATH+c.getPackageName()));
				}else{
					return;
				}
			} catch (Throwable e) {
				return;
			}
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent and
		// overwrite its extras with this launch intent's.
		PendingIntent contentIntent = PendingIntent.getActivity(c.getApplicationContext(), 0,
				launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (Build.VERSION.SDK_INT < 11) {
			showNotificationSDKLessThan11(c, contentIntent, resId, appName,
					message);
		} else {
			RemoteViews views = new RemoteViews(c.getPackageName(), R.layout.push_notification);
			views.setTextViewText(R.id.push_subject, appName);
			views.setTextViewText(R.id.push_message, message);
			views.setImageViewResource(R.id.push_icon, resId);
			showNotificationSDK11OrHigher(c, contentIntent, resId, appName,
					message, views, bitmap);
		}
	}

	/**
	 * Legacy path for APIs without Notification.Builder: it sets the custom layout as content
	 * view, with no picture, auto-cancel or custom sound.
	 */
	@TargetApi(8)
	private void showNotificationSDKLessThan11(Context c,
			PendingIntent contentIntent, int resId, CharSequence appName,
			CharSequence message) {
		NotificationManager nm = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(resId, message, System.currentTimeMillis());
		RemoteViews views = new RemoteViews(c.getPackageName(), R.layout.push_notification);
		views.setTextViewText(R.id.push_subject, appName);
		views.setTextViewText(R.id.push_message, message);
		views.setImageViewResource(R.id.push_icon, resId);
		notification.contentView = views;
		notification.contentIntent = contentIntent;
		nm.notify(0, notification);
	}

	private void showNotificationSDK11OrHigher(Context c,
			PendingIntent contentIntent, int resId, CharSequence appName,
			CharSequence message, RemoteViews views, Bitmap bitmap) {
		NotificationManager nm = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		Notification.Builder builder = new Notification.Builder(c)
		.setSmallIcon(resId)
		.setTicker(message).setWhen(System.currentTimeMillis())
		.setContentTitle(appName).setContentText(message)
		.setContentIntent(contentIntent).setContent(views);
		// Within this class a bitmap only arrives through showNotification, which onHandleIntent
		// reaches only on API 16 and later, where BigPictureStyle exists.
		if(bitmap!=null){
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(appName).setSummaryText(message));
		}
		// build() exists only from API 16, so getNotification() covers APIs 11 to 15.
		if (Build.VERSION.SDK_INT < 16) {
			notification = builder.getNotification();
		} else {
			notification = builder.build();
		}
		// Auto-cancel removes the notification when it is tapped; priority 2 is the highest
		// priority constant.
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		notification.priority = 2;
		playPushNotificationSound(c, notification, "preview");
		nm.notify(0, notification);

	}

	/**
	 * Falls back to the default sound when the name is empty or when getIdentifier returns 0
	 * because no raw resource has that name.
	 */
	private static void playPushNotificationSound(Context c, Notification notif,
			String sound) {
		if (sound == null || sound.length() == 0) {
			notif.defaults |= Notification.DEFAULT_SOUND;
			return;
		}
		int resid = c.getResources().getIdentifier(sound, "raw",
				c.getPackageName());
		if (resid == 0)
			notif.defaults |= Notification.DEFAULT_SOUND;
		else {
			notif.sound = Uri.parse("android.resource://" + c.getPackageName()
					+ "/" + resid);
		}
	}
}
