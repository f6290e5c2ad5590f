package com.ellavik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.ui.OTPVerificationActivity;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): hosts the app as a device would. It starts the stand-in
 * server, launches the manifest's MAIN/LAUNCHER activity on a fresh install and each activity the app asks for,
 * answers the runtime-permission and consent prompts as a user who allows them, types a number on the OTP screen and
 * delivers the SMS the stand-in sent, and saves a picture of each screen under target/screens/ up to the home screen.
 * System.exit from the app ends the run. The number is -Dstart.msisdn (default 9700000002).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp {

    private final File dir = new File("target/screens");
    private int screens;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = AppTestSupport.startServer();
        // a fresh install: the runtime permissions are asked for and allowed when the splash screen asks
        shadowOf(app).denyPermissions(Util.permissionsList());
        AppTestSupport.trapExit();
        try {
            Activity a = AppTestSupport.open(AppTestSupport.launcherIntent());
            while (!(a instanceof MainActivity)) {
                allowPermissions(a);
                if (a instanceof OTPVerificationActivity) {
                    verify((OTPVerificationActivity) a);
                }
                Intent next = AppTestSupport.nextStarted();
                snapshot(a);
                if (AppTestSupport.exitStatus != null) {
                    System.out.println("StartApp: the app ended its process, status " + AppTestSupport.exitStatus);
                    return;
                }
                if (next == null) {
                    System.out.println("StartApp: the app rests on " + a.getClass().getSimpleName());
                    return;
                }
                if (next.getComponent() == null) {
                    System.out.println("StartApp: left to the device: " + next);
                } else {
                    a = AppTestSupport.open(next);
                }
            }
            settle(3000);
            snapshot(a);
            System.out.println("StartApp: home screen reached");
        } finally {
            AppTestSupport.releaseExit();
        }
    }

    /** Answers a runtime-permission prompt as a user who allows it. */
    private static void allowPermissions(Activity a) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request != null) {
            shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** The OTP screen as a user goes through it: consent, number, submit, then the SMS arrives. */
    private void verify(final OTPVerificationActivity otp) throws Exception {
        final String number = System.getProperty("start.msisdn", "9700000002");
        snapshot(otp);
        final Dialog consent = ShadowAlertDialog.getLatestAlertDialog();
        ((android.app.AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !consent.isShowing();
            }
        });
        ((TextView) otp.findViewById(R.id.otp_mobileno)).setText(number);
        snapshot(otp);
        otp.findViewById(R.id.otp_mobileno_submit).performClick();
        final String[] sms = new String[1];
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                sms[0] = AppTestSupport.server.lastSms(number);
                return sms[0] != null;
            }
        });
        snapshot(otp);
        System.out.println("StartApp: SMS from " + StandInServer.SMS_SENDER + ": " + sms[0]);
        if (sms[0] != null) {
            AppTestSupport.deliverSms(StandInServer.SMS_SENDER, sms[0]);
        }
    }

    private static void settle(final long ms) {
        final long end = System.currentTimeMillis() + ms;
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Draws the activity's window, and a dialog showing over it, into PNG files. */
    private void snapshot(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        draw(activity.getWindow().getDecorView(), activity, true, new File(dir, name + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            draw(dialog.getWindow().getDecorView(), activity, false, new File(dir, name + "-dialog.png"));
        }
    }

    private static void draw(View view, Activity activity, boolean fullScreen, File file) throws Exception {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("StartApp: saved " + file);
    }
}
