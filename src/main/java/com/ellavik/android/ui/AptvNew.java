/*
 * Startup activity that fills the shared session singleton with storage paths, device, SIM,
 * notification and server details, then decides how to connect before handing off to the splash
 * screen. onCreate records the screen size and calls configureDetails. In the "wifi" approach,
 * configureDetails checks the stored IMSI and goes straight to proceedWithConnection; otherwise
 * checkConnection may first ask the user to turn Wi-Fi off. proceedWithConnection stops any
 * pending timeout and progress dialog and asks the engine asynchronously for the stored config
 * row; ConfigDetailListener copies the ad settings and reaches launchHomeScreen by method name.
 * The static nested listeners connect dialog buttons, the Wi-Fi switch, the timer and database
 * saves back to the activity they hold.
 */
package com.ellavik.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.NetworkManager;
import com.ellavik.android.util.NetworkMonitor;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AptvNew extends Activity
{
	private static final String TAG = "AptvNew";
	/**
	 * Created and registered only when the approach string is "wifi"; onDestroy deregisters under
	 * the same test, so both conditions must stay in step.
	 */
	private NetworkMonitor mNetworkMoniter;
	/**
	 * Engine shared by the synchronous IMSI check, the async config query and
	 * FragmentsSavedListener; it is created in configureDetails, and the launch methods deregister
	 * its callbacks.
	 */
	AptvEngineImpl mSgduEngine = null;
	/**
	 * Assigned only by startTimer; cancelTimer catches the exception raised when it is still null.
	 */
	private Timer mTimer = null;
	private ProgressDialog mProgressDialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
		// The serialization paths are written to static Common fields under the app's private
		// files directory before any later step can read them.
		Common.serializationCarousalPath = getFilesDir() + "/airtelaptv_save_object.bin";
		Common.serializationLangaugePath = getFilesDir() + "/airtelaptv_save_object1.bin";
		Common.serializationAccessBandwidthPath = getFilesDir() + "/airtelaptv_save_object2.bin";
		Common.serializationApplicationBg = getFilesDir() + "/airtelaptv_save_object3.bin";
		
		Common.approachWifi = this.getString(R.string.approach);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Portrait width is the smaller display side and height the larger, so the result is the
		// same in either orientation; a 1920x1080 landscape display gives width 1080 and height
		// 1920.
		Common.setInitalPortraitWidth((metrics.widthPixels > metrics.heightPixels)?metrics.heightPixels:metrics.widthPixels);
		Common.setInitalPortraitHeight((metrics.widthPixels > metrics.heightPixels)?metrics.widthPixels:metrics.heightPixels);
		
		// configureDetails runs before super.onCreate, so the engine, session fields and
		// connection flow are all started ahead of the superclass setup.
		configureDetails();
		
		super.onCreate(savedInstanceState);
		
		if (getString(R.string.approach).equalsIgnoreCase("wifi"))
		{
			 mNetworkMoniter = new NetworkMonitor(this);
			 mNetworkMoniter.registerReceivers();
		 }
		

	}

	@Override
	protected void onDestroy()
	{
		// Must match the condition in onCreate, because mNetworkMoniter is assigned only under it.
		if (getString(R.string.approach).equalsIgnoreCase("wifi"))
		{
			mNetworkMoniter.deRegisterReceivers();
		}
		
		super.onDestroy();
	}
	
	
	/**
	 * These public aliases are reached by name. ConfigDetailListener passes "alias_launchHomeScreen1" as a
	 * string, so renaming it is not caught by the compiler.
	 */
	public void alias_launchAdvScreen()
	{
		launchAdvScreen();
	}
	
	public void alias_launchHomeScreen1()
	{
		launchHomeScreen();
	}
	
	/**
	 * Fills sessionData in a fixed order: engine, debug flag, Wi-Fi state, notification extras,
	 * device details, server URLs, then the connection step. The connection step comes last
	 * because it needs mSgduEngine and the msisdnTag set here.
	 */
	private void configureDetails() 
	{
		mSgduEngine = new AptvEngineImpl(this);
		
		sessionData.getInstance().enableDebugLogs = true;
		sessionData.getInstance().msisdn = new String();
		
		
		// wifi setting 
		try
		{
			WifiManager wifiMan = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			boolean isWifiEnabled = wifiMan.isWifiEnabled();
			// The Wi-Fi state goes into the shared objectHolder map as a Boolean; on any failure
			// it is printed and the key stays unset.
			sessionData.getInstance().objectHolder.put("isWifiEnabled",isWifiEnabled);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without intent extras bun is null, so the first bun call throws and is caught; only
		// notificationid is set, to "0", and the other notification keys stay unset.
		Bundle bun = getIntent().getExtras();
		try {
			// Default that is replaced only when the NOTIFICATION_ID extra is present.
			sessionData.getInstance().objectHolder.put("notificationid","0");
			sessionData.getInstance().objectHolder.put("notificationactiontype",bun.getString("ACTION_TYPE"));
			sessionData.getInstance().objectHolder.put("notificationserviceid",bun.getString("SERVICE_ID"));
			if(bun.getString("NOTIFICATION_ID")!=null)
			{
				sessionData.getInstance().objectHolder.put("notificationid",bun.getString("NOTIFICATION_ID"));
				
			}
			// An open event goes to analytics only for notifications that carry PRIMARY_DESC.
			if(bun.getString("PRIMARY_DESC")!=null){
				Analytics.getInstance().eventNotificationOpen(bun.getString("PRIMARY_DESC"), Analytics.GA_EVENT_ACTION_GCM_Opened);
			}
			HashMap<String, String> values=new HashMap<String, String>();
			values.put("PRIMARY_DESC", bun.getString("PRIMARY_DESC"));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		 
		
		setSimDetails();
		
		try
		{
			// Hosts come from the manifest's application meta-data: "sgduip" for the engine and
			// "notificationip" for the three notification URLs. If the meta-data is missing, the
			// exception is printed and the URLs keep their previous values.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			
			sessionData.getInstance().setSguIp(bundle.getString("sgduip"));
			
			String serverip = bundle.getString("notificationip");
			sessionData.getInstance().notificationRegRequestUrl = "http://" + serverip + "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest";
			sessionData.getInstance().notificationUnRegRequestUrl = "http://" + serverip + "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest";
			sessionData.getInstance().feedbackResponseRequestUrl =  "http://" + serverip + "/APTV3_NOTIFPUSH_MANGMT/FeedBack";
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		sessionData.getInstance().applicationStartTime = System.currentTimeMillis();
		
		sessionData.getInstance().pushNotificationAccountId = getString(R.string.pushNotificationAccountId);
		if(sessionData.getInstance().enableDebugLogs)
		{
			new StringBuilder("pushNotificationAccountId ").append(sessionData.getInstance().pushNotificationAccountId);
			
		}
		
		// "wifi" approach: verify the SIM and proceed at once. Any other approach goes through
		// checkConnection.
		if (getString(R.string.approach).equalsIgnoreCase("wifi"))
		{
			
			sessionData.getInstance().msisdnTag = getString(R.string.msisdnTag);
			
			verifySIM();
			
			proceedWithConnection();
		}
		else
		{
			checkConnection();
		}
		
	}
	
	/**
	 * Compares the IMSI saved in APPLICATIONCONFIGTABLE with the SIM's current subscriber ID. On a
	 * match nothing is written. When there is no row, the values differ or the read throws, the
	 * current IMSI is saved with an empty MSISDN.
	 */
	private void verifySIM()
	{
		TelephonyManager tMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		boolean isInited = false;
		
		try
		{
			
			List<String> projectionList = new ArrayList<String>();
			projectionList.add("IMSI");
			projectionList.add("MSISDN");
			
			BaseFragment data =  mSgduEngine.GetDetail("APPLICATIONCONFIGTABLE", null, null, projectionList );
			if(data != null)
			{
				ApplicationSettings savedData = (ApplicationSettings) data;
				
				// Concatenating with "" turns a null field into the text "null", so these strings
				// are never null.
				String savedIMSI = savedData.imsi + "";
				String msisdn = savedData.msisdn + "";
				
				if(sessionData.getInstance().enableDebugLogs)
				{
					new StringBuilder("savedIMSI =  ").append(savedIMSI).append(" actualIMSI = ").append(tMgr.getSubscriberId());
				}
				
				// The comparison ignores case and needs a non-empty saved value; a null subscriber
				// ID never matches because equalsIgnoreCase returns false for null.
				if(savedIMSI != null && savedIMSI.length() > 0 && savedIMSI.equalsIgnoreCase(tMgr.getSubscriberId()))
				{
					isInited = true;	
				}
			}
		}
		catch (Exception e) 
		{
			// Any read failure counts as not initialised, so the save below runs.
			isInited = false;
		}
		
		
		if(isInited == false)
		{
			try
			{
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("IMSI", tMgr.getSubscriberId());            
				values.put("MSISDN", "");
								
				mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", values);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Reached from configureDetails, checkConnection and WifiStatusListener. It first stops the
	 * timeout and the progress dialog that WifiOffClickListener started, so the timeout alert
	 * cannot appear after the connection has gone ahead. When no timer exists, cancelTimer catches
	 * the error.
	 */
	final void proceedWithConnection()
	{
		 cancelTimer();
		
		 dismissProgressBar();
		 
		 // ConfigDetailListener reads advflag, advduration and timestamp from the row fetched with
		 // these columns.
		 List<String> projectionList = new ArrayList<String>();
		 projectionList.add("ADVFLAG");
		 projectionList.add("ADVDURATION");
		 projectionList.add("TIMESTAMP");
		 projectionList.add("CURRENT_VERSION");
		 
			if(sessionData.getInstance().enableDebugLogs)
			{
				new StringBuilder("onCreate ad duaration ").append(sessionData.getInstance().headerAdDuration);
			}
		
		
		 // The result goes to ConfigDetailListener, which moves to the home screen even when no row comes
		 // back.
		 mSgduEngine.GetDetailAsync("APPLICATIONCONFIGTABLE", null, null, projectionList, new ConfigDetailListener(this));
		

	}

	/**
	 * The Wi-Fi prompt appears only when msisdnTag is null and Common.connectivityValue returns 2;
	 * any other value, or a set msisdnTag, proceeds directly. If connectivityValue throws, the
	 * exception is printed and neither path runs.
	 */
	private void checkConnection()
	{
		if (sessionData.getInstance().msisdnTag == null) 
		{
			try
			{
				// Condition for checking the connectivity
				int connectivity = Common.connectivityValue(AptvNew.this);
				if (connectivity==2)
				{
					showConnectionWarning();
				}
				else
				{
					proceedWithConnection();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		else 
		{
			proceedWithConnection();
		}
	}
	
	
	/**
	 * One-shot 10-second timeout. Unless proceedWithConnection cancels it first, TimeoutTask shows
	 * the timeout alert.
	 */
	final void startTimer()
	{
		try
		{
			// Each call makes a new Timer. The 10000 ms delay fires once on the timer's own
			// thread, which is why TimeoutTask posts to the main looper.
			mTimer = new Timer();
			mTimer.schedule(new TimeoutTask(this), 10000);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void cancelTimer()
	{
		try
		{
			mTimer.cancel();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reuses the versionupdate layout with the cancel button hidden. The dialog cannot be
	 * cancelled, so Ok, which finishes the activity and closes the app, is the only way out.
	 */
	final void showTimeoutAlert()
	{
		CustomDialog dialog = new CustomDialog(AptvNew.this);
		dialog.setContentView(R.layout.versionupdate);
		Button ok = (Button) dialog.findViewById(R.id.okButton);
		Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
		ok.setText("Ok");
		cancel.setText("No");
		cancel.setVisibility(Button.GONE);
		TextView titleText = (TextView) dialog.findViewById(R.id.titletext);
		titleText.setText("Info");
		TextView message = (TextView) dialog.findViewById(R.id.tipText);
		message.setText("Sorry! Not able to connect due to unavailability of data network. Please ensure you are connected to data network.");
		ok.setOnClickListener(new TimeoutOkClickListener(this, dialog));
		
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Ok starts switching Wi-Fi off with a progress dialog and timeout; Exit closes the app. Back
	 * cannot dismiss the dialog because it is not cancelable.
	 */
	private void showConnectionWarning()
	{
		CustomDialog dialog = new CustomDialog(AptvNew.this);
		dialog.setContentView(R.layout.versionupdate);
		Button ok = (Button) dialog.findViewById(R.id.okButton);
		Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
		ok.setText("Ok");
		cancel.setText("Exit");
		TextView titleText = (TextView) dialog.findViewById(R.id.titletext);
		titleText.setText("Info");
		TextView message = (TextView) dialog.findViewById(R.id.tipText);
		message.setText("Application cannot be opened with WiFi connection,Do you want to switch off WiFi and proceed ?");
		ok.setOnClickListener(new WifiOffClickListener(this, dialog));
		
		cancel.setOnClickListener(new ExitClickListener(this, dialog));
		dialog.setCancelable(false);
		dialog.show();
	}
	
	public void showProgressBar()
	{
		// Any earlier dialog is dismissed first so only one is on screen; the new one is
		// indeterminate and not cancelable.
		if(mProgressDialog != null) mProgressDialog.dismiss();
		
		mProgressDialog = ProgressDialog.show(this, "", "Please wait...", true, false);
	}
	
	public void dismissProgressBar()
	{
		// Does nothing when no dialog was ever shown.
		if(mProgressDialog != null) mProgressDialog.dismiss();
	}
	
	/**
	 * Opens a bundled asset and parses it as gzip with a new parser and engine. The callbacks then
	 * chain DbParseListener, FragmentsSavedListener and VersionSavedListener: they save the parsed
	 * fragments, then a timestamp and version name, then end the process. The method returns true
	 * in every case, since the work finishes in callbacks; errors from opening the asset or
	 * starting the parse are only printed.
	 */
	private boolean dbPreparation()
	{
		try
		{
			InputStream ipStrm = getAssets().open("3626519584");
			AptvParserImpl parser = new AptvParserImpl(this);
			final AptvEngineImpl engine = new AptvEngineImpl(this);
			
			parser.StartGZParsing(ipStrm, new DbParseListener(this, engine));
		}
		catch (Exception e) 
		{
			if(sessionData.getInstance().enableDebugLogs)
			{
				new StringBuilder("Exception while preparing offline db ").append( e.getMessage());
			}
			e.printStackTrace();
		}
		
		return true;
		
	}
	
	/**
	 * Turns debug logging off and overrides msisdn, the push account, msisdnTag and four recording
	 * and EPG URLs from manifest meta-data, with "recordingip" as the host. A non-null msisdnTag
	 * set here makes checkConnection skip the Wi-Fi prompt.
	 */
	public void DebugVersion()
	{
		sessionData.getInstance().enableDebugLogs = false;
		
		try
		{
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			
			String serverip = bundle.getString("recordingip");
			sessionData.getInstance().msisdn = bundle.getString("msisdn");
			sessionData.getInstance().pushNotificationAccountId = bundle.getString("pushNotificationAccountId");
			sessionData.getInstance().msisdnTag = bundle.getString("msisdnTag");
			
			sessionData.getInstance().programRecordRequestUrl = "http://" + serverip + "/recording/record/recordProgramAction.action";
			sessionData.getInstance().programDeleteRequestUrl = "http://" + serverip + "/recording/record/deleteProgramAction.action";
			sessionData.getInstance().listOfRecordedClipsRequestUrl = "http://" + serverip + "/recording/record/watchProgramsAction.action";
			sessionData.getInstance().WeekEpgRequestUrl = "http://" + serverip + "/recording/epg/whatsOnIndia.action";
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void launchAdvScreen()
	{

		if(sessionData.getInstance().enableDebugLogs)
		{
			new StringBuilder("launchAdvScreen ad duaration ").append(sessionData.getInstance().headerAdDuration);
		}
		
		// Deregisters engine callbacks only; no activity is started.
		if(mSgduEngine != null)
		{
			mSgduEngine.DeRegisterCallBacks();
		}
	}
	
	/**
	 * Deregisters engine callbacks, copies the launch intent's extras (such as notification data)
	 * to the splash activity, then finishes so that back does not return here.
	 */
	public void launchHomeScreen()
	{
		@SuppressWarnings("unused")
		sessionData session = sessionData.getInstance();
		if(mSgduEngine != null)
		{
			mSgduEngine.DeRegisterCallBacks();
		}
		
		Intent i = new Intent(this,SplashActivty.class);
		Util.copyExtras_FromIntent_ToIntent(getIntent(), i);
		
		startActivity(i);
		finish();
		
	}
	

	public void setSimDetails()
	{
		sessionData.getInstance().operator = this.getString(R.string.operatorName);
		sessionData.getInstance().osName = "AND4";
		sessionData.getInstance().osVersion = Build.VERSION.RELEASE;
		sessionData.getInstance().appName = this.getString(R.string.app_name);
		sessionData.getInstance().headerAppVersion = ""+AptvEngineUtils.applicationVersion(this);
		String phoneModel = Build.MODEL;
		if(phoneModel != null)
		{
			// Spaces and hyphens are stripped, so "Model X-1 Pro" becomes "ModelX1Pro".
			phoneModel = phoneModel.replaceAll(" ", "");
			phoneModel = phoneModel.replaceAll("-", "");
			sessionData.getInstance().phoneModel = phoneModel;
			
		}
		TelephonyManager tMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			// On a non-GSM CellLocation this cast throws, and the catch then also skips the IMEI,
			// MCC and MNC steps below.
			GsmCellLocation loc = (GsmCellLocation)tMgr.getCellLocation();
			if(loc != null)
			{
				sessionData.getInstance().cid = loc.getCid() + "";
				sessionData.getInstance().lac = loc.getLac() + "";
			}
			
			String imei = Util.getinstanceID(AptvNew.this);
			// Falls back to ANDROID_ID when Util.getinstanceID returns null or an empty string.
			if (imei==null||imei.length()==0) {
				imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			sessionData.getInstance().imei = imei;
			
			if(sessionData.getInstance().enableDebugLogs)
			{
				new StringBuilder("IMEI = ").append(sessionData.getInstance().imei);
			}
			
			String simOperator =  tMgr.getSimOperator();
			
			// getSimOperator gives the MCC followed by the MNC; "12345" yields mcc "123" and mnc
			// "45". A value shorter than three characters, such as an empty one with no SIM,
			// throws here and leaves both fields unset.
			sessionData.getInstance().mcc = simOperator.substring(0,3);
			sessionData.getInstance().mnc = simOperator.substring(3);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			sessionData session = sessionData.getInstance();
		}
	}	

	/**
	 * Receives the async config row. When a row is present it copies the ad flag, timestamp and ad
	 * duration into sessionData; either way it then moves on to the home screen.
	 */
	static class ConfigDetailListener implements AptvEngineListener.DetailListener {
		final AptvNew activity;

		ConfigDetailListener(AptvNew onceTimeOnly) {
			activity = onceTimeOnly;
		}

		public void Detail(BaseFragment data) {
			if (data != null) {
				ApplicationSettings retData = (ApplicationSettings) data;

				sessionData.getInstance().headerAdFlag = retData.advflag;
				sessionData.getInstance().headerTimeStamp = retData.timestamp;
				sessionData.getInstance().headerAdDuration = retData.advduration;

			}

			// Invoked by name through AptvEngineUtils.gotoMethod, so this string must match the
			// public method on AptvNew exactly.
			AptvEngineUtils.gotoMethod(
					"alias_launchHomeScreen1",
					activity);
		}
	}

	static class TimeoutTask extends TimerTask {
		final AptvNew activity;

		TimeoutTask(AptvNew aptvnew) {
			activity = aptvnew;
		}

		/**
		 * Runs on the Timer thread; the alert is posted to the main looper because dialogs must be
		 * built on the UI thread.
		 */
		public void run() {
			new Handler(Looper.getMainLooper()).post(new TimeoutAlertRunnable(this));
		}
	}

	static class TimeoutAlertRunnable implements Runnable {
		final TimeoutTask timerTask;

		TimeoutAlertRunnable(TimeoutTask timerTask) {
			this.timerTask = timerTask;
		}

		public void run() {
			this.timerTask.activity.showTimeoutAlert();
		}
	}

	static class TimeoutOkClickListener implements android.view.View.OnClickListener {
		final AptvNew activity;
		final CustomDialog dialog;

		TimeoutOkClickListener(AptvNew aptvnew, CustomDialog customdialog) {
			activity = aptvnew;
			dialog = customdialog;
		}

		/**
		 * Dismisses the dialog, finishes the activity and closes the app; any exception from these
		 * steps is printed.
		 */
		public void onClick(View v) {
			try {
				dialog.dismiss();
				activity.finish();
				AptvEngineUtils.closeApp();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class WifiOffClickListener implements android.view.View.OnClickListener {
		final AptvNew activity;
		final CustomDialog dialog;

		WifiOffClickListener(AptvNew aptvnew, CustomDialog customdialog) {
			activity = aptvnew;
			dialog = customdialog;
		}

		/**
		 * Starts the Wi-Fi switch-off, then shows progress and the 10-second timeout. Whichever
		 * comes first decides the outcome: status 2 from WifiStatusListener calls
		 * proceedWithConnection, which cancels both, or the timer shows the timeout alert.
		 */
		public void onClick(View v) {
			try {
				dialog.dismiss();
				NetworkManager mNetwork = new NetworkManager(activity);
				mNetwork.switchoffWifi(new WifiStatusListener(this));
				activity.showProgressBar();
				activity.startTimer();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class WifiStatusListener implements NetworkManager.OnWiFiStatusChangeListener {
		final WifiOffClickListener parent;

		WifiStatusListener(WifiOffClickListener aptvnew$4) {
			parent = aptvnew$4;
		}

		/**
		 * Only status 2 continues. Other values are ignored and leave the timeout running.
		 */
		public void OnChangeListener(int status) {
			if (status == 2) {
				parent.activity.proceedWithConnection();
			}
		}
	}

	static class ExitClickListener implements android.view.View.OnClickListener {
		final AptvNew activity;
		final CustomDialog dialog;

		ExitClickListener(AptvNew aptvnew, CustomDialog customdialog) {
			activity = aptvnew;
			dialog = customdialog;
		}

		public void onClick(View v) {
			dialog.dismiss();
			activity.finish();
			AptvEngineUtils.closeApp();
		}
	}

	static class DbParseListener implements AptvParserListener.GzListener {
		final AptvNew activity;
		final AptvEngineImpl engine;

		DbParseListener(AptvNew aptvnew, AptvEngineImpl aptvengineimpl) {
			activity = aptvnew;
			engine = aptvengineimpl;
		}

		public void parsingStatus(int in1, int in2) {
			if (sessionData.getInstance().enableDebugLogs) {
				new StringBuilder("Parsing ").append(in1).append(" of ").append(in2);
			}
		}

		public void parsingError(int error) {
		}

		/**
		 * The whole parsed list goes to the engine in one save; the chain continues in
		 * FragmentsSavedListener.
		 */
		public void parsingDone(List<BaseFragment> arrData) {
			engine.SaveData(arrData, new FragmentsSavedListener(this));
		}
	}

	static class FragmentsSavedListener implements AptvEngineListener.StoreListener {
		final DbParseListener parent;

		FragmentsSavedListener(DbParseListener aptvnew$6) {
			parent = aptvnew$6;
		}

		/**
		 * After the fragments are stored, writes TIMESTAMP and the installed versionName to
		 * APPLICATIONCONFIGTABLE through the activity's mSgduEngine, which configureDetails must
		 * already have created. If the package lookup fails, CURRENT_VERSION is stored as null.
		 */
		public void Saved() {
			sessionData.getInstance();
			PackageInfo pInfo;
			try {
				// 128 equals PackageManager.GET_META_DATA.
				pInfo = parent.activity.getPackageManager().getPackageInfo(
						parent.activity.getPackageName(), 128);
			} catch (PackageManager.NameNotFoundException namenotfoundexception) {
				namenotfoundexception.printStackTrace();
				pInfo = null;
			}
			String currentVersion = pInfo != null ? pInfo.versionName : null;
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("TIMESTAMP",
					"3626519584");
			values.put("CURRENT_VERSION",
					currentVersion);
			parent.activity.mSgduEngine.SaveData(
					"APPLICATIONCONFIGTABLE", values,
					new VersionSavedListener(this));
		}
	}

	static class VersionSavedListener implements AptvEngineListener.StoreListener {
		final FragmentsSavedListener parent;

		VersionSavedListener(FragmentsSavedListener aptvnew$6$1) {
			parent = aptvnew$6$1;
		}

		public void Saved() {
			sessionData.getInstance();
			// Ends the whole process with status 0 once the version row is stored.
			System.exit(0);
			parent.parent.activity.finish();
		}
	}
}
