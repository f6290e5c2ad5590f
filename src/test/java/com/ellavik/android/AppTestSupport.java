package com.ellavik.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Shared test support: the stand-in server, a number stored as the OTP step stores it, and the app launched from
 * its launcher with each activity it starts built and resumed in turn while the main looper runs beside the app's
 * own threads.
 */
public final class AppTestSupport {

    /** A number the stand-in knows as verified (stubs/server/standin/data/numbers.json). */
    public static final String KNOWN = "9876543210";
    /** The SIM's subscriber id. */
    public static final String IMSI = "404780000000001";
    /** How long a step may take before a test gives up on it. */
    public static final long WAIT_MS = 20000;

    /** The stand-in server (test hooks: lastSms, setLatestVersion, stop ...). */
    public static StandInServer server;
    /** The status the app passed to System.exit while {@link #trapExit} held, else null. */
    public static volatile Integer exitStatus;
    /** The activity built last. */
    public static Activity current;

    private AppTestSupport() {
    }

    /**
     * Starts (once) and resets the stand-in server. The device gets a SIM (IMSI, operator) and the app's runtime
     * permissions are granted as a user would.
     */
    public static Application startServer() {
        server = StandInServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Util.permissionsList());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(IMSI);
        shadowOf(tm).setSimOperator("40478");
        shadowOf(tm).setDeviceId("350000000000001");
        current = null;
        return app;
    }

    /** Stores the number in APPLICATIONCONFIGTABLE through the engine, as OTPVerificationActivity does after CheckCode. */
    public static void storeMsisdn(String msisdn) {
        HashMap<String, String> appconfig = new HashMap<String, String>();
        appconfig.put("IMSI", IMSI);
        appconfig.put("MSISDN", msisdn);
        new AptvEngineImpl(RuntimeEnvironment.getApplication()).SaveData("APPLICATIONCONFIGTABLE", appconfig);
    }

    /** Delivers an SMS as the device's radio does: an SMS_RECEIVED broadcast carrying one 3GPP deliver PDU. */
    public static void deliverSms(String sender, String text) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        byte[] from = pack(sender);
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0); // alphanumeric sender
        pdu.write(from, 0, from.length);
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit
        byte[] stamp = {0x62, 0x21, 0x61, 0x31, 0x02, 0x00, 0x00};
        pdu.write(stamp, 0, stamp.length);
        byte[] body = pack(text);
        pdu.write(text.length());
        pdu.write(body, 0, body.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent, Manifest.permission.BROADCAST_SMS);
    }

    /** GSM 7-bit packing of plain ASCII letters, digits and punctuation (the same code points there). */
    private static byte[] pack(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i) & 0x7F;
            out[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** Stops System.exit: the process end the app asks for is recorded in {@link #exitStatus} instead. */
    public static void trapExit() {
        exitStatus = null;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("System.exit(" + status + ") stopped by the test");
            }
        });
    }

    public static void releaseExit() {
        System.setSecurityManager(null);
    }

    /** The manifest's MAIN/LAUNCHER intent, as the device's home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Launches the app from its launcher and follows it to the home screen. */
    public static MainActivity launch() {
        return follow(open(launcherIntent()), MainActivity.class);
    }

    /** Builds, creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Activities opened by the test, so that a test can close them (the event bus and receivers are per process). */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<ActivityController<? extends Activity>>();

    /** Destroys every activity the test opened, as the system does when the process ends. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        OPENED.clear();
    }

    /** Opens each activity the app starts, beginning after {@code from}, until one of the class {@code until}. */
    public static <T extends Activity> T follow(Activity from, Class<T> until) {
        Activity a = from;
        while (!until.isInstance(a)) {
            Intent next = nextStarted();
            if (next == null) {
                throw new AssertionError("the app stayed on " + a.getClass().getSimpleName() + ", waiting for " + until.getSimpleName());
            }
            if (next.getComponent() != null) {
                a = open(next);
            }
        }
        return until.cast(a);
    }

    /** Runs the main looper until the app starts an activity (null if none within WAIT_MS, or the app exits). */
    public static Intent nextStarted() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null || exitStatus != null;
            }
        });
        return next[0];
    }

    /**
     * Runs the main looper in step with real time (the app's DB and HTTP threads post back to it) until the condition
     * holds; false if it did not within WAIT_MS.
     */
    public static boolean idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
