/*
 * Static helpers for the engine, most of which read or write the shared sessionData singleton.
 * getStreamingParams builds a playback URL query from session fields and networkMode. It then adds
 * either a token from AkamaiTokenGenerator, when the service type is "150" and capAkamai has a
 * matching entry, or a "sign" value from MD5Encryption. It also resets sessionData.sessionId on
 * every call. For notifications, prepareNextTriggerTime fills mNextTriggerTime using compareDates,
 * validNextDate and getDaysToAdd. setOneTimeAlarm keeps its one pending intent under the
 * "setOneTimeAlarm" key of objectHolder, so each new alarm cancels the previous one.
 */
package com.ellavik.android.engine.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.ellavik.android.engine.aidl.DMSendFeedbackResponseIF;
import com.ellavik.android.engine.aidl.GetFormDetailsIF;
import com.ellavik.android.engine.aidl.GetParsedNotificationIF;
import com.ellavik.android.engine.c2dm.AptvNotificationReceiver;
import com.ellavik.android.engine.data.bo.AptvFeedbackFTPUploadDetails;
import com.ellavik.android.engine.data.bo.AptvFeedbackFormDetails;
import com.ellavik.android.engine.data.bo.AptvFeedbackResponse;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.DMFeedbackAck;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvdmimpl.AptvDMImpl;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Aptv Engine Utility class.<br>
 * Provide generic functionalities used in Aptv Engine.
 */
public class AptvEngineUtils {

	/**
	 * Instance fields; prepareLog is static and reads the same-named fields on sessionData, not
	 * these.
	 */
	public int debugFileMaxSize = 400;
	public String debugFileName = "debugFileName";
	public boolean enableDebugLogsInFile = false;

	/**
	 * headerTimeStamp plus the whole seconds since applicationStartTime, truncated by integer
	 * division; e.g. headerTimeStamp 1000 with 2,500 ms elapsed gives 1000 + 2 = 1002.
	 */
	public static long getElapsedTime() {
		return sessionData.getInstance().headerTimeStamp + ((System.currentTimeMillis() - sessionData.getInstance().applicationStartTime) / 1000);
	}

	/**
	 * Runs a no-argument method of obj later on the main thread, so it never runs inline with the
	 * caller. Any failure is caught and dropped without a trace, including a null obj, a missing
	 * method or an exception thrown by the method.
	 */
	public static void gotoMethod(String method, Object obj) {
		Handler handle = new Handler(Looper.getMainLooper());
		handle.post(new Runnable() {
			Object object = null;
			String method = null;

			// Copies the arguments into the anonymous Runnable's fields and returns it, so it can
			// be built and posted in one expression.
			public Runnable init(Object object, String md) {
				this.object = object;
				this.method = md;
				return this;
			}

			public void run() {
				Class<?> c;
				try {
					// Looking the class up by its own name gives the runtime class, and
					// getDeclaredMethod only finds methods declared directly on it, not inherited
					// ones.
					c = Class.forName(object.getClass().getName());
					Method m = c.getDeclaredMethod(method);
					m.invoke(object);

				} catch (Exception e) {

				}
			}
		}.init(obj, method));

	}

	/*
	 * Returns 1 for 3G class radio networks, 3 for LTE, 2 when connected over
	 * Wi-Fi or WiMAX, and 0 otherwise.
	 */
	public static int networkMode(Context context) {
		// Starts at 0, so cellular types outside the listed cases report 0. An exception while
		// reading the telephony type returns 0 at once and skips the Wi-Fi check.
		int network = 0;
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			switch (tm.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
				network = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				network = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				network = 3;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			return network;
		}

		try {
			final ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo nw = cm.getActiveNetworkInfo();
			// A connected Wi-Fi or WiMAX network overrides the cellular value; e.g. LTE (3) with
			// Wi-Fi active reports 2. Other connected types keep the cellular result.
			if (nw != null && nw.isConnected()) {
				if (nw.getType() == ConnectivityManager.TYPE_WIFI
						|| nw.getType() == ConnectivityManager.TYPE_WIMAX)
					network = 2;
			}

		} catch (Exception e) {
		}

		return network;
	}
	
	/**
	 * Construct secured url based on MD5 encryption algorithm and akamai token.
	 * @param context
	 * @param url
	 * @param seriesName
	 * @param cpId
	 * @param maxDate
	 * @param catId
	 * @param channelName
	 * @param maxDuration
	 * @param serviceType
	 * @param timeStamp
	 * @param networkId
	 * @return String
	 * @throws SignatureException 
	 */
	public static String getStreamingParams(
			Context context, 
			String url,
			String seriesName, 
			String cpId,
			String maxDate, 
			String catId, 
			String channelName, 
			String maxDuration, 
			String serviceType, 
			long timeStamp,
			String networkId
			)throws SignatureException {
		// Stays null and is returned when seriesName, cpId or url is null. serviceType must be
		// non-null, because equalsIgnoreCase is called on it.
		String fakestring = null; 
		
					if (seriesName == null || cpId == null || url == null) {
						return fakestring;
					}
					
					String streamToken = null;
					
					//default/cpId
					String soruceKey = cpId;
					// For service type "150", a cpId with no capAkamai entry falls back to the
					// "default" entry when one exists. soruceKey is non-null here because the null
					// cpId case has already returned.
					if(serviceType.equalsIgnoreCase("150") && 
					  ( soruceKey != null && 
					  !sessionData.getInstance().capAkamai.containsKey(soruceKey) &&
					  sessionData.getInstance().capAkamai.containsKey("default"))
					  ){
						soruceKey = "default";
					}
	
					String urlPrefix = new String();
					// Token branch. If parsing fails, for example a non-numeric window or an empty
					// delim, the stack trace is printed and the token is still generated from
					// whatever fields were set before the failure. The start time is set only when
					// timeStamp is positive.
					if(serviceType.equalsIgnoreCase("150") && sessionData.getInstance().capAkamai.containsKey(soruceKey)){
							AkamaiTokenConfig config = new AkamaiTokenConfig();
							try {
							 if(timeStamp>0)
								 config.setStartTime(timeStamp);
							 config.setKey(sessionData.getInstance().capAkamai.get(soruceKey).key);
							 config.setAcl(sessionData.getInstance().capAkamai.get(soruceKey).acl);
							 config.setWindow(Long.parseLong(sessionData.getInstance().capAkamai.get(soruceKey).window));
							 config.setFieldDelimiter(sessionData.getInstance().capAkamai.get(soruceKey).delim.charAt(0));
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							
							streamToken = AkamaiTokenGenerator.generateTokenCustom(config);
							if(url.indexOf("?")>0){
								urlPrefix = url + "&";
							}else{
								urlPrefix = url + "?";
							}
							urlPrefix += sessionData.getInstance().capAkamai.get(soruceKey).param+"="+streamToken;
							url = urlPrefix.replaceAll(" ", "");
						}
	
				// Trim returns null for null input, so a null name reaches the "&sn=" and "&cn="
				// checks below as null and is sent empty.
				seriesName = Trim(seriesName, 15);
				channelName = Trim(channelName, 15);
				fakestring = new String();
	
				// Same query-separator rule as the token branch; msisdn is appended without a
				// length cap.
				if(url.indexOf("?")>0){
					fakestring =  url + "&msd=" + sessionData.getInstance().msisdn;
				}else{
					fakestring =  url + "?msd=" + sessionData.getInstance().msisdn;
				}

				// Each session value is capped by Trim. A null value passes through Trim and
				// string concatenation turns it into the literal text "null".
				fakestring += "&m=" + Trim(sessionData.getInstance().phoneModel, 10);
				fakestring += "&v=" + Trim(sessionData.getInstance().headerAppVersion, 5);
				// bw carries networkMode's code: 0 other, 1 3G class, 2 Wi-Fi or WiMAX, 3 LTE.
				fakestring += "&bw=" + networkMode(context);
				fakestring += "&os=" + Trim(sessionData.getInstance().osName, 5);
				fakestring += "&op=" + Trim(sessionData.getInstance().operator, 15);
				
				fakestring += "&mcc=" + Trim(sessionData.getInstance().mcc, 4);
				fakestring += "&mnc=" + Trim(sessionData.getInstance().mnc, 4);
				fakestring += "&sid=" + sessionData.getInstance().headerTimeStamp;

				fakestring += "&osv=" + sessionData.getInstance().osVersion;
				fakestring += "&q=" + sessionData.getInstance().playquality;
				// A null networkId is sent as 0.
				if(networkId==null){
					fakestring += "&nid="+"0";
				}else{
					fakestring += "&nid="+networkId;
				}

				// pt is 1 only when exoPlayer is "true" in any case and the device runs API 16
				// (JELLY_BEAN) or later; otherwise 0.
				int currentapiVersion = Build.VERSION.SDK_INT;
				if(sessionData.getInstance().exoPlayer!=null && sessionData.getInstance().exoPlayer.equalsIgnoreCase("true") && currentapiVersion>=Build.VERSION_CODES.JELLY_BEAN){
					fakestring += "&pt="+1;
				}else{
					fakestring += "&pt="+0;
				}

				if(seriesName!=null && seriesName.length()>0){
					fakestring += "&sn=" + seriesName;
				}else{
					fakestring += "&sn=" + "";
				}
				if(channelName!=null && channelName.length()>0){
					fakestring += "&cn=" + channelName;
				}else{
					fakestring += "&cn=" + "";
				}

				// max_minutes is left out when null, whereas pi and pd below are always present,
				// with an empty value when null.
				if(maxDuration!=null){
					fakestring += "&max_minutes=" + Trim(maxDuration, 5);
				}
				if(maxDate!=null){
					fakestring += "&pi=" + Trim(maxDate, 14);
				}else{
					fakestring += "&pi=";
				}
				if(catId!=null){
					fakestring += "&pd=" + Trim(catId, 16);
				}else{
					fakestring += "&pd=";
				}

				if(sessionData.getInstance().enableDebugLogs)
					new StringBuilder("NetworkStrengthLevel").append( sessionData.getInstance().objectHolder.get("NetworkStrengthLevel"));
				// A missing NetworkStrengthLevel entry is sent as "null".
				fakestring += "&ns=" + sessionData.getInstance().objectHolder.get("NetworkStrengthLevel");

				// Only the first 3 characters of cpId go into st.
				fakestring += "&st=" + Trim(cpId, 3);
	
				fakestring += "&stamp=" + getElapsedTime();
	
				// Stored in sessionData as epoch seconds, so every URL built starts a new session
				// id that other readers of sessionData see.
				sessionData.getInstance().sessionId = System.currentTimeMillis()/1000;
				fakestring += "&seid=" + sessionData.getInstance().sessionId;

				// The token branch adds no sign. The other branch hashes the query with "&key="
				// plus headerPrkey appended, but only the resulting hex goes into the url, never
				// the key. Spaces are stripped before hashing so the hash covers exactly the sent
				// text. A null hash leaves the url unsigned.
				if(serviceType.equalsIgnoreCase("150") && sessionData.getInstance().capAkamai.containsKey(soruceKey)){
					fakestring = fakestring.replaceAll(" ", "");
				}else{
					String key = "&key=" + sessionData.getInstance().headerPrkey;
					fakestring = fakestring.replaceAll(" ", "");
					if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder("generating value for = ").append(fakestring).append(key);
					String md5ormd6 = MD5Encryption(fakestring + key);

					if(md5ormd6 != null){
						fakestring += "&sign=" + md5ormd6;
					}
				}
		return fakestring;
	}
	
	/**
	 * Construct MD5 encrypted string, used in secured url.
	 * @param in
	 * @return String
	 */
	public static String MD5Encryption(String in){
		// Returns the lowercase 32-character hex MD5 of the input's default-charset bytes, or null
		// if the digest fails. A null input throws, since getBytes runs before the try.
		String out = null;
		byte[] b = in.getBytes();
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.reset();
			m.update(b);
			byte[] messageDigest = m.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF stops negative bytes from sign-extending, so byte -1 gives
				// "ff". One-digit results are padded, so 0x0A gives "a" and is written as "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length() == 1) {
					hexString.append('0');
				}
				hexString.append(h);
			}
			out = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return out;
	}
	
	/**
	 * Construct Akamai token string.
	 * @param url
	 * @param delta
	 * @param key
	 * @param save_part
	 * @param millis
	 * @return String
	 */
	public static String URLToken(String url, final long delta, final String key, String save_part, long millis)
	  {
	    // Produces a 32-character hex value: MD5(salt || MD5(expiry || url || optional part ||
	    // salt)), where the expiry is a 4-byte field. It throws IllegalArgumentException for an
	    // empty url, an empty key or a negative delta.
	    StringBuffer     out;
	   String         un_url;
	   byte[]         key_bytes;  // bytes of the key
	   byte[]         array4;     // time array
	   long           expire_time;  // when this token will expire

	    // First, sanitize the input.
	    out = new StringBuffer();
	     array4 = new byte[4];
	     if ( url == null || url.length() == 0 ) {
	      throw new IllegalArgumentException( "You must provide a URL" );
	    }

	    if ( key == null || key.length() == 0 ) {
	      throw new IllegalArgumentException( "You must provide a salt" );
	    }

	    if ( delta < 0 ) {
	      throw new IllegalArgumentException( "Expiration Window must not be negative" );
	    }

	     un_url = new String( url );

	     key_bytes = new String( key ).getBytes();
	    // An empty save_part is treated as absent, so it adds nothing to the digest.
	    if ( save_part != null && save_part.length() != 0 ) {
	      save_part = new String( save_part );
	    }
	    else {
	      save_part = null;
	    }
	    // ==================================================
	    // Now that we have everything sane, construct the expire time
	    // timestamp so that we can reuse it all we need to.
	    // ==================================================

	     expire_time = millis;
	    // millis is treated as seconds. Zero or less falls back to the current epoch second before
	    // delta is added; e.g. now 1,000 s with delta 300 gives 1,300.
	    if ( expire_time <= 0 ) {
	      expire_time = System.currentTimeMillis()/1000;
	    }

	    expire_time += delta;
	    // ==================================================
	    // Compute the midfix = MD5( expire || url || optional stuff || salt )
	    // ==================================================

	    // Get the MD5 Digest
	     MessageDigest md5;
	    try {
	      md5 = MessageDigest.getInstance( "MD5" );
	    }
	    catch ( NoSuchAlgorithmException e ) {
	      throw new IllegalArgumentException( "Can't get MD5 instance " + e );
	    }

	    // Encode the expire time into a byte array.
	     array4[0] = (byte)(expire_time & 0xff);
	     array4[1] = (byte)((expire_time >> 8) & 0xff);
	     array4[2] = (byte)((expire_time >> 16) & 0xff);
	     array4[3] = (byte)((expire_time >> 24) & 0xff);

	    md5.update( array4 );

	    // Update the digest with the url, optional, and the key
	    md5.update( un_url.getBytes() );

	    if ( save_part != null && save_part.length() > 0 ) {
	      md5.update( save_part.getBytes() );
	    }

	    md5.update( key_bytes );

	     byte[] dg1;

	    // Extract the digest into a byte[] and clean up for the next round.
	    dg1 = md5.digest();
	     // The first digest is copied before reset so the second round can hash it after the salt.
	     byte[] dg1_copy = new byte[dg1.length];

	    for ( int i = 0; i < dg1.length; i++ ) {
	      dg1_copy[i] = dg1[i];
	    }

	    md5.reset();
	    // ==================================================
	    // Compute the suffix = MD5( salt || midfix )
	    // ==================================================
	    md5.update( key_bytes );
	    md5.update( dg1_copy );

	    byte[] de = md5.digest();

	    // Same zero-padded hex encoding as MD5Encryption.
	    for ( int i = 0; i < de.length; i++ ) {
	      String h = Integer.toHexString( 0xff & de[i] );

	      if ( h.length() == 1 ) {
	        out.append( '0' );
	      }

	      out.append( h );
	    }

	    return out.toString();
	  }
	
	/**
	 * Util function to truncate string based upon the max length.
	 * @param inputString String to be trimmed
	 * @param maxAllowedLength Type int
	 * @return String
	 */
	public static String Trim(String inputString, int maxAllowedLength){
		// Returns at most maxAllowedLength leading characters; e.g. ("HelloWorld", 5) gives
		// "Hello", and shorter input is returned as is. Null input is returned as null through the
		// catch. A negative limit gives "".
		String outputString = new String();
		try {
			if(inputString.length()>maxAllowedLength){
				for (int i = 0; i < maxAllowedLength; i++) {
					outputString = outputString + inputString.charAt(i);

				}
			}else{
				outputString = inputString;
			}
		} catch (Exception e) {
			outputString = inputString;
		}

		return outputString;
	}
		
	/**
	 * To check storage is available or not in device.
	 * @param preferExternal Type Boolean.
	 * @return Boolean
	 */
	public static boolean hasStorage(boolean preferExternal) {
		// A writable mount always counts. A read-only mount counts only when preferExternal is
		// false; any other state gives false.
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;

		} else if (!preferExternal && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;

		}
		return false;
	}
	
	/**
	 * Appends one line to a text file named after sessionData.debugFileName, and only when
	 * sessionData.enableDebugLogsInFile is set. Every exception is printed and dropped.
	 */
	public static void prepareLog(int level, String msg) {
		if (sessionData.getInstance().enableDebugLogsInFile) {
			try {
				final SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss");
				Date date = new Date(System.currentTimeMillis());
				String outmsg = "DEBUG";
				// Levels 1, 2 and 3 map to DEBUG, INFO and WARNING; any other level stays DEBUG.
				// The line reads "LEVEL MMM dd,yyyy HH:mm:ss msg".
				switch (level) {
				case 1:
					outmsg = "DEBUG";
					break;
				case 2:
					outmsg = "INFO";
					break;
				case 3:
					outmsg = "WARNING";
					break;
				}
				outmsg += " " + df.format(date) + " " + msg + "\n";
				String root = null;

				String ext = ".txt";
				// Uses external storage only when it is writable, and otherwise the download cache
				// directory.
				boolean useExternalStorage = hasStorage(true);
				String filePathDir = new String();
				if (useExternalStorage) {

					root = Environment.getExternalStorageDirectory().getAbsolutePath();

				} else {

					root = Environment.getDownloadCacheDirectory().getAbsolutePath();

				}
				filePathDir = root + File.separator + sessionData.getInstance().debugFileName + ext;

				File lengthFile = new File(filePathDir);
				// The size limit is in kilobytes; e.g. the default 400 deletes the file once it
				// passes 409,600 bytes, and the next write starts a new file.
				if (lengthFile.length() > (sessionData.getInstance().debugFileMaxSize * 1024)) {
					lengthFile.delete();
				}

				// While the "intialLaunch" marker is missing from objectHolder, the file is
				// deleted before writing. The marker is then stored, so later calls keep
				// appending.
				String initialLaunch = (String) (sessionData.getInstance().objectHolder.get("intialLaunch"));
				if (initialLaunch == null || (initialLaunch != null && !initialLaunch.equalsIgnoreCase("intialLaunch"))) {
					lengthFile.delete();
					sessionData.getInstance().objectHolder.put("intialLaunch", "intialLaunch");
				}

				File file = new File(filePathDir);
				if (!file.exists()) {
					file.createNewFile();
				}

				// Opened in append mode; closing the writer flushes the line to the file.
				FileOutputStream fos = new FileOutputStream(file, true);

				OutputStreamWriter fout = new OutputStreamWriter(fos);
				fout.append(outmsg);
				fout.close();
				fos.close();

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * True when the first date is on or before the second, so equal dates give true. Months are
	 * 1-based and converted to Calendar's 0-based months. GregorianCalendar is lenient, so a day
	 * past the month's end rolls into the next month.
	 */
	public static boolean compareDates(int day, int month, int year, int day2, int month2, int year2) {

		GregorianCalendar gc1 = new GregorianCalendar(year, month - 1, day);
		GregorianCalendar gc2 = new GregorianCalendar(year2, month2 - 1, day2);
		if (gc1.compareTo(gc2) <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set one time alarm for the notification
	 * @param nextTriggerTime
	 * @param notificationDetails
	 * @param mContext
	 */
	public static void setOneTimeAlarm(long nextTriggerTime, String notificationDetails, Context mContext) {
		// Does nothing when mContext is null or nextTriggerTime is 0; nextTriggerTime is
		// wall-clock milliseconds.
		try {
			if (mContext != null && nextTriggerTime != 0) {
				AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				PendingIntent pendingIntent;
				try {
					// Cancels the alarm this method set before, so at most one alarm from here is
					// pending. A wrong type under the key is caught and printed.
					pendingIntent = (PendingIntent) (sessionData.getInstance().objectHolder.get("setOneTimeAlarm"));
					if (pendingIntent != null) {
						alarmManager.cancel(pendingIntent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// notificationDetails travels as the intent's data URI to
				// AptvNotificationReceiver. Request code 0 and FLAG_ONE_SHOT make the pending
				// intent usable only once.
				Intent intent = new Intent(mContext, AptvNotificationReceiver.class);
				intent.setData(Uri.parse(notificationDetails));
				pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
				sessionData.getInstance().objectHolder.put("setOneTimeAlarm", pendingIntent);
				// RTC_WAKEUP fires at the given wall-clock time and wakes the device if it is
				// asleep.
				alarmManager.set(AlarmManager.RTC_WAKEUP, nextTriggerTime, pendingIntent);
				if (sessionData.getInstance().enableDebugLogs) {
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(nextTriggerTime);
					new StringBuilder("AptvEngineUtils Scheduled Alarm for ").append(notificationDetails).append(" at ")
							.append(cal.getTime().toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prepare the next trigger time for the notification
	 * @param aptvNotifications
	 */
	public static void prepareNextTriggerTime(AptvNotifications aptvNotifications) {
		try {
			if (aptvNotifications != null) {

				if (sessionData.getInstance().enableDebugLogs) {
					new StringBuilder("AptvEngineUtils prepareNextTriggerTime for ").append(aptvNotifications.mNotificationId);
				}
				// Reset first, so it stays 0 when no future time is found or the start date is
				// after the end date. Sources are tried in order: start date, then fixed repeat
				// date, then weekday mask.
				aptvNotifications.mNextTriggerTime = 0;
				
				/* START DATE AND END DATE CHECK */
				if (AptvEngineUtils.compareDates(aptvNotifications.mStartDateInt, aptvNotifications.mStartMonthInt, aptvNotifications.mStartYearInt,
						aptvNotifications.mEndDateInt, aptvNotifications.mEndMonthInt, aptvNotifications.mEndYearInt)) {
					
						// Start date plus alarm hour and minute, with seconds and milliseconds
						// zeroed so the time is exact to the minute.
						Calendar calendar = Calendar.getInstance();
						calendar.set(aptvNotifications.mStartYearInt, aptvNotifications.mStartMonthInt - 1, aptvNotifications.mStartDateInt,
								aptvNotifications.mAlarmTime_Hrs, aptvNotifications.mAlarmTime_Mins);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						long startDateTime = calendar.getTimeInMillis();
						long currentTime = System.currentTimeMillis();
						
						/* CURRENT DATE AND START DATE COMPARISION */
						if (currentTime < startDateTime) {
							
							// A start still in the future wins over any repeat setting.
							aptvNotifications.mNextTriggerTime = startDateTime;
							
						/* REPEAT DATE PROPERTY */
						} else if (aptvNotifications.mRepeatDateDayInt != 0) {
							
								/* REPEAT DATE AND END DATE CHECK */
								if (AptvEngineUtils.compareDates(aptvNotifications.mRepeatDateDayInt, aptvNotifications.mRepeatDateMonthInt,
										aptvNotifications.mRepeatDateYearInt, aptvNotifications.mEndDateInt, aptvNotifications.mEndMonthInt,
										aptvNotifications.mEndYearInt)) {
										// A nonzero repeat day uses that exact date, but only when
										// it is not after the end date and not in the past. In
										// that case the weekday mask is never consulted, even if
										// the repeat date fails.
										Calendar rptCal = Calendar.getInstance();
										rptCal.set(aptvNotifications.mRepeatDateYearInt, aptvNotifications.mRepeatDateMonthInt - 1,
												aptvNotifications.mRepeatDateDayInt, aptvNotifications.mAlarmTime_Hrs,
												aptvNotifications.mAlarmTime_Mins);
										rptCal.set(Calendar.SECOND, 0);
										rptCal.set(Calendar.MILLISECOND, 0);
										long repeatTime = rptCal.getTimeInMillis();
										
										/* REPEAT DATE FROM DB AND CURRENT DATE COMPARISON */
										if (repeatTime >= currentTime) {
											aptvNotifications.mNextTriggerTime = repeatTime;
										}
								}
						}else if(aptvNotifications.mRepeatDaysString != null && aptvNotifications.mRepeatDaysString.length()>0){

								// Preset to zeros, so a year still 0 afterwards means
								// validNextDate threw before filling the map.
								HashMap<String, Integer> mappingdata = new HashMap<String, Integer>();
								mappingdata.put("year", 0);
								mappingdata.put("month", 0);
								mappingdata.put("day", 0);
								AptvEngineUtils.validNextDate(aptvNotifications.mRepeatDaysString, aptvNotifications.mStartYearInt, aptvNotifications.mStartMonthInt, aptvNotifications.mStartDateInt, aptvNotifications.mAlarmTime_Hrs, aptvNotifications.mAlarmTime_Mins, mappingdata);
								if(mappingdata.get("year") != 0){
									// The weekday-mask result is used only when it is not after
									// the end date.
									if (AptvEngineUtils.compareDates(mappingdata.get("day"),mappingdata.get("month"),mappingdata.get("year"), aptvNotifications.mEndDateInt, aptvNotifications.mEndMonthInt, aptvNotifications.mEndYearInt)) {
										Calendar rptCal = Calendar.getInstance();
										rptCal.set(mappingdata.get("year"), mappingdata.get("month") - 1, mappingdata.get("day"), aptvNotifications.mAlarmTime_Hrs, aptvNotifications.mAlarmTime_Mins);
										rptCal.set(Calendar.SECOND, 0);
										rptCal.set(Calendar.MILLISECOND, 0);
										aptvNotifications.mNextTriggerTime = rptCal.getTimeInMillis();
									}
								}
						}
				}
			}
		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("AptvEngineUtils Error in preparing Next trigger time for").append(aptvNotifications.mNotificationId);
			e.printStackTrace();
		}
	}

	/**
	 * Starts at the first flagged weekday after the given date, and always moves at least one day
	 * even if the start weekday is flagged. It keeps jumping to the next flagged weekday while the
	 * candidate date and time are before now, then writes year, 1-based month and day into
	 * mappingdata.
	 */
	public static void validNextDate(String repeatDays, int year, int month, int date, int hours, int minutes, HashMap<String, Integer> mappingdata) {
		try {
			Calendar mCal = Calendar.getInstance();
			int added_day = 0;
			added_day += getDaysToAdd(getWeekOfDay(year, month, date), repeatDays);
			mCal.set(year, month - 1, date, hours, minutes);
			mCal.add(Calendar.DAY_OF_MONTH, added_day);
			boolean no_gen = false;

			while (!no_gen) {
				int new_year = mCal.get(Calendar.YEAR);
				int new_month = mCal.get(Calendar.MONTH) + 1;
				int new_date = mCal.get(Calendar.DAY_OF_MONTH);

				// Includes the alarm hour and minute, so a flagged day that is today but whose
				// time has passed is skipped.
				long firetime = mCal.getTimeInMillis() - System.currentTimeMillis();

				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("AptvEngineUtils calculate next repeat date at ").append(mCal.getTime().toString());

				if (firetime < 0) {
					no_gen = false;
					added_day = 0;
					int week_day = getWeekOfDay(new_year, new_month, new_date);
					added_day += getDaysToAdd(week_day, repeatDays);
					mCal.add(Calendar.DAY_OF_MONTH, added_day);
				} else if (firetime == 0 || firetime > 0) {
					no_gen = true;
				}

			}

			mappingdata.put("year", mCal.get(Calendar.YEAR));
			mappingdata.put("month", mCal.get(Calendar.MONTH) + 1);
			mappingdata.put("day", mCal.get(Calendar.DAY_OF_MONTH));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, for a date with a
	 * 1-based month.
	 */
	private static int getWeekOfDay(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);

		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Counts the days until the next '1' in week_day after weekday dfrom. For a 7-character mask,
	 * index 0 is Sunday, and scanning from index dfrom starts at the next day before wrapping to
	 * index 0. E.g. mask "0100000" (Monday only) from Sunday (1) gives 1, and from Monday (2)
	 * gives 7. A 7-character mask with no '1' gives 13.
	 */
	private static int getDaysToAdd(int dfrom, String week_day) {
		int i = dfrom;
		int click = 0;
		for (i = dfrom; i < week_day.length(); i++) {

			click++;
			String s = "" + week_day.charAt(i);
			if (s.equals("1")) {
				return click;
			}

		}
		for (i = 0; i < week_day.length(); i++) {

			click++;
			String s = "" + week_day.charAt(i);
			if (s.equals("1")) {
				return click;
			}

		}
		return click;
	}
	
	/**
	 * Reads the listed columns of the NOTIFICATION_MAINTABLE row whose NOTIFICATION_ID matches.
	 * Returns the first row cast to AptvNotifications, or null when no row is found.
	 */
	public static AptvNotifications getNotificationData(Context context,  String notificationId){
		AptvNotifications data = null;
		ArrayList<String> columnsList = new ArrayList<String>();

		columnsList.add("ACTION_TYPE");
		columnsList.add("ALARM_TIME_HRS");
		columnsList.add("ALARM_TIME_MINS");
		columnsList.add("PRIMARY_DESC");
		columnsList.add("SECONDARY_DESC");
		columnsList.add("SERVICE_ID");
		columnsList.add("NEXTTRIGGER_TIME");
		columnsList.add("NOTIFICATION_ID");
		columnsList.add("PREFETCH");
		columnsList.add("PROGRAM_KEY");
		columnsList.add("RT_DAYS");
		
		columnsList.add("ST_DATE");
		columnsList.add("ST_MONTH");
		columnsList.add("ST_YEAR");
		
		columnsList.add("ED_DATE");
		columnsList.add("ED_MONTH");
		columnsList.add("ED_YEAR");
		
		columnsList.add("RT_DT_MONTH");
		columnsList.add("RT_DT_YEAR");
		columnsList.add("RT_DT_DATE");
		
		columnsList.add("HASHCODE");
		columnsList.add("IMG_LINK");
		columnsList.add("AUDIO_LINK");
		
		columnsList.add("DISP_TYPE");
		columnsList.add("UNI_DESC");
		columnsList.add("UNI_SEC_DESC");
		columnsList.add("LANGUAGE");
		columnsList.add("PITEM_ID");
		columnsList.add("PDATA_ID");
		List<BaseFragment> list = new AptvEngineImpl(
				context).GetDetails(
				"NOTIFICATION_MAINTABLE",
				"NOTIFICATION_ID", notificationId,
				columnsList);

		if (null != list && list.size() > 0) {
			data = (AptvNotifications) list.get(0);
		}
		
		return data;
		
	}

	/**
	 * Asks the engine for feedback form details. When form details arrive, it sends a response
	 * through AptvDMImpl that carries only the form id. FTP upload details are ignored, and a null
	 * context does nothing.
	 */
	public static void sendFeedbackResponse(final Context context) {
		if (context != null) {
			try {
				final AptvDMImpl dmimpl = new AptvDMImpl(context);
				new AptvEngineImpl(
						context).getFeedbackDetails(new GetFormDetailsIF.Stub() {
					@Override
					public void ossFormDetails(
							AptvFeedbackFormDetails aptvFeedbackFormDetails) {

						if (null != aptvFeedbackFormDetails) {
							AptvFeedbackResponse aptvFeedbackResponse = new AptvFeedbackResponse();
							aptvFeedbackResponse.setFormId(aptvFeedbackFormDetails.getmFormId());
							dmimpl.sendFeedbackResponse(aptvFeedbackResponse, new DMSendFeedbackResponseIF.Stub() {
								@Override
								public void ackDetails(
										DMFeedbackAck dmFeedbackAck) {
									if (sessionData.getInstance().enableDebugLogs)
										new StringBuilder("AptvEngineUtils sendFeedbackResponse :: responseCode:")
										.append(dmFeedbackAck.getResponseCode());
								}
							});
						}
					}

					@Override
					public void ftpFormDetails(
							AptvFeedbackFTPUploadDetails aptvftpDetails) {
					}
				});
			} catch (Exception e) {
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("AptvEngineUtils Exception sendFeedbackResponse ::").append(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks whether a task of this application is currently running.
	 * @param context
	 * @return true if a running task belongs to this application's package
	 */
	public static boolean isServiceRunning(Context context) {
		// Looks for a running task whose base activity belongs to this application's package,
		// ignoring case; on an exception it returns false.
		if (context != null) {
			try {
				ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
				for (int i = 0; i < taskInfo.size(); i++) {
					if (taskInfo.get(i).baseActivity.getPackageName()
							.equalsIgnoreCase(context.getApplicationContext().getPackageName())) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("AptvEngineUtils Exception while finding whether the application is already launched:")
							.append(e.getMessage());
				return false;
			}
		}
		return false;
	}

	/**
	 * doEncrypt.
	 * 
	 * @param strToEncode
	 *            String
	 * @return str String
	 */
	public static String doEncrypt(String strToEncode) {
		// Base64 with flag 0 (DEFAULT) of the default-charset bytes; that flag wraps long output
		// and ends it with a line break. Null is returned unchanged.
		String str = strToEncode;
		if (str != null) {
			try {
				str = Base64.encodeToString(str.getBytes(), 0);
			} catch (Exception e) {
			}
		}
		return str;
	}

	/**
	 * doDecrypt
	 * 
	 * @param strToDecode
	 *            String
	 * @return str String
	 */
	public static String doDecrypt(String strToDecode) {
		// If decoding fails, the input is returned unchanged, and null stays null.
		String str = strToDecode;
		if (str != null) {
			try {
				str = new String(Base64.decode(str, 0));
			} catch (Exception e) {
			}
		}
		return str;
	}

	public static void closeApp() {
		try {
			// Ends the current process.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 for null or unparsable input, the same result as parsing "0".
	 */
	public static int convertStringtoInt(String value){
		int returnValue = 0;
		try {
			returnValue = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Returns 0 for null or unparsable input.
	 */
	public static long convertStringtoLong(String value){
		long returnValue = 0;
		try {
			returnValue = Long.parseLong(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Returns 0 for null or unparsable input.
	 */
	public static Float convertStringtoFloat(String value){
		Float returnValue = Float.valueOf(0);
		try {
			returnValue = Float.parseFloat(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Parses versionName as a float, so "2.5" gives 2.5, while "1.2.3" fails to parse and gives 0.
	 */
	public static Float applicationVersion(Context applicationContext) {
		Float appVersion = Float.valueOf(0);
		try {
			appVersion = convertStringtoFloat(applicationContext.getPackageManager()
					.getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA).versionName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return appVersion;
	}

	/**
	 * Prepends an XML declaration to the message and parses its default-charset bytes. The
	 * callback passes the parsed list to a new engine's handleNotifications.
	 */
	public static void parseNotificationMessage(final Context context, String notificationDetails) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		String command = xml + notificationDetails;
		ByteArrayInputStream output = new ByteArrayInputStream(command.getBytes());
		AptvParserImpl parser = new AptvParserImpl(context);
		final AptvEngineImpl mainEngine = new AptvEngineImpl(context);

		parser.startNotificationParsing(output, new GetParsedNotificationIF.Stub() {

			@Override
			public void notificationDetails(ArrayList<AptvNotifications> notificationsList) {

				mainEngine.handleNotifications(notificationsList);
			}
		});
	}
	
	/**
	 * Get performance order of content for a specific content type of a service type.
	 * @param serviceType
	 * @param sortOrderNT
	 * @return HashMap<String, String>
	 */
 public static HashMap<String, String> getDeviceCapability(String serviceType, String sortOrderNT){

	 // Looks up play order first for serviceType, then for "default", and only when both are
	 // missing uses built-in lists chosen by OS version. The reassigned serviceType only feeds the
	 // debug text.
	 HashMap<String, String> capMap = new HashMap<String, String>();
			if(sessionData.getInstance().capPlayOrder.get(serviceType)!=null && sessionData.getInstance().getPlayOrder(serviceType, sortOrderNT)!=null)
			{
				capMap = sessionData.getInstance().getPlayOrder(serviceType, sortOrderNT);
			}else if(sessionData.getInstance().capPlayOrder.get("default")!=null && sessionData.getInstance().getPlayOrder("default", sortOrderNT)!=null ){
				serviceType = "default";
				capMap = sessionData.getInstance().getPlayOrder(serviceType, sortOrderNT);
			}else{

				// "4.4" is checked before "4" because "4.4" also starts with "4". Releases not
				// starting with "4" get the longer list when the API level is above 19, and "4,1"
				// otherwise.
				if(Build.VERSION.RELEASE.startsWith("4.4")){
					serviceType = "No defalut. Version 4.4";
				capMap.put("live", "144,128,4,1");
				capMap.put("vod", "144,128,4,1");
				}else if(Build.VERSION.RELEASE.startsWith("4")){
					serviceType = "No defalut. Version 4";
					capMap.put("live", "128,4,1");
					capMap.put("vod", "128,4,1");
				}else if(Build.VERSION.SDK_INT>19){
					serviceType = "No defalut. Version 4.4";
					capMap.put("live", "144,128,4,1");
					capMap.put("vod", "144,128,4,1");	
				}
				else{
					serviceType = "No defalut. Version below 4";
					capMap.put("live", "4,1");
					capMap.put("vod", "4,1");	
				}
			}

		if(sessionData.getInstance().enableDebugLogs)
		new StringBuilder(">>>>>>>serviceType: ").append(serviceType)
		.append("*  contentType:").append(sortOrderNT)
		.append("*  sortOrder:").append(capMap.get(sortOrderNT))
		.append("*");
		return capMap;

	}
}
