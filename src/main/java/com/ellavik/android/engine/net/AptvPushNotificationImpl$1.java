package com.ellavik.android.engine.net;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Worker thread that posts the registration id and device details to the register or unregister
 * URL. It maps the server's text reply to a listener callback.
 */
class AptvPushNotificationImpl$1 extends Thread
{
final AptvPushNotificationImpl owner;
final boolean manualRequest;
final String registrationId;
final int requestType;
final AptvEngineListener.NotificationListener listener;
	AptvPushNotificationImpl$1(AptvPushNotificationImpl paramAptvPushNotificationImpl, int paramInt, AptvEngineListener.NotificationListener paramNotificationListener,String registrationId, boolean manualRequest)
{
this.owner = paramAptvPushNotificationImpl;
this.requestType=paramInt;
this.listener = paramNotificationListener;
this.registrationId=registrationId;
	 this.manualRequest=manualRequest;
}
	
					public void run()
					{
						if (sessionData.getInstance().enableDebugLogs)
						new StringBuilder().append("notificationRequest started with requestType=").append(this.requestType);
						// Without a context or a listener, the thread ends and no callback is
						// posted.
						if ((this.owner.context != null) && (this.listener != null))
						{
							if (this.registrationId != null || registrationId.length() > 0)
							{
								InputStream is = null;
								AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl(this.owner.context);
								HashMap bodyparam = new HashMap();
								// Body keys are sent exactly as written. Renaming one changes the
								// request the server receives.
								bodyparam.put("resgistrationID", registrationId);
								bodyparam.put("deviceID", sessionData.getInstance().imei);
								bodyparam.put("deviceType", "ANDROID_GCM");
								bodyparam.put("reqType", "" + requestType);
								// The msisdn goes in both body and header under msisdnTag, only
								// when the tag has more than one character.
								if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1))
									bodyparam.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
								httpEngine.setBody(bodyparam);
								HashMap<String, String> headParam = new HashMap<String, String>();
								if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1))
									headParam.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
								httpEngine.setHeader(headParam);
								sessionData.getInstance();
								// Type 1 registers and type 2 unregisters. Any other type sends
								// nothing, so is stays null and the listener gets "No Response
								// from Server".
								if (requestType == 1)
									is = httpEngine.doPost(sessionData.getInstance().notificationRegRequestUrl);
								else if (requestType == 2)
									is = httpEngine.doPost(sessionData.getInstance().notificationUnRegRequestUrl);
								sessionData.getInstance();
								if (is != null) {
									try {
										BufferedInputStream bis = new BufferedInputStream(is);
										ByteArrayBuffer baf = new ByteArrayBuffer(256);
										int current = 0;
										// The whole reply is read into memory in chunks of up to
										// 64000 bytes. The buffer starts at 256 bytes and grows as
										// needed.
										byte[] tempbuffer = new byte[64000];
										while ((current = bis.read(tempbuffer)) != -1)
										{
											baf.append(tempbuffer, 0, current);
										}
										// The reply is decoded with the platform default charset.
										// It must equal one of the expected texts apart from
										// letter case, so surrounding whitespace counts as
										// failure.
										String message = new String(baf.toByteArray());
										if (requestType == 1)
										{
											if ((message.equalsIgnoreCase("REGISTRATION IS SUCCESSFULL")) || (message.equalsIgnoreCase("USER ALREADY REGISTERED")) || (message.equalsIgnoreCase("REGISTRATION IS SUCCESSFUL")))
											{
												if (this.owner.preferences != null)
												{
													SharedPreferences.Editor editor = this.owner.preferences.edit();
													// Automatic and manual registrations record success
													// under separate keys. commit() blocks this thread
													// until the write finishes.
													if (!manualRequest)
														editor.putBoolean("AutomatedRegSuccessfull", true);
													else
														editor.putBoolean("ManualRegSuccessfull", true);
													editor.commit();
												}
												new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$1(this));
											}
											else {
												new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$2(this));
											}
										}
										else if (requestType == 2)
										{
											if ((message.equalsIgnoreCase("UNREGISTRATION SUCCESSFUL")) || (message.equalsIgnoreCase("USER ALREADY DERIGISTERED")))
											{
												this.owner.preferences.edit().putBoolean("DeRegSuccessfull", true).commit();
												new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$3(this));
											}
											else {
												new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$4(this));
											}
										}
										else
											new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$5(this));
									}
									catch (IOException e)
									{
										// A read failure is reported as "Exception Occured" with
										// -1.
										e.printStackTrace();
										new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$6(this));
									}
									finally
									{
										try
										{
											is.close();
										}
										catch (IOException closeException)
										{
										}
									}
								}
								else
									new Handler(Looper.getMainLooper()).post(new AptvPushNotificationImpl$1$7(this));
							}
						}
						else
							sessionData.getInstance();
					}
  }
