/*
 * Splash screen that runs the startup chain before MainActivity. After permissions it checks the
 * stored settings version and copies the bundled database on upgrade. It identifies the MSISDN,
 * sends the timestamp request and fetches purchase items the account lists but the store lacks. It
 * then removes expired data, stores the server header settings, may offer an upgrade and prepares
 * home screen data on a background thread. Each step ends in a callback class or in
 * AptvEngineUtils.gotoMethod naming an alias_ method, so the steps run in that order. They share
 * state through the msisdn, imsi, accountEnquiry and networkHeader fields and the sessionData
 * singleton.
 */
package com.ellavik.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.PreviewFragment;
import com.ellavik.android.engine.data.bo.ServiceFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvRecommendationData;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.views.BaseActivity;
import com.ellavik.android.ui.views.CustomDialog;
import com.ellavik.android.ui.views.OTPWebView;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.LocalLanguageUtil;
import com.ellavik.android.util.PlaybackController;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class SplashActivty.
 */
public class SplashActivty extends BaseActivity {

    /**
     * The Constant TAG.
     */
    static final String TAG = SplashActivty.class.toString();
    /**
     * Request code used when asking for permissions in onCreate and SplashActivty$18;
     * onRequestPermissionsResult reacts only to this value.
     */
    public static int REQUEST_ID_MULTIPLE_PERMISSIONS = 112;
    /**
     * The MSISDN.
     */
    String msisdn;

    /**
     * The IMSI.
     */
    String imsi;

    /**
     * The text view.
     */
    public TextView textView = null;
    /**
     * The account enquiry.
     */
    AptvAccountEnquiryResult accountEnquiry = null;

    /**
     * The network header.
     */
    public HashMap<String, String> networkHeader = null;

    /**
     * The redirect msisdn.
     */
    String redirectMsisdn = null;

    /**
     * The redirected response.
     */
    public String redirectedResponse = null;

    /* (non-Javadoc)
     * @see com.ellavik.android.ui.views.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        View mView = findViewById(R.id.Mainlay);

        // Only MOBILINK gets the alternate background.
        if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {
            mView.setBackgroundResource(R.drawable.bg1);
        }

        // Failures resetting the free entitlement are ignored so the splash screen still starts.
        try {
            PlaybackController.getInstance().resetFreeEntitlement(this);
        } catch (Exception e) {

        }

        getActionBar().hide();
        textView = (TextView) findViewById(R.id.textView1);

        // Startup pauses until onRequestPermissionsResult when any permission is missing; with all
        // granted the chain starts at once with the database version check.
        if (!Util.hasPermissions(SplashActivty.this, Util.permissionsList())) {

            ActivityCompat.requestPermissions(SplashActivty.this, Util.permissionsList(), REQUEST_ID_MULTIPLE_PERMISSIONS);
        } else {
            AptvEngineUtils.gotoMethod("alias_doDbUpgradeCheck", SplashActivty.this);
        }

        // These run on every creation, whether or not permissions were requested.
        Analytics.getInstance().browseSplashScreen();
        AppApplication.getCacheManager().clearCache();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the exit prompt instead of leaving the splash screen; other
        // keys keep their default handling.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            Common.showExit(this);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Show connection status.
     *
     * @param status the status
     */
    final void showConnectionStatus(int status) {
        // Step numbers from SplashActivty$7 map to status messages; values outside 0 to 4 leave
        // the text unchanged.
        switch (status) {
            case 0:
                textView.setText("Connecting to server..");
                break;
            case 1:
                textView.setText("Connected to server..");
                break;
            case 2:
                textView.setText("Processing Updates..");
                break;
            case 3:
                textView.setText("Processing Authentication..");
                break;
            case 4:
                textView.setText("About to launch..");
                break;
        }
    }

    /**
     * Do db upgrade check.
     */
    @SuppressWarnings("unused")
    public void doDbUpgradeCheck() {

        sessionData.getInstance();
        // The installed version is captured now and compared in SplashActivty$1 with the
        // CURRENT_VERSION stored in APPLICATIONCONFIGTABLE.
        float currentAppVersion = AptvEngineUtils.applicationVersion(this);

        List<String> fields = new ArrayList<String>();

        fields.add("CURRENT_VERSION");
        fields.add("TIMESTAMP");
        fields.add("IMSI");
        fields.add("MSISDN");

        // Reads the row asynchronously; SplashActivty$1 fills msisdn and imsi and chooses
        // copyNewDb or alias_doTimeStampRequest.
        mSgduEngine.GetDetailAsync("APPLICATIONCONFIGTABLE", null, null, fields,
                new SplashActivty$1(this, currentAppVersion));
    }

    /**
     * Copy new db.
     */
    public void copyNewDb() {
        // Runs on a version increase, or when no settings row existed.
        textView.setText("Upgrading data after first installation..");

        sessionData.getInstance();
        try {
            AssetManager assetManager = getAssets();
            // Each asset under files is written to the same APTV_DB.db path, so with several
            // assets the last one copied remains; an empty folder copies nothing.
            String files[] = assetManager.list("files");
            for (String file : files) {
                InputStream in = assetManager.open("files/" + file);
                String dbName = "APTV_DB.db";
                String path = getDatabasePath(dbName).toString();
                OutputStream out = new FileOutputStream(path);

                // Transfer bytes from in to out
                byte[] buf = new byte[4196];
                int len;
                // Copies until read reports the end of the stream with -1.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                in.close();
            }
        } catch (Exception e) {
            // Missing or unreadable assets are ignored
        }

        SharedPreferences mSharedPreference = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);

        new StringBuilder("copyNewDb>>>>>")
                .append(mSharedPreference.getString(getString(R.string.SettingScreenNotificationSelection), null))
                .append("*");
        // When the stored notification selection is one of the two registration status messages,
        // the Message Alerts preference is removed; a missing selection leaves preferences
        // unchanged.
        String mNotiSave = mSharedPreference.getString(getString(R.string.SettingScreenNotificationSelection), null);
        boolean isChecked = mNotiSave != null && (mNotiSave.equalsIgnoreCase("Registraion is Successful")
                || mNotiSave.equalsIgnoreCase("DeRegistraion is Successful"));
        if (isChecked) {
            SharedPreferences.Editor mPreEditor = mSharedPreference.edit();
            mPreEditor.remove("Message Alerts");
            mPreEditor.commit();
            new StringBuilder("after removed>>>>>")
                    .append(mSharedPreference.getString(getString(R.string.SettingScreenNotificationSelection), null))
                    .append("*");
        }

        // msisdn is the string form of the stored number, so "0" means none was stored and null
        // means SplashActivty$1 got no row; only a real number is written back, with the IMSI,
        // into the freshly copied database.
        if (msisdn != null && !msisdn.equalsIgnoreCase("0")) {
            HashMap<String, String> data = new HashMap<String, String>();

            data.put("IMSI", this.imsi);
            data.put("MSISDN", this.msisdn);

            mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", data);
        }

        List<String> fields = new ArrayList<String>();
        fields.add("TIMESTAMP");
        fields.add("IMSI");
        fields.add("MSISDN");
        // Re-reads the copied settings; SplashActivty$2 refreshes the timestamp and continues to
        // alias_doTimeStampRequest.
        mSgduEngine.GetDetailAsync("APPLICATIONCONFIGTABLE", null, null, fields,
                new SplashActivty$2(this));
    }

    /**
     * Alias_do find missing purchase item.
     */
    public void alias_doFindMissingPurchaseItem() {
        // The alias_ methods are the public names passed to AptvEngineUtils.gotoMethod by this
        // class and its callback classes.
        doFindMissingPurchaseItem();
    }

    /**
     * Alias_do db upgrade check.
     */
    public void alias_doDbUpgradeCheck() {
        doDbUpgradeCheck();
    }

    /**
     * Alias_save session data.
     */
    public void alias_saveSessionData() {
        saveSessionData();
    }

    /**
     * Alias_copy new db.
     */
    public void alias_copyNewDb() {
        copyNewDb();
    }

    /**
     * Alias_do time stamp request.
     */
    public void alias_doTimeStampRequest() {
        // When the approach resource is wifi, the stored MSISDN is checked first in
        // doVerifyMSISDN; any other approach goes straight to checkAuthentication.
        if (!getString(R.string.approach).equalsIgnoreCase("wifi")) {
            checkAuthentication();
        } else {
            doVerifyMSISDN();
        }
    }

    /**
     * Alias_prepare home screen.
     */
    public void alias_prepareHomeScreen() {
        prepareHomeScreen();
    }

    /**
     * Prepare home screen.
     */
    public void prepareHomeScreen() {

        if (sessionData.getInstance().enableDebugLogs)
            new StringBuilder("before saving ad Duration value ").append(sessionData.getInstance().headerAdDuration);

        // networkHeader is set by SplashActivty$7 before this step is reached. A -1 from
        // convertStringtoInt becomes 0, e.g. an adDuration of "30" stores 30 and a result of -1
        // stores 0; adFlag and padDuration follow the same rule.
        int number = AptvEngineUtils.convertStringtoInt(networkHeader.get("adDuration"));

        if (number == -1) {
            number = 0;

        }

        sessionData.getInstance().headerAdDuration = number;

        number = AptvEngineUtils.convertStringtoInt(networkHeader.get("adFlag"));
        if (number == -1) {
            number = 0;

        }

        sessionData.getInstance().headerAdFlag = number;

        number = AptvEngineUtils.convertStringtoInt(networkHeader.get("padDuration"));
        if (number == -1) {
            number = 0;

        }

        sessionData.getInstance().headerPrerollAdDuration = number;

        // String header fields are copied as they are, and are null when the header lacks them.
        sessionData.getInstance().headerLang = networkHeader.get("lang");
        sessionData.getInstance().headerMandatory = networkHeader.get("mandatory");
        sessionData.getInstance().headerPrkey = networkHeader.get("prkey");
        sessionData.getInstance().headerRegion = networkHeader.get("region");
        sessionData.getInstance().headerHttpFlag = networkHeader.get("isHttpSupport");
        sessionData.getInstance().headerUrl = networkHeader.get("url");
        // The header timestamp replaces the one read from the database and is later used by
        // resumeui to remove expired data.
        sessionData.getInstance().headerTimeStamp = AptvEngineUtils.convertStringtoLong(networkHeader.get("timestamp"));
        sessionData.getInstance().objectHolder.put("promoSubsciption", networkHeader.get("promoSubsciption"));


        if (sessionData.getInstance().enableDebugLogs)
            new StringBuilder("sessionData.getInstance().objectHolder.put promoSubsciption: ")
                    .append(networkHeader.get("promoSubsciption"));


        // Numeric values are stored as strings; the row also carries the session MSISDN and the
        // app config.
        HashMap<String, String> data = new HashMap<String, String>();

        data.put("ADVDURATION", "" + sessionData.getInstance().headerAdDuration);
        data.put("ADVFLAG", "" + sessionData.getInstance().headerAdFlag);
        data.put("MSISDN", sessionData.getInstance().msisdn);
        data.put("PADDURATION", "" + sessionData.getInstance().headerPrerollAdDuration);
        data.put("TIMESTAMP", "" + sessionData.getInstance().headerTimeStamp);
        data.put("CURRENT_VERSION", "" + sessionData.getInstance().headerAppVersion);
        // The local language is applied from the header's lang in sentence case before the row is
        // saved.
        LocalLanguageUtil.initLocalLanguage(this, UiUtils.toSentenceCase(sessionData.getInstance().headerLang));
        data.put("APPCONFIG", "" + sessionData.getInstance().appConfig);

        if (sessionData.getInstance().enableDebugLogs)
            new StringBuilder("prepareHomeScreen saving data ").append(data);
        // SplashActivty$3 runs after the save and chooses between the upgrade dialog and resumeui.
        mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", data, new SplashActivty$3(this));

    }

    /**
     * Save session data.
     */
    public void saveSessionData() {
        sessionData.getInstance();
        // Expired data is removed against the session timestamp, which SplashActivty$1 or
        // SplashActivty$2 took from APPLICATIONCONFIGTABLE when a row existed; SplashActivty$4
        // then continues to alias_prepareHomeScreen.
        long time = sessionData.getInstance().headerTimeStamp;
        mSgduEngine.removeExpiredData(time, new SplashActivty$4(this));
    }

    /**
     * Do verify msisdn.
     */
    private void doVerifyMSISDN() {
        boolean foundFlag = false;
        try {

            List<String> fields = new ArrayList<String>();
            fields.add("MSISDN");

            // Reads the stored MSISDN synchronously; any exception here leaves foundFlag false.
            BaseFragment settings = mSgduEngine.GetDetail("APPLICATIONCONFIGTABLE", null,
                    null, fields);
            if (settings != null) {
                ApplicationSettings result = (ApplicationSettings) settings;

                // A stored 0 means no MSISDN. The hardcoded_msisdn resource then supplies
                // current_msisdn and counts as found; otherwise the tag is cleared and
                // identification continues by connectivity.
                if (result.msisdn == 0) {
                    if (getResources().getBoolean(R.bool.hardcoded_msisdn)) {
                        // A failure while applying the msisdn still counts as found
                        try {
                            sessionData.getInstance().msisdn = getResources().getString(R.string.current_msisdn);
                            sessionData.getInstance().msisdnTag = getString(R.string.msisdnTag);
                        } catch (Exception e) {
                        }
                        foundFlag = true;
                    } else {
                        sessionData.getInstance().msisdnTag = null;
                    }
                } else {
                    // A failure while applying the msisdn still counts as found
                    try {
                        if (sessionData.getInstance().enableDebugLogs)
                            new StringBuilder("savedMSISDN =  ").append(result.msisdn);
                        // The stored number becomes the session string, e.g. 9876543210 becomes
                        // "9876543210".
                        sessionData.getInstance().msisdn = "" + result.msisdn;
                        sessionData.getInstance().msisdnTag = getString(R.string.msisdnTag);
                    } catch (Exception e) {
                    }
                    foundFlag = true;

                }

            }
        } catch (Exception e) {
        }


        if (!foundFlag) {
            try {
                sessionData.getInstance();
            } catch (Exception e) {
            }
        }


        if (!foundFlag) {
            // When no MSISDN was found, connectivity value 1 authenticates directly, value 2
            // branches by operator, and any other value shows the network error alert.
            switch (Common.connectivityValue(SplashActivty.this)) {
                case 1:
                    checkAuthentication();
                    break;

                case 2:
                    if (AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO) {
                        requestAccountEnquiry();
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                        checkAuthentication();
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR
                            && !sessionData.getInstance().msisdnVerificationdoneonce) {
                        // Setting the flag first makes this page open at most once while the flag
                        // stays set; SplashActivty$7 and showAccountEnquiryFail check the same
                        // flag.
                        sessionData.getInstance().msisdnVerificationdoneonce = true;
                        String url = "http://" + mLocalContext.getString(R.string.otprequest_ip)
                                + "/HE1/MsisdnIdentification?" + "mode=" + "APP_CLIENT" + "&" + "appMsisdn="
                                + sessionData.getInstance().msisdn;
                        Intent launchOTPViewerintent = new Intent(mLocalContext, OTPWebView.class);
                        Bundle msisdnbundle = new Bundle();
                        msisdnbundle.putString("title", mLocalContext.getString(R.string.title_activity_otp_web_view));
                        msisdnbundle.putString("SERVICE_ID_NAME", url);
                        launchOTPViewerintent.putExtras(msisdnbundle);
                        startActivity(launchOTPViewerintent);


                        finish();
                    } else {
                        // Operators without a special case verify by OTP, carrying the launch
                        // extras over.
                        Intent otpIntent = new Intent(SplashActivty.this,
                                OTPVerificationActivity.class);
                        Util.copyExtras_FromIntent_ToIntent(getIntent(), otpIntent);
                        startActivity(otpIntent);
                        finish();
                    }
                    break;

                default:
                    ShowAlert(mLocalContext.getString(R.string.NetworkError),
                            mLocalContext.getString(R.string.couldnotconnect),
                            mLocalContext.getString(R.string.oktest), -1, true);
                    break;
            }
        } else {
            // With a known MSISDN, VODAFONEQATAR still verifies through the web page once;
            // everyone else proceeds to checkAuthentication.
            if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR
                    && !sessionData.getInstance().msisdnVerificationdoneonce) {
                sessionData.getInstance().msisdnVerificationdoneonce = true;
                String url = "http://" + mLocalContext.getString(R.string.otprequest_ip)
                        + "/HE1/MsisdnIdentification?" + "mode=" + "APP_CLIENT" + "&" + "appMsisdn="
                        + sessionData.getInstance().msisdn;
                Intent launchOTPViewerintent = new Intent(mLocalContext, OTPWebView.class);
                Bundle msisdnbundle = new Bundle();
                msisdnbundle.putString("title", mLocalContext.getString(R.string.title_activity_otp_web_view));
                msisdnbundle.putString("SERVICE_ID_NAME", url);
                launchOTPViewerintent.putExtras(msisdnbundle);
                startActivity(launchOTPViewerintent);


                finish();
            } else {
                checkAuthentication();
            }
        }

    }

    /**
     * Request account enquiry.
     */
    final void requestAccountEnquiry() {

        try {
            // A failure setting the server address is ignored and the enquiry is still sent.
            sessionData.getInstance().setSguIp(getString(R.string.sgduip));
        } catch (Exception e) {
        }
        // The tag is cleared before the enquiry; SplashActivty$6 sets it again when a usable
        // MSISDN comes back.
        sessionData.getInstance().msisdnTag = null;
        new AptvSubscriptionImpl(mLocalContext)
                .sendAccountEnquiryRequest(null, new SplashActivty$6(this));
    }


    /**
     * Check authentication.
     */
    final void checkAuthentication() {
        textView.setText("Connecting to the server...");
        // registerForPush is called on every authentication attempt.
        mPushNotification.registerForPush();

        // Prefixing happens only for non-ETISALAT operators using the wifi approach, and only when
        // the session MSISDN has 10 digits, or 9 for MYPLEXMALAYSIA; the session MSISDN must not
        // be null here.
        if (AppApplication.mAppOperator != OPERATOR_TYPES.ETISALAT) {
            if (getString(R.string.approach).equalsIgnoreCase("wifi")) {
                if (sessionData.getInstance().msisdn.length() == 10
                        || (sessionData.getInstance().msisdn.length() == 9
                        && AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA)) {

                    // The enquiry's MSISDN wins when an account enquiry with one has been stored;
                    // otherwise the session's own value is used.
                    String enquiryMsisdn = accountEnquiry != null && accountEnquiry.msisdn != null
                            ? accountEnquiry.msisdn : sessionData.getInstance().msisdn;
                    if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO
                            || AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL) {
                        sessionData.getInstance().msisdn = "9" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.DU) {
                        sessionData.getInstance().msisdn = "97" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR) {
                        sessionData.getInstance().msisdn = "9" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {
                        // MOBILINK and the default branch prefix the session value rather than
                        // enquiryMsisdn; e.g. 9876543210 becomes 919876543210 in the default case.
                        sessionData.getInstance().msisdn = "92" + sessionData.getInstance().msisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.TIGO) {
                        sessionData.getInstance().msisdn = "25" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                        sessionData.getInstance().msisdn = "97" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                        sessionData.getInstance().msisdn = "9" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN) {
                        sessionData.getInstance().msisdn = "9" + enquiryMsisdn;
                    } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA) {
                        if (enquiryMsisdn.startsWith("0")) {
                            sessionData.getInstance().msisdn = "6" + enquiryMsisdn;
                        } else {
                            sessionData.getInstance().msisdn = "60" + enquiryMsisdn;
                        }
                    } else {
                        sessionData.getInstance().msisdn = "91"
                                + sessionData.getInstance().msisdn;
                    }
                }

            }

        }
        new StringBuilder("msisdn=").append(sessionData.getInstance().msisdn).append(" msisdntag= ")
                .append(sessionData.getInstance().msisdnTag);
        // SplashActivty$7 receives every progress step and the final result of the timestamp
        // request.
        mDownloadManager.newTimeStampRequest(new SplashActivty$7(this));

    }

    /**
     * Sets the subscribed services prepared flag.
     */
    final void setSubscribedServicesPreparedFlag() {
        // Called by SplashActivty$7 on each finished reply; it stores a null value under
        // subscribedServicesPrepared.
        sessionData.getInstance().objectHolder.put("subscribedServicesPrepared",
                null);
    }

    /**
     * Show account enquiry fail.
     */
    final void showAccountEnquiryFail() {

        // VODAFONEQATAR gets the web verification page the first time. Afterwards, and for all
        // other operators, the user goes to OTPVerificationActivity and the splash screen closes.
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR
                && !sessionData.getInstance().msisdnVerificationdoneonce) {
            sessionData.getInstance().msisdnVerificationdoneonce = true;
            String url = "http://" + mLocalContext.getString(R.string.otprequest_ip)
                    + "/HE1/MsisdnIdentification?" + "mode=" + "APP_CLIENT" + "&" + "appMsisdn="
                    + sessionData.getInstance().msisdn;
            Intent launchOTPViewerintent = new Intent(mLocalContext, OTPWebView.class);
            Bundle msisdnbundle = new Bundle();
            msisdnbundle.putString("title", mLocalContext.getString(R.string.title_activity_otp_web_view));
            msisdnbundle.putString("SERVICE_ID_NAME", url);
            launchOTPViewerintent.putExtras(msisdnbundle);
            startActivity(launchOTPViewerintent);

            finish();
        } else {


            Intent otpIntent = new Intent(SplashActivty.this,
                    OTPVerificationActivity.class);
            Util.copyExtras_FromIntent_ToIntent(getIntent(), otpIntent);
            startActivity(otpIntent);
            finish();
        }
    }

    /**
     * Show upgrade.
     *
     * @param appUpgradeText the app upgrade text
     */
    final void showUpgrade(String appUpgradeText) {

        boolean mustUpgrade = false;
        // Default text for an optional upgrade; a mandatory upgrade replaces it.
        String upgradeText = "An updated version of the application is present.Do you wish to download ?";
        if (sessionData.getInstance().headerMandatory != null) {

            // headerMandatory comes from the server header in prepareHomeScreen; Y in any case
            // makes the upgrade mandatory.
            if (sessionData.getInstance().headerMandatory.equalsIgnoreCase("Y")) {

                upgradeText = "Your application is getting upgraded to new version.";

                mustUpgrade = true;
            }
        }

        // Server text is used only when longer than one character, so null, an empty string or a
        // single character keeps the default.
        if (appUpgradeText != null) {
            if (appUpgradeText.length() > 1) {
                upgradeText = appUpgradeText;
            }
        }

        final CustomDialog linearLayoutViewer = new CustomDialog(SplashActivty.this);

        linearLayoutViewer.setContentView(R.layout.versionupdate);

        Button okButton = (Button) linearLayoutViewer.findViewById(R.id.okButton);
        Button cancel = (Button) linearLayoutViewer.findViewById(R.id.cancelButton);

        if (mustUpgrade) {
            // A mandatory upgrade offers no way to skip it.
            cancel.setVisibility(View.GONE);

        }

        TextView text = (TextView) linearLayoutViewer.findViewById(R.id.tipText);
        text.setText(upgradeText);

        okButton.setOnClickListener(new SplashActivty$9(this, linearLayoutViewer));

        cancel.setOnClickListener(new SplashActivty$10(this, linearLayoutViewer));

        // An optional dialog cannot be cancelled, so the user must choose OK or Cancel. A
        // mandatory one can be cancelled, but its dismiss listener closes the app, and that
        // listener also runs when OK dismisses the dialog.
        linearLayoutViewer.setCancelable(false);

        if (mustUpgrade) {
            linearLayoutViewer.setCancelable(true);
            linearLayoutViewer.setOnDismissListener(new SplashActivty$11(this));
        }
        linearLayoutViewer.show();


    }


    /**
     * Do find missing purchase item.
     */
    @SuppressWarnings("unused")
    public void doFindMissingPurchaseItem() {

        // accountEnquiry must already be set, as SplashActivty$7 does before routing here; with no
        // response items there is nothing to compare and the chain goes on to
        // alias_saveSessionData.
        if (accountEnquiry.responseItem != null && accountEnquiry.responseItem.size() > 0) {

            // One list is shared by SplashActivty$12, SplashActivty$12$1, SplashActivty$13 and
            // SplashActivty$13$1, and is filled with placeholders for items the store lacks.
            final List<BaseFragment> pendingItems = new ArrayList<BaseFragment>();

            List<String> fields = new ArrayList<String>();
            fields.add("PURCHASEITEM_ID_NAME");
            // Only PURCHASEITEM_ID_NAME is read, with no filter, for comparison against the
            // enquiry's globalIDRef values.
            mSgduEngine.GetDetailsAsync("PURCHASE_ITEM", fields, null, null,
                    new SplashActivty$12(this, pendingItems));

        } else {
            AptvEngineUtils.gotoMethod("alias_saveSessionData", SplashActivty.this);
        }
    }


    /**
     * Resumeui.
     */
    public void resumeui() {

        // Removes data expired against the header timestamp set in prepareHomeScreen, then
        // SplashActivty$14 starts prepareHomescreenData. Both SplashActivty$3 and the upgrade
        // dialog's Cancel button lead here.
        long time = sessionData.getInstance().headerTimeStamp;

        mSgduEngine.removeExpiredData(time, new SplashActivty$14(this));

    }

    /**
     * Continueui.
     */
    final void continueui() {
        // The launch extras are forwarded to MainActivity, and the splash screen is finished so it
        // is not returned to.
        Intent i = new Intent(SplashActivty.this, MainActivity.class);
        Util.copyExtras_FromIntent_ToIntent(getIntent(), i);
        startActivity(i);
        SplashActivty.this.finish();
    }


    /**
     * Prepare carousel data.
     */
    private void prepareCarouselData() {

    }

    /**
     * Process authenticaton.
     *
     * @param authenticationData the authentication data
     */
    private void processAuthenticaton(HashMap<String, String> authenticationData) {

    }

    final void prepareHomescreenData() {
        // The work runs off the UI thread; SplashActivty$15 posts back to the main thread to call
        // continueui.
        Thread thread = new SplashActivty$15(this);

        thread.start();

    }

    /**
     * Fill homescreen carousal.
     */
    private void fillHomescreenCarousal() {
        List<HashMap<String, String>> carousalData = new ArrayList<HashMap<String, String>>();

        // Reads the promoData entry that SplashActivty$15 stores; it must be present, since
        // sectionList is read without a null check on recommendations.
        AptvRecommendationData recommendations = (AptvRecommendationData) sessionData.getInstance().objectHolder
                .get("promoData");

        if (recommendations.sectionList != null) {
            for (AptvRecommendationData.section section : recommendations.sectionList) {

                List<String> services = new ArrayList<String>();

                services.add("SERVICE_TYPE_ID");
                services.add("SERVICE_ID_NAME");
                services.add("SERVICE_NAME");
                services.add("GENRE");
                services.add("SEC_GENRE");
                services.add("PDR_ID1");
                services.add("EMERGENCY");
                services.add("FLAG1");
                services.add("FLAG2");
                services.add("EPGENABLED");
                services.add("LANGAUGE");

                List<String> pdrField = new ArrayList<String>();

                pdrField.add("PICTUREURI");


                // Each channel's serviceId is used to look up its SERVICES row; channels without a
                // stored service are left out of the carousel.
                List<AptvRecommendationData.channel> channelList = section.sectionList;
                for (int j = 0; j < channelList.size(); j++) {


                    ServiceFragment data = (ServiceFragment) mSgduEngine.GetDetail(
                            "SERVICES", "SERVICE_ID_NAME",
                            channelList.get(j).serviceId, services);

                    HashMap<String, String> singledata = new HashMap<String, String>();

                    if (data != null) {

                        singledata.put("SERVICE_ID_NAME", channelList.get(j).serviceId);
                        singledata.put("SERVICE_NAME", data.serviceName);
                        singledata.put("SERVICE_TYPE_ID", data.serviceTypeId);
                        // GENRE holds the section name, while the service's own genre goes under
                        // actualgenre.
                        singledata.put("GENRE", section.name);
                        singledata.put("actualgenre", data.genre);
                        singledata.put("SEC_GENRE", data.sec_genre);
                        singledata.put("EMERGENCY", data.emergency);
                        // Service type 4 always gets FLAG1 set to 1, whatever the stored flag.
                        if (data.serviceTypeId.equalsIgnoreCase("4")) {
                            singledata.put("FLAG1", "1");
                        } else {
                            singledata.put("FLAG1", data.flag1);
                        }

                        singledata.put("FLAG2", data.flag2);
                        singledata.put("PRICECATEGORY_VALUE", data.priceCategoryValue);

                        singledata.put("COUNT", "0");

                        singledata.put("EPGENABLED", data.epgEnabled);
                        singledata.put("LANGAUGE", data.audioLanguage);

                        // The picture comes from the PREVIEW_DATA row named by previewId1; without
                        // that row, PICTUREURI is absent from the entry.
                        PreviewFragment pdrData = (PreviewFragment) mSgduEngine
                                .GetDetail("PREVIEW_DATA",
                                        "PDR_ID_NAME", data.previewId1, pdrField);

                        if (pdrData != null) {
                            singledata.put("PICTUREURI", pdrData.pictureUrl);
                        }
                        singledata.put("eposideinfo", "0");
                        singledata.put("playingnow", "");

                        singledata.put("homeresults", "1");

                        carousalData.add(singledata);
                    }


                }
            }
        }
        // The list is stored even when it is empty.
        sessionData.getInstance().objectHolder.put("homecouroseldata", carousalData);
    }

    /**
     * Read local text file.
     *
     * @return the string
     */
    private String readLocalTextfile() {
        // Reads SN_DEL.txt from external storage when hasStorage reports it, otherwise from the
        // download cache directory.
        boolean sdCardExist = AptvEngineUtils.hasStorage(true);

        String path = "";
        String filepath = "SN_DEL.txt";
        if (sdCardExist) {

            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = Environment.getDownloadCacheDirectory().getAbsolutePath();
        }
        String txt = new String();

        File file = new File(path + File.separator + filepath);
        if (file.exists()) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();

            InputStream instream;
            try {
                instream = new BufferedInputStream(new FileInputStream(file));
                int ch;
                // Bytes are read one at a time into memory; an IOException keeps what was read so
                // far, which is then decoded with the platform charset.
                while ((ch = instream.read()) != -1) {
                    content.write(ch);
                }
                instream.close();
            } catch (IOException e) {
            }
            txt = content.toString();
        } else {
            // A missing file returns this message instead of throwing.
            txt = "File not found";
        }

        return txt;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // An empty result array, as for a cancelled request, counts as refused, and so does
            // any single denial.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                AptvEngineUtils.gotoMethod("alias_doDbUpgradeCheck", SplashActivty.this);
            } else {
                // A refusal shows a dialog whose only button asks again through SplashActivty$18,
                // so startup does not continue until every permission is granted.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.permission_text));
                builder.setMessage(getResources().getString(R.string.permission_warning_text));
                builder.setNeutralButton(getResources().getString(R.string.otp_mobileno_submit), new SplashActivty$18(this));
                builder.show();
            }
        }
    }
}
