package com.ellavik.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellavik.android.AppTestSupport;
import com.ellavik.android.engine.c2dm.AptvC2DMPopup;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvlazyloadingimpl.AptvImageCaching;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.ui.fragment.CardDetailFragment;
import com.idea.aptv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Push messages as GCM delivers them: stored, alarm, popup with image and audio, its buttons, feedback, boot. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = AppTestSupport.startServer();
        AppTestSupport.storeMsisdn(AppTestSupport.KNOWN);
        // External storage must be mounted, because the popup saves the audio under Soundfile on
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The server's message (the GCM "message" extra), due at the start of the next minute. */
    private static String message(String id, String action, String programKey) {
        Calendar at = Calendar.getInstance();
        // From second 56 onwards, it waits until the first seconds of the next minute so that the
        // due time is not computed just before a rollover. For example, at 21:30:57 it waits until
        // 21:31:0x, so the message is due at 21:32.
        if (at.get(Calendar.SECOND) > 55) {
            AppTestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return Calendar.getInstance().get(Calendar.SECOND) < 5;
                }
            });
            at = Calendar.getInstance();
        }
        // The a attribute carries only hour and minute, so the message falls due at the start of
        // the next minute.
        at.add(Calendar.MINUTE, 1);
        // Calendar.MONTH counts from 0, hence the +1.
        String day = at.get(Calendar.DAY_OF_MONTH) + "-" + (at.get(Calendar.MONTH) + 1) + "-" + at.get(Calendar.YEAR);
        return "<n i=\"" + id + "\" d=\"Khabar24 live at nine\" sd=\"9 PM\" s=\"" + day + "\" e=\"" + day + "\" a=\""
                + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + "\" at=\"" + action
                + "\" c=\"KHABAR24\" t=\"1\" x=\"0\" dt=\"5\" l=\"0\" p=\"" + programKey
                + "\" iu=\"http://127.0.0.1:18089/images/" + id + ".png\" au=\"http://127.0.0.1:18089/audio/" + id + ".mp3\"/>";
    }

    /** Delivers the message as the device's GCM client broadcasts it. */
    private void push(String message) {
        // The category and package limit the broadcast to this app's receiver.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("message", message));
    }

    /** Waits for the notification alarm armed for this notification id. */
    private ShadowAlarmManager.ScheduledAlarm armedFor(final String id) {
        final ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
        assertTrue("alarm for " + id, AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
                    // An alarm matches when its saved intent's data has the id as its
                    // scheme-specific part. If several match, the last one found is kept.
                    if (a.operation != null && id.equals(shadowOf(a.operation).getSavedIntent().getData().getSchemeSpecificPart())) {
                        found[0] = a;
                    }
                }
                return found[0] != null;
            }
        }));
        return found[0];
    }

    /** Fires the alarm and opens the popup it starts, until its dialog shows. */
    private AlertDialog popupFor(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Firing the alarm must start the popup activity next, which is then opened until its
        // dialog shows.
        alarms.fireAlarm(alarm);
        Intent started = AppTestSupport.nextStarted();
        assertEquals(AptvC2DMPopup.class.getName(), started.getComponent().getClassName());
        AppTestSupport.open(started);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        }));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A null text matches any view of the type. A non-null text is compared through TextView,
        // so it is only given for TextView types.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private boolean feedbackFor(final String id) {
        return AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The feedback record holds each form's id in a FormId element.
                return StandInServer.start().feedback().toString().contains("<FormId>" + id + "</FormId>");
            }
        });
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void pushedWatchMessagePopsUpWithImageAndAudioAndOpensTheChannel() {
        // Action "2" with no program key; the popup offers Watch.
        push(message("N1", "2", ""));
        AlertDialog popup = popupFor(armedFor("N1"));

        assertEquals("Khabar24 live at nine", shadowOf(popup).getMessage().toString());
        String image = "http://127.0.0.1:18089/images/N1.png";
        // The image is cached under the absolute hash of its URL.
        assertNotNull(AptvImageCaching.getInstance().get(Math.abs(image.hashCode())));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Soundfile/N1.mp3").length() > 0);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertTrue(String.valueOf(posted.sound).endsWith("Soundfile/N1.mp3"));
        // The c attribute KHABAR24 becomes the "_id" extra of the notification's content intent.
        assertEquals("KHABAR24", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("_id"));

        find(shadowOf(popup).getView(), Button.class, "Watch").performClick();
        assertTrue(feedbackFor("N1"));
        // Watch starts an activity that leads on to MainActivity, which must then show
        // CardDetailFragment.
        MainActivity home = AppTestSupport.follow(AppTestSupport.open(AppTestSupport.nextStarted()), MainActivity.class);
        final android.support.v4.app.FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fm.findFragmentById(R.id.content_card_detail) instanceof CardDetailFragment;
            }
        }));
    }

    @Test
    public void ignoringWithDontRemindBlacklistsTheProgrammeAndSendsFeedback() {
        // The session number is set before the popup opens, so the next check shows that the popup
        // leaves it unchanged.
        sessionData.getInstance().msisdn = AppTestSupport.KNOWN;
        push(message("N2", "1", "PK2"));
        AlertDialog popup = popupFor(armedFor("N2"));
        assertEquals("the popup keeps the running app's number", AppTestSupport.KNOWN, sessionData.getInstance().msisdn);

        // The only checkbox is ticked before Ignore. The programme key PK2 then lands in
        // BLACKLIST_TABLE, and feedback is sent.
        find(shadowOf(popup).getView(), CheckBox.class, null).setChecked(true);
        find(shadowOf(popup).getView(), Button.class, "Ignore").performClick();
        assertTrue(feedbackFor("N2"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("APTV_DB.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "BLACKLIST_TABLE", "PROGRAMKEY=?", new String[] {"PK2"}));
    }

    @Test
    public void subscribeOnAPackMessageSendsThatPacksRequestAndShowsTheReply() {
        AppTestSupport.launch().finish(); // the session's server addresses come from the app's start
        // not prefetched (t="0"), naming the pack and its data
        push(message("N4", "3", "").replace(" t=\"1\"", " t=\"0\" pi=\"PITEM_SPORTS\" pd=\"PDATA_SPORTS_P7D\""));
        final AlertDialog popup = popupFor(armedFor("N4"));
        // The pi and pd attributes name the pack and purchase data that the Subscribe button
        // requests.
        find(shadowOf(popup).getView(), Button.class, "Subscribe").performClick();
        // the stand-in's billing answers unpaid (152); a pack it doesn't know would answer 151
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The reply is shown as the 152 response text inside the same dialog.
                return find(shadowOf(popup).getView(), TextView.class, app.getString(R.string.RequestResponseMsg152)) != null;
            }
        }));
    }

    @Test
    public void bootReArmsTheNextNotification() {
        // Action "1" with no program key; only the alarm matters here.
        push(message("N3", "1", ""));
        ShadowAlarmManager.ScheduledAlarm alarm = armedFor("N3");
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);

        // The alarm was cancelled above, so an alarm for N3 found after the boot broadcast can
        // only have been armed again by the boot handling.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        assertNotNull(armedFor("N3"));
    }
}
