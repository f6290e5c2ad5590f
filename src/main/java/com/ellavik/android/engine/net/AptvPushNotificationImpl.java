/*
 * Registers and unregisters this device with a push-notification server. sendNotificationRequest
 * reads the GCM registration id. If it has more than one character, it starts
 * NotificationRequestThread, which posts the device details to the registration or unregistration
 * URL and reads the whole reply as text. The thread matches the reply against fixed strings,
 * stores success flags in shared preferences, and posts a Runnable to the main looper that calls
 * listener.Response with a message and 1 or -1. When the id is missing,
 * MissingRegistrationIdRunnable reports back instead.
 */
package com.ellavik.android.engine.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvPushNotification;
import com.ellavik.android.engine.c2dm.AptvC2DM;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;

public class AptvPushNotificationImpl
  implements AptvPushNotification
{
	Context context = null;
	/**
	 * Opened in private mode under a file named after the package; holds AutomatedRegSuccessfull,
	 * ManualRegSuccessfull and DeRegSuccessfull.
	 */
	SharedPreferences preferences;
	
	/**
	 * Implementation for push Notification 
	 * Constructor Parameters
	 * 
	 * @param context
	 */
	public AptvPushNotificationImpl(Context context)
	{
		this.context = context;
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	private boolean mCallbackRegistered = false;
	
	@Override
	public void registerForPush()
	{
		sessionData.getInstance();
		// Does nothing, and reports nothing, unless both the context and the push account id are
		// set.
		if((context != null) && (sessionData.getInstance().pushNotificationAccountId != null))
			AptvC2DM.getRegistrationId(context);
		
	}
	
	@Override
	public void sendNotificationRequest(final int requestType,final boolean manualRequest,final AptvEngineListener.NotificationListener listener)
	{
		sessionData.getInstance();
		String registrationId = GCMRegistrar.getRegistrationId(this.context);
		sessionData.getInstance();
		// An id of "" or of one character skips the network call and leads to
		// Response("RegisterwithGoogle", -1).
		if((registrationId != null) && (registrationId.length() > 1))
		{
			new NotificationRequestThread(this, requestType, listener, registrationId, manualRequest).start();
		}
		else
		{
			new Handler(Looper.getMainLooper()).post(new MissingRegistrationIdRunnable(this, listener));
		}
	}
	
	@Override
	public void DeRegisterCallBacks()
	{
	  this.mCallbackRegistered = false;
	}

	/**
	 * Does the HTTP exchange on its own thread; its fields are read later by the result runnables
	 * it posts.
	 */
	static class NotificationRequestThread extends Thread
	{
	final AptvPushNotificationImpl owner;
	final boolean manualRequest;
	final String registrationId;
	final int requestType;
	final AptvEngineListener.NotificationListener listener;
		NotificationRequestThread(AptvPushNotificationImpl paramAptvPushNotificationImpl, int paramInt, AptvEngineListener.NotificationListener paramNotificationListener,String registrationId, boolean manualRequest)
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
							// With no context or no listener the thread ends at once and no
							// callback is made.
							if ((this.owner.context != null) && (this.listener != null))
							{
								if (this.registrationId != null || registrationId.length() > 0)
								{
									InputStream is = null;
									AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl(this.owner.context);
									HashMap bodyparam = new HashMap();
									bodyparam.put("resgistrationID", registrationId);
									bodyparam.put("deviceID", sessionData.getInstance().imei);
									bodyparam.put("deviceType", "ANDROID_GCM");
									bodyparam.put("reqType", "" + requestType);
									// The msisdn is sent under the key named by msisdnTag only
									// when that tag has more than one character; the same pair
									// also goes into the headers.
									if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1))
										bodyparam.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
									httpEngine.setBody(bodyparam);
									HashMap<String, String> headParam = new HashMap<String, String>();
									if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1))
										headParam.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
									httpEngine.setHeader(headParam);
									sessionData.getInstance();
									// Only types 1 and 2 pick a URL; a type such as 3 leaves is
									// null, so the listener gets "No Response from Server".
									if (requestType == 1)
										is = httpEngine.doPost(sessionData.getInstance().notificationRegRequestUrl);
									else if (requestType == 2)
										is = httpEngine.doPost(sessionData.getInstance().notificationUnRegRequestUrl);
									sessionData.getInstance();
									if (is != null) {
										try {
											BufferedInputStream bis = new BufferedInputStream(is);
											// Reads the stream in chunks of up to 64000 bytes into
											// a buffer that starts at 256 bytes and grows, so
											// replies of any length are collected whole.
											ByteArrayBuffer baf = new ByteArrayBuffer(256);
											int current = 0;
											byte[] tempbuffer = new byte[64000];
											while ((current = bis.read(tempbuffer)) != -1)
											{
												baf.append(tempbuffer, 0, current);
											}
											// Decoded with the platform default charset; the whole
											// body must equal an accepted reply, so extra
											// whitespace counts as failure.
											String message = new String(baf.toByteArray());
											if (requestType == 1)
											{
												// Three replies count as success, compared ignoring
												// case.
												if ((message.equalsIgnoreCase("REGISTRATION IS SUCCESSFULL")) || (message.equalsIgnoreCase("USER ALREADY REGISTERED")) || (message.equalsIgnoreCase("REGISTRATION IS SUCCESSFUL")))
												{
													if (this.owner.preferences != null)
													{
														SharedPreferences.Editor editor = this.owner.preferences.edit();
														// manualRequest chooses which flag records the
														// success, so automatic and manual registrations are
														// tracked apart.
														if (!manualRequest)
															editor.putBoolean("AutomatedRegSuccessfull", true);
														else
															editor.putBoolean("ManualRegSuccessfull", true);
														// commit writes at once on this worker thread,
														// before the success callback is posted.
														editor.commit();
													}
													new Handler(Looper.getMainLooper()).post(new RegistrationSuccessRunnable(this));
												}
												else {
													new Handler(Looper.getMainLooper()).post(new RegistrationFailureRunnable(this));
												}
											}
											else if (requestType == 2)
											{
												// Either reply counts as success, compared ignoring
												// case.
												if ((message.equalsIgnoreCase("UNREGISTRATION SUCCESSFUL")) || (message.equalsIgnoreCase("USER ALREADY DERIGISTERED")))
												{
													this.owner.preferences.edit().putBoolean("DeRegSuccessfull", true).commit();
													new Handler(Looper.getMainLooper()).post(new DeregistrationSuccessRunnable(this));
												}
												else {
													new Handler(Looper.getMainLooper()).post(new DeregistrationFailureRunnable(this));
												}
											}
											else
												new Handler(Looper.getMainLooper()).post(new InvalidRequestTypeRunnable(this));
										}
										catch (IOException e)
										{
											// A read failure reports "Exception Occured" with -1.
											e.printStackTrace();
											new Handler(Looper.getMainLooper()).post(new ReadExceptionRunnable(this));
										}
										finally
										{
											// The stream is closed after the read whether it
											// succeeded or failed; an error while closing is
											// ignored.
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
										new Handler(Looper.getMainLooper()).post(new NoResponseRunnable(this));
								}
							}
							else
								sessionData.getInstance();
						}
	  }

	/**
	 * Each result runnable runs on the main looper and calls its worker's listener with a fixed
	 * message: 1 means success and -1 means failure.
	 */
	static class RegistrationSuccessRunnable implements Runnable{
		final NotificationRequestThread worker;
		RegistrationSuccessRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{
	worker.listener.Response("Registraion is Successful", 1);
		}
	}

	static class RegistrationFailureRunnable implements Runnable{
		final NotificationRequestThread worker;
		RegistrationFailureRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{


	worker.listener.Response("Registraion is unSuccessful", -1);
		}
	}

	static class DeregistrationSuccessRunnable implements Runnable{
		final NotificationRequestThread worker;
		DeregistrationSuccessRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{


	worker.listener.Response("DeRegistraion is Successful", 1);
		}
	}

	static class DeregistrationFailureRunnable implements Runnable{
		final NotificationRequestThread worker;
		DeregistrationFailureRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{
	worker.listener.Response("DeRegistraion is unSuccessful", -1);
		}
	}

	static class InvalidRequestTypeRunnable implements Runnable {
		final NotificationRequestThread worker;
		InvalidRequestTypeRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{
	worker.listener.Response("Invalid RequestType",-1);}
	}

	static class ReadExceptionRunnable implements Runnable{
		final NotificationRequestThread worker;
		ReadExceptionRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{
	worker.listener.Response("Exception Occured",-1);}
	}

	static class NoResponseRunnable implements Runnable{
	final NotificationRequestThread worker;
		NoResponseRunnable(NotificationRequestThread paramthis){worker=paramthis;}
		public void run()
		{
	worker.listener.Response("No Response from Server",-1);}
	}

	/**
	 * Takes the listener directly, because it is posted before any worker thread exists.
	 */
	static class MissingRegistrationIdRunnable implements Runnable {
		final AptvPushNotificationImpl owner;
		final AptvEngineListener.NotificationListener listener;
		MissingRegistrationIdRunnable(AptvPushNotificationImpl paramAptvPushNotificationImpl,AptvEngineListener.NotificationListener paramNotificationListener){
			this.owner = paramAptvPushNotificationImpl;
			this.listener = paramNotificationListener;
		}

		public void run()
		{
	listener.Response("RegisterwithGoogle",-1);
		}
	}
}
