/*
 * Robolectric tests that drive the app's settings screen, reminder alarm, menu screens, debug
 * screen and connectivity monitor much as a user or the system would, then check stored
 * preferences, static settings, server state and what appears on screen. Before each test, setUp
 * keeps the Application from AppTestSupport.startServer and stores the KNOWN number. It also
 * switches the auto-reminder flag on. tearDown puts the language and autoplay statics back,
 * because statics outlive a single test in the same JVM. The helpers below open menu screens, wait
 * by idling the app until a condition holds, search view trees depth first and deliver a raw
 * touch.
 */
package com.ellavik.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.ellavik.android.AppTestSupport;
import com.ellavik.android.adapter.CardPlayerPagerAdapter;
import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.debug.DebugActivity;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.receivers.ReminderReceiver;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.ui.fragment.CardDetailFragment;
import com.ellavik.android.ui.views.CardVideoPlayerView;
import com.ellavik.android.ui.views.OTPWebView;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.LocalLanguageUtil;
import com.ellavik.android.util.ReminderUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.google.android.gcm.GCMRegistrar;
import com.idea.aptv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Settings (language, notifications, autoplay), reminders, the menu's info screens, debug screen, network monitor. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Application that tests read strings and preferences from, replaced in every setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppTestSupport.startServer();
        AppTestSupport.storeMsisdn(AppTestSupport.KNOWN);
        // Set before every test, so that choosing a playing live channel again can schedule the
        // alarm the reminder test fires.
        ReminderUtil.mEnableAutoReminder = true;
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        // The language and autoplay tests change these statics, so later tests start again from
        // English with autoplay on.
        ApplicationSettings.LANGUAGE_SELECTED = LocalLanguageUtil.LANGUAGE.ENGLISH;
        ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH = true;
    }

    /** Chooses a menu item on the home screen and opens the activity it starts. */
    private static Activity menu(MainActivity home, int item) {
        // The click only records the start on the home screen's shadow, so nothing runs until the
        // recorded intent is taken and opened.
        shadowOf(home).clickMenuItem(item);
        return AppTestSupport.open(AppTestSupport.nextStarted());
    }

    private static View await(final Activity a, final int id) {
        // Asserting here makes a timeout fail the test at once instead of handing back a null or
        // hidden view.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(id) != null && a.findViewById(id).isShown();
            }
        }));
        return a.findViewById(id);
    }

    /**
     * Returns the outcome instead of asserting it, so a caller can either assert (as the language
     * test does) or just wait and go on (as the dialog wait in the notification test does).
     */
    private static boolean until(Callable<Boolean> condition) {
        return AppTestSupport.idleUntil(condition);
    }

    private static TextView text(View v, String wanted) {
        if (v instanceof TextView && ((TextView) v).getText().toString().matches(wanted)) {
            return (TextView) v;
        }
        // A view that is not a ViewGroup fails the loop test at once, so leaves are never cast;
        // the search is depth first, and the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), wanted);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // isInstance also accepts subclasses, so asking for WebView.class finds a subclass of it,
        // and the root itself is returned when it qualifies.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** A finger tap on the view, as the touch screen delivers it. */
    private static void tap(View v) {
        // Both events carry the same time base and the point (2,2), so the view sees a 40 ms press
        // and release in one place, a tap and not a drag, going through touch handling instead of
        // performClick.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    @Test
    public void hindiAndBackToEnglishApplyAndRestartHomeAndGenreLanguagesAreStored() {
        // Opening settings from a freshly launched home screen.
        final Activity settings = menu(AppTestSupport.launch(), R.id.menu_settings);
        ((Spinner) await(settings, R.id.spinner_languages)).setSelection(0);
        // The genre language rows appear only after the app has run a while, so the test waits for
        // a row reading Bengali before clicking it.
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return text(settings.getWindow().getDecorView(), "Bengali") != null;
            }
        }));
        text(settings.getWindow().getDecorView(), "Bengali").performClick();
        // Each genre language gets its own boolean preference, named by appending the language to
        // the key_genere_selected_language string.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.key_genere_selected_language) + "Bengali", false));

        settings.findViewById(R.id.language_apply).performClick();
        // Robolectric's spinner shadow delivers setSelectedNavigationItem's callback at once, before onCreate has
        // bound the tab indicator (a device delivers it after layout); a cold genre cache, as at the first start,
        // keeps that first callback from touching the indicator.
        AppApplication.getCacheManager().clearCache();
        // Applying finishes settings and starts a new home screen, which follow waits for.
        final MainActivity home = AppTestSupport.follow(settings, MainActivity.class);
        assertEquals("HINDI", SharedPrefUtils.getFromSharedPreference(app, app.getString(R.string.key_selected_language)));
        assertEquals("चैनल", LocalLanguageUtil.findText("Channels", LocalLanguageUtil.LANGUAGE.HINDI));
        // Proof that the new home screen really draws Hindi: some visible text holds a Devanagari
        // character.
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return text(home.getWindow().getDecorView(), ".*[\u0900-\u097F].*") != null;
            }
        }));

        // and back to English
        Activity again = menu(home, R.id.menu_settings);
        ((Spinner) await(again, R.id.spinner_languages)).setSelection(1);
        again.findViewById(R.id.language_apply).performClick();
        // Clearing the cache here has the same reason as before the first restart.
        AppApplication.getCacheManager().clearCache();
        AppTestSupport.follow(again, MainActivity.class);
        assertEquals("ENGLISH", SharedPrefUtils.getFromSharedPreference(app, app.getString(R.string.key_selected_language)));
        assertEquals(LocalLanguageUtil.LANGUAGE.ENGLISH, ApplicationSettings.LANGUAGE_SELECTED);
    }

    @Test
    public void notificationsOffAndOnUnregisterAndRegisterAndAutoplayIsStored() {
        MainActivity home = AppTestSupport.launch();
        // The registration id the app got at launch, which the test server must know as registered
        // before the switches are tried.
        final String regId = GCMRegistrar.getRegistrationId(app);
        final StandInServer server = StandInServer.start();
        final String onKey = app.getString(R.string.notification_on_off);
        // The failure message carries the id and the whole default preference map, so a timeout
        // shows what the app had stored.
        assertTrue(regId + " " + app.getSharedPreferences(app.getPackageName(), 0).getAll(), until(new Callable<Boolean>() {
            public Boolean call() {
                return server.pushRegistered(regId) && SharedPrefUtils.getBoolFromSharedPreference(app, onKey);
            }
        }));
        Activity settings = menu(home, R.id.menu_settings);
        Switch notifications = (Switch) await(settings, R.id.notifiactions);
        assertTrue(notifications.isChecked());

        // Each tap flips the switch: the first round turns notifications off, expecting the server
        // to drop the id, and the second turns them back on.
        for (final boolean on : new boolean[] {false, true}) {
            tap(notifications);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            // The left button of the confirmation dialog confirms the change.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
            assertTrue(until(new Callable<Boolean>() {
                public Boolean call() {
                    return server.pushRegistered(regId) == on;
                }
            }));
            // The stored on/off preference follows the switch in both rounds.
            assertEquals(on, SharedPrefUtils.getBoolFromSharedPreference(app, onKey));
        }

        Switch autoplay = (Switch) settings.findViewById(R.id.autoplay);
        assertTrue(autoplay.isChecked());
        autoplay.performClick();
        // The default of true means a missing key would also fail the check, so the click must
        // really store false.
        assertFalse(SharedPrefUtils.getBoolFromSharedPreference(app, app.getString(R.string.key_playOrNot), true));
        assertFalse(ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH);
    }

    @Test
    public void reminderForAPlayedLiveChannelNotifiesAndOpensTheChannel() {
        // A number that holds the News pack, so the channel plays in full.
        AppTestSupport.storeMsisdn("9123456780");
        final MainActivity home = AppTestSupport.launch();
        // A one-element array lets the anonymous listener hand the fetched card back to the test.
        final BaseCardData[] card = new BaseCardData[1];
        AppApplication.getCacheManager().getExploreCardFromServiceID(home, "KHABAR24",
                new CacheManager.OnCacheResultFetchListener_GetCardData() {
                    public void onCacheResultFetchSuccess_BaseCardData(BaseCardData data) {
                        card[0] = data;
                    }

                    public void onCacheResultFetchFailed(String error) {
                    }
                });
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return card[0] != null;
            }
        }));
        // The channel plays in the mini player (this number holds the News pack); chosen again while it plays, it
        // gets the reminder.
        BusProvider.getInstance().post(new AddCardToPlayList(card[0], false));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // The pager, its adapter and the current player view may not exist yet during
                // early polls, so each null just means keep waiting.
                ViewPager pager = find(home.findViewById(R.id.content_card_overlay), ViewPager.class);
                CardVideoPlayerView player = pager == null || pager.getAdapter() == null ? null
                        : ((CardPlayerPagerAdapter) pager.getAdapter()).getCardVideoView(pager.getCurrentItem());
                return player != null && player.isPlaying();
            }
        }));
        BusProvider.getInstance().post(new AddCardToPlayList(card[0], false));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        // The reminder is the next alarm scheduled, and its PendingIntent must target
        // ReminderReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ReminderReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(alarm);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // The notification id is the channel's service id hashed, here
                // "KHABAR24".hashCode().
                return shadowOf(notifications).getNotification("KHABAR24".hashCode()) != null;
            }
        }));
        Notification posted = shadowOf(notifications).getNotification("KHABAR24".hashCode());
        // Tapping the notification would send this intent, which names the channel in the _id
        // extra.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("KHABAR24", tap.getStringExtra("_id"));
        // Opening that intent ends at a home screen that must show the channel's detail fragment.
        final MainActivity opened = AppTestSupport.follow(AppTestSupport.open(tap), MainActivity.class);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return opened.getSupportFragmentManager().findFragmentById(R.id.content_card_detail) instanceof CardDetailFragment;
            }
        }));
    }

    @Test
    public void privacyPolicyAboutAndContactUsOpenFromTheMenuAndDebugIsNotOffered() {
        MainActivity home = AppTestSupport.launch();
        // Building the options menu directly shows which items are offered; the debug item is not
        // among them.
        RoboMenu offered = new RoboMenu(home);
        home.onCreateOptionsMenu(offered);
        assertNull(offered.findItem(R.id.menu_debug));

        Activity privacy = menu(home, R.id.menu_privacypolicy);
        assertTrue(privacy instanceof OTPWebView);
        WebView page = find(privacy.getWindow().getDecorView(), WebView.class);
        // The privacy screen's web view must have loaded the policy page from the local test
        // server.
        assertEquals("http://127.0.0.1:18089/privacyPolicy.jsp", shadowOf(page).getLastLoadedUrl());

        // About opens an alert dialog, not an activity, so the test reads the dialog's message
        // instead of a started intent.
        shadowOf(home).clickMenuItem(R.id.menu_about);
        // startsWith allows more text after the about_us string.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(app.getString(R.string.about_us)));

        assertTrue(menu(home, R.id.menu_contactus) instanceof ContactUsActivity);
    }

    @Test
    public void debugScreenShowsItsEpgAndAnalyticsTabs() {
        // With nothing now playing, the EPG tab has nothing to show and displays its not-available
        // status.
        sessionData.getInstance().setNewNowPlaying(null);
        // Built directly, since the menu does not offer this screen.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ViewPager pager = (ViewPager) debug.findViewById(R.id.pager);
        assertEquals("EPG", pager.getAdapter().getPageTitle(0));
        assertEquals("Analytics", pager.getAdapter().getPageTitle(1));
        assertEquals("EPG not available", ((TextView) await(debug, R.id.status_epg)).getText().toString());
    }

    @Test
    public void networkMonitorSetsTheServerHostOnConnectivityChange() {
        // Fixes Common.approachWifi to the app's approach string before the settings screen is
        // created.
        Common.approachWifi = app.getString(R.string.approach);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Parallel arrays: a Wi-Fi connection must lead to the sgduipsecondary host and a mobile
        // connection to the sgduip host.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        String[] hosts = {app.getString(R.string.sgduipsecondary), app.getString(R.string.sgduip)};
        for (int i = 0; i < types.length; i++) {
            // Each round starts from a host that matches neither expected value.
            sessionData.getInstance().setSguIp("unset.invalid");
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0,
                    true, NetworkInfo.State.CONNECTED));
            // Sending the broadcast only queues it; idling the main looper runs the receiver
            // before the assertion reads updateRequestUrl.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(sessionData.getInstance().updateRequestUrl.startsWith("http://" + hosts[i] + "/"));
        }
    }
}
