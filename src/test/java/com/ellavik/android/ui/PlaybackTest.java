/*
 * Robolectric tests of the mini player overlay and the player behind it: each launches the app as
 * a number, takes the CardPlayerPagerAdapter from the overlay's pager, and checks what the
 * server's stream log records, along with toasts, started intents and analytics hits. Every wait
 * goes through waitFor, which on each poll gives any new ExoVideoView the surface a device would
 * create, since without surfaceCreated the player cannot start. The surfaced set makes each view
 * get that callback once. AppTestSupport.closeAll runs after each test.
 */
package com.ellavik.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavik.android.AppTestSupport;
import com.ellavik.android.adapter.CardPlayerPagerAdapter;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.PlayBackPauseEvent;
import com.ellavik.android.media.exomedia.ExoVideoView;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.LiveCardData;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.ellavik.android.ui.views.CardVideoPlayerView;
import com.ellavik.android.ui.views.CardVideoViewPager;
import com.ellavik.android.ui.views.FadeInNetworkImageView;
import com.google.android.gms.analytics.Tracker;
import com.idea.aptv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Playback: the mini player and the player behind it, from the home screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** The stand-in number that holds the News pack (KHABAR24, WORLDNEWS). */
    static final String PACK = "9123456780";

    StandInServer server;
    MainActivity home;
    CardPlayerPagerAdapter list;
    /**
     * Player views already given a surface, so surfaceCreated reaches each view once.
     */
    final Set<View> surfaced = new HashSet<View>();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        server = AppTestSupport.server;
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    /** Starts the app on this number and waits for the mini player's first page (the preferred services). */
    void openHome(String msisdn) {
        AppTestSupport.storeMsisdn(msisdn);
        home = AppTestSupport.launch();
        CardOverlayFragment overlay = (CardOverlayFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.content_card_overlay);
        // The adapter is kept in the list field for the tests to read cards and players from.
        list = (CardPlayerPagerAdapter) ((CardVideoViewPager) overlay.getView().findViewById(R.id.pager)).getAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Page 0 must have its CardVideoPlayerView, not just a card, before the tests read
                // it.
                return list.getCount() > 0 && list.getCardVideoView(0) != null;
            }
        });
    }

    /** Runs the app until the condition holds; each player view gets the surface a device would create for it. */
    void waitFor(final Callable<Boolean> condition) {
        // The failure message carries the server's stream log, showing which requests were made.
        assertTrue("streams " + server.streams(), AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Surfaces are handed out on every poll, so players created after an earlier poll
                // get one too.
                surfaces(home.getWindow().getDecorView());
                return condition.call();
            }
        }));
    }

    void surfaces(View v) {
        // add returns false for a view seen before; an ExoVideoView's own children are not
        // searched.
        if (v instanceof ExoVideoView && surfaced.add(v)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks())
                callback.surfaceCreated(holder);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The first view under v that is of this class (and, for a TextView, shows this text), or null. */
    static <T extends View> T find(View v, Class<T> cls, String text) {
        // Only VISIBLE views match; with a text given the view is cast to TextView, so text suits
        // only TextView classes.
        if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE
                && (text == null || text.contentEquals(((TextView) v).getText())))
            return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Waits for the shown player to reach ready and play. */
    ExoVideoView playing() {
        final ExoVideoView[] exo = new ExoVideoView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                exo[0] = find(home.getWindow().getDecorView(), ExoVideoView.class, null);
                // Returns the first visible ExoVideoView once it reports playing.
                return exo[0] != null && exo[0].isPlaying();
            }
        });
        return exo[0];
    }

    /** The details screen's related videos, once fetched. */
    ListView relatedList() {
        final ListView[] related = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                related[0] = (ListView) home.findViewById(R.id.list_related);
                // More than one item is required because the tests read or click position 1.
                return related[0] != null && related[0].getAdapter() != null && related[0].getAdapter().getCount() > 1;
            }
        });
        return related[0];
    }

    void waitForStream(final String request) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.streams().contains(request);
            }
        });
    }

    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi; tests that check a bitrate in the stream
        // path set it before openHome.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void miniPlayerFillsFromPreferredServicesAutoplaysGoesFullScreenAndPauses() {
        openHome(PACK);
        // The first page comes from the preferred services, led by KHABAR24 for this number.
        assertEquals("KHABAR24", list.getCardList().get(0).serviceID);
        CardVideoPlayerView player = list.getCardVideoView(0);
        final ExoVideoView exo = playing();

        ((View) exo.getParent()).findViewById(R.id.card_media_expand_button).performClick();
        assertTrue(player.isFullScreen());
        home.onBackPressed();
        assertFalse(player.isFullScreen());
        // Back leaves full screen without stopping playback.
        assertTrue(exo.isPlaying());

        BusProvider.getInstance().post(new PlayBackPauseEvent());
        // The player's own flag drops at once, while the ExoVideoView stops later, hence the wait
        // that follows.
        assertFalse(player.isPlaying());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !exo.isPlaying();
            }
        });
    }

    @Test
    public void miniPlayerPageHasItsPlayerBeforeThePagerIsLaidOut() {
        // the preferred services can come back before the overlay's first layout, and it plays page 0 at once
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardVideoViewPager pager = new CardVideoViewPager(activity, null);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        CardPlayerPagerAdapter adapter = new CardPlayerPagerAdapter(pager, activity,
                CardOverlayFragment.VIDEO_PLAYER_TYPE.EXOVIDEOVIEW);
        pager.setAdapter(adapter);
        BaseCardData card = new LiveCardData();
        card.title = "Khabar24";
        adapter.setCardList(Collections.singletonList(card));
        adapter.notifyDataSetChanged();
        CardVideoPlayerView player = adapter.getCardVideoView(0);
        assertNotNull(player);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getChildCount());
        assertSame(player, adapter.getCardVideoView(0));
    }

    @Test
    public void packChannelPlaysTheSignedUrlOfItsBandwidth() {
        onWifi();
        openHome(PACK);
        playing();
        // the stand-in answers only a URL signed with the update's prkey, for a number holding the channel's pack
        assertEquals("[/hls/KHABAR24/500.m3u8 200]", server.streams().toString());
    }

    @Test
    public void akamaiChannelPlaysWithTheTokenSignedWithTheCapabilitiesKey() {
        onWifi();
        openHome(PACK);
        // WorldNews (access type 150) from its card's play button in the News tab
        BrowsingTest.cardOf(home.findViewById(R.id.content_viewpager), "WorldNews").findViewById(R.id.play_button).performClick();
        waitForStream("/hls/WORLDNEWS/500.m3u8 200");
    }

    @Test
    public void unsubscribedNumberGetsTheSubscribePathAndTheChannelVideos() {
        openHome(AppTestSupport.KNOWN);
        // The KNOWN number holds no pack, so the first card reports not subscribed.
        assertFalse(list.getCardList().get(0).getSubscriptionStatus());
        // a tap on the channel's preview in the mini player
        find(home.findViewById(R.id.content_card_overlay), FadeInNetworkImageView.class, null).performClick();
        // The tap shows the not-subscribed toast and opens the details screen.
        assertEquals(home.getString(R.string.not_subscribed_msg), ShadowToast.getTextOfLatestToast());
        final ViewPager tabs[] = new ViewPager[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                tabs[0] = find(home.findViewById(R.id.content_card_detail), ViewPager.class, null);
                return tabs[0] != null && tabs[0].getAdapter() != null;
            }
        });
        tabs[0].setCurrentItem(2); // the details screen's "related videos" tab
        ListView related = relatedList();
        // getView builds a fresh row for item 0; its click starts a vnd.youtube intent, and the
        // empty stream log shows no stream was requested.
        related.getAdapter().getView(0, null, related).performClick();
        Intent youtube = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vnd.youtube", youtube.getData().getScheme());
        assertTrue(server.streams().isEmpty());
    }

    @Test
    public void failedPlayRetriesAtALowerBitrateThenPostsASuggestion() {
        onWifi();
        // Every stream request now gets 503, so the log shows the first try at 500 and the retry
        // at 200 before the error text appears.
        server.setStreamsFail(true);
        openHome(PACK);
        waitForStream("/hls/KHABAR24/200.m3u8 503");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(home.getWindow().getDecorView(), TextView.class,
                        home.getString(R.string.play_msg_err_try_another)) != null;
            }
        });
        assertEquals("/hls/KHABAR24/500.m3u8 503", server.streams().get(0));
    }

    @Test
    public void playedMinutesAndPlayerEventsReachTheTracker() {
        server.setAnalytics(true);
        openHome(PACK);
        playing();
        // Hits from start-up and playback are cleared so only those sent by the pause remain.
        Tracker.getSentHits().clear();
        BusProvider.getInstance().post(new PlayBackPauseEvent());
        String sent = "";
        for (Map<String, String> hit : Tracker.getSentHits())
            sent += hit.get("category") + "|" + hit.get("action") + "|" + hit.get("label") + "\n";
        assertTrue(sent, sent.contains("mou|played livetv|Khabar24"));
        // (?s) lets .* cross lines; the sessions hit's label must end with 1-, digits and -close.
        assertTrue(sent, sent.matches("(?s).*sessions\\|Khabar24-[^|]*\\|1-\\d+-close.*"));
    }

    @Test
    public void videoOnDemandFromTheDetailsScreensRelatedVideosPlaysFirstInTheMiniPlayer() {
        openHome(PACK);
        final List<BaseCardData> videos = new ArrayList<BaseCardData>();
        // Cards are fetched straight from the cache for service type 4 and genre Comedy; a failed
        // fetch adds nothing, so the wait below fails.
        AppApplication.getCacheManager().fetchServices_By_ServiceType_And_Genre("4", "Comedy", home,
                new CacheManager.OnCacheResultFetchListener() {
                    public void onCacheResultFetchSuccess(List<BaseCardData> cards) {
                        videos.addAll(cards);
                    }

                    public void onCacheResultFetchFailed(String error) {
                    }
                });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !videos.isEmpty();
            }
        });
        // as an explorer card of a video the number has no pack for opens the details screen
        BusProvider.getInstance().post(new DetailsFragmentEvent(videos.get(0), true));
        ListView related = relatedList();
        // Item 1 of the related list is the GID_2003 video; clicking it must put that same object,
        // checked by identity, first in the mini player.
        BaseCardData trailers = (BaseCardData) related.getAdapter().getItem(1);
        assertEquals("GID_2003", trailers.globalID);
        related.getAdapter().getView(1, null, related).performClick();
        assertTrue(list.getCardList().get(0) == trailers);
        playing();
        assertTrue(server.streams().toString(), server.streams().get(server.streams().size() - 1)
                .matches("/hls/VIDTRAILERS/\\d+\\.m3u8 200"));
    }

    @Test
    public void videoServiceCardFromTheVideosTabPlaysItsStream() {
        openHome(PACK);
        home.getActionBar().setSelectedNavigationItem(2);
        ViewPager tabs = (ViewPager) home.findViewById(R.id.pager);
        // On the video categories, tab 2 is Movies; its card must request bitrate 50.
        tabs.setCurrentItem(2); // Movies: a card built from the guide, with no video links
        BrowsingTest.cardOf(tabs, "Movie Trailers").findViewById(R.id.play_button).performClick();
        waitForStream("/hls/VIDTRAILERS/50.m3u8 200");
    }
}
