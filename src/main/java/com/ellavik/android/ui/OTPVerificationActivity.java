/*
 * Verifies a phone number by one-time code: the typed number is checked, sent to a code-request
 * endpoint, and the code is then sent to a check endpoint, either typed by hand or read from an
 * incoming SMS. Four injected view groups (number entry, auto-wait, manual entry, suggestion) are
 * hidden or shown to move between screens, and much of the behaviour branches on
 * AppApplication.mAppOperator. GetOTPTask stores the raw reply in fields that OTPSubmitTask later
 * reads to build the check URL, so for the two PIN operators a code request has to finish before a
 * code is checked. The SMS receiver and a 45-second timer both hand their work to mTimerHandler on
 * the main thread. A success reply opens SplashActivty and finishes this screen.
 */
package com.ellavik.android.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.request.ConsumerApi;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.views.CustomTextView;
import com.ellavik.android.ui.views.SubscriptionWebView;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.PushNotificationUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each screen change applies UiUtils.GONE or UiUtils.VISIBLE to whole view lists, so a view listed
 * in two groups ends up as the last call in the sequence leaves it.
 */
public class OTPVerificationActivity extends BaseActivity {
    // Used Butterknife for injecting view
    @InjectView(R.id.otp_mobileno)
    EditText mMobileNoEditText;

    @InjectView(R.id.otp_text)
    EditText mOTPEditText;

    @InjectView(R.id.waiting_for_sms)
    TextView mNotificationText;

    @InjectView(R.id.to_msisdn)
    TextView mToMsisdn;

    @InjectView(R.id.otp_mobileno_submit)
    Button mMobileNoSubmit;

    @InjectView(R.id.otp_submit)
    Button mOTPBUtton;

    @InjectView(R.id.otp_enter_manual)
    TextView mOTPEnterManual;

    @InjectView(R.id.suggestion_text)
    TextView mSuggestionText;

    @InjectView(R.id.otp_resend_in_failed)
    TextView mOTPResendInFailed;

    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    @InjectView(R.id.otp_submit_screen)
    TextView mOTPSubmitScreen;

    @InjectView(R.id.otp_resend)
    TextView mOTPResend;

    @InjectView(R.id.disclaimer_text_scroll)
    ScrollView disclaimer_text_scroll;

    @InjectView(R.id.disclaimer_text)
    TextView mDisclaimerText;

    /**
     * These lists are bound from the ids shown and toggled as units; mobileNoViews also holds
     * otp_submit_screen, the link that jumps straight to manual entry.
     */
    @InjectViews(R.id.otp_verify_layout)
    List<View> otpVerifyViews;

    @InjectViews(R.id.otp_auto_verify_layout)
    List<View> otpAutoVerifyViews;

    @InjectViews(R.id.suggestion_layout)
    List<View> suggestionViews;

    @InjectViews({
            R.id.otp_mobileno_layout,
            R.id.otp_mobileno_help_header,
            R.id.otp_submit_screen
    })

    List<View> mobileNoViews;

    /**
     * Last code taken from an SMS: smsReceiver writes it on the main thread and mTimerHandler
     * reads it when it handles OTP_RECEIVE_CONTINUE. It is separate from the local otp in
     * confirmOTP.
     */
    String otp = "";
    /**
     * Holds the number as typed, then the country-code prefix plus number once sendPassword
     * accepts it.
     */
    private String msisdn = null;
    /**
     * promotionflag starts as "false", but onCreate overwrites it with the launch extra. Its value
     * decides whether the code-request URL takes pack ids from pitemflag and pdataflag or from
     * stored preferences.
     */
    private String promotionflag = "false", pmsisdn = "", pdataflag;
    /**
     * packname and pricepoint feed the disclaimer text and are read from extras only for the
     * disclaimer operator.
     */
    private String pitemflag, pricepoint, packname;
    /**
     * Engine used to persist the IMSI and MSISDN pair into APPLICATIONCONFIGTABLE after a verified
     * or already-active reply.
     */
    public AptvEngineImpl mSgduEngine = null;
    /**
     * Kept in a field so the ACCEPT listener can dismiss it; consent is recorded only while this
     * is non-null.
     */
    AlertDialog consentDialog = null;

    String TAG = OTPVerificationActivity.class.getSimpleName();

    /**
     * What values mTimerHandler switches on: SUGGEST comes from the timer, CONTINUE from the SMS
     * receiver.
     */
    private static final int OTP_RECEIVE_SUGGEST = 1;
    private static final int OTP_RECEIVE_CONTINUE = 2;
    /**
     * Request type passed to PushNotificationUtil after a code request for the two PIN operators
     * succeeds.
     */
    public static final int REQUESTTYPE_REGISTRATION = 1;
    private static final int OTP_RECEIVE_FAILED = 3;
    /**
     * Only the latest Timer is stored, so cancelTimer stops only the one from the most recent
     * startTimer call.
     */
    private Timer mTimer;
    /**
     * Filled from the code-request reply: getcoderesponsevalue is the raw body, token is the text
     * after its first '|', and msisdnfromgetcodexml is the middle part when the body splits into
     * exactly three ';' parts.
     */
    String msisdnfromgetcodexml, token, getcoderesponsevalue;
    /**
     * Base context used for SMS receiver registration and removal and for preference and resource
     * reads in the URL builders.
     */
    public Context mContext;
    /**
     * Number used in the latest code request; getwalletsendCodeRequest sets it, and the check URLs
     * and the already-active save read it later.
     */
    public String Msisdn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout so that pmsisdn and the pack fields are set by the
        // time the auto-submit and disclaimer code below runs; an absent extra leaves its field
        // null.
        Intent pIntent = getIntent();
        if (pIntent != null) {
            try {
                promotionflag = pIntent.getStringExtra("promotionflag");
                pmsisdn = pIntent.getStringExtra("pmsisdnflag");
                pitemflag = pIntent.getStringExtra("pitemflag");
                // Only the disclaimer operator reads pdataflag, packname and pricepoint from the
                // intent.
                if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                    pdataflag = pIntent.getStringExtra("pdataflag");
                    packname = pIntent.getStringExtra("packname");
                    pricepoint = pIntent.getStringExtra("pricepoint");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The layout must be set before ButterKnife.inject, which binds every @InjectView field
        // and @OnClick method; the performClick further down depends on that binding.
        setContentView(R.layout.activity_otp);
        ButterKnife.inject(this);
        CustomTextView text = (CustomTextView) findViewById(R.id.otp_mobileno_help_header);
        if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {
            text.setText(R.string.otp_mobileno_help_header);
        }
        // A new engine for each activity instance; both async tasks use it to save configuration.
        this.mSgduEngine = new AptvEngineImpl(this);
        Analytics.getInstance().screenTracking(Analytics.GA_SCREEN_OTP);
        mContext = getBaseContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(OTPVerificationActivity.this);
        // The consent dialog is shown only until ACCEPT has written the GAVE_CONSENT preference.
        boolean gaveConsent = SharedPrefUtils.getBoolFromSharedPreference(OTPVerificationActivity.this, "GAVE_CONSENT");
        if (!gaveConsent) {
            customTextView(builder);
        }
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setText("After clicking \"Subscribe\" you will receive PIN message to confirm your subscription.\n\n" +
                    "If you are Already a Subscribed User,You Will Receive an SMS to access the service.\n\n" +
                    " DISCLAIMER:\n" +
                    "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                    "2.The service is only for Vodafone customers\n" +
                    "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or) MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                    "4.The service works only on mobile\n" +
                    "5.if you have any queries,please contact us on support@vendor.example");

            // For the disclaimer operator the code field takes digits only and at most 6
            // characters.
            mOTPEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mOTPEditText.setHint("Enter the pin code");
            mOTPEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mMobileNoSubmit.setTextSize(13f);
        }


        // Submit the known mobile number automatically when it was not passed in by the caller
        if ((AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT && !(pmsisdn.contains(sessionData.getInstance().msisdn)))
                || (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR && !(pmsisdn.contains(sessionData.getInstance().msisdn)))) {
            // Only the two PIN operators reach this block, and only when the pmsisdn extra does
            // not contain the session number; the disclaimer operator's text switches to the
            // post-PIN wording at once.
            if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                mDisclaimerText.setText("After Entering PIN and clicking \"Subscribe\" you will be Subscribed to " + packname + " Pack\n\n" +
                        " DISCLAIMER: \n" +
                        "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                        "2.The service is only for Vodafone customers\n" +
                        "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or)MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                        "4.The service works only on mobile\n" +
                        "5.if you have any queries,please contact us on support@vendor.example");
            }
            // Drops the first three characters of the stored session number; for example, a
            // 12-character value leaves its last 9. The rest goes into the number box so
            // sendPassword validates it like typed input.
            String mMsisdn = sessionData.getInstance().msisdn.substring(3);
            mMobileNoEditText.setText(mMsisdn, TextView.BufferType.EDITABLE);
            msisdn = mMobileNoEditText.getText().toString();
            // performClick runs sendPassword through the ButterKnife binding, so the code is
            // requested without any tap; the consent dialog may still be on screen at that moment.
            mMobileNoSubmit.performClick();
        }
        // Every other operator hides the disclaimer area entirely.
        if (AppApplication.mAppOperator != OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setVisibility(View.GONE);
        }

    }

    /**
     * Builds and shows the consent dialog, whose message holds a tappable privacy-policy phrase.
     * ACCEPT records consent, DENY closes the activity, and setCancelable(false) stops back
     * presses or outside touches from dismissing it.
     */
    private void customTextView(AlertDialog.Builder builder) {
        builder.setTitle(getString(R.string.app_name));
        // Show Privacy Policy as clickable link in dialog description
        try {
            String messageShow = "Dear Subscriber, as part of our #privacy policy# we collect the IMEI number " +
                    "to ensure you enjoy this app on Multiple devices as per your subscription plan. " +
                    "Please accept to continue";
            // The message has two '#' marks, so split gives three parts: the text before, the link
            // phrase, and the text after.
            String[] parts = messageShow.split("#");
            SpannableStringBuilder s = new SpannableStringBuilder(parts[0] + " ");
            s.append(parts[1]);
            // The span runs from s.length() - parts[1].length() - 1 to s.length(), covering the
            // space added after parts[0] plus the whole link phrase. parts[0] is 32 characters, so
            // s is 33 + 14 = 47 long, and the span covers indices 32 through 46.
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    final AlertDialog.Builder aBuilder = new AlertDialog.Builder(OTPVerificationActivity.this);
                    aBuilder.setTitle("Privacy Policy");
                    WebView wv = new WebView(OTPVerificationActivity.this);
                    // The page address is built from a string resource host, and the page is shown
                    // in a WebView embedded in a second dialog.
                    final String privacyPolicyUrl = "http://" + getString(R.string.privacy_policy_host) + "/privacypolicy.html";
                    wv.loadUrl(privacyPolicyUrl);
                    // Calling loadUrl and returning true keeps followed links inside this WebView
                    // instead of handing them to another app.
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    aBuilder.setView(wv);
                    aBuilder.setNegativeButton(
                            "Close",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    aBuilder.show();
                }
            }, s.length() - parts[1].length() - 1, s.length(), 0);
            s.append(parts[2]);
            s.append(" ");
            builder.setMessage(s);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        builder.setPositiveButton("ACCEPT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        if (consentDialog != null) {
                            consentDialog.dismiss();
                            SharedPrefUtils.writeToSharedPref(OTPVerificationActivity.this, "GAVE_CONSENT", true);
                        }
                    }
                });
        builder.setNegativeButton("DENY",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Denying consent closes the verification screen.
                        OTPVerificationActivity.this.finish();
                    }
                });
        builder.setCancelable(false);
        // Create the AlertDialog
        consentDialog = builder.create();
        // show is skipped once the activity is finishing.
        if (!isFinishing())
            consentDialog.show();
        ((TextView) consentDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening for SMS on every resume, even on the number screen; onPause removes the
        // receiver again.
        registerReceivers();

    }

    /**
     * Validates the number, then either opens the consent web page or prefixes the country code
     * and starts the code request through showAutoVerifyScreen. Both a user tap and the
     * performClick in onCreate lead here.
     */
    @OnClick(R.id.otp_mobileno_submit)
    public void sendPassword() {
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setText("After Entering PIN and clicking \"Subscribe\" you will be Subscribed to " + packname + " Pack\n\n" +
                    " DISCLAIMER: \n" +
                    "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                    "2.The service is only for Vodafone customers\n" +
                    "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or)MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                    "4.The service works only on mobile\n" +
                    "5.if you have any queries,please contact us on support@vendor.example");
        }
        mNotificationText.setText(R.string.waiting_for_sms);
        EditText mMobileNoCountryCodeEditText = (EditText) findViewById(R.id.countrycode);
        String msisdnCountryCode = mMobileNoCountryCodeEditText.getText().toString();

        msisdn = mMobileNoEditText.getText().toString();
        mMobileNoEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The allowed number length comes from a string resource and is parsed on each submit.
        int maxLength = Integer.parseInt(getString(R.string.mobileno_maxlength));

        // For this operator either 9 digits or the configured maximum is accepted. With a maximum
        // of 10, "123456789" and "1234567890" pass, while "12345678" and "12345678a" get the
        // toast.
        if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA) {
            // Accept numbers of 9 digits or of the configured maximum length
            if ((msisdn.length() != 9 && msisdn.length() != maxLength) || !msisdn.matches("^[0-9]+$")) {
                UiUtils.showToast("invalid mobile no", OTPVerificationActivity.this);
                return;
            }
            // Disabling submit blocks a second code request until one of the resend handlers
            // enables it again.
            mMobileNoSubmit.setEnabled(false);
            // The prefix is joined without a separator; for example, country code "12" and number
            // "345678901" give "12345678901", which the wait screen shows as "+12345678901".
            msisdn = msisdnCountryCode + msisdn;
            showAutoVerifyScreen(msisdn);

        } else {


            // All other operators need exactly the configured length, digits only.
            if (TextUtils.isEmpty(msisdn) || msisdn.length() != maxLength || !(msisdn.matches("^[0-9]+$"))) {
                UiUtils.showToast("invalid mobile no", OTPVerificationActivity.this);

                return;
            }
            // For Ooredoo Oman check whether the consent page has to be shown first
            if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN) {

                // The CGENABLED flag is read and then cleared straight away, so the consent page
                // opens once each time the flag is set; later submits go directly to the code
                // request.
                boolean isCg = SharedPrefUtils.getBoolFromSharedPreference(this, "CGENABLED");
                SharedPrefUtils.writeToSharedPref(this, "CGENABLED", false);
                if (isCg) {

                    Bundle data1 = new Bundle();

                    // Hands the number and fixed base-pack ids to SubscriptionWebView. This screen
                    // stays open with submit still enabled, and no code request or timer is
                    // started.
                    Intent in = new Intent(mContext, SubscriptionWebView.class);

                    data1.putString(
                            "SERVICE_ID_NAME",
                            "http://" + mContext.getString(R.string.subscription_ip) + "/CG/consent?msisdn="
                                    + msisdn + "&purchaseItemID=PITEM_1&purchaseDataID=PDATA_1_P7D&mode=APP_CLIENT"
                    );
                    data1.putString("PURCHASEITEM_ID", "PITEM_1");
                    data1.putString("PURCHASEITEM_ID", "PITEM_1");

                    data1.putString("PURCHASEITEM_ID_NAME", "Base Pack");
                    data1.putString("SUBSCRIPTION_TYPE", "1");
                    data1.putString("PURCHASEDATA_ID", "PDATA_1_P7D");
                    data1.putString("msisdn", msisdn);
                    // FromView tells SubscriptionWebView that it was opened from this screen.
                    data1.putString("FromView", "otpverification");
                    in.putExtras(data1);

                    startActivity(in);
                } else {
                    mMobileNoSubmit.setEnabled(false);
                    msisdn = msisdnCountryCode + msisdn;
                    showAutoVerifyScreen(msisdn);
                }

            } else {
                mMobileNoSubmit.setEnabled(false);
                msisdn = msisdnCountryCode + msisdn;
                showAutoVerifyScreen(msisdn);
            }

        }

    }

    /**
     * Switches from the auto-wait or suggestion pane to manual code entry. Removing the receiver
     * means a late SMS can no longer submit a code on its own while the user types.
     */
    @OnClick(R.id.otp_enter_manual)
    public void gotoOTPManualScreen() {
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setText("After Entering PIN and clicking \"Subscribe\" you will Subscribed to " + packname + " Pack\n\n" +
                    " DISCLAIMER: \n" +
                    "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                    "2.The service is only for Vodafone customers\n" +
                    "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or)MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                    "4.The service works only on mobile\n" +
                    "5.if you have any queries,please contact us on support@vendor.example");
        }
        // Hides all other groups before showing the manual pane so that only one screen is
        // visible.
        ButterKnife.apply(mobileNoViews, UiUtils.GONE);
        ButterKnife.apply(otpAutoVerifyViews, UiUtils.GONE);
        ButterKnife.apply(suggestionViews, UiUtils.GONE);
        hideProgressbar();
        deRegisterReceivers();
        ButterKnife.apply(otpVerifyViews, UiUtils.VISIBLE);
    }

    /**
     * Jumps from the number screen straight to manual entry without requesting a code. Unlike
     * gotoOTPManualScreen, it leaves suggestion views, the progress bar and the receiver as they
     * are and logs a screen view.
     */
    @OnClick(R.id.otp_submit_screen)
    public void goToOTPScreen() {
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setText("After Entering PIN and clicking \"Subscribe\" you will be Subscribed to " + packname + " Pack\n\n" +
                    " DISCLAIMER: \n" +
                    "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                    "2.The service is only for Vodafone customers\n" +
                    "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or)MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                    "4.The service works only on mobile\n" +
                    "5.if you have any queries,please contact us on support@vendor.example");
        }
        ButterKnife.apply(mobileNoViews, UiUtils.GONE);
        ButterKnife.apply(otpAutoVerifyViews, UiUtils.GONE);
        ButterKnife.apply(otpVerifyViews, UiUtils.VISIBLE);
        Analytics.getInstance().screenTracking(Analytics.GA_SCREEN_OTP_CONFIRM);
    }

    /**
     * Returns to number entry so a new code can be requested; re-enabling submit undoes the
     * disable done in sendPassword.
     */
    @OnClick(R.id.otp_resend)
    public void goToEnterMobileNoScreen() {
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setText(" To receive the pin again please confirm your mobile number by clicking on Subscribe button\n\n" +
                    "If you are Already a Subscribed User,You Will Receive an SMS to access the service.\n\n" +
                    " DISCLAIMER:\n" +
                    "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                    "2.The service is only for Vodafone customers\n" +
                    "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or) MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                    "4.The service works only on mobile\n" +
                    "5.if you have any queries,please contact us on support@vendor.example");
        }
        // Stops SMS listening first; showAutoVerifyScreen registers again when the number is
        // resubmitted.
        deRegisterReceivers();
        mMobileNoSubmit.setEnabled(true);

        ButterKnife.apply(otpAutoVerifyViews, UiUtils.GONE);
        ButterKnife.apply(suggestionViews, UiUtils.GONE);
        ButterKnife.apply(otpVerifyViews, UiUtils.GONE);
        ButterKnife.apply(mobileNoViews, UiUtils.VISIBLE);
    }

    /**
     * Same screen change as goToEnterMobileNoScreen, wired to the resend link shown after a failed
     * code request.
     */
    @OnClick(R.id.otp_resend_in_failed)
    public void goToEnterMobileNoScreenInFailedSMS() {
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mDisclaimerText.setText(" To receive the pin again please confirm your mobile number by clicking on Subscribe button\n\n" +
                    "If you are Already a Subscribed User,You Will Receive an SMS to access the service.\n\n" +
                    " DISCLAIMER:\n" +
                    "1.Subscribe to " + packname.trim() + " For " + pricepoint.trim() + " QAR\n" +
                    "2.The service is only for Vodafone customers\n" +
                    "3.No commitment. You can cancel anytime by clicking Unsubscribe button from APP (or) MyPacks section from WAP Portal and also by sending SMS with keyword 'unsub ellavik' to 97814\n" +
                    "4.The service works only on mobile\n" +
                    "5.if you have any queries,please contact us on support@vendor.example");
        }
        deRegisterReceivers();
        mMobileNoSubmit.setEnabled(true);
        ButterKnife.apply(otpAutoVerifyViews, UiUtils.GONE);
        ButterKnife.apply(suggestionViews, UiUtils.GONE);
        ButterKnife.apply(otpVerifyViews, UiUtils.GONE);
        ButterKnife.apply(mobileNoViews, UiUtils.VISIBLE);
    }

    /**
     * Submits the typed code. The final local otp shadows the field the SMS receiver fills, and
     * the Runnable captures it.
     */
    @OnClick(R.id.otp_submit)
    public void confirmOTP() {
        final String otp = mOTPEditText.getText().toString();
        mOTPEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty field only shows a toast; the wording depends on whether the operator calls the
        // code a pin.
        if (TextUtils.isEmpty(otp)) {
            if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                UiUtils.showToast("Please enter pin", OTPVerificationActivity.this);
            } else {
                UiUtils.showToast("Please enter OTP", OTPVerificationActivity.this);
            }
            return;
        }
        // Disable the button while the OTP is submitted and change its text
        // so a later submission can be told apart from the first one

        mOTPBUtton.setEnabled(false);
        // While the request runs, the button shows otp_submit_text; OTPSubmitTask's failure branch
        // sets resend_submit_text.
        mOTPBUtton.setText(R.string.otp_submit_text);
        // The task starts one second later through the button's message queue, and the button
        // stays disabled until the failure branch enables it again.
        mOTPBUtton.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Submit the entered OTP
                new OTPSubmitTask().execute(otp);

            }
        }, 1000);

    }

    /**
     * Order: show the wait pane and progress bar, start the code request, listen for SMS, then arm
     * the 45-second suggestion timer. Registering here as well as in onResume is needed because
     * the manual and resend paths remove the receiver.
     */
    private void showAutoVerifyScreen(String msisdn) {
        ButterKnife.apply(mobileNoViews, UiUtils.GONE);
        // Shows the full number, country code included, with a leading "+".
        mToMsisdn.setText("+" + msisdn);
        ButterKnife.apply(otpVerifyViews, UiUtils.GONE);
        ButterKnife.apply(suggestionViews, UiUtils.GONE);
        ButterKnife.apply(otpAutoVerifyViews, UiUtils.VISIBLE);
        showProgressBar();
        new GetOTPTask().execute(msisdn);
        registerReceivers();
        startTimer();

    }

    // Request Server for OTP send
    private class GetOTPTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a worker thread and writes getcoderesponsevalue, token and, through
         * getwalletsendCodeRequest, Msisdn; the main thread reads these later for the check
         * request.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                getcoderesponsevalue = sendCodeRequest(params[0]);
                if (sessionData.getInstance().enableDebugLogs) {
                    new StringBuilder("coderequestvalue   :").append(getcoderesponsevalue);
                }
                // For a body "x|y;z", indexOf finds '|' at index 1, so token becomes "y;z". With
                // no '|', indexOf returns -1, the start becomes 0, and token is the whole body.
                int index = getcoderesponsevalue.indexOf("|") + 1;
                token = getcoderesponsevalue.substring(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getcoderesponsevalue;
        }

        @Override
        protected void onPostExecute(String otpResult) {

            // A null reply means the request could not be read; only a toast is shown, and the
            // wait pane and timer stay as they are.
            if (otpResult == null) {
                if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {

                    UiUtils.showToast("pin send failed ", OTPVerificationActivity.this);
                } else {
                    UiUtils.showToast("OTP send failed ", OTPVerificationActivity.this);
                }
            } else {
                // By operator precedence, a body starting with "pin_sent" counts as sent on its
                // own, while a SUCCESS prefix or Already_Active needs the non-empty check as well.
                if (!TextUtils.isEmpty(otpResult)
                        && (otpResult.startsWith("SUCCESS") || otpResult.contains("Already_Active"))
                        || otpResult.startsWith("pin_sent")) {

                    if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR
                            || AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                        // Only the two PIN operators register for push notifications, with the
                        // registration request type.
                        PushNotificationUtil.sendNotificationRequest(OTPVerificationActivity.this, true, REQUESTTYPE_REGISTRATION);
                    }
                    // For the disclaimer operator, Already_Active saves the IMSI and number as if
                    // verified, opens SplashActivty and finishes. finish() does not return, so the
                    // block after this one still runs.
                    if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR && (TextUtils.isEmpty(otpResult) || otpResult.contains("Already_Active"))) {
                        mOTPEnterManual.setVisibility(View.GONE);
                        ButterKnife.apply(suggestionViews, UiUtils.GONE);
                        TelephonyManager tm = (TelephonyManager) OTPVerificationActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                        HashMap<String, String> appconfig = new HashMap<String, String>();
                        // Msisdn is the number placed in the code-request URL, so the session
                        // number takes that value, country code included.
                        sessionData.getInstance().msisdn = Msisdn;
                        appconfig.put("IMSI", tm.getSubscriberId());
                        appconfig.put("MSISDN", sessionData.getInstance().msisdn);
                        mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", appconfig);
                        UiUtils.showToast("you have already subscribed.", OTPVerificationActivity.this);
                        Intent intent = new Intent(OTPVerificationActivity.this,
                                SplashActivty.class);

                        startActivity(intent);
                        finish();
                    }
                    // msisdnfromgetcodexml is taken from the reply for every operator on a SUCCESS
                    // prefix, and for the two PIN operators also on pin_sent or Already_Active.
                    if (otpResult.startsWith("SUCCESS") || ((otpResult.startsWith("pin_sent") || otpResult.contains("Already_Active")) &&
                            (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT
                                    || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR))) {
                        // The "sent" toast appears only for a pin_sent reply, because the other
                        // accepted replies need no new code.
                        if (!otpResult.contains("Already_Active") && !otpResult.startsWith("SUCCESS")) {
                            UiUtils.showToast("The pin code has been sent", OTPVerificationActivity.this);
                        }
                        String[] retVal = otpResult.split(";");
                        // Only a body with exactly two ';' separators sets the number; for
                        // example, "a;b;c" gives "b". Otherwise the earlier value stays, which may
                        // be null.
                        if (retVal.length == 3) {
                            msisdnfromgetcodexml = retVal[1];
                        }
                    }

                } else {
                    // Any other reply shows the suggestion pane with the resend link, hides the
                    // manual-entry link, hides the progress bar and stops SMS listening.
                    if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {

                        UiUtils.showToast("pin send failed ", OTPVerificationActivity.this);
                    } else {
                        UiUtils.showToast("OTP send failed ", OTPVerificationActivity.this);
                    }
                    ButterKnife.apply(otpAutoVerifyViews, UiUtils.GONE);
                    ButterKnife.apply(otpVerifyViews, UiUtils.GONE);
                    ButterKnife.apply(mobileNoViews, UiUtils.GONE);
                    ButterKnife.apply(suggestionViews, UiUtils.VISIBLE);
                    mSuggestionText.setText("SMS has not Recieved Try again");
                    mOTPEnterManual.setVisibility(View.GONE);
                    mOTPResendInFailed.setVisibility(View.VISIBLE);
                    hideProgressbar();
                    deRegisterReceivers();
                }
            }
        }
    }

    /**
     * Blocking network call; Android rejects network I/O on the main thread, so it is run from
     * GetOTPTask.
     */
    public String sendCodeRequest(String msisdn) {
        return parsewalletsendCodeRequest(msisdn);
    }

    /**
     * Builds the code-request URL without any network access. The query depends on the operator
     * and, for the two PIN operators, on promotionflag: with "true" the pack ids come from launch
     * extras, otherwise from the purchaseItemId and purchaseDataId preferences. Values are
     * appended as they are.
     */
    public String getwalletsendCodeRequest(String msisdn) {
        Msisdn = msisdn;
        String mURL = ConsumerApi.getCodeUrl(mContext);
        if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
            if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT
                    && promotionflag.equalsIgnoreCase("true")) {
                mURL += "?msisdn="
                        + msisdn
                        + "&packid="
                        + pitemflag
                        + "&pdata="
                        + pdataflag;

            } else {
                mURL += "?msisdn="
                        + msisdn
                        + "&packid="
                        + SharedPrefUtils.getFromSharedPreference(
                        mContext, "purchaseItemId");

            }

        } else if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR
                    && promotionflag.equalsIgnoreCase("true")) {
                mURL += "?msisdn=" + msisdn
                        + "&purchaseItemID=" + pitemflag
                        + "&purchaseDataID=" + pdataflag
                        + "&requestType=1&mode=APP_CLIENT";
            } else {
                mURL += "?msisdn=" + msisdn
                        + "&purchaseItemID="
                        + SharedPrefUtils.getFromSharedPreference(mContext,
                        "purchaseItemId")
                        + "&purchaseDataID="
                        + SharedPrefUtils.getFromSharedPreference(mContext,
                        "purchaseDataId")
                        + "&requestType=1&mode=APP_CLIENT";
            }


        } else {
            // Other operators send the number together with the device IMEI from sessionData.
            mURL += "?msisdn=" + msisdn + "&imei=" + sessionData.getInstance().imei;
        }

        StringBuffer mURLConstructor = new StringBuffer(mURL);
        if (sessionData.getInstance().enableDebugLogs) {
            new StringBuilder("getwalletsendCodeRequest()").append(mURLConstructor.toString());
        }
        return mURLConstructor.toString();
    }

    /**
     * For the two PIN operators the query is added only when the stored code reply starts with
     * pin_sent; otherwise the bare check URL comes back. Those branches read the Msisdn field, not
     * the msisdn argument.
     */
    public String getwalletsendCodeVerificationRequest(String code, String msisdn) {

        String mURL = ConsumerApi.checkCodeUrl(mContext);
        if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
            // Sends the typed pin along with the token cut from the code reply, so this URL
            // depends on GetOTPTask having run.
            if (getcoderesponsevalue.startsWith("pin_sent")) {
                mURL += "?msisdn="
                        + Msisdn
                        + "&packid="
                        + SharedPrefUtils.getFromSharedPreference(
                        mContext,
                        "purchaseItemId") + "&pin=" + code + "&token=" + token;

            }
        } else if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            if (getcoderesponsevalue.startsWith("pin_sent")) {
                // For a stored reply "x|y;z", txnid is "y" (between the first '|' and the first
                // ';') and transactionid is "z" (everything after the first ';').
                mURL += "?msisdn=" + Msisdn
                        + "&packid="
                        + SharedPrefUtils.getFromSharedPreference(
                        mContext,
                        "purchaseItemId")
                        + "&purchaseDataID="
                        + SharedPrefUtils.getFromSharedPreference(
                        mContext,
                        "purchaseDataId")
                        + "&pincode=" + code + "&txnid="
                        + getcoderesponsevalue.substring(getcoderesponsevalue.indexOf("|") + 1,
                        getcoderesponsevalue.indexOf(";"))
                        +
                        "&requestType=1&" + "transactionid=" + getcoderesponsevalue.substring(getcoderesponsevalue.indexOf(";") + 1);

            }
        } else {
            // Other operators send the number, the IMEI and the code with no dependence on the
            // earlier reply.
            mURL += "?msisdn=" + msisdn + "&imei=" + sessionData.getInstance().imei + "&code=" + code;
        }
        StringBuffer mURLConstructor = new StringBuffer(mURL);
        if (sessionData.getInstance().enableDebugLogs) {
            new StringBuilder("getwalletsendCodeVerificationRequest()").append(mURLConstructor.toString());
        }
        return mURLConstructor.toString();
    }

    /**
     * Reads to end of stream one byte at a time through a buffer, then decodes with
     * ByteArrayOutputStream.toString(), which uses the platform default charset.
     */
    public String readInputStreamAsString(InputStream in)
            throws IOException {

        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int result = bis.read();
        while (result != -1) {
            byte b = (byte) result;
            buf.write(b);
            result = bis.read();
        }
        return buf.toString();
    }

    /**
     * Opens the code-request URL and returns the body, or null if reading fails. The result is
     * also stored in getcoderesponsevalue, which the check URL depends on.
     */
    public String parsewalletsendCodeRequest(String msisdn) {
        String url = getwalletsendCodeRequest(msisdn);

        // Only spaces are percent-encoded before the string is parsed as a URL.
        url = url.replaceAll(" ", "%20");
        URL mURL = null;
        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {

            e.printStackTrace();
        }
        HttpURLConnection urlConnection = null;

        try {

            urlConnection = (HttpURLConnection) mURL.openConnection();
        } catch (IOException e) {

            e.printStackTrace();
        }
        // Connection attempts give up after 60000 ms, that is 60 seconds.
        urlConnection.setConnectTimeout(60000);
        urlConnection.setRequestProperty("aContentType", "application/x-www-form-urlencoded");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);

        try {

            // getInputStream sends the request; a network failure or an HTTP error status raises
            // IOException, which sets the stored reply to null.
            getcoderesponsevalue = readInputStreamAsString(urlConnection.getInputStream());

        } catch (IOException e) {
            getcoderesponsevalue = null;
            e.printStackTrace();
        }
        return getcoderesponsevalue;


    }

    /**
     * Blocking network call, run from OTPSubmitTask's worker thread.
     */
    public String sendCodeVerificationRequest(final String code,
                                              final String msisdn) {
        return parsewalletsendCodeVerificationRequest(code, msisdn);
    }

    public String parsewalletsendCodeVerificationRequest(String code, String msisdn) {

        String resp = null;
        // For the two PIN operators the argument is replaced with Msisdn, so the number used is
        // the one from the code request even when msisdnfromgetcodexml is null.
        String url = getwalletsendCodeVerificationRequest(code,
                (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) ? Msisdn : msisdn);
        url = url.replaceAll(" ", "%20");
        URL mURL = null;
        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection urlConnection = null;
        try {

            urlConnection = (HttpURLConnection) mURL.openConnection();

        } catch (IOException e1) {

            e1.printStackTrace();
        }
        urlConnection.setConnectTimeout(60000);
        urlConnection.setRequestProperty("aContentType", "application/x-www-form-urlencoded");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);

        try {

            // Unlike the code request, a failed read here only leaves resp null and does not touch
            // the shared fields.
            resp = readInputStreamAsString(urlConnection.getInputStream());

        } catch (IOException e) {

            e.printStackTrace();
        }
        return resp;
    }

    // Async class to submit OTP and get the subscription status
    private class OTPSubmitTask extends AsyncTask<String, Void, String> {

        /**
         * Sends the code and, for a success reply, parses the confirmed number from it and saves
         * it with the IMSI before onPostExecute picks the next screen.
         */
        @Override
        protected String doInBackground(String... params) {

            String otpSubmitResult = null;
            try {
                // msisdnfromgetcodexml may still be null here, for example when the reply did not
                // split into three ';' parts.
                otpSubmitResult = sendCodeVerificationRequest(params[0], msisdnfromgetcodexml);

                if (otpSubmitResult != null && (otpSubmitResult.contains("SUCCESS") || otpSubmitResult.contains("Already_Active"))) {
                    TelephonyManager tm = (TelephonyManager) OTPVerificationActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                    StringTokenizer tokens = null;
                    // The two PIN operators' replies are split on '|', all others on ';'.
                    if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                        tokens = new StringTokenizer(otpSubmitResult, "|");
                    } else {
                        tokens = new StringTokenizer(otpSubmitResult, ";");
                    }

                    String token = null, msisdn = null;
                    // Tokens are read in pairs, and the last pair wins: for "a|b" the number is
                    // "b", for "a|b|c|d" it is "d". An odd count makes nextElement throw, and the
                    // catch below turns that into a null result and so a failed verification.
                    while (tokens.hasMoreElements()) {
                        token = tokens.nextElement().toString();
                        msisdn = tokens.nextElement().toString();
                    }
                    if (msisdn != null) {
                        // The trimmed number replaces the session number before it is written to
                        // the configuration table.
                        sessionData.getInstance().msisdn = msisdn.trim();
                        // write the msisdn and IMSI to APPLICATIONCONFIGTABLE
                        HashMap<String, String> appconfig = new HashMap<String, String>();
                        appconfig.put("IMSI", tm.getSubscriberId());
                        appconfig.put("MSISDN", sessionData.getInstance().msisdn);
                        mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", appconfig);
                        if (sessionData.getInstance().enableDebugLogs) {
                            new StringBuilder("Saving msisdn ").append(sessionData.getInstance().msisdn);
                            new StringBuilder("Saving IMSI ").append(tm.getSubscriberId());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, network or parsing, becomes a null result, so onPostExecute takes
                // the failure branch.
                otpSubmitResult = null;
            }

            return otpSubmitResult;
        }

        /**
         * The success test here is wider than in doInBackground: a lowercase "success" or
         * "pin_sent" also opens SplashActivty, even though no number was saved for those replies.
         */
        @Override
        protected void onPostExecute(String result) {
            // Check for the result and based on that take actions
            if (!TextUtils.isEmpty(result)
                    && (result.contains("Already_Active")
                    || result.contains("SUCCESS") || result.contains("success") || result
                    .contains("pin_sent"))) {
                // Success should login into the app
                // Send request to start the app

                if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                    UiUtils.showToast("Subscription is completed successfully", OTPVerificationActivity.this);
                } else {
                    UiUtils.showToast("OTP verification successfully completed", OTPVerificationActivity.this);
                }

                Intent intent = new Intent(OTPVerificationActivity.this,
                        SplashActivty.class);

                startActivity(intent);
                finish();
            } else {

                // On failure the button becomes usable again and is relabelled for a resubmit.
                mOTPBUtton.setEnabled(true);
                mOTPBUtton.setText(R.string.resend_submit_text);
                if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                    // For the disclaimer operator, a reply mentioning "exceeded" closes the screen
                    // after the toast; any other failure shows the reply text itself.
                    if (result != null && result.contains("exceeded")) {
                        UiUtils.showToast("you have exceeded the maximum number of sending pin code", OTPVerificationActivity.this);
                        finish();
                    } else {
                        UiUtils.showToast(result, OTPVerificationActivity.this);
                    }
                } else {
                    UiUtils.showToast("OTP verification failed", OTPVerificationActivity.this);
                }

                // Stops the suggestion timer and switches to the failure pane.
                cancelTimer();
                failedVerifycation();

            }
        }

    }

    // Reads the OTP from an incoming SMS and starts the auto verification
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each SMS_RECEIVED broadcast while registered. Each message
        // part is checked against a fixed chain of sender tests; the first match sets otp, cancels
        // the timer, unregisters this receiver and queues OTP_RECEIVE_CONTINUE. Parts from
        // unmatched senders are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs;
            if (bundle != null) {

                // The "pdus" extra holds one byte array per message part. Parts are handled one by
                // one, not joined, so each part is matched and parsed separately.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    // For these senders the whole message body is used as the code.
                    if (msgs[i].getOriginatingAddress().contains("ELLAVIK") ||

                            msgs[i].getOriginatingAddress().equalsIgnoreCase(
                                    "MplexTV")) {
                        // Use Sender details to filter the msg from which
                        // we
                        // need to process.
                        otp = msgs[i].getDisplayMessageBody().toString();
                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();

                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);
                    } else if (msgs[i].getOriginatingAddress().equalsIgnoreCase("IDEATV") || msgs[i].getOriginatingAddress().contains("IDEATV")) {
                        String[] retVal;
                        otp = msgs[i].getDisplayMessageBody().toString();
                        // Keeps the text after the first ':'. For example, "Code:1234" gives
                        // "1234", "Code: 1234" keeps the leading space, and "a:b:c" gives only
                        // "b".
                        if (otp.contains(":")) {
                            retVal = otp.split(":");
                            otp = retVal[1];
                        }
                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);
                    } else if ((msgs[i].getOriginatingAddress().contains("VFTV")) || (msgs[i].getOriginatingAddress().contains("VFTV"))) {

                        // The whole body is submitted as the code.
                        otp = msgs[i].getDisplayMessageBody().toString();
                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    } else if ((msgs[i].getOriginatingAddress().contains("cinpax")) || (msgs[i].getOriginatingAddress().contains("cinepax"))) {

                        // The whole body is submitted as the code.
                        otp = msgs[i].getDisplayMessageBody().toString();

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    }else if ((msgs[i].getOriginatingAddress().equalsIgnoreCase("ATMOVI")) || (msgs[i].getOriginatingAddress().equalsIgnoreCase("ATMOVI"))) {

                        // This sender does not update otp, so the value submitted is whatever otp
                        // already held from an earlier message or its initial value.
                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the current otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    }else if ((msgs[i].getOriginatingAddress().equalsIgnoreCase("AA-ATMOVI")) || (msgs[i].getOriginatingAddress().equalsIgnoreCase("AA-ATMOVI"))) {

                        // Same colon split as above: the text after the first ':' becomes the
                        // code.
                        otp = msgs[i].getDisplayMessageBody().toString();
                        if(otp.contains(":")) {
                            String[] str = otp.split(":");
                            otp = str[1];
                        }

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    } else if ((msgs[i].getOriginatingAddress().contains("15799"))) {

                        // The whole body is submitted as the code.
                        otp = msgs[i].getDisplayMessageBody().toString();

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    } else if ((msgs[i].getOriginatingAddress().contains("1160"))) {

                        // The text after the first ':' becomes the code.
                        otp = msgs[i].getDisplayMessageBody().toString();
                        if(otp.contains(":")) {
                            String[] str = otp.split(":");
                            otp = str[1];
                        }

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    } else if ((msgs[i].getOriginatingAddress().contains("myplex"))) {

                        // The text after the first ':' becomes the code.
                        otp = msgs[i].getDisplayMessageBody().toString();

                        if(otp.contains(":")) {
                            String[] str = otp.split(":");
                            otp = str[1];
                        }

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    } else if ((msgs[i].getOriginatingAddress().contains("63839"))) {

                        otp = msgs[i].getDisplayMessageBody().toString();
                        // Takes the second word split on single spaces; for example, "Code 5678
                        // valid" gives "5678".
                        if (otp.contains(" ")) {
                            String[] retVal = otp.split(" ");
                            otp = retVal[1];
                        }

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    } else if ((msgs[i].getOriginatingAddress().contains("1111"))) {

                        otp = msgs[i].getDisplayMessageBody().toString();

                        // Takes the last four characters; for example, "Your code is 4821" gives
                        // "4821".
                        otp = otp.substring(otp.length() - 4);

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    }
                    else if ((msgs[i].getOriginatingAddress().contains("5030"))) {

                        // The whole body is submitted as the code.
                        otp = msgs[i].getDisplayMessageBody().toString();

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    }
                    else if ((msgs[i].getOriginatingAddress().contains("mobi TV Box"))) {

                        // The whole body is submitted as the code.
                        otp = msgs[i].getDisplayMessageBody().toString();

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    }else if ((msgs[i].getOriginatingAddress().contains("92059"))) {

                        otp = msgs[i].getDisplayMessageBody().toString();
                        // Takes the last four characters of the body, as in the branch above.
                        otp = otp.substring(otp.length() - 4);

                        cancelTimer();

                        // Unregister the receivers
                        deRegisterReceivers();
                        // Submit the received otp to get the subscription status
                        mTimerHandler.sendEmptyMessage(OTP_RECEIVE_CONTINUE);

                    }

                }
            }
        }
    };

    /**
     * Main-thread handler shared by the timer and the receiver. SUGGEST shows the manual-entry
     * offer on top of the wait pane, and CONTINUE submits the otp field through autoVerifyOTP.
     */
    public Handler mTimerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case OTP_RECEIVE_SUGGEST:
                    mSuggestionText.setText(R.string.suggestion_text);
                    mOTPEnterManual.setVisibility(View.VISIBLE);
                    ButterKnife.apply(suggestionViews, UiUtils.VISIBLE);
                    break;
                case OTP_RECEIVE_CONTINUE:
                    autoVerifyOTP(otp);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * One-shot: after 45000 ms, that is 45 seconds, on the Timer's own thread, it posts back to
     * the main thread, which then queues OTP_RECEIVE_SUGGEST. Each call makes a new Timer and
     * overwrites mTimer.
     */
    private void startTimer() {
        try {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            mTimerHandler.sendEmptyMessage(OTP_RECEIVE_SUGGEST);
                        }
                    });
                }
            }, 0 + 45000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are caught and logged, including the one thrown when mTimer is still null because
     * no timer was started.
     */
    final void cancelTimer() {
        try {
            mTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure pane with the retry message. For the two PIN operators the text is swapped
     * for the suggestion string and the manual-entry link is shown, so the user can type a new
     * code.
     */
    final void failedVerifycation() {
        hideProgressbar();

        ButterKnife.apply(otpAutoVerifyViews, UiUtils.GONE);
        ButterKnife.apply(otpVerifyViews, UiUtils.GONE);
        mOTPEnterManual.setVisibility(View.GONE);
        mSuggestionText.setText("Verification is failed please Try again..");
        ButterKnife.apply(suggestionViews, UiUtils.VISIBLE);
        if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
            mSuggestionText.setText(R.string.suggestion_text);
            mOTPEnterManual.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the wait message, then submits the code; OTPSubmitTask's result decides the next
     * screen.
     */
    final void autoVerifyOTP(String otp) {
        mNotificationText.setText(R.string.after_sms_text);
        new OTPSubmitTask().execute(otp);
    }

    /**
     * Stops SMS listening whenever the screen leaves the foreground; onResume restores it.
     */
    @Override
    public void onPause() {
        super.onPause();
        deRegisterReceivers();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered; the
     * catch lets this run from onPause and from every screen switch whatever the current state.
     */
    public void deRegisterReceivers() {
        try {
            mContext.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only broadcasters holding BROADCAST_SMS can deliver to this receiver. Registration uses the
     * base context, the same one deRegisterReceivers uses to remove it.
     */
    public void registerReceivers() {

        try {
            // Register for receiving the incoming SMS
            mContext.registerReceiver(smsReceiver, new IntentFilter(
                    "android.provider.Telephony.SMS_RECEIVED"),
                    android.Manifest.permission.BROADCAST_SMS, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Show the progress bar
    private void showProgressBar() {
        // The null check covers calls made before ButterKnife has bound the progress bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    // Hide the progress bar
    final void hideProgressbar() {

        // Like showProgressBar, this does nothing if the view was not bound.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

}
