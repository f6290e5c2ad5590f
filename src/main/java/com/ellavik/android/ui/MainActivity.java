/*
 * Hosts the app's main screen, where an action-bar list navigation drives a ViewPager of tabs and
 * detail, favourites, search-suggestion and overlay fragments are pushed over it in response to
 * Otto bus events. onCreate wires the views, starts a repeating EPG poll on the main looper and
 * runs operator-specific start-up flows. onResume registers with the scoped bus and onPause pauses
 * it. A login flow requests a code over Volley, registers an SMS receiver to read the PIN,
 * verifies it, then saves the number and restarts through the splash screen. onActivityResult
 * handles subscription results by reconnecting, updating entitlement counters and re-querying the
 * account.
 */
package com.ellavik.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.adapter.TabNavigatePagerAdapter;
import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.data.VodServiceName;
import com.ellavik.android.debug.DebugActivity;
import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvepgimpl.AptvEpgImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.CurrentDetailsPageEvent;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.EPGUpdateEvent;
import com.ellavik.android.events.FavoritesToPlayListEvent;
import com.ellavik.android.events.FavouriteEvent;
import com.ellavik.android.events.LanguageSelectedEvent;
import com.ellavik.android.events.ListViewDownScrolledEvent;
import com.ellavik.android.events.ListViewUpScrolledEvent;
import com.ellavik.android.events.MenuClickedEvent;
import com.ellavik.android.events.OrientaionChangeEvent;
import com.ellavik.android.events.ScopedBus;
import com.ellavik.android.events.ValidateUserInput;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.BaseCardData.ContentType;
import com.ellavik.android.model.NavigationOptionsMenu;
import com.ellavik.android.receivers.ReminderReceiver;
import com.ellavik.android.request.ConsumerApi;
import com.ellavik.android.request.FeedBackRequest;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.cards.ExplorerCard;
import com.ellavik.android.ui.fragment.CardDetailFragment;
import com.ellavik.android.ui.fragment.CardFavouritesFragment;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.ellavik.android.ui.fragment.CardStackFragment;
import com.ellavik.android.ui.fragment.SearchSuggestions;
import com.ellavik.android.ui.views.CustomDialog;
import com.ellavik.android.ui.views.OTPWebView;
import com.ellavik.android.ui.views.PackageView;
import com.ellavik.android.ui.views.SubscriptionWebView;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.LogUtils;
import com.ellavik.android.util.ManageWifiConnection;
import com.ellavik.android.util.MyVolley;
import com.ellavik.android.util.PlaybackController;
import com.ellavik.android.util.PushNotificationUtil;
import com.ellavik.android.util.ReminderUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.util.Util;
import com.crashlytics.android.Crashlytics;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements ActionBar.OnNavigationListener {

    /**
     * Filled by ButterKnife.inject in onCreate from R.id.pager. It holds either the initial
     * adapter or the one rebuilt in onNavigationItemSelected, and must not be used before inject
     * runs.
     */
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.indicator)
    TabPageIndicator mTabPageIndicator;
    /**
     * Milliseconds for the translationY property animation in hideActionBar and showActionBar; the
     * view animations that run alongside use their own 500 ms and 200 ms durations.
     */
    @SuppressWarnings("unused")
	private static final int HEADER_HIDE_ANIM_DURATION = 300;
    /**
     * Current pager adapter. It is replaced with a fresh instance whenever a navigation entry with
     * a non-empty subMenuList is selected, and refreshed in onPageSelected after a language
     * change.
     */
    TabNavigatePagerAdapter mTabNavigatePagerAdapter;
    /**
     * The R.id.content_viewpager container. Because the action bar overlays the content, this
     * layout is moved and its top padding toggled between 0 and the action bar height as the bar
     * hides and shows.
     */
    LinearLayout mActionBarLayout;
    /**
     * Message code handled by mPollHandler; each handled message queues the next one.
     */
    private static final int POLLEPG = 2;
    SearchView mSearchView;
    /**
     * Dropdown index of the home card stack. Selecting it pushes a CardStackFragment, and
     * onBackPressed leaves it by restoring mLastNavigationPosition.
     */
    private final static int POSITION_HOME_CARD_STACK_SCREEN = 0;
    /**
     * Delay between EPG polls: 15 × 60 × 1000 = 900,000 ms, that is 15 minutes. The first poll is
     * sent 1000 ms after onCreate.
     */
    long fetchInterval = 15 * 60 * 1000;
    static String TAG = LogUtils
            .makeLogTag(MainActivity.class);
    /**
     * Set to this activity in onCreate and again in onFavouriteSelected. It is used to register
     * and unregister smsReceiver and to build URLs and intents, so those calls need onCreate to
     * have run.
     */
    Context mContext;
    /**
     * Bus wrapper that is registered in onResume and paused in onPause; onNavigationItemSelected
     * posts MenuClickedEvent through it.
     */
    private final ScopedBus scopedBus = new ScopedBus();
    /**
     * Card the user is currently viewing, taken from CurrentDetailsPageEvent or
     * onFavouriteSelected. onActivityResult reads it to decide whether to offer sampling or start
     * playback after a subscription.
     */
    BaseCardData mCurrentDetailCardData;
    public SearchSuggestions mSearchSuggestionFrag;
    ArrayList<NavigationOptionsMenu> navigationOptionsMenu;
    private AptvEpgImpl mEpg;
    private CardFavouritesFragment mCardFavouritesFragment;
    private ProgressDialog mProgressDialog;
    ActionBar mActionBar;
    CardDetailFragment mCardDetailFragment;
    private CardOverlayFragment mCardOverlayFragment;
    /**
     * Last dropdown position other than the home card stack, starting at 0; onBackPressed returns
     * to it when the home stack is selected.
     */
    int mLastNavigationPosition = 0;
    /**
     * Milliseconds to wait before the synthetic tap posted in onCreate.
     */
    private int delay = 2000;
    /**
     * Guards the one-time settings launch in onCreate within this instance; the stored
     * language-setting key guards it across launches.
     */
    private boolean settingsshown = false;
    /**
     * Tab index selected before the current page change. onPageSelected reports it to analytics,
     * then overwrites it with the new position.
     */
    int mLastselectedTabPosition = 0;
    /**
     * Set by onLanguageSelected and cleared in onPageSelected after the indicator and adapter are
     * refreshed, so the refresh happens once, on the next page selection.
     */
    boolean isLangChanged = false;
    public String favoritesResponse;
    /**
     * Flags parsed from the semicolon-separated pack response in promoPackRequest: promotionflag,
     * pitemflag, pdataflag and pmsisdnflag come from fields 0 to 3. packname and pricepoint come
     * from fields 4 and 5, for OPERATOR_TYPES.VODAFONEQATAR only. promotionflag reads "false"
     * until a response arrives.
     */
    public String promotionflag = "false";
    public String pmsisdnflag = "";
    public String pdataflag;
    public String pitemflag;
    public String packname;
    public String pricepoint;
    /**
     * Raw pack response kept after each successful promoPackRequest.
     */
    public String packResponseValue;
    /**
     * Raw response of requestLoginCode. It stays null until the first response arrives, and the
     * ETISALAT verification paths call startsWith on it, so they need that response first.
     */
    public String otpMobileLoginResponse = null;
    /**
     * Last response from otpVerifyLoginRequest or autoVerifyOTP.
     */
    public String optVerifyLoginResposne = null;
    /**
     * Text after the first "|" in the login response; for example "pin_sent|ab12" gives "ab12".
     * With no "|", indexOf returns -1 and the whole response becomes the token. It is sent back as
     * the token parameter when verifying.
     */
    public String token = null;
    /**
     * SMS body from the code sender, which smsReceiver replaces with the extracted PIN (possibly
     * empty) before verification.
     */
    public String otp;
    /**
     * Engine instance, recreated on each favourite toggle and in saveMobileINDB.
     */
    public AptvEngineImpl mSgduEngine = null;

    /**
     * Builds the screen in a fixed order: window features, content view and injection, custom
     * action bar, navigation menu and dropdown, pager adapter and indicator, search view, EPG
     * polling and overlay fragment. Service cache preparation and notification handling follow,
     * then the operator-specific start-up flows. initMenu must run before populateNavigationList
     * and the adapter, since both read navigationOptionsMenu and get(0) needs a non-empty list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // request the action bar and let it overlay the content
        android.view.Window w = getWindow();
        // Window features must be requested before super.onCreate and setContentView add content,
        // or requestFeature throws. The overlay feature lets content draw beneath the bar, which
        // is why hideActionBar and showActionBar manage mActionBarLayout's padding.
        w.requestFeature(Window.FEATURE_ACTION_BAR);
        w.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Runs after setContentView so that R.id.pager and R.id.indicator exist; the generated
        // injector throws if either is missing.
        ButterKnife.inject(this);

        LayoutInflater inflator = (LayoutInflater) (this)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_titlebar, null);
        mActionBar = getActionBar();
        mActionBar.setCustomView(v);
        // List navigation shows a dropdown in the bar, and populateNavigationList supplies its
        // adapter with this activity as the callback. Opening search switches the bar to standard
        // mode while suggestions are shown.
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setIcon(R.drawable.ic_action_bar_logo);
        // setDisplayOptions(int) replaces the whole option set, so after this line only the custom
        // view and the home icon are enabled, whatever the earlier setters turned on.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME);

        initMenu();
        populateNavigationList(mActionBar, navigationOptionsMenu);
        mActionBarLayout = (LinearLayout) findViewById(R.id.content_viewpager);

        mContext = MainActivity.this;
        // Keeps three pages on each side of the current one alive, so swiping between nearby tabs
        // doesn't recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Runs before the options menu is built, so the overflow menu shows in the action bar even
        // on devices with a hardware menu key.
        overrideBottomOptionMenu();
        // The initial adapter comes from entry 0, whose subMenuList initMenu set to the single
        // "Trending" item.
        mTabNavigatePagerAdapter = new TabNavigatePagerAdapter(
                getSupportFragmentManager(), navigationOptionsMenu.get(0));

        mViewPager.setAdapter(mTabNavigatePagerAdapter);

        // Bound after setAdapter so the indicator can read the adapter's pages and titles.
        mTabPageIndicator.setViewPager(mViewPager);

        mSearchView = (SearchView) findViewById(R.id.customsearchview);

        // setViewPager makes the indicator the pager's page-change listener. The activity's
        // listener is therefore given to the indicator, which forwards the callbacks.
        mTabPageIndicator
                .setOnPageChangeListener(new OnMainActivityPageChangeListener());

        setupSearchView(mSearchView);
        UiUtils.prepareDisplayinfo(this);

        mEpg = new AptvEpgImpl(this);
        // Starts the EPG poll chain: the first poll comes after 1000 ms, then mPollHandler
        // reschedules every fetchInterval until onDestroy removes the pending message.
        mPollHandler.sendEmptyMessageDelayed(POLLEPG, 1000);

        mCardOverlayFragment = CardOverlayFragment.newInstance();
        // The overlay fragment gets the first chance to handle the back key in onBackPressed.
        UiUtils.overlayFragment(mCardOverlayFragment,
                getSupportFragmentManager(), R.id.content_card_overlay);

        // Clears and rebuilds the service caches before the launch intent is handled; onNewIntent
        // repeats the same two steps in the same order.
        preCookInfo();

        handlePushNotificationIntent(getIntent());
        FeedBackRequest.initWith_msisdn_And_email("9090909090", "sampleuser");
        PushNotificationUtil.sendNotificationRequest(MainActivity.this, false,
                1);

        // send a synthetic tap at the action bar height after a short delay
        try {
            // Both events carry the coordinates (action bar height, action bar height) in pixels
            // and are dispatched back to back, 2000 ms later. The catch only covers posting the
            // runnable, not the dispatch inside it.
            mViewPager.postDelayed(new Runnable() {

                @Override
                public void run() {

                    dispatchTouchEvent(MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            mActionBar.getHeight(), mActionBar
                            .getHeight(), 0));

                    dispatchTouchEvent(MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, mActionBar
                            .getHeight(), mActionBar
                            .getHeight(), 0));

                }
            }, delay);
        } catch (Exception e) {
            e.getMessage();
        }
        // on Vodafone, open the settings screen once while no language setting is stored
        String langshown = SharedPrefUtils.getFromSharedPreference(MainActivity.this, this
                .getResources().getString(R.string.key_language_setting));
        // Runs only for OPERATOR_TYPES.VODAFONE and only while the language-setting key is empty.
        // The key is written before SettingsActivity is launched, so a later onCreate skips this
        // block.
        if ((!settingsshown)
                && (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONE)
                && (TextUtils.isEmpty(langshown))) {
            settingsshown = true;
            SharedPrefUtils.writeToSharedPref(MainActivity.this, this
                    .getResources().getString(R.string.key_language_setting), "true");
            Util.launchActivity(SettingsActivity.class, MainActivity.this, null);
        }

        // The player preference is read here only to show a debug-build toast. ExoPlayer is
        // reported when the API level is 16 or higher and the preference is true; otherwise
        // VideoPlayer is reported.
        boolean exo = SharedPrefUtils.getBoolFromSharedPreference(this, this
                .getResources()
                .getString(R.string.videoView_on_off), false);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (ApplicationSettings.isDebugBuild(getApplicationContext())) {
            if ((currentapiVersion >= 16) && exo) {
                Toast.makeText(MainActivity.this, "ExoPlayer", Toast.LENGTH_SHORT)
                        .show();
            } else
                Toast.makeText(MainActivity.this, "VideoPlayer", Toast.LENGTH_SHORT)
                        .show();
        }
        // Copies the fullScreenEnabled bool resource into the session singleton.
        sessionData.getInstance().setfullScreenEnabled(
                getResources().getBoolean(R.bool.fullScreenEnabled));
        if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN) {
            // launchcg both reads and clears CGENABLED, so the consent page opens at most once
            // each time the flag is set.
            launchcg();
        }
        // The ETISALAT login flow is also one-shot, since CGENABLED is cleared in both branches.
        // If the session msisdn contains the literal digits compared here, the user is asked to
        // type a number. Otherwise a login code is requested for the stored number.
        boolean cgenabled = SharedPrefUtils.getBoolFromSharedPreference(this, "CGENABLED");
        if ((AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) && cgenabled) {
            if (sessionData.getInstance().msisdn
                    .contains("971000000000")) {
                showAlertForMobileNumber();
                SharedPrefUtils.writeToSharedPref(MainActivity.this, "CGENABLED", false);
            } else {
                requestLoginCode();
                SharedPrefUtils.writeToSharedPref(MainActivity.this, "CGENABLED", false);
            }
        }

    }

    /**
     * Asks for a mobile number in a dialog that can't be cancelled. A 12-character entry starting
     * with "971" is used as is; a 9-character entry gets "971" prepended, so "123456789" becomes
     * "971123456789". Either way the session msisdn is set and requestLoginCode runs. Any other
     * entry shows a toast and calls this method again for a fresh dialog, so the user can't leave
     * without a number of valid length.
     */
    final void showAlertForMobileNumber() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Login");
        alert.setMessage("Enter Mobile Number");

        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        // Limits the keyboard to numbers; the length checks below don't test for digits
        // themselves.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        alert.setCancelable(false);
        alert.setView(input);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                if ((value != null) && value.startsWith("971")
                        && (value.length() == 12)) {
                    sessionData.getInstance().msisdn = value;
                    requestLoginCode();

                    ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                            InputMethodManager.SHOW_IMPLICIT,
                            0);
                } else if ((value != null) && (value.length() == 9)) {
                    sessionData.getInstance().msisdn = "971" + value;
                    requestLoginCode();
                    ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                            InputMethodManager.SHOW_IMPLICIT,
                            0);
                } else {
                    showAlertForMobileNumber();
                    Toast.makeText(MainActivity.this,
                            "Please enter a valid mobile number", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        alert.show();
    }

    /**
     * Reads CGENABLED and clears it before acting, so the consent screen opens once per set flag
     * even if the launch fails. The consent URL combines the subscription_ip resource, the session
     * msisdn and fixed purchase item and data IDs. The same IDs go into extras for
     * SubscriptionWebView, with FromView set to "otpverification".
     */
    private void launchcg() {
        boolean value = SharedPrefUtils.getBoolFromSharedPreference(this, "CGENABLED");
        SharedPrefUtils.writeToSharedPref(this, "CGENABLED", false);
        if (value) {
            Bundle data = new Bundle();
            Intent subscriptionWebViewIntent = new Intent(mContext,
                    SubscriptionWebView.class);
            // With msisdn M, the query is
            // msisdn=M&purchaseItemID=PITEM_1&purchaseDataID=PDATA_1_P7D&mode=APP_CLIENT; the
            // msisdn is concatenated without URL encoding.
            String url = "http://" + mContext.getString(R.string.subscription_ip)
                    + "/CG/consent?msisdn="
                    + sessionData.getInstance().msisdn
                    + "&purchaseItemID=PITEM_1&purchaseDataID=PDATA_1_P7D&mode=APP_CLIENT";
            data.putString(
                    "SERVICE_ID_NAME",
                    url);
            data.putString(
                    "PURCHASEITEM_ID",
                    "PITEM_1");
            data.putString(
                    "PURCHASEITEM_ID",
                    "PITEM_1");
            data.putString(
                    "PURCHASEITEM_ID_NAME",
                    "Base Pack");
            data.putString(
                    "SUBSCRIPTION_TYPE",
                    "1");
            data.putString(
                    "PURCHASEDATA_ID",
                    "PDATA_1_P7D");
            data.putString(
                    "msisdn",
                    sessionData
                            .getInstance().msisdn);
            data.putString(
                    "FromView",
                    "otpverification");
            subscriptionWebViewIntent.putExtras(data);
            startActivity(subscriptionWebViewIntent);
        }
    }

    // copies the named database to external storage
    public void exportDatabse(String databaseName) {
        // Does nothing if external storage can't be written or the database file is missing. Each
        // call overwrites backupname.db in the external storage root. Any exception, including a
        // failure while closing the channels, is logged rather than thrown.
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                // Resolves under the data directory to /data/data/<package>/databases/<name>;
                // java.io.File collapses the doubled slashes.
                String currentDBPath = "//data//" + getPackageName() + "//databases//"
                        + databaseName;
                String backupDBPath = "backupname.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        src = new FileInputStream(currentDB).getChannel();
                        dst = new FileOutputStream(backupDB).getChannel();
                        // Copies the whole file in one transferFrom starting at position 0. The
                        // finally block closes both channels even if the copy throws.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        if (src != null) {
                            src.close();
                        }
                        if (dst != null) {
                            dst.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Database export failed", e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Called when an existing instance receives a new intent. getIntent() still returns the
        // old intent, so the new one is passed straight to handlePushNotificationIntent after the
        // caches are rebuilt.
        super.onNewIntent(intent);
        preCookInfo();
        handlePushNotificationIntent(intent);
    }

    /**
     * clears the cached service lists and prepares the service info again
     */
    private void preCookInfo() {
        // Nulls the four cached service entries so stale lists aren't reused, then asks a fresh
        // engine to prepare web service info and precook. onActivityResult clears only
        // subscribedServicesPrepared.
        AptvEngineImpl api = new AptvEngineImpl(this);
        sessionData.getInstance().objectHolder.put("freeServicesPrepared", null);
        sessionData.getInstance().objectHolder.put("subscribedServicesPrepared", null);
        sessionData.getInstance().objectHolder.put("freeServices", null);
        sessionData.getInstance().objectHolder.put("subscribedServices", null);
        api.prepareWebServicesInfo();
        api.preCookInfo();

    }

    public void fetchEPG() {
        // Starts an asynchronous now-playing request. The listener ignores the returned list and
        // posts EPGUpdateEvent on BusProvider's bus, so subscribers re-read the EPG data
        // themselves.
        mEpg.startNewNowPlayingRequest(new AptvEngineListener.ResultListener() {

            @Override
            public void ResultSet(
                    List<HashMap<String, String>> nowPlayingEpgDataList) {
                BusProvider.getInstance().post(new EPGUpdateEvent());
            }
        });

    }

    /**
     * Runs on the main looper, so fetchEPG and the rescheduling happen on the UI thread. As an
     * inner class it holds a reference to the activity, which is why onDestroy removes pending
     * POLLEPG messages.
     */
    Handler mPollHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {
                case POLLEPG:
                    // In network mode 2, the app's manifest meta-data bundle is looked up before
                    // the fetch; the fetch itself runs in every mode.
                    if (AptvEngineUtils.networkMode(MainActivity.this) == 2) {
                        ApplicationInfo ai = null;
                        try {
                            ai = getPackageManager().getApplicationInfo(
                                    getPackageName(),
                                    PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bundle aBundle = ai.metaData;
                    }
                    fetchEPG();
                    break;
                default:
                    break;
            }
            // Reschedules after every handled message, including codes other than POLLEPG, so each
            // message keeps one follow-up poll pending.
            mPollHandler.sendEmptyMessageDelayed(POLLEPG,
                    fetchInterval);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the current pager so its tabs pick up changes made while another screen was in
        // front.
        if ((mViewPager != null) && (mViewPager.getAdapter() != null)) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        // Resumes the bus wrapper, then registers this activity so its @Subscribe methods receive
        // events; onPause pauses the wrapper again.
        scopedBus.resumed();
        scopedBus.register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        scopedBus.paused();
    }

    @Override
    public void onDestroy() {
        // Stops the poll chain first so that no POLLEPG message runs against a destroyed activity.
        // It then unregisters the SMS receiver, which tolerates not being registered.
        mPollHandler.removeMessages(POLLEPG);
        deRegisterReceivers();
        super.onDestroy();
    }

    /**
     * The parameter shadows the field of the same name and is the one the listeners capture. Text
     * and hint colours are set on the internal search_src_text view when it is found. Opening
     * search switches the bar to standard mode and overlays a SearchSuggestions fragment; closing
     * search removes it and restores list mode.
     */
    private void setupSearchView(final SearchView mSearchView) {

        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        if (searchAutoComplete != null) {
            searchAutoComplete.setTextColor(getApplicationContext()
                    .getResources().getColor(R.color.search_text_color));
            searchAutoComplete.setHintTextColor((getApplicationContext()
                    .getResources().getColor(R.color.search_text_color)));
        }
        mSearchView.setQueryHint(getString(R.string.search_hint));
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                mSearchSuggestionFrag = new SearchSuggestions();
                // A new SearchSuggestions is created on each open and kept in
                // mSearchSuggestionFrag, which other handlers check to tell whether suggestions
                // were opened.
                UiUtils.overlayFragment(mSearchSuggestionFrag,
                        getSupportFragmentManager(), R.id.content_frame);

            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Acts only while the view is expanded. Returning false lets SearchView perform
                // its own collapse.
                if ((mSearchView != null) && !mSearchView.isIconified()) {
                    if (mSearchSuggestionFrag != null) {
                        UiUtils.removeFragment(mSearchSuggestionFrag,
                                getSupportFragmentManager());

                    }
                    mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                }
                return false;
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Queries only once the text is longer than three characters, so "abc" sends
                // nothing and "abcd" calls setQuery. Clearing the text to length 0 refreshes the
                // suggestions fragment instead. Returning false keeps SearchView's default
                // handling.
                if (newText.length() > 3) {
                    if ((mSearchSuggestionFrag != null) && (newText.length() > 0)) {

                        mSearchSuggestionFrag.setQuery(newText, null);
                    }
                }
                if (newText.length() == 0) {
                    UiUtils.refreshFragment(mSearchSuggestionFrag,
                            getSupportFragmentManager());
                }
                return false;
            }
        });
    }

    /**
     * this will override the menu item for the phones which have bottom menu
     * options
     */
    private void overrideBottomOptionMenu() {
        try {
            // Sets the private static sHasPermanentMenuKey to false by reflection, so the
            // framework treats the device as having no menu key and shows the overflow button.
            // setBoolean ignores the instance argument for a static field. If the field is absent,
            // the exception is swallowed and the default behaviour applies.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    /* Start Navigation Listener Methods */

    private void populateNavigationList(ActionBar mActionBar,
                                        ArrayList<NavigationOptionsMenu> navigationOptionsMenu2) {

        // Builds the dropdown from the entry titles, skipping empty ones. onNavigationItemSelected
        // indexes navigationOptionsMenu by dropdown position, so positions line up only while
        // every entry has a title; one untitled entry shifts all later ones.
        ArrayList<String> options = new ArrayList<String>();
        for (NavigationOptionsMenu op : navigationOptionsMenu2) {
            if (!TextUtils.isEmpty(op.title)) {
                options.add(op.title);
            }
        }
        // The themed context makes the text match the action bar. ab_list_item_header renders the
        // closed spinner and ab_list_item renders each dropdown row, both writing into
        // android.R.id.text1.
        ArrayAdapter<String> dropdown_adapter = new ArrayAdapter<String>(
                getActionBar().getThemedContext(), R.layout.ab_list_item_header,
                android.R.id.text1, options);

        dropdown_adapter.setDropDownViewResource(R.layout.ab_list_item);

        mActionBar.setListNavigationCallbacks(dropdown_adapter, this);
        // Sets the initial selection: position 0, the home card stack, for
        // OPERATOR_TYPES.MOBILINK, and position 1 for every other operator, which needs at least
        // two titled entries.
        if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {

            mActionBar.setSelectedNavigationItem(0);
        } else
            mActionBar.setSelectedNavigationItem(1);
    }

    /**
     * Loads the navigation entries from the cache manager and fills their sub-menus. Entry 0
     * always gets a single "Trending" item. Entries from index 1 with a non-null type get genres
     * fetched for that type, and entries with a null type keep their existing subMenuList. The
     * cached list must hold at least one entry, since get(0) is unconditional.
     */
    public void initMenu() {
        navigationOptionsMenu = AppApplication.getCacheManager()
                .getNavigationMenuList(getApplicationContext());
        ArrayList<NavigationOptionsMenu> navigationOptionsMenu2 = new ArrayList<NavigationOptionsMenu>();
        navigationOptionsMenu2.add(new NavigationOptionsMenu("Trending"));
        navigationOptionsMenu.get(0).subMenuList = navigationOptionsMenu2;
        for (int i = 1; i < navigationOptionsMenu.size(); i++) {
            if (navigationOptionsMenu.get(i).type != null) {
                navigationOptionsMenu.get(i).subMenuList = AppApplication
                        .getCacheManager().fetchGenres(
                                navigationOptionsMenu.get(i).type, this);
            }

        }

    }

    /**
     * Posts MenuClickedEvent with the entry title on scopedBus before changing screens. Position 0
     * pushes a new CardStackFragment over the detail container and leaves mLastNavigationPosition
     * unchanged. Any other position pops one back-stack entry, rebuilds the pager when the entry
     * has sub-menus and records the position. Always returns false.
     */
    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        ScopedBus bus = scopedBus;
        MenuClickedEvent event2 = new MenuClickedEvent(
                navigationOptionsMenu.get(position).title);
        bus.post(event2);
        if (position == POSITION_HOME_CARD_STACK_SCREEN) {
            UiUtils.pushFragment(new CardStackFragment(),
                    getSupportFragmentManager(), R.id.content_card_detail);

        } else {
            try {
                // popBackStack throws IllegalStateException when called after the state is saved;
                // that case is reported to Crashlytics and navigation continues.
                getSupportFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                Crashlytics.logException(e);

            }
            if ((navigationOptionsMenu.get(position) != null) && (navigationOptionsMenu
                    .get(position).subMenuList != null)
                    && !navigationOptionsMenu.get(position).subMenuList
                    .isEmpty()) {

                // A fresh adapter is needed because the tab list changes with the entry. The
                // indicator is then notified, its fonts are reapplied and the first tab is
                // selected. An entry without sub-menus leaves the previous tabs in place.
                mTabNavigatePagerAdapter = new TabNavigatePagerAdapter(
                        getSupportFragmentManager(),
                        navigationOptionsMenu.get(position));

                mViewPager.setAdapter(mTabNavigatePagerAdapter);
                mTabPageIndicator.notifyDataSetChanged();
                FontUtil.setViewGroupTypeFace(this, mTabPageIndicator);
                mViewPager.setCurrentItem(0);

            }
            mLastNavigationPosition = position;
        }
        // Analytics receives the title for every selection, including the home position.
        if (navigationOptionsMenu.get(position) != null) {

            Analytics.getInstance().eventNavigationItemSelected(
                    navigationOptionsMenu.get(position).title);

        }
        return false;
    }

    @Subscribe
    public void onLanguageSelected(LanguageSelectedEvent lang) {

        // Only marks the change; onPageSelected refreshes the indicator and adapter on the next
        // page selection.
        isLangChanged = true;
    }

    /**
     * Opens the detail screen for the event's card unless content_card_detail already holds a
     * CardDetailFragment, so repeated events don't stack detail screens. The event's
     * launchRelatedVideo value is passed to the fragment. Search is collapsed, suggestions are
     * removed and the action bar is shown.
     */
    @Subscribe
    public void onFragmentDetailReached(DetailsFragmentEvent event) {
        Fragment detailsFragment = getSupportFragmentManager()
                .findFragmentById(R.id.content_card_detail);
        if ((detailsFragment == null)
                || !(detailsFragment instanceof CardDetailFragment)) {
            mCardDetailFragment = CardDetailFragment.newInstance(
                    event.mCardData);
            mCardDetailFragment.setLaunchRelatedVideo(event.launchRelatedVideo);
            UiUtils.pushFragment(mCardDetailFragment,
                    getSupportFragmentManager(), R.id.content_card_detail);
            mSearchView.setIconified(true);
            mSearchView.onActionViewCollapsed();
            if (mSearchSuggestionFrag != null) {
                UiUtils.removeFragment(mSearchSuggestionFrag,
                        getSupportFragmentManager());
            }

            showActionBar();
        }
    }

    /**
     * Uses the same guard as onFragmentDetailReached. The detail fragment is pushed, the search
     * view is collapsed and set to GONE, the favourites fragment is removed and the action bar is
     * hidden. Nothing in this class makes the search view visible again.
     */
    @Subscribe
    public void onFavoritesVodRelatedVideos(FavoritesToPlayListEvent event) {
        Fragment detailsFragment = getSupportFragmentManager()
                .findFragmentById(R.id.content_card_detail);
        if ((detailsFragment == null)
                || !(detailsFragment instanceof CardDetailFragment)) {
            mCardDetailFragment = CardDetailFragment.newInstance(
                    event.mCardData);
            mCardDetailFragment.setLaunchRelatedVideo(event.lauchRelatedVideo);
            UiUtils.pushFragment(mCardDetailFragment,
                    getSupportFragmentManager(), R.id.content_card_detail);
            mSearchView.onActionViewCollapsed();
            mSearchView.setVisibility(View.GONE);

            if (mCardFavouritesFragment != null) {
                UiUtils.removeFragment(mCardFavouritesFragment,
                        getSupportFragmentManager());
            }
            hideActionBar();

        }
    }

    @Subscribe
    public void onMenuChanged(MenuClickedEvent event) {
    }

    @Subscribe
    public void onListViewDownScroll(
            ListViewDownScrolledEvent listViewDownScrolledEvent) {
        // Scrolling down in a list hides the action bar. Scrolling up, handled below, and any
        // pager scroll-state change show it again.
        hideActionBar();
    }

    @Subscribe
    public void onListViewUpScroll(
            ListViewUpScrolledEvent listViewUpScrolledEvent) {
        showActionBar();

    }

    @Subscribe
    public void promoPackRequest(final ValidateUserInput input) {
        String url=null;
        // The pack-request URL depends on the operator. Only ETISALAT and VODAFONEQATAR set one
        // here, each on the otprequest_ip host with its own path.
        if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
			url = "http://" + mContext.getString(R.string.otprequest_ip)+"/Eti_Header/PackRequest";
		}
        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
			url = "http://" + mContext.getString(R.string.otprequest_ip)+"/HE1/PackRequest";
		}
        // A final copy lets the response listener remove this URL's entry from Volley's cache, so
        // the next identical request goes to the network.
        final String requestUrl = url;
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String packresponse) {

                        /* Remove cache */
                        MyVolley.getRequestQueue().getCache().remove(requestUrl);
                        packResponseValue = packresponse;

                        // The response is split on ";". VODAFONEQATAR needs at least 6 fields and
                        // other operators at least 4; shorter responses are ignored without
                        // feedback. For example, "true;P;D;N" sets promotionflag to true,
                        // pitemflag to P, pdataflag to D and pmsisdnflag to N.
                        String otpDetails[] = packResponseValue.split(";");
                        if (otpDetails.length < ((AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) ? 6 : 4)) {
                            return;
                        }
                        promotionflag = otpDetails[0];
                        pitemflag = otpDetails[1];
                        pdataflag = otpDetails[2];
                        pmsisdnflag = otpDetails[3];
                        if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR){
                            packname = otpDetails[4];
                            pricepoint = otpDetails[5];
                        }

                        if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                            // For VODAFONEQATAR, the returned number is stored in shared
                            // preferences under numbertocheck.
                            SharedPrefUtils.writeToSharedPref(mContext, "numbertocheck", pmsisdnflag);
                        }

                        // A promotion flag of "true", in any case, clears and collapses search if
                        // suggestions were opened. It then starts OTPVerificationActivity with the
                        // parsed fields and re-enables the tapped view.
                        if (promotionflag.equalsIgnoreCase("true")) {
                            if (mSearchSuggestionFrag != null) {
                                mSearchView.setQuery("", false);
                                mSearchView.setIconified(true);
                            }

                            Intent intent = new Intent(getApplicationContext(),
                                    OTPVerificationActivity.class);
                            intent.putExtra("promotionflag", promotionflag);
                            intent.putExtra("pmsisdnflag", pmsisdnflag);
                            intent.putExtra("pitemflag", pitemflag);
                            intent.putExtra("pdataflag", pdataflag);
                            if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                                intent.putExtra("packname", packname);
                                intent.putExtra("pricepoint", pricepoint);
                            }
                            mContext.startActivity(intent);
                            input.view.setClickable(true);
                        } else {
                            // From a play action, the view plays the click animation; with no
                            // card, mCardType becomes Explorer and nothing else happens. Otherwise
                            // mCardType is Details. An unsubscribed card opens details with the
                            // flag true, since both card-type branches post the same event, and a
                            // subscribed card goes straight to the playlist.
                            if (input.fromplay) {
                                Animation shutterAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                                        R.anim.anim_click);
                                input.view.startAnimation(shutterAnimation);
                                if (input.mPackCardData == null) {
                                    mCardType = ExplorerCard.CardType.Explorer;
                                    return;
                                } else {
                                    mCardType = ExplorerCard.CardType.Details;
                                }
                                if (!input.mPackCardData.getSubscriptionStatus()) {

                                    if (mCardType == ExplorerCard.CardType.Explorer) {
                                        BusProvider.getInstance().post(
                                                new DetailsFragmentEvent(input.mPackCardData,
                                                        true));
                                    }

                                    else if (mCardType == ExplorerCard.CardType.Details) {
                                        BusProvider.getInstance().post(
                                                new DetailsFragmentEvent(input.mPackCardData,
                                                        true));
                                    }

                                } else {
                                    BusProvider.getInstance().post(
                                            new AddCardToPlayList(input.mPackCardData, false));
                                }

                            }
                            else if(!input.fromplay) {

                                // From a non-play tap, the view is disabled for 2000 ms to absorb
                                // repeat taps and the service name is recorded. Details then open,
                                // with the flag true only when the card is not subscribed.
                                // input.mPackCardData must be non-null here.
                                input.view.setClickable(false);
                                input.view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        input.view.setClickable(true);
                                    }
                                }, 2000);

                                VodServiceName.GetInstance().setServiceName(input.mPackCardData.title);

                                if (input.mPackCardData.getSubscriptionStatus()) {
                                    BusProvider.getInstance().post(new DetailsFragmentEvent(input.mPackCardData));

                                } else {
                                    BusProvider.getInstance().post(new DetailsFragmentEvent(input.mPackCardData, true));

                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                final String errorDescription = "****Msisdn-Redirect-Response-error****";

                StringBuilder s2 = new StringBuilder(
                        errorDescription).append(error);
                Toast.makeText(MainActivity.this,
                        getString(R.string.couldnotconnect), Toast.LENGTH_SHORT)
                        .show();
            }
        });

        MyVolley.getRequestQueue().add(stringRequest);
    }

    /* Start Menu LIstener Methods */

    private void hideActionBar() {
        // Does nothing if the bar is already hidden. The work is posted to a handler on the
        // calling thread's looper, so it runs after the current event finishes. The bar is hidden
        // and the content layout slides up by the bar height over 500 ms. At the end the animation
        // is cleared and the top padding set to 0, so the content fills the space the bar used.
        if (getActionBar().isShowing()) {
            Handler h = new Handler();
            h.post(new Runnable() {

                @Override
                public void run() {
                    // The 0 type arguments are Animation.ABSOLUTE, so Y moves from 0 to minus the
                    // bar height in pixels; for a 56 px bar, that is 0 to -56.
                    Animation anim = new TranslateAnimation(0, 0, 0, 0, 0, 0, 0,
                            -UiUtils.getActionBarHeight(getApplicationContext()));
                    anim.setDuration(500);
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mActionBarLayout.clearAnimation();
                            mActionBarLayout.setPadding(0, 0, 0, 0);

                        }
                    });
                    getActionBar().hide();
                    mActionBarLayout.startAnimation(anim);
                    // Alongside the view animation, a property animation moves translationY to
                    // minus twice the bar height over HEADER_HIDE_ANIM_DURATION; showActionBar
                    // animates it back to 0.
                    mActionBarLayout
                            .animate()
                            .translationY(
                                    -UiUtils.getActionBarHeight(getApplicationContext()) * 2)
                            .alpha(1).setDuration(HEADER_HIDE_ANIM_DURATION)
                            .setInterpolator(new DecelerateInterpolator());

                }
            });

        }

    }

    private void showActionBar() {
        // Mirrors hideActionBar, posted the same way and skipped if the bar is already showing.
        // The bar is shown and the layout slides down by the bar height over 200 ms. At the end
        // the top padding becomes the bar height, so the content starts below the overlaid bar.
        if (!getActionBar().isShowing()) {
            Handler h = new Handler();
            h.post(new Runnable() {

                @Override
                public void run() {
                    getActionBar().show();
                    Animation anim = new TranslateAnimation(0, 0, 0, 0, 0, 0, 0,
                            UiUtils.getActionBarHeight(getApplicationContext()));
                    anim.setDuration(200);
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mActionBarLayout.clearAnimation();
                            mActionBarLayout.setPadding(0, UiUtils
                                            .getActionBarHeight(getApplicationContext()),
                                    0, 0);

                        }
                    });

                    mActionBarLayout.startAnimation(anim);
                    mActionBarLayout.animate().translationY(0)
                            .setDuration(HEADER_HIDE_ANIM_DURATION)
                            .setInterpolator(new DecelerateInterpolator());
                }
            });

        }

    }

    @Subscribe
    public void onOrientaionChanged(OrientaionChangeEvent event) {
        // Toggles the orientation. When leaving landscape for OPERATOR_TYPES.TIGO with
        // favoritesEnabled set, the flag is consumed and the bar is left as it is; otherwise the
        // bar is shown. Entering landscape always hides the bar.
        if (UiUtils.getScreenOrientation(MainActivity.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if ((AppApplication.mAppOperator == OPERATOR_TYPES.TIGO)
                    && sessionData.getInstance().favoritesEnabled) {
                sessionData.getInstance().favoritesEnabled = false;
            } else {
                showActionBar();
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideActionBar();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_packages:
                // For OPERATOR_TYPES.MOBITEL with a back stack, one entry is popped; if the home
                // card stack is selected, navigation moves to position 1. PackagesActivity opens
                // for every operator.
                if ((getSupportFragmentManager().getBackStackEntryCount() > 0)
                        && (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL)) {
                    getSupportFragmentManager().popBackStack();
                    if ((mActionBar != null)
                            && (mActionBar.getSelectedNavigationIndex() == POSITION_HOME_CARD_STACK_SCREEN)) {
                        mActionBar.setSelectedNavigationItem(1);
                    }
                }
                Util.launchActivity(PackagesActivity.class, MainActivity.this, null);
                return true;

            case R.id.menu_settings:
                Util.launchActivity(SettingsActivity.class, MainActivity.this, null);
                return true;

            case R.id.menu_about:
                UiUtils.showAboutUsScreen(MainActivity.this);
                return true;

            case R.id.menu_contactus:
                Util.launchActivity(ContactUsActivity.class, MainActivity.this, null);
                return true;

            case R.id.menu_debug:
                Util.launchActivity(DebugActivity.class, MainActivity.this, null);
                return true;

            case R.id.menu_balanceenquiry:
                Util.launchActivity(BalanceEnquiryActivity.class,
                        MainActivity.this, null);
                return true;

            case R.id.menu_favourites: {
                // Pushes a new favourites fragment on each selection; onBackPressed and
                // onFavoritesVodRelatedVideos use the latest one.
                mCardFavouritesFragment = CardFavouritesFragment
                        .newInstance(mContext);
                UiUtils.pushFragment(mCardFavouritesFragment,
                        getSupportFragmentManager(),
                        R.id.content_card_favourite);

            }
            return true;

            case R.id.menu_privacypolicy:

                // Fallback URL for operators not listed below. Each listed operator builds its own
                // URL from the sgduip resource, except IDEA, which uses subscription_ip.
                String PrivacyUrl = "http://203.0.113.10:8080/and4/privacyPolicy.jsp";

                if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/VodafoneQatarTV" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/EtisalatTV" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/and4" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/Mobitel" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.DU) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/dumyplexTV" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/myplexquatar" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/ooredoo" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/OoredooOmanTV" +
                            "/pages/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.IDEA) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.subscription_ip)
                            + "/privacyPolicy.jsp";
                } else if (AppApplication.mAppOperator == OPERATOR_TYPES.BSNL) {
                    PrivacyUrl = "http://" + mContext.getString(R.string.sgduip) + "/privacyPolicy.jsp";
                }
                // The chosen URL and the title are passed to OTPWebView as the SERVICE_ID_NAME and
                // title extras.
                Intent mIntent = new Intent(this, OTPWebView.class);
                Bundle contentData = new Bundle();
                contentData.putString("SERVICE_ID_NAME", PrivacyUrl);
                contentData.putString("title", "Privacy Policy");
                mIntent.putExtras(contentData);
                startActivity(mIntent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);

        // Removes menu items by build and operator: debug stays only in debug builds, favourites
        // stays only for TIGO, and balance enquiry is removed for every operator.
        if (!ApplicationSettings.isDebugBuild(getApplicationContext())) {
            menu.removeItem(R.id.menu_debug);
        }

        if (AppApplication.mAppOperator != OPERATOR_TYPES.TIGO) {
            menu.removeItem(R.id.menu_favourites);
        }
        menu.removeItem(R.id.menu_balanceenquiry);

        return true;
    }

    @Override
    public void onBackPressed() {
        // The overlay fragment handles back first. If it declines, the home card stack returns to
        // mLastNavigationPosition. Otherwise the exit dialog appears when no detail or favourites
        // fragment has been created; a back-stack entry is popped if one exists; and failing both,
        // the exit dialog is shown. Nothing in this class sets those two fragment fields back to
        // null. The action bar is shown in every path past the overlay.
        if ((mCardOverlayFragment == null)
                || !mCardOverlayFragment.onBackClicked()) {
            if ((mActionBar != null)
                    && (mActionBar.getSelectedNavigationIndex() == POSITION_HOME_CARD_STACK_SCREEN)) {
                mActionBar.setSelectedNavigationItem(mLastNavigationPosition);
            } else if ((mCardDetailFragment == null)
                    && (mCardFavouritesFragment == null)) {

                showExit(mContext);
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

                getSupportFragmentManager().popBackStack();
            } else {

                showExit(mContext);

            }
            showActionBar();

        }

    }

    public void showExit(final Context context) {

        // custom dialog
        final CustomDialog dialog = new CustomDialog(this);
        // Reuses the versionupdate layout with its texts replaced. Yes dismisses the dialog,
        // unregisters the SMS receiver and finishes the given context, which must be an Activity,
        // then calls closeApp; a failure while unregistering or finishing is printed and closeApp
        // still runs. No only dismisses.
        dialog.setContentView(R.layout.versionupdate);
        Button okbutton = (Button) dialog.findViewById(R.id.okButton);
        Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
        okbutton.setText("Yes");
        cancel.setText("No");
        TextView titleText = (TextView) dialog
                .findViewById(R.id.titletext);
        titleText.setText("Close");
        TextView tipText = (TextView) dialog.findViewById(R.id.tipText);
        tipText.setText("Do you really want to exit app?");

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    try {
                        deRegisterReceivers();
                        ((Activity) context).finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    AptvEngineUtils.closeApp();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View xview) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent resultIntent) {
        // Handles only PackageView.SUBSCRIPTION_RETURN. Other request codes go to super, and a
        // subscription result that isn't RESULT_OK is dropped. On success the progress dialog is
        // shown and the previous network connection resumed. All further work waits for
        // networkStateChanged, while networkStateChangeFailed only hides the dialog.
        if (requestCode == PackageView.SUBSCRIPTION_RETURN) {
            if (resultCode == RESULT_OK) {
                ShowProgressBar();
                // resume connection
                final ManageWifiConnection connection = new ManageWifiConnection(
                        this);
                connection.setNetworkStateChanged(true);
                connection
                        .resumeOldConnection(new ManageWifiConnection.OnNetworkStateListener() {

                            @Override
                            public void networkStateChanged() {
                                // A non-empty COM_REPLY extra means the subscription page replied.
                                // The free-entitlement counter is then reset at most once per day,
                                // and the user is told whether a free sample remains.
                                // resultIntent.getExtras() must be non-null here.
                                if (!TextUtils
                                        .isEmpty(resultIntent
                                                .getExtras()
                                                .getString(
                                                        SubscriptionWebView.COM_REPLY))) {
                                    // Resets when more than 24 × 60 × 60 × 1000 = 86,400,000 ms
                                    // have passed since the stored time, or when no time is stored
                                    // (0). For example, with a time stored at T, a reply at T + 25
                                    // h resets the counter and stores the current time, while a
                                    // reply at T + 23 h changes nothing.
                                    if ((new Date(System.currentTimeMillis())
                                            .getTime() > SharedPrefUtils.getLongFromSharedPreference(
                                            MainActivity.this,MainActivity.this
                                                    .getResources()
                                                            .getString(
                                                                    R.string.time_for_update_one_day)) + 24 * 60 * 60 * 1000)
                                            || (SharedPrefUtils
                                            .getLongFromSharedPreference(
                                                    MainActivity.this, MainActivity.this
                                                            .getResources()
                                                            .getString(
                                                                    R.string.time_for_update_one_day)) == 0)) {
                                        // The max_entitlement_back_press string resource must hold
                                        // a decimal long, or Long.valueOf throws
                                        // NumberFormatException.
                                        SharedPrefUtils.writeToSharedPref(
                                                MainActivity.this,MainActivity.this
                                                        .getResources()
                                                        .getString(
                                                                R.string.key_time_entitlement),
                                                Long.valueOf(MainActivity.this
                                                        .getResources()
                                                        .getString(
                                                                R.string.max_entitlement_back_press)).longValue());
                                        SharedPrefUtils
                                                .writeToSharedPref(
                                                        MainActivity.this, MainActivity.this
                                                                .getResources()
                                                                .getString(
                                                                        R.string.time_for_update_one_day),
                                                        new Date(System
                                                                .currentTimeMillis()).getTime());
                                    }
                                    if (PlaybackController.getInstance()
                                            .isFreeEntitlementAvailable(
                                                    MainActivity.this)) {
                                        Toast.makeText(
                                                MainActivity.this,
                                                resultIntent.getExtras()
                                                        .getString(
                                                                "COM_REPLY"),
                                                Toast.LENGTH_LONG)
                                                .show();
                                        // Only live TV offers sampling. Choosing "yes" (option 2)
                                        // shows the Wi-Fi hint and queues the current card for
                                        // playback with the flag true.
                                        if ((mCurrentDetailCardData != null) && (mCurrentDetailCardData
                                                .getContentType() == ContentType.LIVETV)) {
                                            AlertDialogUtil
                                                    .showAlert(
                                                            MainActivity.this,
                                                            null,
                                                            "Do You want to Sample this content",
                                                            "no", "yes",
                                                            new AlertDialogUtil.NoticeDialogListener() {
                                                                @Override
                                                                public void onDialogOption1Click() {

                                                                }

                                                                @Override
                                                                public void onDialogOption2Click() {
                                                                    ShowWifiONRequestToast();
                                                                    BusProvider
                                                                            .getInstance()
                                                                            .post(new AddCardToPlayList(
                                                                                    mCurrentDetailCardData,
                                                                                    true));
                                                                }
                                                            });
                                        }
                                    } else {
                                        Toast.makeText(
                                                MainActivity.this,
                                                MainActivity.this
                                                        .getResources()
                                                        .getString(
                                                                R.string.no_further_entitlement),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                    // Analytics receives false with the purchase item name here,
                                    // and true in the COM_SUBSCRIPTION branch below.
                                    Analytics
                                            .getInstance()
                                            .payments(
                                                    false,
                                                    resultIntent
                                                            .getExtras()
                                                            .getString(
                                                                    SubscriptionWebView.PURCHASE_ITEM_NAME));
                                }
                                DismissProgressBar();
                                // A non-empty COM_SUBSCRIPTION extra triggers an account enquiry
                                // to confirm the purchase; the progress dialog is shown again
                                // until the enquiry answers.
                                if (!TextUtils
                                        .isEmpty(resultIntent
                                                .getExtras()
                                                .getString(
                                                        SubscriptionWebView.COM_SUBSCRIPTION))) {
                                    final AptvSubscriptionImpl subscriptionimpl = new AptvSubscriptionImpl(
                                            MainActivity.this);
                                    final AptvEngineImpl api = new AptvEngineImpl(
                                            MainActivity.this);
                                    final String purchaseItemId = resultIntent
                                            .getExtras()
                                            .getString(
                                                    SubscriptionWebView.PURCHASE_ITEM_ID);
                                    Analytics
                                            .getInstance()
                                            .payments(
                                                    true,
                                                    resultIntent
                                                            .getExtras()
                                                            .getString(
                                                                    SubscriptionWebView.PURCHASE_ITEM_NAME));

                                    ShowProgressBar();
                                    subscriptionimpl
                                            .sendAccountEnquiryRequest(
                                                    null,
                                                    new AptvSubscriptionListener.AccountEnquiryListener() {
                                                        public void accountEnquiryResponse(
                                                                final AptvAccountEnquiryResult result) {

                                                            // A null responseItem is treated as failure: a toast
                                                            // is shown, the dialog hidden and processing
                                                            // stopped, leaving the caches untouched.
                                                            if (result.responseItem == null) {
                                                                Toast.makeText(
                                                                        MainActivity.this,
                                                                        "SUBSCRIPTION FAILED",
                                                                        Toast.LENGTH_LONG)
                                                                        .show();
                                                                DismissProgressBar();
                                                                return;
                                                            }
                                                            // Only the subscribed-services flag is cleared
                                                            // before precooking, so the free-service caches are
                                                            // kept.
                                                            sessionData
                                                                    .getInstance().objectHolder
                                                                    .put("subscribedServicesPrepared",
                                                                            null);
                                                            api.preCookInfo();
                                                            Handler handler = new Handler(
                                                                    Looper.getMainLooper());
                                                            // The UI updates run on the main looper. Each
                                                            // responseItem whose globalIDRef equals
                                                            // purchaseItemId, ignoring case, triggers the
                                                            // success toast, a pager refresh, a reset of
                                                            // key_time_started to 0, the Wi-Fi hint and a
                                                            // rebuild of the detail fragment's views. It also
                                                            // starts playback of the current card unless that
                                                            // card is VOD or MOVIE. The dialog hides whether or
                                                            // not any item matched.
                                                            handler.post(new Runnable() {

                                                                @Override
                                                                public void run() {
                                                                    StringBuilder stringBuilder = new StringBuilder(
                                                                            "pitemidforactivityresult= ")
                                                                            .append(purchaseItemId);
                                                                    if (result.responseItem != null) {
                                                                        for (int i = 0; i < result.responseItem
                                                                                .size(); i++) {
                                                                            stringBuilder = new StringBuilder(
                                                                                    "responseItem= ")
                                                                                    .append(result.responseItem
                                                                                            .get(i).globalIDRef);
                                                                            if (result.responseItem
                                                                                    .get(i).globalIDRef
                                                                                    .equalsIgnoreCase(purchaseItemId)) {
                                                                                stringBuilder = new StringBuilder(
                                                                                        "responseItem= ")
                                                                                        .append(purchaseItemId)
                                                                                        .append("  ")
                                                                                        .append(result.responseItem
                                                                                                .get(i).globalIDRef);

                                                                                Toast.makeText(
                                                                                        MainActivity.this,
                                                                                        getResources()
                                                                                                .getString(
                                                                                                        R.string.SuccesfullySubscribed),
                                                                                        Toast.LENGTH_SHORT)
                                                                                        .show();
                                                                                mViewPager
                                                                                        .getAdapter()
                                                                                        .notifyDataSetChanged();
                                                                                SharedPrefUtils
                                                                                        .writeToSharedPref(
                                                                                                MainActivity.this,MainActivity.this
                                                                                                        .getResources()
                                                                                                        .getString(
                                                                                                                R.string.key_time_started),
                                                                                                0);
                                                                                ShowWifiONRequestToast();
                                                                                if (mCardDetailFragment != null) {
                                                                                    mCardDetailFragment
                                                                                            .removeviews();
                                                                                    mCardDetailFragment
                                                                                            .initViews();
                                                                                }
                                                                                if ((mCurrentDetailCardData != null) && !((mCurrentDetailCardData
                                                                                        .getContentType() == ContentType.VOD) || (mCurrentDetailCardData
                                                                                        .getContentType() == ContentType.MOVIE))) {
                                                                                    BusProvider
                                                                                            .getInstance()
                                                                                            .post(new AddCardToPlayList(
                                                                                                    mCurrentDetailCardData,
                                                                                                    true));
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    DismissProgressBar();

                                                                }
                                                            });

                                                        }
                                                    });
                                }
                            }

                            @Override
                            public void networkStateChangeFailed() {
                                DismissProgressBar();
                            }
                        });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, resultIntent);
        }
    }

    final void ShowWifiONRequestToast() {
        // For AIRTEL, IDEA and VODAFONE only, suggests Wi-Fi when the active network is connected
        // but isn't Wi-Fi. No network, a disconnected network or Wi-Fi shows nothing.
        if (AppApplication.mAppOperator == OPERATOR_TYPES.AIRTEL ||
                AppApplication.mAppOperator == OPERATOR_TYPES.IDEA ||
                AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONE) {
            ConnectivityManager connMan = (ConnectivityManager) this
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            final NetworkInfo connectionInfo = connMan.getActiveNetworkInfo();
            if ((connectionInfo == null)
                    || !connectionInfo.isConnected()
                    || (connectionInfo.getType() == ConnectivityManager.TYPE_WIFI)) {

            } else {
                Toast.makeText(MainActivity.this,
                        "You Can Use WIFI for Streaming Channels",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    final void ShowProgressBar() {
        // The dialog is created once, indeterminate and not cancellable, then reused on later
        // calls. DismissProgressBar only hides it, so the same object stays available for the next
        // show.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog
                    .show(MainActivity.this,
                            "",
                            "Checking Subscription Details ",
                            true, false);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Subscribe
    public void onCurrentDetailsPageChangedEvent(
            CurrentDetailsPageEvent eventDetailsPageEvent) {
        // Tracks the card on the current detail page for the subscription handling in
        // onActivityResult.
        mCurrentDetailCardData = eventDetailsPageEvent.mCardData;
    }

    final void DismissProgressBar() {
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    /**
     * Written only in promoPackRequest's play path: Explorer when the input has no card, Details
     * otherwise.
     */
    ExplorerCard.CardType mCardType;

    @Subscribe
    public void onFavouriteSelected(FavouriteEvent event) {
        // Toggles the card's favourite state; the event's view group must contain favourite_image1
        // with a favourite_button inside it. The layout is made visible, then the engine checks
        // IsFavorite by service ID and removes or adds the favourite. The icon and toast follow
        // the new state, and the card also becomes mCurrentDetailCardData. The data map only feeds
        // the log line written when adding.
        RelativeLayout favouriteLayout = (RelativeLayout) event.viewGroup.findViewById(R.id.favourite_image1);
        ImageView favImageView = (ImageView) favouriteLayout.findViewById(R.id.favourite_button);
        favouriteLayout.setVisibility(View.VISIBLE);
        HashMap data = new HashMap();
        data.put("SERVICE_ID", event.mCardData.serviceID);
        data.put("SERVICE_ID_NAME", event.mCardData.title);
        mSgduEngine = new AptvEngineImpl(this);
        mContext = this;
        mCurrentDetailCardData = event.mCardData;
        if (mSgduEngine.IsFavorite(event.mCardData.serviceID)) {
            mSgduEngine.RemoveFavorite(event.mCardData.serviceID);
            favImageView.setImageResource(R.drawable.icon_favourite);
            Toast.makeText(mContext, "Favourite Removed", Toast.LENGTH_SHORT).show();
        } else {
            mSgduEngine.AddFavorite(event.mCardData.serviceID);
            favImageView.setImageResource(R.drawable.icon_favourited);
            Toast.makeText(mContext, "Favourite Set", Toast.LENGTH_SHORT).show();

            Log.w("Favourite", "SavedData" + (String) data.get("SERVICE_ID_NAME") + " " + (String) data.get("SERVICE_ID"));
        }

    }

    private void handlePushNotificationIntent(Intent intent) {
        // Acts only when the extras contain the notification_id resource key. notificationId
        // defaults to "0" and is replaced by a literal NOTIFICATION_ID extra when one is present.
        // Auto and EPG reminder types are reported to analytics as opened; other types are not.
        // When the message key exists, the detail screen opens for the value under the id key,
        // with notificationId as the third argument.
        String notificationId = "0";
        if ((intent != null) && (intent.getExtras() != null)) {
            Bundle bundle = intent.getExtras();
            String idKey = getResources().getString(
                    R.string.notification_id);
            String messageKey = getResources().getString(
                    R.string.notification_message);
            if (bundle.containsKey(idKey)) {
                if (bundle.containsKey("NOTIFICATION_ID")) {
                    notificationId = bundle.getString("NOTIFICATION_ID");
                }

                if (bundle.containsKey(getString(R.string.notification_type))) {
                    String type = bundle.getString(getString(R.string.notification_type));
                    // type must be non-null whenever its key is present, since equalsIgnoreCase is
                    // called on it.
                    if (type.equalsIgnoreCase(ReminderReceiver.REMINDER_TYPE_AUTO)) {
                        Analytics.getInstance()
                                .eventNotificationOpen(bundle.getString(idKey),
                                        Analytics.GA_EVENT_ACTION_AUTO_REMINDER_Opened);
                    } else if (type.equalsIgnoreCase(ReminderReceiver.REMINDER_TYPE_EPG)) {
                        Analytics.getInstance()
                                .eventNotificationOpen(bundle.getString(idKey),
                                        Analytics.GA_EVENT_ACTION_EPG_REMINDER_Opened);
                    }
                }
                if (bundle.containsKey(messageKey)) {
                    openDetailScreenForServiceID(
                            bundle.getString(idKey),
                            bundle.getString(messageKey),
                            notificationId);
                }
            }
        }

    }

    public void openDetailScreenForServiceID(String idKey, String message,
                                             final String serviceId) {
        // The first argument is the service ID to look up, and the third is the notification ID
        // from handlePushNotificationIntent, passed on to AddCardToPlayList. A null first argument
        // does nothing. A non-empty message is shown in a neutral alert without waiting for it,
        // while the card is fetched from the cache asynchronously.
        if (idKey != null) {
            if ((message != null) && !message.equalsIgnoreCase("")
                    && (message != "")) {
                AlertDialogUtil.showNeutralAlert(MainActivity.this, null,
                        message, "Ok", new AlertDialogUtil.ButtonDialogListener() {

                            @Override
                            public void onDialogOptionClick() {

                            }
                        });
            }
            AppApplication
                    .getCacheManager()
                    .getExploreCardFromServiceID(
                            this,
                            idKey,
                            new CacheManager.OnCacheResultFetchListener_GetCardData() {

                                @Override
                                public void onCacheResultFetchSuccess_BaseCardData(
                                        final BaseCardData data) {
                                    new StringBuilder(
                                            "openDetailScreenForServiceID service id"
                                                    + "should open detail fragment BaseCardData :-")
                                            .append(data);
                                    // Any previous detail fragment is removed before the new one
                                    // is pushed with related videos enabled, so a notification
                                    // replaces the detail screen rather than stacking another.
                                    if (mCardDetailFragment != null) {
                                        UiUtils.removeFragment(
                                                mCardDetailFragment,
                                                getSupportFragmentManager());
                                    }
                                    mCardDetailFragment = CardDetailFragment
                                            .newInstance(data);
                                    mCardDetailFragment
                                            .setLaunchRelatedVideo(true);
                                    UiUtils.pushFragment(mCardDetailFragment,
                                            getSupportFragmentManager(),
                                            R.id.content_card_detail);

                                    // Live TV cards with a title and a service ID get an auto
                                    // reminder scheduled from the current time.
                                    if ((data.getContentType() == ContentType.LIVETV)
                                            && !TextUtils.isEmpty(data.title)
                                            && !TextUtils
                                            .isEmpty(data.serviceID)) {
                                        ReminderUtil
                                                .setAutoReminder(
                                                        MainActivity.this,
                                                        new Date(),
                                                        data.title,
                                                        getString(R.string.reminder_notification_message)
                                                                + data.title,
                                                        data.serviceID);
                                    }

                                    data.getSubscriptionStatus();
                                    // Subscribed cards are queued for playback 2000 ms after the
                                    // fragment push, on a handler for the current thread. A failed
                                    // cache fetch is ignored.
                                    if (data.getSubscriptionStatus()) {
                                        Handler handler = new Handler();
                                        handler.postDelayed(
                                                new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        BusProvider
                                                                .getInstance()
                                                                .post(new AddCardToPlayList(
                                                                        data,
                                                                        false,
                                                                        serviceId));
                                                    }
                                                },
                                                2000);
                                    }
                                }

                                @Override
                                public void onCacheResultFetchFailed(
                                        String message) {

                                }
                            });
        }
    }

    protected final String requestLoginCode() {
        // Sends the login-code request asynchronously; for ETISALAT the URL gets the session
        // msisdn and fixed pack and data IDs. The returned value is whatever
        // otpMobileLoginResponse held before this request, which is null on the first call, not
        // this request's reply. On reply, the response and token are stored and the SMS receiver
        // is registered to catch the PIN. On failure a toast is shown and no receiver is
        // registered.
        String url = ConsumerApi.getCodeUrl(mContext);
        if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
            url = url + "?msisdn=" + sessionData.getInstance().msisdn + "&packid=PITEM_2&pdata=PDATA_2_P1M";
        }
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String loginresponse) {
                        otpMobileLoginResponse = loginresponse;
                        token = otpMobileLoginResponse.substring(otpMobileLoginResponse.indexOf("|") + 1);
                        if (otpMobileLoginResponse != null) {
                            registerReceivers();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                StringBuilder s = new StringBuilder(
                        "****Msisdn-Redirect-Response-error****").append(error);
                Toast.makeText(MainActivity.this,
                        getString(R.string.couldnotconnect), Toast.LENGTH_SHORT)
                        .show();
            }
        });

        MyVolley.getRequestQueue().add(stringRequest);
        return otpMobileLoginResponse;
    }

    //This method will validate the entered OTP
    private String otpVerifyLoginRequest(String pinNo) {
        // For ETISALAT with a stored reply starting with "pin_sent", the URL carries the msisdn,
        // pack ID, PIN and token; otherwise the bare check URL is used. A reply containing
        // Already_Active, SUCCESS or the insufficient-balance text counts as success and calls
        // saveMobileINDB. Like requestLoginCode, this returns the previously stored reply, and for
        // ETISALAT otpMobileLoginResponse must already be set.
        String url = ConsumerApi.checkCodeUrl(mContext);
        if ((AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) && otpMobileLoginResponse.startsWith
                ("pin_sent")) {
            url = url + "?msisdn=" + sessionData.getInstance().msisdn + "&packid=PITEM_2" + "&pin=" +
                    pinNo + "&token=" + token;
        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String loginresponse) {
                        optVerifyLoginResposne = loginresponse;
                        if (optVerifyLoginResposne != null && (optVerifyLoginResposne.contains("Already_Active") ||
                                optVerifyLoginResposne.contains("SUCCESS")
                                || optVerifyLoginResposne.contains("You do not have sufficient balance"))) {
                            saveMobileINDB();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                StringBuilder s = new StringBuilder(
                        "****Msisdn-Redirect-Response-error****").append(error);
            }
        });

        MyVolley.getRequestQueue().add(stringRequest);
        return optVerifyLoginResposne;

    }

    final void saveMobileINDB() {
        // Stores the IMSI and MSISDN in APPLICATIONCONFIGTABLE when both are known. It then
        // restarts through SplashActivty and finishes this activity, whether or not anything was
        // saved. getSubscriberId needs the phone-state permission and throws SecurityException
        // without it.
        mSgduEngine = new AptvEngineImpl(this);
        HashMap data = new HashMap();
        TelephonyManager TM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if ((sessionData.getInstance().msisdn != null) && (TM.getSubscriberId() != null)) {
            data.put("IMSI", TM.getSubscriberId());
            data.put("MSISDN", sessionData.getInstance().msisdn);
            mSgduEngine.SaveData("APPLICATIONCONFIGTABLE", data);
        }
        startActivity(new Intent(mContext, SplashActivty.class));
        finish();
    }

    /**
     * Handles SMS_RECEIVED while registered, decoding each PDU. A message whose sender address
     * contains "1111" has its PIN extracted, and the receiver unregisters itself on the first such
     * message even if no PIN is found. Only a non-empty PIN is verified.
     */
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs;
            if (bundle != null) {
                Object[] pdu = (Object[]) bundle.get("pdus");
                if (pdu != null) {
                    msgs = new SmsMessage[pdu.length];
                    for (int i = 0; i < msgs.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdu[i]);
                        String smsSenderNumber = msgs[i].getOriginatingAddress().toString();
                        if (smsSenderNumber.contains("1111")) {
                            otp = msgs[i].getDisplayMessageBody().toString();
                            String pin = "";
                            // Takes the trimmed text between "PIN:" and the first "." after it, so
                            // the body "Code PIN: 4821. Thanks" gives "4821". Unless both markers
                            // appear in that order, the PIN stays empty.
                            if ((otp.contains("PIN:")) && (otp.contains("."))) {
                                int pinFrom = otp.indexOf("PIN:");
                                int pinTo = otp.indexOf(".", pinFrom + "PIN:".length());
                                if (pinFrom < pinTo) {
                                    pin = otp.substring(pinFrom + "PIN:".length(), pinTo).trim();
                                }
                            }
                            otp = pin;

                            deRegisterReceivers();

                            if (otp != null && !(otp.equals("")) && otp.length() > 0) {
                                autoVerifyOTP(otp);
                            }
                        }
                    }
                }
            }
        }
    };

    public void deRegisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
        // Catching it lets onDestroy, showExit and smsReceiver call this whether or not
        // registerReceivers ran.
        try {
            mContext.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerReceivers() {
        try {
            // Requiring BROADCAST_SMS of the sender means only holders of that permission can
            // deliver to this receiver, and the null scheduler runs onReceive on the main thread.
            // Registration goes through mContext, so onCreate must have set it.
            mContext.registerReceiver(smsReceiver, new IntentFilter(
                    "android.provider.Telephony.SMS_RECEIVED"),
                    "android.permission.BROADCAST_SMS", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void autoVerifyOTP(String pin) {
        // Sends the same verification request as otpVerifyLoginRequest, with the same success
        // rule, using the PIN read from SMS, and returns nothing. A failed request is absorbed
        // without user feedback.
        String url = ConsumerApi.checkCodeUrl(mContext);
        if ((AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) && otpMobileLoginResponse.startsWith
                ("pin_sent")) {
            url = url + "?msisdn=" + sessionData.getInstance().msisdn + "&packid=PITEM_2" + "&pin=" +
                    pin + "&token=" + token;
        }
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String loginresponse) {

                        optVerifyLoginResposne = loginresponse;
                        if (optVerifyLoginResposne != null && (optVerifyLoginResposne.contains("Already_Active") ||
                                optVerifyLoginResposne.contains("SUCCESS")
                                || optVerifyLoginResposne.contains("You do not have sufficient balance"))) {
                            saveMobileINDB();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                StringBuilder s = new StringBuilder(
                        "****Msisdn-Redirect-Response-error****").append(error);
            }
        });

        MyVolley.getRequestQueue().add(stringRequest);
    }
    /**
     * Reports the browsed tab to analytics and refreshes the tabs after a language change
     */
    class OnMainActivityPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Every scroll-state change, whether drag, settle or idle, posts
            // ListViewUpScrolledEvent, which onListViewUpScroll answers by showing the action bar.
            BusProvider.getInstance().post(new ListViewUpScrolledEvent());

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Reports the tab being left, since mLastselectedTabPosition still holds the
                // previous index here. Any failure, such as an index beyond subMenuList or a null
                // sub-menu, is printed, and the page change still proceeds.
                Analytics.getInstance().eventNavigationItemBrowsed(navigationOptionsMenu.get(mLastNavigationPosition).title, navigationOptionsMenu.get(mLastNavigationPosition).subMenuList.get(mLastselectedTabPosition).title);
                Analytics.getInstance().setBrowsedcardMaxposition(1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mLastselectedTabPosition = position;
            // After a language change, the indicator titles and the adapter are refreshed once and
            // the flag is cleared.
            if (isLangChanged) {
                if (mTabPageIndicator != null) {
                    mTabPageIndicator.notifyDataSetChanged();

                }
                if (mTabNavigatePagerAdapter != null) {
                    mTabNavigatePagerAdapter.notifyDataSetChanged();
                }
                isLangChanged = false;
            }
        }
    }
}
