package com.ellavik.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavik.android.AppTestSupport;
import com.ellavik.android.ui.views.SubscriptionWebView;
import com.ellavik.android.util.SharedPrefUtils;
import com.idea.aptv.R;

import it.gmariotti.cardslib.library.view.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Subscription: packs table, subscribe through the consent page, my packs and unsubscribe, free-entitlement timer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class SubscriptionTest {

    /** Holds the News pack (PITEM_NEWS) and the Classic News pack (PITEM_LEGACY). */
    static final String NEWS_HOLDER = "9123456780";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Shown views under root: TextViews showing this text (text != null), or with this id. */
    static List<View> find(View root, String text, int id) {
        List<View> out = new ArrayList<View>();
        if (!root.isShown())
            return out;
        if (text != null ? root instanceof TextView && text.contentEquals(((TextView) root).getText()) : root.getId() == id)
            out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(find(((ViewGroup) root).getChildAt(i), text, id));
        return out;
    }

    /** Runs the app until a view with this text (or id) shows under root; the first one. */
    static View await(final View root, final String text, final int id) {
        assertTrue("no " + (text != null ? text : root.getResources().getResourceEntryName(id)) + " on screen",
                AppTestSupport.idleUntil(new Callable<Boolean>() {
                    public Boolean call() {
                        return !find(root, text, id).isEmpty();
                    }
                }));
        return find(root, text, id).get(0);
    }

    static void await(Callable<Boolean> condition) {
        assertTrue(AppTestSupport.idleUntil(condition));
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        };
    }

    /** Whether the stand-in answered this playlist request; each player view on screen gets its surface meanwhile. */
    static Callable<Boolean> stream(final Activity main, final String request) {
        final PlaybackTest device = new PlaybackTest();
        return new Callable<Boolean>() {
            public Boolean call() {
                device.surfaces(main.getWindow().getDecorView());
                return AppTestSupport.server.streams().contains(request);
            }
        };
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The nearest view at or above v that holds a view with this id. */
    static View holder(View v, int id) {
        while (v.findViewById(id) == null)
            v = (View) v.getParent();
        return v;
    }

    /** The explorer card (cardslib CardView) that shows this title, once the app shows one. */
    static View card(final Activity main, final String title) {
        final View[] card = new View[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (View v : find(main.getWindow().getDecorView(), title, 0)) {
                    while (v.getParent() instanceof View && !(v instanceof CardView))
                        v = (View) v.getParent();
                    if (v instanceof CardView)
                        return (card[0] = v) != null;
                }
                return false;
            }
        });
        return card[0];
    }

    /** Taps the subscribe tab of the channel's explorer card and waits for the details screen's packs table. */
    static View openPacks(Activity main, String channel) {
        card(main, channel).findViewById(R.id.play_button).performClick();
        return holder(await(main.getWindow().getDecorView(), null, R.id.textview_leftheader_bold), R.id.linearLayout2);
    }

    /** The app on the home screen for this number (stored as the OTP step stores it). */
    static MainActivity home(String msisdn) {
        AppTestSupport.storeMsisdn(msisdn);
        return AppTestSupport.launch();
    }

    /** The activity's next start for a result, after running the app until it asks for one. */
    static ShadowActivity.IntentForResult startedForResult(final Activity from) {
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivityForResult();
                return next[0] != null && next[0].requestCode != -1;
            }
        });
        return next[0];
    }

    /** Taps the weekly price of CricketPlus's Sports pack, a pack sold through the operator's consent page. */
    static void subscribeToSports(MainActivity main) throws Exception {
        consent(main, openPacks(main, "CricketPlus").findViewById(R.id.linearLayout2));
    }

    /**
     * Taps the Sports pack's price, lets the consent page load as the browser would (fetched over HTTP, its redirect
     * handed to the web view's client) and returns the web screen's result to the home screen.
     */
    static void consent(MainActivity main, View price) throws Exception {
        price.performClick();
        ShadowActivity.IntentForResult started = startedForResult(main);
        assertEquals(1100, started.requestCode);
        SubscriptionWebView web = (SubscriptionWebView) AppTestSupport.open(started.intent);
        WebView webView = (WebView) web.findViewById(R.id.webView1);
        String consent = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18089/WAPGW/WapConsentSubAction.action?globalPurchaseItem=PITEM_SPORTS"
                + "&purchaseDataId=PDATA_SPORTS_P7D&mode=APP_CLIENT&&serviceId=CRICKETPLUS", consent);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, consent, null);
        HttpURLConnection c = (HttpURLConnection) new URL(consent).openConnection();
        c.setInstanceFollowRedirects(false);
        String redirect = c.getHeaderField("Location");
        c.disconnect();
        assertTrue(client.shouldOverrideUrlLoading(webView, redirect));
        assertTrue(web.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }

    /** Opens my packs from the home screen's menu. */
    static PackagesActivity myPacks(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_packages);
        return (PackagesActivity) AppTestSupport.open(AppTestSupport.nextStarted());
    }

    /** Taps Unsubscribe on the pack's row, answers Yes and waits for the confirmation. */
    static void unsubscribe(PackagesActivity packs, String pack) {
        holder(await(packs.getWindow().getDecorView(), pack, 0), R.id.unsub_button).findViewById(R.id.unsub_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
        await(toast("Package Unsubscribed"));
        ShadowToast.reset();
    }

    @Test
    public void packsTableShowsPricesAndCounts() {
        View row = openPacks(home(AppTestSupport.KNOWN), "Khabar24");
        assertEquals("News Pack", text(row, R.id.textview_leftheader_bold));
        assertEquals("2 Khabar24 and WorldNews", text(row, R.id.textview_leftheader_detail));
        assertEquals("\u20B9 5/-", text(row, R.id.textview_price_1));
        assertFalse(row.findViewById(R.id.linearLayout2).isShown());
        assertEquals("\u20B9 49/-", text(row, R.id.textview_price_3));
        // The monthly price stands under the Monthly header, past the empty weekly cell.
        View monthly = ((View) row.getParent()).findViewById(R.id.textview_monthly_headerbold), price = row.findViewById(R.id.linearLayout3);
        assertEquals(monthly.getLeft() + monthly.getRight(), price.getLeft() + price.getRight());
    }

    @Test
    public void paidConsentSubscribesTheCard() throws Exception {
        MainActivity main = home(AppTestSupport.KNOWN);
        AppTestSupport.server.setPaymentGoesThrough(AppTestSupport.KNOWN, true);
        subscribeToSports(main);
        await(toast(main.getString(R.string.SuccesfullySubscribed)));
        assertTrue(main.mCurrentDetailCardData.getSubscriptionStatus());
    }

    @Test
    public void unpaidConsentFailsAndChangesNothing() throws Exception {
        MainActivity main = home(AppTestSupport.KNOWN);
        subscribeToSports(main);
        await(toast("Subscription cancelled"));
        assertFalse(ShadowToast.showedToast(main.getString(R.string.SuccesfullySubscribed)));
        assertFalse(main.mCurrentDetailCardData.getSubscriptionStatus());
    }

    @Test
    public void myPacksListsAndUnsubscribes() {
        PackagesActivity packs = myPacks(home(NEWS_HOLDER));
        View decor = packs.getWindow().getDecorView();
        View news = holder(await(decor, "News Pack", 0), R.id.pack_desc);
        assertEquals("News Pack for 30 days", text(news, R.id.pack_desc));
        await(decor, "Classic News Pack", 0);
        unsubscribe(packs, "News Pack");
        assertEquals(1, ((ListView) packs.findViewById(R.id.packages_listView)).getCount());
        assertTrue(find(decor, "News Pack", 0).isEmpty());
    }

    @Test
    public void numberWithoutPacksSeesEmptyStatus() {
        PackagesActivity packs = myPacks(home(AppTestSupport.KNOWN));
        await(packs.getWindow().getDecorView(), null, R.id.status);
        assertEquals(0, ((ListView) packs.findViewById(R.id.packages_listView)).getAdapter().getCount());
    }

    /**
     * A refused charge offers a free sample: the sample plays until max_entitlement_back_press of the player's time
     * has passed, then stops with "no further entitlement" and the allowance keeps only what was not played. Once the
     * allowance is used up (what a full sample leaves on a device, 0: Robolectric moves the player's clock but not
     * the wall clock the allowance is metered by), a later refused charge gets no more free play.
     */
    @Test
    public void freeEntitlementRunsOutAndStopsFreePlay() throws Exception {
        MainActivity main = home(AppTestSupport.KNOWN);
        String key = main.getString(R.string.key_time_entitlement);
        long allowance = Long.parseLong(main.getString(R.string.max_entitlement_back_press));
        assertEquals(allowance, SharedPrefUtils.getLongFromSharedPreference(main, key));
        View weekly = openPacks(main, "CricketPlus").findViewById(R.id.linearLayout2);
        consent(main, weekly);
        await(toast("Subscription cancelled"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        await(main.getWindow().getDecorView(), null, R.id.card_media_videoview);
        await(stream(main, "/hls/CRICKETPLUS/50.m3u8 200")); // the sample, to a number without the pack
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(allowance));
        await(toast(main.getString(R.string.no_further_entitlement)));
        long left = SharedPrefUtils.getLongFromSharedPreference(main, key);
        assertTrue(left > 0 && left < allowance);

        SharedPrefUtils.writeToSharedPref(main, key, 0L);
        ShadowToast.reset();
        consent(main, weekly);
        await(toast("Subscription cancelled"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        await(toast(main.getString(R.string.no_further_entitlement)));
        assertFalse(main.mCurrentDetailCardData.getSubscriptionStatus());
    }
}
