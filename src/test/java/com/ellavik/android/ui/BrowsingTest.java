/*
 * Robolectric UI tests that launch MainActivity against the local server started in setUp and
 * drive the home stack, the category tabs, explorer cards, the details screen and search by
 * clicking views and dispatching touch events. Because the app loads its data asynchronously, each
 * step polls a condition through AppTestSupport.idleUntil instead of asserting straight after an
 * action. The home field is set by home() or openHomeStack() at the start of a UI test and is read
 * by detailFragment(), details() and waitForId(), so those helpers need a launched activity first.
 * Views are located by find(), a depth-first search for a TextView showing a given text, and click
 * targets are reached by climbing from that text to a clickable ancestor.
 */
package com.ellavik.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.AppTestSupport;
import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.model.LiveCardData;
import com.ellavik.android.ui.fragment.CardDetailFragment;
import com.ellavik.android.ui.fragment.CardStackFragment;
import com.idea.aptv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Browsing: the screens reached from the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BrowsingTest {

    /** A number holding the News pack (Khabar24, WorldNews). */
    private static final String NEWS = "9123456780";

    /**
     * The activity under test; aProgrammeAtNoonReadsAsAfternoon leaves it unset because it builds
     * no screen.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        // The server must be running before any launch, since the app starts fetching at once.
        AppTestSupport.startServer();
    }

    @Test
    public void homeStackShowsCollectionsAndItsButtonsAct() {
        // Returns only once the CardStackFragment holds three spinner entries and the first-visit
        // hint has been dragged away.
        View stack = openHomeStack(NEWS);
        final Spinner spinner = (Spinner) stack.findViewById(R.id.spinnercontent);
        assertEquals("On Now", spinner.getItemAtPosition(0));
        assertEquals("Coming Up", spinner.getItemAtPosition(1));
        assertEquals("Popular Videos", spinner.getItemAtPosition(2));
        final ViewGroup cards = (ViewGroup) stack.findViewById(R.id.cardstackview);
        // The count covers only children whose image view is tagged "realcard", so a hint or pager
        // child in the stack does not count.
        waitFor(cards, 4);
        // The last real child in child order is the card drawn on top.
        View top = top(cards);
        assertFalse(text(top, R.id.textView_title).isEmpty());
        assertEquals("http://127.0.0.1:18089/images/khabar24.png",
                ((NetworkImageView) top.findViewById(R.id.card_image_view_slide)).getImageURL());

        // Khabar24 is in the number's pack: play moves the card into the mini player.
        String played = text(top, R.id.textView_title);
        View play = top.findViewById(R.id.play_button_image);
        // The tag stored under R.string.IsPlayAction picks the button's behaviour: "play" here,
        // "subcription" further down, spelled as the app sets it.
        assertEquals("play", play.getTag(R.string.IsPlayAction));
        play.performClick();
        // A played card leaves the stack, taking four real cards to three, and its title must
        // appear in the overlay.
        waitFor(cards, 3);
        assertTrue(shows(home.findViewById(R.id.content_card_overlay), played));

        // A swipe to the left drops the top card; 20 s later the next one advances by itself.
        swipeLeft(top(cards).findViewById(R.id.card_image_view_slide));
        waitFor(cards, 2);
        // Advancing the main looper clock by 20 s runs the delayed auto-advance, so the count
        // drops from 2 to 1 with no touch.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        waitFor(cards, 1);

        // Another collection from the spinner: its video pack is not the number's, so the button subscribes.
        spinner.setSelection(2);
        waitFor(cards, 3);
        View subscribe = top(cards).findViewById(R.id.play_button_image);
        assertEquals("subcription", subscribe.getTag(R.string.IsPlayAction));
        String title = text(top(cards), R.id.textView_title);
        subscribe.performClick();
        // The subscribe button opens the details screen for the same card, so the header title
        // must equal the card title.
        assertEquals(title, text(details().getView().findViewById(R.id.detailsCard), R.id.textView_title));
    }

    @Test
    public void triviaStripShowsChannelVideosThatRotateAndOpen() {
        View stack = openHomeStack(AppTestSupport.KNOWN);
        final ViewPager trivia = (ViewPager) stack.findViewById(R.id.pager_trivia);
        // Waits for three pages and the named video, since the pager adapter is filled after a
        // fetch.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return trivia.getAdapter().getCount() == 3 && shows(trivia, "Top five catches of the week");
            }
        }));
        int page = trivia.getCurrentItem();
        // Five seconds of looper time should move the pager one page; the modulo covers the wrap,
        // for example page 2 going to 0.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals((page + 1) % 3, trivia.getCurrentItem());

        View title = find(trivia, "Top five catches of the week");
        // The TextView itself may have no listener, so parents are climbed until the clickable row
        // is reached.
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        // nextStarted gives the intent the click started; its data is the vnd.youtube URI carrying
        // the video id.
        Intent youtube = AppTestSupport.nextStarted();
        assertEquals("vnd.youtube:trv0001", youtube.getDataString());
    }

    @Test
    public void navigationAndCategoryTabsListChannelsByTypeGenreAndLanguage() {
        home = home(AppTestSupport.KNOWN);
        // The action bar drop-down has three entries; index 0 opens the home stack and index 2 the
        // video categories.
        assertEquals(3, home.getActionBar().getNavigationItemCount());
        // Start-up opens Live TV: one tab per genre of its channels in the service guide.
        ViewPager tabs = (ViewPager) home.findViewById(R.id.pager);
        assertEquals("News", tabs.getAdapter().getPageTitle(0));
        // Five genre tabs, the first titled News.
        assertEquals(5, tabs.getAdapter().getCount());
        final View news = tabs.getChildAt(0);
        waitFor(news, "Khabar24");
        assertTrue(shows(news, "WorldNews"));
        assertFalse(shows(news, "CricketPlus"));

        // English off: its channels go below the others and the choice is stored.
        final ListView list = (ListView) news.findViewById(R.id.mylist);
        // Positions are among the ListView's attached rows; before the toggle WorldNews sits above
        // Khabar24.
        assertTrue(indexIn(list, "WorldNews") < indexIn(list, "Khabar24"));
        // The language toggle is found by its tag, the language name.
        news.findViewWithTag("English").performClick();
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return indexIn(list, "WorldNews") > indexIn(list, "Khabar24");
            }
        }));
        // The stored key is key_language_selected followed by the language name; with a default of
        // true, false proves the choice was written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home)
                .getBoolean(home.getString(R.string.key_language_selected) + "English", true));

        home.getActionBar().setSelectedNavigationItem(2);
        final ViewPager videos = (ViewPager) home.findViewById(R.id.pager);
        assertEquals("Comedy", videos.getAdapter().getPageTitle(0));
        waitFor(home.findViewById(R.id.content_viewpager), "Comedy Shorts");
    }

    @Test
    public void aRegionalListNamingALanguageTwiceShowsItOnce() {
        home = home(AppTestSupport.KNOWN);
        // Writing regionalLangs straight onto the session singleton, then switching to another
        // entry and back to 1, makes the tabs rebuild from the new list.
        com.ellavik.android.engine.data.sessiondata.sessionData.getInstance().regionalLangs = "Hindi,HINDI,English";
        home.getActionBar().setSelectedNavigationItem(2);
        home.getActionBar().setSelectedNavigationItem(1);
        final ViewPager tabs = (ViewPager) home.findViewById(R.id.pager);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() > 0 && shows(tabs.getChildAt(0), "Khabar24");
            }
        }));
        // "Hindi" and "HINDI" collapse into one entry, so layout_langs holds two children for
        // three names.
        assertEquals(2, ((ViewGroup) tabs.getChildAt(0).findViewById(R.id.layout_langs)).getChildCount());
    }

    @Test
    public void explorerCardActions() {
        home = home(NEWS);
        View news = ((ViewPager) home.findViewById(R.id.pager)).getChildAt(0);
        View card = cardOf(news, "Khabar24");

        // Subscribed: play adds it to the mini player's playlist.
        card.findViewById(R.id.play_button).performClick();
        // NEWS holds Khabar24's pack, so play adds it to the overlay instead of opening a
        // subscribe path.
        waitFor(home.findViewById(R.id.content_card_overlay), "Khabar24");

        // The menu shows its popup; the corner opens the details at the packs page.
        card.findViewById(R.id.card_menu).performClick();
        // ShadowPopupMenu records the most recently shown popup, so non-null means the menu opened
        // one.
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
        card.findViewById(R.id.topLeftCorner).performClick();
        // The corner opens the details at page 1, while a plain tap below opens page 0.
        assertEquals(1, ((ViewPager) details().getView().findViewById(R.id.pager)).getCurrentItem());
        home.onBackPressed();
        // Waits for the details fragment to go so the next tap opens a fresh one; the outcome is
        // not asserted.
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !(detailFragment() instanceof CardDetailFragment);
            }
        });

        // A tap opens the details: at the schedule for a subscribed channel.
        card.performClick();
        assertEquals(0, ((ViewPager) details().getView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void detailsShowHeaderTabsOrTheWapPage() {
        home = home(AppTestSupport.KNOWN);
        View news = ((ViewPager) home.findViewById(R.id.pager)).getChildAt(0);
        // For the KNOWN number WorldNews opens at page 1, the subscription tab, which lists its
        // pack.
        cardOf(news, "WorldNews").performClick();
        View view = details().getView();
        View header = view.findViewById(R.id.detailsCard);
        assertEquals("WorldNews", text(header, R.id.textView_title));
        // The header card takes the screen's width, so its texts and button have room.
        assertEquals(header.getWidth(), header.findViewById(R.id.details_card).getWidth());
        assertTrue(header.findViewById(R.id.textView_title).getWidth() > 0);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(home.getString(R.string.string_subscription_title), pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        waitFor(pager, "News Pack");

        home.onBackPressed();
        ViewPager tabs = (ViewPager) home.findViewById(R.id.pager);
        tabs.setCurrentItem(1);
        View sports = tabs.getChildAt(1);
        // CricScores opens a WebView instead of tabs; its last loaded URL must start with the
        // server's wap path.
        cardOf(sports, "CricScores").performClick();
        WebView web = (WebView) details().getView().findViewById(R.id.webView1);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18089/wap/"));
    }

    @Test
    public void searchListsMatchesOpensDetailsAndShowsNothingForNoMatch() {
        home = home(AppTestSupport.KNOWN);
        SearchView search = (SearchView) home.findViewById(R.id.customsearchview);
        search.findViewById(R.id.search_button).performClick();
        // The suggestion list is added only after the search button is clicked, so its id is
        // waited for before it is looked up.
        waitForId(R.id.suggestionlist);
        // submit is false, so only the text-change filtering runs.
        search.setQuery("Khab", false);
        final ListView list = (ListView) home.findViewById(R.id.suggestionlist);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }));
        // A null view and id are enough for performItemClick to reach the item listener for
        // position 0.
        list.performItemClick(null, 0, 0);
        assertEquals("Khabar24", text(details().getView().findViewById(R.id.detailsCard), R.id.textView_title));
        home.onBackPressed();

        search.findViewById(R.id.search_button).performClick();
        waitForId(R.id.suggestionlist);
        search.setQuery("zzzzz", false);
        final ListView empty = (ListView) home.findViewById(R.id.suggestionlist);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // An adapter with zero items, not a missing adapter, is what no match must give.
                return empty.getAdapter() != null && empty.getAdapter().getCount() == 0;
            }
        }));
        // Typed with its space, a two-word name still matches.
        search.setQuery("Bhakti Sag", false);
        waitFor(empty, "Bhakti Sagar");
    }

    @Test
    public void nowPlayingPollShowsCurrentProgrammeAndSchedule() {
        home = home(AppTestSupport.KNOWN);
        final View news = ((ViewPager) home.findViewById(R.id.pager)).getChildAt(0);
        // The poll starts a second after the home screen; the cards bound after it show the programme.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !com.ellavik.android.engine.data.sessiondata.sessionData.getInstance().getNewNowPlaying().isEmpty();
            }
        }));
        showsProgrammeAndSchedule(news, "Khabar24");
        // a channel whose name is not its id (BHAKTISAGAR) as well
        home.onBackPressed();
        ViewPager tabs = (ViewPager) home.findViewById(R.id.pager);
        // Tab 3 holds Bhakti Sagar.
        tabs.setCurrentItem(3);
        showsProgrammeAndSchedule(tabs, "Bhakti Sagar");
    }

    @Test
    public void aProgrammeAtNoonReadsAsAfternoon() {
        // Needs no activity: one 12:00 to 12:30 programme filed under KHABAR24, read through a
        // card titled Khabar24, must format noon as 12:00 PM.
        ContentFragment programme = new ContentFragment();
        programme.startTime = "2026-12-17 12:00:00";
        programme.endTime = "2026-12-17 12:30:00";
        HashMap<String, List<ContentFragment>> nowPlaying = new HashMap<String, List<ContentFragment>>();
        nowPlaying.put("KHABAR24", Arrays.asList(programme));
        LiveCardData card = new LiveCardData();
        card.title = "Khabar24";
        com.ellavik.android.engine.data.sessiondata.sessionData.getInstance().setNewNowPlaying(nowPlaying);
        try {
            assertEquals("12:00 PM-12:30 PM", card.getSecondLineInfo());
        } finally {
            // Resetting the singleton to null keeps this programme from leaking into later tests
            // in the same process.
            com.ellavik.android.engine.data.sessiondata.sessionData.getInstance().setNewNowPlaying(null);
        }
    }

    /** The channel's details: the header shows the programme on now, the schedule tab lists it. */
    private void showsProgrammeAndSchedule(View tab, String name) {
        // Checks the channel line in the header is visible and that the schedule tab, page 0, has
        // a row ending with two spaces and that same text.
        cardOf(tab, name).performClick();
        View view = details().getView();
        assertEquals(name, text(view.findViewById(R.id.detailsCard), R.id.textView_title));
        TextView channel = (TextView) view.findViewById(R.id.detailsCard).findViewById(R.id.textView_channel);
        assertEquals(View.VISIBLE, channel.getVisibility());
        final String programme = channel.getText().toString();
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A suffix match is used because the schedule row can carry more text before the
                // programme name.
                return find(pager, "  " + programme, true) != null;
            }
        }));
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity home(String msisdn) {
        // The number is stored before launch so the app starts as that subscriber.
        AppTestSupport.storeMsisdn(msisdn);
        MainActivity a = AppTestSupport.launch();
        // Three seconds of looper time let start-up requests and short delayed tasks finish.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return a;
    }

    /** The home stack, as the drop-down's first entry opens it, once its collections are in. */
    private View openHomeStack(String msisdn) {
        home = home(msisdn);
        // Entry 0 puts the card stack into the content_card_detail container.
        home.getActionBar().setSelectedNavigationItem(0);
        // A one-element array lets the anonymous Callable hand the found view back, since it may
        // only capture final locals.
        final View[] root = new View[1];
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = detailFragment();
                root[0] = f instanceof CardStackFragment ? f.getView() : null;
                return root[0] != null && ((Spinner) root[0].findViewById(R.id.spinnercontent)).getCount() == 3;
            }
        }));
        // The first visits show a hint over the stack; a drag on it clears it.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ViewGroup cards = (ViewGroup) root[0].findViewById(R.id.cardstackview);
        for (int i = cards.getChildCount() - 1; i >= 0; i--) {
            View v = cards.getChildAt(i);
            if (!(v instanceof ViewPager) && v.findViewById(R.id.card_image_view_slide) == null) {
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
            }
        }
        return root[0];
    }

    /**
     * Whatever fragment fills content_card_detail: the stack, the details screen, or null.
     */
    private Fragment detailFragment() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_card_detail);
    }

    private CardDetailFragment details() {
        // The transaction that shows the details commits later, so this waits for both the
        // fragment and its view.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detailFragment() instanceof CardDetailFragment && detailFragment().getView() != null;
            }
        }));
        return (CardDetailFragment) detailFragment();
    }

    /**
     * Order follows child order, bottom card first.
     */
    private static List<View> realCards(ViewGroup stack) {
        List<View> real = new ArrayList<View>();
        for (int i = 0; i < stack.getChildCount(); i++) {
            View image = stack.getChildAt(i).findViewById(R.id.card_image_view_slide);
            if (image != null && "realcard".equals(image.getTag())) {
                real.add(stack.getChildAt(i));
            }
        }
        return real;
    }

    private static View top(ViewGroup stack) {
        List<View> real = realCards(stack);
        // Callers wait for a count first; with no real cards get(-1) would throw.
        return real.get(real.size() - 1);
    }

    /**
     * Waits for an exact count, so a stack that skips past it fails the assertion.
     */
    private static void waitFor(final ViewGroup stack, final int count) {
        assertTrue("cards " + count, AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return realCards(stack).size() == count;
            }
        }));
    }

    private static void waitFor(final View root, final String text) {
        assertTrue(text, AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shows(root, text);
            }
        }));
    }

    private static void swipeLeft(View v) {
        // All four events share one timestamp; the finger goes from x 300 through 100 to 0 at y
        // 300, a 300 px drag to the left.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 300, 0));
    }

    /** The explorer card whose title is the given text. */
    static View cardOf(View list, String title) {
        // Climbs until a view both contains play_button and has a click listener, so the text's
        // own row or wrapper is not taken for the card.
        waitFor(list, title);
        View v = find(list, title);
        while (v.findViewById(R.id.play_button) == null || !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Only rows the ListView has laid out are checked, giving -1 for a title that is absent or
     * scrolled off.
     */
    private static int indexIn(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks the id up in the whole activity, so home must be set.
     */
    private void waitForId(final int id) {
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(id) != null;
            }
        }));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View root, String text) {
        return find(root, text, false);
    }

    /**
     * With ending true the text must be a suffix, otherwise equal; GONE views do not match but
     * INVISIBLE ones do, and children of a GONE group are still searched, first hit in child
     * order.
     */
    private static View find(View root, String text, boolean ending) {
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (ending ? shown.endsWith(text) : text.equals(shown))
                && root.getVisibility() != View.GONE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, ending);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
