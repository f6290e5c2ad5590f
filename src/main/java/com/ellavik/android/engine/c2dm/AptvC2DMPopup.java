/*
 * Shows an incoming push notification as a dialog over the app and as a status-bar entry, then
 * records the user's answer. onCreate builds the server URLs from manifest meta-data and reads the
 * intent extras, which a stored notification record overrides. An entry more than a minute away
 * from its trigger time is dropped and the next one is rescheduled. The display type then decides
 * whether an image and then an audio file are fetched; each path ends by calling AddtoNotification
 * and then showAlert. The dialog's buttons cancel the status-bar entry, may blacklist the program
 * key, and save feedback before the alarm for the next notification is scheduled.
 */
package com.ellavik.android.engine.c2dm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavik.android.engine.aidl.AptvEngineListener.NotificationDetailListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;
import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.BlacklistNotification;
import com.ellavik.android.engine.data.bo.FeedBackStatus;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvlazyloadingimpl.AptvImageCaching;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.util.StringEscapeUtils;
import com.idea.aptv.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The fields are package-visible so that the two AsyncTask classes can read the notification data
 * and write popupBitmap, audiofilename and the download state back.
 */
public class AptvC2DMPopup extends Activity {
	/**
	 * "1" and "2" choose the launch and play labels, "3" and "4" the subscribe label; "3" and "4"
	 * also start the subscription request and skip the "Starting at" prefix.
	 */
	String mActionType = null;
	String mNotificationSecondaryDescription = null;
	String mNotificationPrimaryDescription = null;
	String mNotificationNonUnicodeDescription = null;
	String mNotificationProgramKey = null;
	String mSeriveID = null;
	/**
	 * Equal to 1 for a prefetched notification. Only then do the buttons reschedule using the
	 * stored record, and only then can the don't-remind checkbox appear.
	 */
	int mPreFetch;
	/**
	 * Read from the "PACKAGETYPE" extra. When true, OK does not start the app: it shows OK text,
	 * an answer toast or a restart hint instead.
	 */
	boolean mApplicationAlreadyRunning;
	/**
	 * Id used to post the status-bar entry and to cancel it from either button.
	 */
	int mNotificationHashCode;
	String m2glink = null;
	String m3glink = null;
	String mWifilink = null;

	String mNotificationContentId = null;
	String mNotificationContentName = null;
	/**
	 * Static so the AsyncTask classes can pass it to showAlert. onCreate sets it to the
	 * application label.
	 */
	static String APP_NAME = "";
	private static int ICON_POPUP = -1;

	String mNotificationId = null;
	Context mContext = null;
	AptvNotifications mData = null;
	NotificationManager notificationManager = null;
	/**
	 * Set when the stored entry fired too far from its trigger time. This stops the popup from
	 * being built.
	 */
	private Boolean mInvalidEntry = false;
	String mPitemID = null;
	String mPdataID = null;
	private Bundle mBundle = null;
	/**
	 * These labels are overwritten with localized strings in AddtoNotification when a language is
	 * set.
	 */
	private String DONTREMIND = "Dont remind me about this";
	String LAUNCHLABEL = "Launch App";
	String PLAYLABEL = "Watch";
	private final String SUBSCRIBELABEL = "Subscribe";
	String OKLABEL = "Ok";
	private String IGNORELABEL = "Ignore";
	private String KNOWMORELABEL = "To Know More";
	private ScrollView m_Scroll;
	/**
	 * Filled from the cache in dwnldImage or by the decode task. When it is null, showAlert uses
	 * the default drawable.
	 */
	Bitmap popupBitmap = null;
	public String Imageurl = null;
	private String mNotiImageUrl = null;
	/**
	 * 0 keeps the default text, 1 to 7 pick a font asset in FetchLanguage, and any other value
	 * marks the font as unsupported.
	 */
	private int mlanguage = -1;
	String mUniDescription = null;
	String mUniSecDescription = null;
	/**
	 * Bundle.getInt returns 0 for a missing key, so a notification without DISP_TYPE counts as
	 * type 0, which asks for an image.
	 */
	private int mDisplayType = -1;
	String mNotiAudioUrl = null;
	String mDisplayLanguage = null;
	/**
	 * Cleared by dwnldImage when there is no image URL. showAlert adds the image view only while
	 * this is true.
	 */
	private boolean downloadImage = false;
	boolean downloadAudio = false;
	private boolean isAudiofiledownloaded = false;
	private boolean isVernacular = false;
	boolean isquestion = false;
	private boolean fontnotsupported = false;
	public static int screenDensity = 160;
	/**
	 * Set by FetchAudio on its background thread before AddtoNotification looks for the file under
	 * Soundfile.
	 */
	String audiofilename = null;

	/**
	 * DownloadFile passes 5000 to setReadTimeout and 30000 to setConnectTimeout. dwnldImage passes
	 * 30000 / 1000 = 30 to the HTTP engine.
	 */
	private final int TIMEOUT_CONNECTION = 5000;// 5sec
	private final int TIMEOUT_SOCKET = 30000;// 30sec

	private Drawable imgdrawable;
	private Notification mnotification = null;

	/**
	 * Everything runs before super.onCreate, including finish() for a stale entry. Failures in
	 * either configuration block are printed and the rest of the setup goes on.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		sessionData.getInstance();
		try {
			try {

				// reading the configuration from the manifest meta-data
				mBundle = getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA).metaData;
				String ip = mBundle.getString("notificationip");

				// The manifest may name no msisdn; the session's own number then stays.
				String msisdn = mBundle.getString("msisdn");
				if (msisdn != null)
					sessionData.getInstance().msisdn = msisdn;

				String msisdnTag = mBundle.getString("msisdnTag");
				sessionData.getInstance().msisdnTag = msisdnTag;

				// Registration and unregistration use the same endpoint; only the feedback URL
				// differs.
				sessionData.getInstance().notificationRegRequestUrl = "http://"
						+ ip
						+ "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest";
				sessionData.getInstance().notificationUnRegRequestUrl = "http://"
						+ ip
						+ "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest";
				sessionData.getInstance().feedbackResponseRequestUrl = "http://"
						+ ip + "/APTV3_NOTIFPUSH_MANGMT/FeedBack";

			} catch (Exception e) {
				e.printStackTrace();
			}

			mApplicationAlreadyRunning = false;

			Intent startingIntent = getIntent();
			// Without extras, b is null. The first read then throws into the catch below, and
			// every field keeps its default.
			final Bundle b = startingIntent.getExtras();
			final ApplicationInfo appinfo = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(),
							PackageManager.GET_META_DATA).applicationInfo;
			// This icon is reused for the status-bar entry and for the dialog.
			ICON_POPUP = appinfo.icon;
			mContext = this;
			// Concatenating with "" turns the CharSequence label into a String.
			APP_NAME = ""
					+ getApplicationContext().getPackageManager()
							.getApplicationLabel(appinfo);

			try {
				mNotificationId = b.getString("NOTIFICATION_ID");
				mApplicationAlreadyRunning = b.getBoolean("PACKAGETYPE");
				mPreFetch = b.getInt("PREFETCH");
				mActionType = b.getString("ACTION_TYPE");
				mNotificationPrimaryDescription = b.getString("PRIMARY_DESC");
				mNotificationSecondaryDescription = b.getString("SECONDARY_DESC");
				mNotificationProgramKey = b.getString("PROGRAM_KEY");
				mSeriveID = b.getString("SERVICE_ID");
				mNotificationHashCode = b.getInt("HASHCODE");

				mPitemID = b.getString("PITEM_ID");
				mPdataID = b.getString("PDATA_ID");

				m2glink = b.getString("TWO_GLINK");
				m3glink = b.getString("THREE_GLINK");
				mWifilink = b.getString("WF_LINK");
				mNotificationContentId = b.getString("NOTIF_VOD_CONTENT_ID");
				mNotificationContentName = b.getString("NOTIF_VOD_CONTENT_NAME");
				mNotiImageUrl = b.getString("IMG_LINK");
				mNotiAudioUrl = b.getString("AUDIO_LINK");
				mlanguage = b.getInt("LANGUAGE");
				mDisplayType = b.getInt("DISP_TYPE");
				mUniDescription = b.getString("UNI_DESC");
				mUniSecDescription = b.getString("UNI_SEC_DESC");

				if (sessionData.getInstance().enableDebugLogs) {
					new StringBuilder("m2glink:").append(m2glink).append("*");
					new StringBuilder("m3glink:").append(m3glink);
					new StringBuilder("mWifilink:").append(mWifilink);
					new StringBuilder("mNotificationContentId:").append(mNotificationContentId);
					new StringBuilder("mNotificationContentName:").append(mNotificationContentName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mInvalidEntry = false;
			// A stored record replaces the action, descriptions, links, ids and prefetch flag from
			// the extras. The image and audio URLs, language, display type and unicode text still
			// come only from the extras.
			mData = AptvEngineUtils.getNotificationData(mContext,
					mNotificationId);
			if (mData != null) {
				mActionType = mData.mActionType;
				mNotificationSecondaryDescription = mData.mSecondaryDescription;
				mNotificationPrimaryDescription = mData.mPrimaryDescription;
				mNotificationProgramKey = mData.mProgramKey;
				mSeriveID = mData.mServiceId;
				mPreFetch = mData.mPrefetchNotification;

				m2glink = mData.lowlinkurlfornotification;
				m3glink = mData.highlinkurlfornotification;
				mWifilink = mData.wifilinkurlfornotification;
				mNotificationContentId = mData.notificationvodcontentid;
				mNotificationContentName = mData.notificationvodcontentname;
				mPitemID = mData.mPitemId;
				mPdataID = mData.mPdataId;
				new StringBuilder("m2glink").append(m2glink).append(
						m3glink).append(m3glink);

				// the entry is invalid when it fires more than a minute away from its trigger time
				long diff = System.currentTimeMillis() - mData.mNextTriggerTime;
				if (diff < 0)
					diff *= -1;
				if ((diff - 60 * 1000) > 0) {
					sessionData.getInstance();
					// Passing null makes sheduleAlarmForNxtNotification do nothing, since it acts
					// only on a non-null record. A non-prefetched stale entry is therefore just
					// closed.
					if (mPreFetch == 1) {
						sheduleAlarmForNxtNotification(mData, mContext, false,
								1);
					} else {
						sheduleAlarmForNxtNotification(null, mContext, false,
								1);
					}
					// finish() does not stop this method. The flag set next is what keeps the
					// popup from being built.
					finish();
					mInvalidEntry = true;
				}

			}

			if (!mInvalidEntry) {
				// Saves the description before AddtoNotification may replace the primary text with
				// the unescaped unicode text. The launch intent sends this saved copy as
				// PRIMARY_DESC.
				mNotificationNonUnicodeDescription = mNotificationPrimaryDescription;
				ValidateNotificationDisplayType();

			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		super.onCreate(icicle);

	}

	/**
	 * Turns mDisplayType into feature flags, then starts one of three exclusive paths: image
	 * first, whose callbacks move on to audio; audio alone; or showing at once.
	 */
	private void ValidateNotificationDisplayType() {

		// A type can fall into several lists. For example, 10 means image, audio and vernacular
		// but not a question; 14 is in all four lists and 15 is in none.
		Integer[] dwnldImgType = { 0, 4, 5, 6, 10, 11, 12, 14 };
		Integer[] dwnldAudType = { 2, 5, 7, 9, 10, 11, 13, 14 };
		Integer[] vernacType = { 1, 4, 7, 8, 10, 12, 13, 14 };
		Integer[] questype = { 3, 6, 8, 9, 11, 12, 13, 14 };

		// The int is autoboxed, and List.contains compares it with Integer.equals, so value
		// matching works.
		if (Arrays.asList(dwnldImgType).contains(mDisplayType)) {
			downloadImage = true;

		}
		if (Arrays.asList(dwnldAudType).contains(mDisplayType)) {
			downloadAudio = true;

		}
		if (Arrays.asList(questype).contains(mDisplayType)) {
			isquestion = true;

		}
		if (Arrays.asList(vernacType).contains(mDisplayType)) {
			isVernacular = true;
			// FetchLanguage can turn isVernacular back off when the language is 0 or has no font.
			FetchLanguage();
		}

		if (downloadImage) {
			dwnldImage();
		}
		if (!downloadImage && downloadAudio) {
			dwnldAudio();
		}
		if (!downloadImage && !downloadAudio) {
			AddtoNotification(mNotificationPrimaryDescription, mActionType,
					mSeriveID);
			showAlert(mNotificationPrimaryDescription, APP_NAME, mNotificationSecondaryDescription,
					mActionType, mSeriveID);

		}

	}

	/**
	 * Sets mDisplayLanguage to a font asset path for languages 1 to 7. For 0 and for unknown codes
	 * it leaves the path null and clears isVernacular, so no typeface is loaded later.
	 */
	private void FetchLanguage() {

		switch (mlanguage) {
		case 0:
			isVernacular = false;
			break;
		case 1:
			mDisplayLanguage = "fonts/hin.ttf";
			break;
		case 2:
			mDisplayLanguage = "fonts/tel.ttf";
			break;
		case 3:
			mDisplayLanguage = "fonts/tam.ttf";
			break;
		case 4:
			mDisplayLanguage = "fonts/mara.ttf";
			break;
		case 5:
			mDisplayLanguage = "fonts/sinhala.ttf";
			break;
		case 6:
			mDisplayLanguage = "fonts/bengali.ttf";
			break;
		case 7:
			mDisplayLanguage = "fonts/kannada.ttf";
			break;
		default:
			isVernacular = false;
			fontnotsupported = true;
			break;
		}

	}

	/**
	 * Shows a cached image at once or downloads it asynchronously. With no image URL it clears
	 * downloadImage and continues down the audio path.
	 */
	private void dwnldImage() {

		sessionData.getInstance();
		if (mNotiImageUrl == null) {
			downloadImage = false;
			dwnldAudio();
			sessionData.getInstance();
		} else {

			if (mNotiImageUrl != null) {
				Imageurl = mNotiImageUrl;
			}

			if (sessionData.getInstance().enableDebugLogs) {
				new StringBuilder("Imageurl : ").append(Imageurl);
			}

			AptvHttpEngineImpl aptvhttpi = new AptvHttpEngineImpl(mContext);
			// The cache is created lazily, once, while its field stays null. The next line gives
			// 1/8 of the app's heap: a memory class of 64 gives 1024 * 1024 * 64 / 8 = 8388608
			// bytes.
			if (AptvImageCaching.getInstance().cache == null) {
				try {
					int memClass = ((ActivityManager) ((Activity) mContext)
							.getSystemService(Context.ACTIVITY_SERVICE))
							.getMemoryClass();
					// Use 1/8th of the available memory for this memory cache.
					int cacheSize = 1024 * 1024 * memClass / 8;
					AptvImageCaching.getInstance().prepareCache(cacheSize);
					AptvImageCaching.getInstance().clear();
				} catch (Exception exc) {
					sessionData.getInstance();
					// If the memory class cannot be read, a fixed 2097152-byte (2 MB) cache is
					// used instead.
					AptvImageCaching.getInstance().prepareCache(2097152);
					AptvImageCaching.getInstance().clear();
					exc.printStackTrace();
				}
			}
			Bitmap bitmap = null;
			// The key must match the one the decode task uses in put. Negative hash codes are
			// flipped so both sides agree.
			int imageId = Imageurl.hashCode();
			if (imageId < 0)
				imageId *= -1;
			if (AptvImageCaching.getInstance().cache != null
					&& AptvImageCaching.getInstance().cache.get(imageId) != null) {
				bitmap = AptvImageCaching.getInstance().get(imageId);
			}
			// A cache hit continues synchronously, with no network call.
			if (bitmap != null) {
				popupBitmap = bitmap;
				new StringBuilder("Already in Cache").append(Imageurl);
				if (downloadAudio) {
					dwnldAudio();
				} else {
					AddtoNotification(mNotificationPrimaryDescription,
							mActionType, mSeriveID);
					showAlert(mNotificationPrimaryDescription, APP_NAME, mNotificationSecondaryDescription,
							mActionType, mSeriveID);

				}
			}

			else {
				aptvhttpi.DeRegisterCallBacks();
				aptvhttpi.setTimeout(TIMEOUT_SOCKET/1000);
				new StringBuilder("Not Existed in Cache downloading again").append(Imageurl);
				// The listener continues the chain only on a non-200 code (without the image) or
				// on a payload (through the decode task).
				aptvhttpi.doGet(Imageurl, new AptvHttpEngineListener() {

					@Override
					public void connectionResponse(int respCode) {
						if (respCode != 200) {
							if (downloadAudio) {
								dwnldAudio();
							} else {
								AddtoNotification(
										mNotificationPrimaryDescription,
										mActionType, mSeriveID);
								showAlert(mNotificationPrimaryDescription, APP_NAME,mNotificationSecondaryDescription,
										mActionType, mSeriveID);
							}
						}
					}

					@Override
					public void Header(HashMap<String, String> map) {
					}

					@Override
					public void PayLoad(InputStream data) {
						if (data != null) {
							try {
								// Decoding runs off the UI thread. The task's onPostExecute
								// resumes the chain with audio or with the alert.
								new AptvC2DMPopup$downloadImage(AptvC2DMPopup.this).execute(data);

							} catch (Exception ex) {

								ex.printStackTrace();
							}
						}

					}
				});
			}
		}
	}

	/**
	 * Without an audio URL the alert is shown now, with the default sound. Otherwise FetchAudio
	 * downloads the file in the background and shows the alert when it finishes.
	 */
	final void dwnldAudio() {

		if (mNotiAudioUrl == null) {
			downloadAudio = false;
			AddtoNotification(mNotificationPrimaryDescription, mActionType,
					mSeriveID);
			showAlert(mNotificationPrimaryDescription, APP_NAME, mNotificationSecondaryDescription,
					mActionType, mSeriveID);

		} else {
			new AptvC2DMPopup$FetchAudio(this).execute();

		}

	}

	/**
	 * Runs on FetchAudio's background thread. It stores the file under "Soundfile" on external
	 * storage and sets isAudiofiledownloaded, which AddtoNotification reads to choose the sound.
	 * If storage is not mounted, nothing is written and the flag stays false.
	 */
	public void DownloadFile(String fileURL, String fileName) {
		isAudiofiledownloaded = false;
		URL url;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				String Directoryname = Environment.getExternalStorageDirectory()
						+ File.separator + "Soundfile";
				
				try {
					File dir = new File(Directoryname);
					if (dir.exists() == false) {
						dir.mkdir();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				String outputFile = Directoryname + "/" + fileName;
				File file = new File(outputFile);
				// The trailing separator makes the prefix check exact. Without it, a path in a
				// sibling such as "Soundfile2" would also match "Soundfile". A name like "../x"
				// resolves outside the folder and is rejected.
				String dirPath = new File(Directoryname).getCanonicalPath()
						+ File.separator;
				if (!file.getCanonicalPath().startsWith(dirPath)) {
					isAudiofiledownloaded = false;
					return;
				}
				if (!file.exists()) {
					file.createNewFile();

				} else {
					// An existing file longer than 1 byte counts as already downloaded, so the
					// network is skipped. An empty or 1-byte file is downloaded again over it.
					if (file.length() > 1) {
						new StringBuilder(" Audio file already exist ")
								.append(file);
						
						isAudiofiledownloaded = true;
						return;
					}
				}
				url = new URL(fileURL);
				long startTime = System.currentTimeMillis();
				// download
				URLConnection connection = url.openConnection();
				connection.setReadTimeout(TIMEOUT_CONNECTION);
				connection.setConnectTimeout(TIMEOUT_SOCKET);
				InputStream iStreamForAudio = connection.getInputStream();
				// CopyStream wraps read and write failures in RuntimeException, which passes the
				// two catches below. The finally block still deletes the file, and the outer catch
				// then clears the flag.
				try {
					FileOutputStream fout = new FileOutputStream(file);

					CopyStream(iStreamForAudio, fout);
					fout.close();
					isAudiofiledownloaded = true;
				} catch (FileNotFoundException e) {
					isAudiofiledownloaded = false;
					new StringBuilder(" Audio download failed: ")
							.append(e.toString());
					
					e.printStackTrace();
				} catch (IOException e) {
					isAudiofiledownloaded = false;
					new StringBuilder(" Audio download failed: ")
							.append(e.toString());
					e.printStackTrace();
				} finally {
					// A failed download also deletes the empty file created above, so a later run
					// does not mistake it for a finished one.
					if (!isAudiofiledownloaded)
						file.delete();
					try {
						iStreamForAudio.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			isAudiofiledownloaded = false;
			new StringBuilder(" Audio download failed: ").append(ex
					.toString());
			
			ex.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. It closes neither stream; DownloadFile
	 * closes both.
	 */
	public void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} 
		catch (Exception ex) {
			new StringBuilder(" Copying audio stream failed: ").append(ex
				.toString());
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Picks localized button labels for mlanguage, switches the primary text to the unescaped
	 * unicode description, and builds the status-bar notification into mnotification. It does not
	 * post the notification; showAlert posts it. Nothing happens when the text is null.
	 */
	@SuppressWarnings("deprecation")
	final void AddtoNotification(String strNotificationText,
			String strActiontype, String strMService) {
		
		sessionData.getInstance();

		if (strNotificationText != null) {

			String launch = null;

			String ignore = null;

			String ok = null;

			String play = null;

			String dontremind = null;
			String knowmore = null;

			switch (mlanguage) {

			case 1:// "hindi"

				launch = getString(R.string.HindiLaunchText);

				ignore = getString(R.string.HindiIgnoreText);

				ok = getString(R.string.HindiOKText);

				play = getString(R.string.HindiPlayText);

				dontremind = getString(R.string.HindiDontRemindText);

				knowmore = getString(R.string.HindiKnowmoreText);

				break;
			case 2:// "telugu"

				launch = getString(R.string.TeluguLaunchText);

				ignore = getString(R.string.TeluguIgnoreText);

				ok = getString(R.string.TeluguOKText);

				play = getString(R.string.TeluguPlayText);

				dontremind = getString(R.string.TeluguDontRemindText);

				knowmore = getString(R.string.TeluguKnowmoreText);

				break;
			case 3:// "tamil"

				launch = getString(R.string.TamilLaunchText);

				ignore = getString(R.string.TamilIgnoreText);

				ok = getString(R.string.TamilOKText);

				play = getString(R.string.TamilPlayText);

				dontremind = getString(R.string.TamilDontRemindText);

				knowmore = getString(R.string.TamilKnowmoreText);

				break;
			case 4:// "marathi"

				launch = getString(R.string.MarathiLaunchText);

				ignore = getString(R.string.MarathiIgnoreText);

				ok = getString(R.string.MarathiOKText);

				play = getString(R.string.MarathiPlayText);

				dontremind = getString(R.string.MarathiDontRemindText);

				knowmore = getString(R.string.MarathiKnowmoreText);

				break;
			case 5:// "sinhala"

				launch = getString(R.string.SinhalaLaunchText);

				ignore = getString(R.string.SinhalaIgnoreText);

				ok = getString(R.string.SinhalaOKText);

				play = getString(R.string.SinhalaPlayText);

				dontremind = getString(R.string.SinhalaDontRemindText);

				knowmore = getString(R.string.SinhalaKnowmoreText);

				break;

			case 6:// "bengali"

				launch = getString(R.string.BengaliLaunchText);

				ignore = getString(R.string.BengaliIgnoreText);

				ok = getString(R.string.BengaliOKText);

				play = getString(R.string.BengaliPlayText);

				dontremind = getString(R.string.BengaliDontRemindText);

				knowmore = getString(R.string.BengaliKnowmoreText);

				break;
			case 7:// "kannada"

				launch = getString(R.string.KannadaLaunchText);

				ignore = getString(R.string.KannadaIgnoreText);

				ok = getString(R.string.KannadaOKText);

				play = getString(R.string.KannadaPlayText);

				dontremind = getString(R.string.KannadaDontRemindText);

				knowmore = getString(R.string.KannadaKnowmoreText);

				break;

			default:

				launch = LAUNCHLABEL;

				ignore = IGNORELABEL;

				ok = OKLABEL;

				play = PLAYLABEL;

				dontremind = DONTREMIND;
				knowmore = KNOWMORELABEL;

				break;

			}

			/*** Unicode code conversion***/
						
			String mNotificationNewDescription = StringEscapeUtils
					.unescapeJava(mUniDescription);

			// The replacement applies for a supported vernacular language or for language 0. For
			// an unsupported code such as 9, the original text stays.
			if ((isVernacular || mlanguage == 0) && mNotificationNewDescription != null) {
				mNotificationPrimaryDescription = mNotificationNewDescription;
			} 

			/** Labels Assigned to Vernacular Langauage Conditions */

			if (isVernacular || mlanguage > 0) {

				LAUNCHLABEL = launch;

				IGNORELABEL = ignore;

				OKLABEL = ok;

				PLAYLABEL = play;

				DONTREMIND = dontremind;

				KNOWMORELABEL = knowmore;

			}

			// declared notification instance

			long when = System.currentTimeMillis();

			Context context = getApplicationContext();

			String contentTitle = APP_NAME;

			// contentText is the argument, which was read before the replacement above. The
			// status-bar entry therefore keeps the text passed in, while the dialog later reads
			// the replaced field.
			String contentText = strNotificationText;

			try {

				Intent notificationIntent = getApplicationContext()
						.getPackageManager().getLaunchIntentForPackage(
								getApplicationContext().getPackageName());

				/** Setting the extras for Launch Application **/
				Bundle extras = new Bundle();

				extras.putString("ACTION_TYPE", strActiontype);

				extras.putString("SERVICE_ID", strMService);
				// MainActivity opens the channel from "_id" and "message", as the popup's own launch does.
				extras.putString("_id", strMService);
				extras.putString("message", null);
				extras.putString("TWO_GLINK", m2glink);
				extras.putString("THREE_GLINK", m3glink);
				extras.putString("WF_LINK", mWifilink);

				extras.putString("NOTIF_VOD_CONTENT_ID", mNotificationContentId);
				extras.putString("NOTIF_VOD_CONTENT_NAME", mNotificationContentName);	

				notificationIntent.putExtras(extras);

				// Tapping the entry starts the app's launch activity with the extras set above.
				PendingIntent contentIntent = PendingIntent.getActivity(this,
						0, notificationIntent, 0);

				Notification notification = new Notification(ICON_POPUP, contentText,
						when);

				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);

				final File audioFile = new File(Environment.getExternalStorageDirectory(),
						"Soundfile/" + audiofilename);
					
				final String absolutepath = audioFile.getAbsolutePath();
				// The downloaded file is used only when this run's download succeeded or found it
				// already present. Otherwise the platform's default sound plays.
				if (audioFile.exists() && isAudiofiledownloaded) {
					sessionData.getInstance();
					notification.sound = Uri.parse("file://" + audioFile.getAbsolutePath());
				} else {
					notification.defaults |= Notification.DEFAULT_SOUND;
				}

				// Assigning the flags (rather than OR-ing) leaves auto-cancel as the only flag, so
				// the entry is removed when tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				mnotification = notification;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds the dialog's content, chooses the OK label, attaches the button handlers, shows the
	 * dialog and then posts the notification built by AddtoNotification. It reads several fields
	 * rather than its arguments: the primary text, the localized labels and popupBitmap.
	 */
	final void showAlert(String strNotificationText,
			String applicationName, String strSecondaryText,
			String strActiontype, String strMService) {
		
		sessionData.getInstance();
		if (strNotificationText != null) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			AlertDialog adb = alertbox.create();

			LinearLayout mLayoutPopup = new LinearLayout(this);
			mLayoutPopup.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mLayoutPopup.setOrientation(LinearLayout.VERTICAL);
			String okLable = null;
			// Stays hidden until a subscription request is in progress.
			final ProgressBar pg = new ProgressBar(this);
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			progressParams.gravity = Gravity.CENTER_HORIZONTAL;
			progressParams.setMargins(0, 5, 0, 5);
			pg.setLayoutParams(progressParams);
			pg.setVisibility(View.GONE);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenDensity = metrics.densityDpi;

			int imageheight = 80;

			// image height by screen density
			try {

				String confignumber = new String();
				
				// Image height in pixels depends on density: mdpi 100, ldpi 80, hdpi 200, and any
				// other density (such as xhdpi) 250.
				if (screenDensity == DisplayMetrics.DENSITY_MEDIUM ) {

					imageheight = 100;

				} else if (screenDensity == DisplayMetrics.DENSITY_LOW) {

					imageheight = 80;

				} 

				else if (screenDensity == DisplayMetrics.DENSITY_HIGH) {
					imageheight = 200;

				} else {
					imageheight = 250;
				}
				

			} catch (Exception ex) {

				ex.printStackTrace();

			}

			ImageView mImgview = new ImageView(this);

			LinearLayout.LayoutParams mImgViewParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, imageheight);
			mImgViewParams.gravity = Gravity.CENTER_HORIZONTAL;
			mImgViewParams.setMargins(0, 5, 0, 5);
			mImgview.setLayoutParams(mImgViewParams);

			if (popupBitmap != null) {
				mImgview.setImageBitmap(popupBitmap);

			} else {
				mImgview.setImageResource(R.drawable.default_notification);
			}

			mImgview.setVisibility(View.VISIBLE);

			// Stays hidden until a subscription response arrives, which then sets its text.
			TextView textviewwatching = new TextView(this);

			LinearLayout.LayoutParams mMessageViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mMessageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
			mMessageViewParams.setMargins(0, 5, 0, 5);
			textviewwatching.setLayoutParams(mMessageViewParams);
			textviewwatching.setTextSize(16);
			textviewwatching.setVisibility(View.GONE);
			textviewwatching.setTextColor(Color.WHITE);

			Typeface type = null;

			String ansText = new String();

			// The typeface is loaded only when FetchLanguage mapped a font, which guarantees
			// mDisplayLanguage is not null.
			if (isVernacular && mlanguage > 0) {
				type = Typeface.createFromAsset(getApplicationContext()
						.getAssets(), mDisplayLanguage);
			}
			CheckBox mCylCheckBox = new CheckBox(this);
			mCylCheckBox.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if (type != null)
				mCylCheckBox.setTypeface(type);
			mCylCheckBox.setText(DONTREMIND);

			// if it is question choose the answer text

			if (mApplicationAlreadyRunning && isquestion
					&& mUniSecDescription != null && mUniSecDescription.length() > 0
					&& (isVernacular || mlanguage <= 0)) {
				// ansText is handed to the OK handler, which shows it in a toast through
				// showanswer.
				ansText = "Ans: " + StringEscapeUtils.unescapeJava(mUniSecDescription);
				TextView textview = new TextView(this);

				LinearLayout.LayoutParams mTextViewParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mTextViewParams.gravity = Gravity.RIGHT;
				mTextViewParams.setMargins(0, 5, 0, 5);
				textview.setLayoutParams(mTextViewParams);
				textview.setTextSize(16);
				textview.setTextColor(Color.WHITE);
				textview.setText(ansText);
				if (type != null)
					textview.setTypeface(type);

			} else if (strSecondaryText != null
					&& strSecondaryText.length() > 0) {

				TextView tvSecMsg = new TextView(this);
				// Action types 3 and 4 show the secondary text as it is. Others show it as a start
				// time, so "9 PM" becomes " Starting at 9 PM".
				if(!"3".equals(mActionType)&& !"4".equals(mActionType)){
					strSecondaryText=" Starting at "+strSecondaryText;
				}

				LinearLayout.LayoutParams layoutParamsPopUp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParamsPopUp.gravity = Gravity.CENTER_HORIZONTAL;
				layoutParamsPopUp.setMargins(0, 5, 0, 5);
				tvSecMsg.setLayoutParams(layoutParamsPopUp);
				tvSecMsg.setTextSize(16);
				tvSecMsg.setTextColor(Color.WHITE);
				tvSecMsg.setText(strSecondaryText);
				
				mLayoutPopup.addView(tvSecMsg);

			}

			mLayoutPopup.addView(textviewwatching);
			mLayoutPopup.addView(pg);

			// The image view appears only while downloadImage is still set. It is cleared when
			// there was no image URL.
			if (downloadImage) {
				mLayoutPopup.addView(mImgview);
			}

			/** CheckBox is shown for prefetched notifications with a program key **/
			if (mPreFetch == 1 && mNotificationProgramKey != null
					&& mNotificationProgramKey.length() > 1) {
				mLayoutPopup.addView(mCylCheckBox);
			}

			// The dialog cannot be cancelled, so it closes only through the two buttons.
			adb.setCancelable(false);
			adb.setTitle(APP_NAME);
			if (mApplicationAlreadyRunning && isquestion) {
				adb.setMessage(StringEscapeUtils
						.unescapeJava(mNotificationPrimaryDescription));
			} else {
				adb.setMessage(mNotificationPrimaryDescription);
			}

			if (sessionData.getInstance().enableDebugLogs) {
				new StringBuilder("Notification Primary Description:").append(
						mNotificationPrimaryDescription);

			}
			
			adb.setIcon(ICON_POPUP);

			// Example: action "2" gives the play label; if the app is already running it becomes
			// OK instead. Action "3" or "4" keeps Subscribe even when the app is running. A
			// question shows "To Know More" in every case.
			okLable = LAUNCHLABEL;
			if (mActionType != null) {
				if (mActionType.equals("1")) {
					okLable = LAUNCHLABEL;
				} else if (mActionType.equals("2")) {
					okLable = PLAYLABEL;
				} else if (mActionType.equals("3")) {
					okLable = SUBSCRIBELABEL;
				} else if (mActionType.equals("4")) {
					okLable = SUBSCRIBELABEL;
				}
			}
			if (mActionType != null && isquestion) {
				okLable = KNOWMORELABEL;
			}

			if (mApplicationAlreadyRunning && !"3".equals(mActionType) && !"4".equals(mActionType)) {
				okLable = OKLABEL;
				if (isquestion) {
					okLable = KNOWMORELABEL;
				}
			}

			/** Adding two buttons Ok Button and Ignore button **/

			LinearLayout linearbuttons = new LinearLayout(this);

			LinearLayout.LayoutParams mLinearButtonsParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			mLinearButtonsParams.setMargins(0, 5, 0, 5);
			linearbuttons.setLayoutParams(mLinearButtonsParams);
			linearbuttons.setOrientation(LinearLayout.HORIZONTAL);
			linearbuttons.setGravity(Gravity.CENTER);

			final Button okbutton = new Button(this);
			final Button ignorebutton = new Button(this);
			linearbuttons.addView(okbutton);
			linearbuttons.addView(ignorebutton);
			mLayoutPopup.addView(linearbuttons);

			// To show the scroll view when it the description is big
			m_Scroll = new ScrollView(this);
			m_Scroll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));

			m_Scroll.addView(mLayoutPopup);

			/** Adding the scroll view to the dialog **/
			adb.setView(m_Scroll);

			okbutton.setText(okLable);
			if (type != null)
				okbutton.setTypeface(type);
			final String actionType=strActiontype;
			final String msg =ansText;
			okbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean save = false;
					
					// notificationManager is set at the end of this method, before any button can
					// be pressed.
					if (notificationManager != null) {
						try {
							notificationManager.cancel(mNotificationHashCode);
						} catch (Exception exc) {
							exc.printStackTrace();
							if (sessionData.getInstance().enableDebugLogs) {
								new StringBuilder(
										"Exception in canceling Notificaton mNotificationHashCode: ")
										.append(mNotificationHashCode);
							}

						}
					}
					if (mCylCheckBox.isChecked()) {
						saveBlackListedPrkey(mData, mContext);
						save = true;
					}

					// A blank program key forces save back to false, so the feedback reports no
					// don't-remind even though the blacklist entry was stored.
					if (mNotificationProgramKey == null
							|| (mNotificationProgramKey != null && mNotificationProgramKey
									.length() <= 0))
						save = false;

					// A prefetched notification records feedback with ignored = 0. Only
					// non-prefetched ones can reach the subscription path.
					if (mPreFetch == 1) {
						sheduleAlarmForNxtNotification(mData, mContext, save, 0);
					} else {							
						String tempbuttonString=okbutton.getText().toString();

						// SUBSCRIBELABEL is never localized, so the text check matches only while
						// the button shows it. After a response the label changes, so a second
						// press skips the request and launches or closes.
						if ((mActionType.equals("3") || mActionType.equals("4"))
								&& (mPitemID != null && mPdataID != null) && (tempbuttonString.equalsIgnoreCase("Subscribe"))) {
							AptvSubscriptionImpl subscriptionImpl = new AptvSubscriptionImpl(
									mContext);
							// The buttons are disabled so the request cannot be sent twice while
							// it is pending.
							pg.setVisibility(View.VISIBLE);

							okbutton.setEnabled(false);
							ignorebutton.setEnabled(false);

							subscriptionImpl.sendSubscriptionRequest(
									mPitemID, mPdataID, null, null,
									new AptvSubscriptionListener.SubscriptionListener() {

										@Override
										public void subscriptionResponse(
												AptvSubscriptionEnquiryResult result) {

											// The response may arrive off the main thread. The
											// view updates are posted to the main looper.
											Handler mainHandler = new Handler(
													Looper.getMainLooper());

											mainHandler
													.post(new Runnable() {

														@Override
														public void run() {
															String okLable = null;
															pg.setVisibility(View.GONE);
															textviewwatching
																	.setVisibility(View.VISIBLE);

															
															if (mApplicationAlreadyRunning)
																textviewwatching.setText("Please close and open the "+ APP_NAME 
																		+ " for the data to get reflected.");
															else
																textviewwatching
																.setText(getErrorCode(result));
															
															okLable = LAUNCHLABEL;
															if (actionType.equals("4"))
																okLable = PLAYLABEL;
															
															if (mApplicationAlreadyRunning)
																okLable = OKLABEL;

															
															okbutton.setText(okLable);

															okbutton.setEnabled(true);
															ignorebutton.setEnabled(true);
														}
													});
										}
									});

							// Returns without dismissing, so the dialog stays open to show the
							// result and take a second press.
							return;
						}
					}
					
					try {
						// When the app is not running, it is launched in a new task. The extras
						// carry the saved non-unicode text as PRIMARY_DESC and the raw unicode
						// fields.
						if (!mApplicationAlreadyRunning){
							Intent notificationIntent = getApplicationContext()
									.getPackageManager().getLaunchIntentForPackage(
											getApplicationContext().getPackageName());

							/** Setting the extras for Launch Application **/
							Bundle extras = new Bundle();
							extras.putString("ACTION_TYPE", actionType);
							extras.putString("SERVICE_ID", strMService);
							extras.putString("_id", strMService);
							extras.putString("message", null);
							extras.putString("PRIMARY_DESC",
									mNotificationNonUnicodeDescription);
							extras.putString("TWO_GLINK", m2glink);
							extras.putString("THREE_GLINK", m3glink);
							extras.putString("WF_LINK", mWifilink);
							extras.putString("NOTIF_VOD_CONTENT_ID",
									mNotificationContentId);
							extras.putString("NOTIF_VOD_CONTENT_NAME",
									mNotificationContentName);

							/*** Sending UNI_DESC and UNI_SEC_DESC to Launch
							 * APP ***/
							extras.putString("UNI_DESC", mUniDescription);
							extras.putString("UNI_SEC_DESC",
									mUniSecDescription);
							extras.putString("NOTIFICATION_ID",
									mNotificationId);
							extras.putString("language", mDisplayLanguage);														

							notificationIntent.putExtras(extras);
							notificationIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(notificationIntent);
						}
						// else if mApplicationAlreadyRunning is true
						else if (mApplicationAlreadyRunning && isquestion
								&& mUniSecDescription != null && mUniSecDescription.length() > 1
								&& msg != null && msg.length() > 0) {				

							showanswer(msg);
						}
					}

					catch (Exception ex) {
						ex.printStackTrace();
					}

					adb.dismiss();
					// always finish activity
					finish();
				}
			});
			ignorebutton.setText(IGNORELABEL);
			if (type != null)
				ignorebutton.setTypeface(type);
			// Ignore records feedback only for prefetched notifications, with ignored = 1.
			ignorebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean save = false;
					if (notificationManager != null) {
						try {
							notificationManager.cancel(mNotificationHashCode);
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}

					if (mCylCheckBox.isChecked()) {
						saveBlackListedPrkey(mData, mContext);
						save = true;
					}

					if (mNotificationProgramKey == null
							|| (mNotificationProgramKey != null && mNotificationProgramKey
									.length() <= 0))
						save = false;
					if (mPreFetch == 1) {
					sheduleAlarmForNxtNotification(mData, mContext, save, 1);
					}
					adb.dismiss();
					// always finish activity
					finish();
				}
			});
			adb.show();
			
			 // The dialog's message view is available only after show(), so the vernacular font is
			 // applied here.
			 if(isVernacular && mlanguage > 0)
	         {
	        	 TextView textvToListView = (TextView) adb.findViewById(android.R.id.message); 
	        	 textvToListView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), mDisplayLanguage));
	         }

			// Posted under mNotificationHashCode, the id that both buttons cancel.
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(mNotificationHashCode, mnotification);


		}

	}

	/**
	 * Shows msg as a long toast near the bottom, using a black 200x200-pixel text view in the
	 * language font when one is set.
	 */
	final void showanswer(String msg) {

		TextView mTextView = new TextView(this);

		LinearLayout.LayoutParams mTextViewParams = new LinearLayout.LayoutParams(
				200, 200);
		mTextViewParams.gravity = Gravity.BOTTOM;
		mTextViewParams.setMargins(0, 5, 0, 100);
		mTextView.setLayoutParams(mTextViewParams);
		mTextView.setTextSize(24);
		mTextView.setTextColor(Color.WHITE);
		mTextView
				.setBackgroundColor(android.graphics.Color.parseColor("#000000"));

		mTextView.setText(msg);

		if (mDisplayLanguage != null) {
			Typeface font = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), mDisplayLanguage);
			if (font != null) {
				mTextView.setTypeface(font);
			}
		}

		Toast mToast = new Toast(this);
		mToast.setGravity(Gravity.BOTTOM, 0, 100);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setView(mTextView);
		mToast.show();

	}

	/**
	 * Maps a subscription response code to a message stored in the manifest meta-data. A null
	 * result or an unlisted code keeps the default apology. A listed code with no meta-data entry
	 * returns null.
	 */
	final String getErrorCode(AptvSubscriptionEnquiryResult data) {
		String mResponseMessage = "Sorry, we were not able to process your request.";
		if (data != null) {
			switch (data.responseCode) {
			case 0:
				mResponseMessage = mBundle.getString("RequestResponseMsg0");
				break;
			case 1:
				mResponseMessage = mBundle.getString("RequestResponseMsg1");
				break;
			case 2:
				mResponseMessage = mBundle.getString("RequestResponseMsg2");
				break;
			case 3:
				mResponseMessage = mBundle.getString("RequestResponseMsg3");
				break;
			case 11:
				mResponseMessage = mBundle.getString("RequestResponseMsg11");
				break;
			case 128:
				mResponseMessage = mBundle.getString("RequestResponseMsg128");
				break;
			case 129:
				mResponseMessage = mBundle.getString("RequestResponseMsg129");
				break;
			case 133:
				mResponseMessage = mBundle.getString("RequestResponseMsg133");
				break;
			case 134:
				mResponseMessage = mBundle.getString("RequestResponseMsg134");
				break;
			case 135:
				mResponseMessage = mBundle.getString("RequestResponseMsg135");
				break;
			case 136:
				mResponseMessage = mBundle.getString("RequestResponseMsg136");
				break;
			case 137:
				mResponseMessage = mBundle.getString("RequestResponseMsg137");
				break;
			case 150:
				mResponseMessage = mBundle.getString("RequestResponseMsg150");
				break;
			case 151:
				mResponseMessage = mBundle.getString("RequestResponseMsg151");
				break;
			case 152:
				mResponseMessage = mBundle.getString("RequestResponseMsg152");
				break;
			case 153:
				mResponseMessage = mBundle.getString("RequestResponseMsg153");
				break;

			}
		}
		return mResponseMessage;
	}

	// this will add unrelevent prkey to the blackList data base
	final void saveBlackListedPrkey(AptvNotifications data, Context context) {
		// A null record stores nothing. Otherwise one row holding the notification id and program
		// key is saved through the engine into BLACKLIST_TABLE.
		if (data != null) {
			AptvEngineImpl engineImpl = new AptvEngineImpl(context);
			final BlacklistNotification bNotification = new BlacklistNotification();
			bNotification.notificationID = data.mNotificationId;
			bNotification.programKey = data.mProgramKey;
			bNotification.fragmentType = "BLACKLIST_TABLE";
			List<BaseFragment> dataInfo = new ArrayList<BaseFragment>();
			dataInfo.add(bNotification);
			engineImpl.SaveData(dataInfo, new StoreListener() {
				@Override
				public void Saved() {

					new StringBuilder("upDateDB:Saved blacklist key ").append(
							bNotification.programKey);
				}
			});
		}
	}


	/**
	 * Chains callbacks: save a feedback row, refresh the notification database, fetch the next
	 * valid notification, set its alarm, then send feedback. A null notification skips all of it.
	 * ignored is 0 from OK and 1 from Ignore or a stale entry.
	 */
	final void sheduleAlarmForNxtNotification(AptvNotifications notification, Context context, boolean dontRemind,int ignored) {
		if (notification != null) {
			try {
				String mDontRemind = new String();
				if (dontRemind)
					mDontRemind = "1";
				else
					mDontRemind = "0";

				FeedBackStatus feedbackstatus = new FeedBackStatus();
				feedbackstatus.mFeedbacksentStatus = "0";
				feedbackstatus.mDontRemindStatus = mDontRemind;
				feedbackstatus.mNotificationId = notification.mNotificationId;
				feedbackstatus.mIgnored = String.valueOf(ignored);
				feedbackstatus.fragmentType = "FEEDBACKTABLE";

				final List<BaseFragment> dataInfo = new ArrayList<BaseFragment>();
				dataInfo.add(feedbackstatus);

				final AptvEngineImpl impl = new AptvEngineImpl(context);
				impl.SaveData(dataInfo, new StoreListener() {
					@Override
					public void Saved() {
						sessionData.getInstance();
						
						impl.RefreshNotificationDb(notification,context,false, new StoreListener() {
							@Override
							public void Saved() {
								impl.GetValidNextNotification(new NotificationDetailListener() {
											@Override
											public void NotificationDetails(
													HashMap<String, String> notifactionData) {
												
												if (notifactionData != null) {
													try {
														long nextTriggerTime;
														try {
															// A missing or malformed time falls back to 0 here,
															// so this parse never reaches the outer
															// NumberFormatException catch.
															nextTriggerTime = Long.parseLong(notifactionData.get("NEXTTRIGGER_TIME"));
														}
														catch (Exception ex){
															nextTriggerTime = 0;
															ex.printStackTrace();
														}

														AptvEngineUtils.setOneTimeAlarm(nextTriggerTime,notifactionData.get("NOTIFICATION_ID"), context);
													} catch (NumberFormatException ex) {
														if (sessionData.getInstance().enableDebugLogs) {
															new StringBuilder("Exception sheduleAlarmForNxtNotification:GetValidNextNotification::")
																	.append(ex.getMessage());
														}
														ex.printStackTrace();
													}

												}
												// Feedback is sent whether or not a next
												// notification was found.
												AptvEngineUtils.sendFeedbackResponse(context);
											}
										});
							}
						});											
					}
				});
			} catch (Exception ex) {
				if (sessionData.getInstance().enableDebugLogs) {
					new StringBuilder("Exception saveFeedBackStatus:").append(ex
							.getMessage());
				}
				ex.printStackTrace();
			}
		}
	}

}
