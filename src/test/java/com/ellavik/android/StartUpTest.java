/*
 * Drives the app from its launcher intent through AppTestSupport against the test server and
 * checks the start-up outcomes: a stored number reaching MainActivity with its config and purchase
 * data saved, a new number verified by a delivered SMS, a wrong typed code, an empty number,
 * optional and mandatory upgrade prompts, an unreachable server, and exit from the home screen.
 * Each test resets the server and traps System.exit first, so exit statuses can be asserted. The
 * OTP tests call openOtpScreen, submitNumber and awaitSms in that order.
 */
package com.ellavik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.ui.OTPVerificationActivity;
import com.ellavik.android.ui.SplashActivty;
import com.idea.aptv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Start-up and account jobs, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * awaitSms polls for this number, so every OTP test that waits for an SMS must submit it.
     */
    private static final String NEW_NUMBER = "9700000001";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Trapped before any launch, so an exit the app asks for is recorded in exitStatus instead
        // of ending the test JVM; tearDown lifts the trap.
        AppTestSupport.trapExit();
    }

    @After
    public void tearDown() {
        AppTestSupport.releaseExit();
        // Starts the server again after each test, since
        // unreachableServerShowsNetworkErrorAndExits stops it.
        AppTestSupport.server = StandInServer.start();
    }

    @Test
    public void knownNumberStartsToHomeScreen() {
        // With a number already stored the launch does not stop at the OTP screen; launch fails if
        // MainActivity is not reached within WAIT_MS.
        AppTestSupport.storeMsisdn("9123456780");
        MainActivity home = AppTestSupport.launch();

        assertTrue(home.getActionBar().isShowing());
        assertTrue(((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() > 0);
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.content_card_overlay));
        AptvEngineImpl engine = new AptvEngineImpl(home);
        // the pack no longer on sale came with the missing purchase items
        assertNotNull(engine.GetDetail("PURCHASE_ITEM", "PURCHASEITEM_ID_NAME", "PITEM_LEGACY", Arrays.asList("PURCHASEITEM_NAME")));
        ApplicationSettings config = (ApplicationSettings) engine.GetDetail("APPLICATIONCONFIGTABLE", null, null,
                Arrays.asList("MSISDN", "TIMESTAMP", "CURRENT_VERSION"));
        // The number is read back as a long carrying a two-digit prefix: 9123456780 is stored as
        // 919123456780.
        assertEquals(919123456780L, config.msisdn);
        assertTrue(config.timestamp > 0);
        // A delta of 0 demands exactly 3.0.
        assertEquals(3.0f, config.version, 0);
    }

    @Test
    public void newNumberVerifiedBySmsStartsToHomeScreen() throws Exception {
        OTPVerificationActivity otp = openOtpScreen();
        submitNumber(otp, NEW_NUMBER);
        // The SMS text is delivered as an SMS_RECEIVED broadcast from SMS_SENDER, so the app reads
        // the code from it.
        AppTestSupport.deliverSms(StandInServer.SMS_SENDER, awaitSms());

        MainActivity home = AppTestSupport.follow(otp, MainActivity.class);
        ApplicationSettings config = (ApplicationSettings) new AptvEngineImpl(home).GetDetail("APPLICATIONCONFIGTABLE",
                null, null, Arrays.asList("MSISDN"));
        // substring(2) removes the prefix: 919700000001 gives 9700000001.
        assertEquals(NEW_NUMBER, String.valueOf(config.msisdn).substring(2));
    }

    @Test
    public void wrongCodeTypedByHandShowsFailureView() throws Exception {
        final OTPVerificationActivity otp = openOtpScreen();
        submitNumber(otp, NEW_NUMBER);
        // Waits until the code was sent but discards its text, so only the typed 000000 is
        // submitted.
        awaitSms();
        otp.findViewById(R.id.otp_enter_manual).performClick();
        ((TextView) otp.findViewById(R.id.otp_text)).setText("000000");
        otp.findViewById(R.id.otp_submit).performClick();

        // idleUntil returns false after WAIT_MS, which fails the assertion if the failure view
        // never shows.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return otp.findViewById(R.id.suggestion_layout).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("Verification is failed please Try again..", ((TextView) otp.findViewById(R.id.suggestion_text)).getText().toString());
        // Peeks without consuming the intent: the failed code must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void emptyNumberIsRefused() {
        OTPVerificationActivity otp = openOtpScreen();
        submitNumber(otp, "");
        // The empty number is refused with a toast, and the submit button stays visible for
        // another try.
        assertEquals("invalid mobile no", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.otp_mobileno_submit).getVisibility());
    }

    @Test
    public void newerVersionPromptsUpgradeAndOkOpensLink() {
        // The server reports 4.0 as the latest, newer than the 3.0 the app stores, and marks it
        // optional, so Cancel is shown.
        AppTestSupport.server.setLatestVersion("4.0", false);
        Dialog prompt = promptAtStart();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.cancelButton).getVisibility());
        prompt.findViewById(R.id.okButton).performClick();

        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // OK opens the download page for the reported version and then ends the process with
        // status 0.
        assertTrue(link.getDataString().endsWith("/download/aptv-4.0.html"));
        assertEquals(Integer.valueOf(0), AppTestSupport.exitStatus);
    }

    @Test
    public void mandatoryUpgradeHasNoCancel() {
        AppTestSupport.server.setLatestVersion("4.0", true);
        // A mandatory update hides Cancel.
        assertEquals(View.GONE, promptAtStart().findViewById(R.id.cancelButton).getVisibility());
    }

    @Test
    public void unreachableServerShowsNetworkErrorAndExits() {
        AppTestSupport.storeMsisdn(AppTestSupport.KNOWN);
        // The server is stopped after the number is stored, so the splash screen's network call
        // fails.
        AppTestSupport.server.stop();
        Activity splash = AppTestSupport.follow(AppTestSupport.open(AppTestSupport.launcherIntent()), SplashActivty.class);
        Dialog alert = awaitDialog();
        assertEquals(splash.getString(R.string.NetworkError), ((TextView) alert.findViewById(R.id.titletext)).getText().toString());
        alert.findViewById(R.id.okButton).performClick();
        assertEquals(Integer.valueOf(0), AppTestSupport.exitStatus);
    }

    @Test
    public void backOnHomeScreenAsksAndExits() {
        AppTestSupport.storeMsisdn(AppTestSupport.KNOWN);
        MainActivity home = AppTestSupport.launch();
        // Back only opens the exit dialog; exitStatus stays null until OK is pressed.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNull(AppTestSupport.exitStatus);
        exit.findViewById(R.id.okButton).performClick();
        assertEquals(Integer.valueOf(0), AppTestSupport.exitStatus);
    }

    private static OTPVerificationActivity openOtpScreen() {
        OTPVerificationActivity otp = AppTestSupport.follow(AppTestSupport.open(AppTestSupport.launcherIntent()),
                OTPVerificationActivity.class);
        // the consent prompt, accepted
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return otp;
    }

    private static void submitNumber(OTPVerificationActivity otp, String number) {
        ((TextView) otp.findViewById(R.id.otp_mobileno)).setText(number);
        otp.findViewById(R.id.otp_mobileno_submit).performClick();
    }

    /** The SMS the stand-in's OTP gateway sent to the new number after GetCode. */
    private static String awaitSms() {
        final String[] sms = new String[1];
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                sms[0] = AppTestSupport.server.lastSms(NEW_NUMBER);
                return sms[0] != null;
            }
        }));
        return sms[0];
    }

    private static Dialog promptAtStart() {
        // A stored number lets the start-up reach the splash screen's version check.
        AppTestSupport.storeMsisdn(AppTestSupport.KNOWN);
        AppTestSupport.follow(AppTestSupport.open(AppTestSupport.launcherIntent()), SplashActivty.class);
        return awaitDialog();
    }

    /** The app's own dialog (versionupdate layout) once it shows. */
    private static Dialog awaitDialog() {
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Requiring okButton picks out the app's versionupdate dialog rather than any
                // other dialog that may be latest.
                return d != null && d.isShowing() && d.findViewById(R.id.okButton) != null;
            }
        }));
        return ShadowDialog.getLatestDialog();
    }
}
