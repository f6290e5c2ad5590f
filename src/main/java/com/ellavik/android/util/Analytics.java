/*
 * Records app usage as Google Analytics hits through one lazily created Analytics instance. init
 * stores the enable flags and context, saves a distinct id in shared preferences when the first
 * flag is set, and builds the tracker when GA is enabled. Most public methods first check canSend,
 * then build an event, screen-view or social hit. They pass it through a setCustomDimensions
 * overload, which stamps connectivity type, user id and player type into dimensions 1 to 3, and
 * send it on mTracker. Until init creates the tracker, every method that tests mTracker sends
 * nothing.
 */
package com.ellavik.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.NavigationOptionsMenu;
import com.ellavik.android.receivers.ConnectivityReceiver;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.platform.data.SubscriptionSet;

import java.util.Map;
import java.util.Random;

/**
 * Holds the category, action and label strings used in hits, plus the shared tracker state that
 * every send method reads.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    private static final String MIXPANEL_DISTINCT_ID_NAME =
            "Mixpanel Example $distinctid";
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    /**
     * Set by getInstance on its first call and returned on every later call.
     */
    private static Analytics _self = null;

    /**
     * Stays null until init runs with GA enabled, so canSend and the other guards drop hits before
     * that.
     */
    private Tracker mTracker;
    /**
     * Static and starting at 1, it is the value sent by the two-argument
     * eventNavigationItemBrowsed. setBrowsedcardMaxposition overwrites it with whatever position
     * it gets, so it holds the last value set rather than a computed maximum.
     */
    private static int cardMaxPositionbrowsed = 1;
    /**
     * When true at init, a distinct id is read or created and saved in shared preferences.
     */
    private boolean mEnableMixpanel = false;
    private boolean mEnableGA = true;
    /**
     * Used by generateDistinctId in place of its own context argument, so init assigns it before
     * calling getTrackingDistinctId.
     */
    private Context mContext = null;
    /**
     * Event, property and people-profile names. In this class they are only declared, and the GA_
     * constants further down are the strings actually sent.
     */
    public static String EVENT_BROWSE = "browsed";
    public static String EVENT_UNABLE_TO_PLAY = "unable to play";
    public static String EVENT_BROWSED_SETTINGS = "browsed settings";
    public static String EVENT_PAID_FOR_CONTENT = "paid for content";
    public static String EVENT_SEARCH = "search";
    public static String EVENT_SUBSCRIPTION_FAILURE = "payment failed";
    public static String EVENT_UNSUBSCRIPTION = "unsubscribe";
    public static String EVENT_PLAY = "played";

    public static String CATEGORY = "catogory";

    public static String PROPERTY_CONTENT_ID = "content id";
    public static String PROPERTY_CONTENT_NAME = "content name";
    public static String PROPERTY_PURCHASES_ID = "purchase id";
    public static String REASON_FAILURE = "reason for failure";
    public static String EMPTY_SPACE = " ";

    public static String PEOPLE_TV_STREAMED = "tv streamed for (m)";
    public static String PEOPLE_MOVIES_STREAMED_FOR = "movies streamed for (m)";
    public static String PEOPLE_MOVIES_PURCHASED_FOR = "movies purchased for";
    public static String PEOPLE_LIVETV_PURCHASED_FOR = "live tv purchased for";
    public static String PEOPLE_LIVETV_SHOW_PURCHASED_FOR = "live tv show purchased for";
    public static String PEOPLE_TOTAL_PURCHASES = "total purchases";
    public static String PEOPLE_SHARED_ABOUT_MYPLEX = "shared about myplex";
    public static String PEOPLE_JOINING_DATE = "joining date";
    public static String PEOPLE_JOINED_ON = "joined on";

    /**
     * Google Analytics categories, actions and screen names. Callers of the public methods never
     * pass these strings themselves.
     */
    public static String GA_CATEGORY_played = "played";

    public static String GA_EVENT_played_live_tv = "played live tv";
    public static String GA_EVENT_played_movies = "played movies";
    public static String GA_EVENT_played_videos = "played videos";
    public static String GA_EVENT_played_star_sports = "played star sports";
    public static String GA_EVENT_played_ftv = "played ftv";
    public static String GA_EVENT_unsubscribe = "unsubscribe";
    public static String GA_EVENT_played_triva = "played triva";

    public static String GA_SCRREN_SPLASH = "Splash Screen";
    public static String GA_SCRREN_CHANNEL_DETAIL = "Channel Details Screen";
    public static String GA_SCRREN_SETTINGS = "Settings Screen";
    public static String GA_SCREEN_SEARCH = "Search Screen";
    public static String GA_SCREEN_OTP = "OTP Screen";

    public static String GA_SCREEN_OTP_CONFIRM = "OTP Confirm Screen";


    public static String GA_CATEGORY_MOU = "mou";
    public static String GA_CATEGORY_YOUTUBE = "youtube";

    public static String GA_EVENT_played = "played";

    public static String GA_CATEGORY_PAYMENTS = "payments";
    public static String GA_EVENT_payment_failed = "payment failed";
    public static String GA_EVENT_paid_for_content = "paid for content";

    public static String GA_CATEGORY_Play_Error = "Play_Error";
    public static String GA_EVENT_unable_to_play = "unable to play";

    public static String GA_CATEGORY_Updates = "updates";
    public static String GA_EVENT_fetched_updates = "fetched updates";

    public static String GA_CATEGORY_Recommendation = "recommendation";
    public static String GA_EVENT_play = "play";
    public static String GA_EVENT_Reminder = "reminder";


    public static String GA_CATEGORY_Notification = "notification";
    public static String GA_EVENT_ACTION_GCM_Opened = "opens";
    public static String GA_EVENT_ACTION_AUTO_REMINDER_Opened = "opens-auto-reminder";
    public static String GA_EVENT_ACTION_EPG_REMINDER_Opened = "opens-epg-reminder";


    public static String GA_CATEGORY_LOCALISATION = "Localisation";
    public static String GA_EVENT_LOCALISATION_ACTION = "display settings";

    public static String GA_CATEGORY_SOCIAL = "Social";
    public static String GA_EVENT_SOCIAL_ACTION = "share";

    public static String GA_CATEGORY_EPG = "EPG";
    public static String GA_EVENT_EPG_ACTION = "Reminder";
    public static String GA_EVENT_EPG_AUTO_ACTION = "Auto-Reminder";


    public static String GA_CATEGORY_BROWSE = "browse";
    public static String GA_EVENT_BROWSE_ACTION = "browsed";
    public static String GA_EVENT_BROWSE_RELATED_VIDEOS = "browsed related videos";
    public static String GA_EVENT_BROWSE_COLLECTIONS = "browsed home";
    public static String GA_EVENT_BROWSE_MINI_PLAYER = "browsed mini player";

    public static String GA_CATEGORY_USER_SETTINGS = "users";
    public static String GA_EVENT_USERS_SETTINGS_NOTIFICATION_ACTION = "notification";
    public static String GA_EVENT_USERS_SETTINGS_AUTOPLAY_ACTION = "autoplay video";


    public static String GA_CATEGORY_USER_SEARCH = "search";
    public static String GA_EVENT_SEARCH_INLINE_ACTION = "inline search";
    public static String GA_EVENT_SEARCH_FILTER_ACTION = "filter";


    /**
     * Currency code that createTransactionGA sets on every transaction hit.
     */
    public static String GA_CURRENCY = "INR";

    /**
     * Priority levels in ascending order, LOW 1 to HIGH 3, so a larger number means more
     * important.
     */
    public static final class EventPriority {

        public static final int LOW = 1;

        public static final int MEDIUM = 2;

        public static final int HIGH = 3;
    }

    /**
     * Set to the lowest level, so all three EventPriority values compare greater than or equal to
     * it.
     */
    public static final int
            THRESHOLD_EVENT_PRIORITY = EventPriority.LOW;


    private void Analytics() {
    }

    /**
     * Creates the instance on first use. Later calls return the same object, along with the
     * tracker and flags set by init.
     */
    public static Analytics getInstance() {
        if (_self == null) {
            _self = new Analytics();
        }

        return _self;
    }

    /**
     * Replaces the flags and context on every call, and creates a new tracker whenever GA is
     * enabled.
     */
    public void init(Context context, boolean enableMixpanel, boolean enableGA) {
        mEnableMixpanel = enableMixpanel;
        mEnableGA = enableGA;
        mContext = context;

        if (mEnableMixpanel) {
            // The returned id is not kept. The call matters because it writes a new id to shared
            // preferences on first run.
            getTrackingDistinctId(context);
        }

        if (mEnableGA) {
            // Gets the app-level tracker from a fresh GAAnalytics helper.
            GAAnalytics analytics = new GAAnalytics();
            mTracker = analytics.getTracker(GAAnalytics.TrackerName.APP_TRACKER, context);
        }
    }

    /**
     * A null preference means no id has been stored yet. The generated id is written back so that
     * later calls, including after a restart, return the same value.
     */
    private String getTrackingDistinctId(Context context) {
        String trackingDistinctId =
                SharedPrefUtils.getFromSharedPreference(context, MIXPANEL_DISTINCT_ID_NAME);
        if (trackingDistinctId == null) {
            trackingDistinctId = generateDistinctId(context);
            SharedPrefUtils.writeToSharedPref(context, MIXPANEL_DISTINCT_ID_NAME,
                    trackingDistinctId);
        }
        return trackingDistinctId;
    }

    /**
     * Prefers the instance id from Util. If that is null it falls back to 32 random bytes encoded
     * as Base64 without padding or line breaks, which gives 43 characters (256 bits at 6 bits per
     * character, rounded up).
     */
    private String generateDistinctId(Context context) {
        String id = null;
        context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads mContext, not the context parameter, so init must already have set mContext.
        id = Util.getinstanceID(mContext);
        if (id == null) {
            Random rand = new Random();
            byte[] randomBytes = new byte[32];
            rand.nextBytes(randomBytes);
            id = Base64.encodeToString(randomBytes, Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return id;
    }

    private void trackEvent(int priority, String event, Map<String, String> properties) {
    }

    public void browseEvent(NavigationOptionsMenu navigationOptionsMenu) {
    }


    public void search(String searchString) {

    }

    public void subscribe(SubscriptionSet subscriptionSet) {
    }


    public void onUserSignIn(String userId) {

    }

    /**
     * Integer division truncates toward zero. For example, 119 gives 1, 59 gives 0 and -61 gives
     * -1.
     */
    public static int getMinutesFromSeconds(int seconds) {
        return (seconds / 60);
    }


    /**
     * Both conditions must hold: a tracker must exist, and Util.isGaEnable must report GA as
     * switched on.
     */
    private boolean canSend() {
        if (mTracker != null && Util.isGaEnable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the screen name on the tracker itself and then sends a screen-view hit with the custom
     * dimensions.
     */
    public void screenTracking(String name) {
        if (canSend()) {
            mTracker.setScreenName(name);
            mTracker.send(setCustomDimensions(new HitBuilders.AppViewBuilder()).build());
        }
    }


    /**
     * Sends a minutes-of-use event whose value is the raw seconds, not minutes. A negative
     * duration sends nothing, while zero is sent.
     */
    public void eventPlayedContent(BaseCardData card, int timeSpentInSecs) {
        if (canSend()) {
            StringBuilder devSb = new StringBuilder();
            devSb.append("mou," + card.title + ",seconds:" + timeSpentInSecs);
            if (timeSpentInSecs >= 0) {
                BaseCardData.ContentType type = null;
                // When generalInfo is present, it alone decides the type, and "live" is checked
                // before "vod". A type containing neither word leaves type null and nothing is
                // sent, even if getContentType would return a value.
                if (card.generalInfo != null && card.title != null) {
                    if (card.generalInfo.type != null && card.generalInfo.type.contains("live")) {
                        type = BaseCardData.ContentType.LIVETV;
                    } else if (card.generalInfo.type != null && card.generalInfo.type.contains("vod")) {
                        type = BaseCardData.ContentType.VOD;
                    }
                } else if (card.getContentType() != null && card.title != null) {
                    type = card.getContentType();
                }
                if (type != null) {
                    // The action is "played " plus the type's toString in lower case. For example,
                    // a card whose type contains "live" gives "played " followed by LIVETV's
                    // string in lower case.
                    mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                            .setCategory(GA_CATEGORY_MOU)
                            .setAction(GA_EVENT_played + " " + type.toString().toLowerCase())
                            .setLabel(card.title)
                            .setValue(timeSpentInSecs)).build());
                }
            }

        }
    }

    /**
     * Sends a fixed value of 1. The YouTube id becomes the label, and a null or empty id is not
     * filtered out.
     */
    public void playedYoutubeEvent(String id) {
        if (canSend()) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_YOUTUBE)
                    .setAction(GA_EVENT_played)
                    .setLabel(id)
                    .setValue(1)).build());
        }
    }

    /**
     * TextUtils.isEmpty returns true for both null and "", so either kind of label sends nothing.
     */
    public void eventLocalisation(String label) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_LOCALISATION)
                    .setAction(GA_EVENT_LOCALISATION_ACTION)
                    .setLabel(label)
                    .setValue(1)).build());
        }
    }

    public void eventSocialEvent(String label) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_SOCIAL)
                    .setAction(GA_EVENT_SOCIAL_ACTION)
                    .setLabel(label)
                    .setValue(1)).build());
        }
    }

    /**
     * Picks the auto-reminder or the manual reminder action under the EPG category. The label rule
     * is the same as in the other label-checked events.
     */
    public void eventReminderEvent(String label, boolean isAutoReminderEvent) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            String action = null;
            if (isAutoReminderEvent) {
                action = GA_EVENT_EPG_AUTO_ACTION;
            } else {
                action = GA_EVENT_EPG_ACTION;
            }
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_EPG)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(1)).build());
        }
    }


    /**
     * Skips canSend and is gated by Util.isExoGaEnable instead. A bitrate of 0 is sent and any
     * negative bitrate is dropped.
     */
    public void playerBitrateEvent(String category, String action, String label, int bitrate) {
        if (mTracker != null && bitrate >= 0) {
            if (Util.isExoGaEnable()) {
                mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(bitrate)).build());
            }
        }
    }

    /**
     * Uses the EPG category with the generic "browsed" action.
     */
    public void eventEPGEvent(String label) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_EPG)
                    .setAction(GA_EVENT_BROWSE_ACTION)
                    .setLabel(label)
                    .setValue(1)).build());
        }
    }

    /**
     * The caller's action passes straight through. createEventGA drops the hit if that action is
     * null.
     */
    public void eventNotificationOpen(String label, String action) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            createEventGA(GA_CATEGORY_Notification, action, label, 1l);
        }
    }

    /**
     * Recommendation play and reminder clicks share one category and differ only in their action.
     */
    public void eventRecommendationPlayClicked(String label) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            createEventGA(GA_CATEGORY_Recommendation, GA_EVENT_play, label, 1l);
        }
    }

    public void eventRecommendationReminderClicked(String label) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            createEventGA(GA_CATEGORY_Recommendation, GA_EVENT_Reminder, label, 1l);
        }
    }

    /**
     * Sends a screen view rather than an event. For example, the label "Movies" becomes the screen
     * "Movies Browse Screen".
     */
    public void eventNavigationItemSelected(String label) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            screenTracking(label + " Browse Screen");
        }
    }

    /**
     * Sends the static cardMaxPositionbrowsed as the value, so it reflects the last
     * setBrowsedcardMaxposition call, or 1 if there has been none. Both label and value must be
     * non-empty.
     */
    public void eventNavigationItemBrowsed(String label, String value) {
        if (canSend() && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_BROWSE)
                    .setAction(GA_EVENT_BROWSE_ACTION + " " + label)
                    .setLabel(value)
                    .setValue(cardMaxPositionbrowsed)).build());
        }
    }

    /**
     * Same hit as the two-argument overload, but the caller supplies the value.
     */
    public void eventNavigationItemBrowsed(String label, String value, int position) {
        if (canSend() && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_BROWSE)
                    .setAction(GA_EVENT_BROWSE_ACTION + " " + label)
                    .setLabel(value)
                    .setValue(position)).build());
        }
    }

    /**
     * Dimension 1 is the connectivity type's string, dimension 2 is the stored user id, and
     * dimension 3 is "Custom" for the Exo video view player type and "Native" for any other.
     */
    private HitBuilders.EventBuilder setCustomDimensions(HitBuilders.EventBuilder builder) {
        builder.setCustomDimension(1, ConnectivityReceiver.mConnectivityType.toString());
        builder.setCustomDimension(2, AppApplication.userid);
        if (Util.playerType().equals(CardOverlayFragment.VIDEO_PLAYER_TYPE.EXOVIDEOVIEW)) {
            builder.setCustomDimension(3, "Custom");
        } else {
            builder.setCustomDimension(3, "Native");
        }
        return builder;
    }

    /**
     * Gives social hits the same three dimensions as event hits.
     */
    private HitBuilders.SocialBuilder setCustomDimensions(HitBuilders.SocialBuilder builder) {
        builder.setCustomDimension(1, ConnectivityReceiver.mConnectivityType.toString());
        builder.setCustomDimension(2, AppApplication.userid);
        if (Util.playerType().equals(CardOverlayFragment.VIDEO_PLAYER_TYPE.EXOVIDEOVIEW)) {
            builder.setCustomDimension(3, "Custom");
        } else {
            builder.setCustomDimension(3, "Native");
        }
        return builder;
    }


    /**
     * Gives screen-view hits the connectivity and user id dimensions used by the event overload.
     */
    private HitBuilders.AppViewBuilder setCustomDimensions(HitBuilders.AppViewBuilder builder) {
        builder.setCustomDimension(1, ConnectivityReceiver.mConnectivityType.toString());
        builder.setCustomDimension(2, AppApplication.userid);
        if (Util.playerType().equals(CardOverlayFragment.VIDEO_PLAYER_TYPE.EXOVIDEOVIEW)) {
            builder.setCustomDimension(3, "Custom");
        } else {
            builder.setCustomDimension(3, "Native");
        }
        builder.setCustomDimension(3, "Native");
        return builder;
    }


    /**
     * Related-video browsing, counted with a fixed value of 1.
     */
    public void eventBrowsedRelatedVideos(String value) {
        if (canSend() && !TextUtils.isEmpty(value)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_BROWSE)
                    .setAction(GA_EVENT_BROWSE_RELATED_VIDEOS)
                    .setLabel(value)
                    .setValue(1)).build());
        }
    }

    /**
     * Mini-player browsing, counted with a fixed value of 1 like related videos.
     */
    public void eventBrowsedMiniPlayer(String value) {
        if (canSend() && !TextUtils.isEmpty(value)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_BROWSE)
                    .setAction(GA_EVENT_BROWSE_MINI_PLAYER)
                    .setLabel(value)
                    .setValue(1)).build());
        }
    }


    /**
     * The position supplied by the caller is sent as the hit value under the browse-home action.
     */
    public void eventBrowsedCollections(String label, int position) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_BROWSE)
                    .setAction(GA_EVENT_BROWSE_COLLECTIONS)
                    .setLabel(label)
                    .setValue(position)).build());
        }
    }

    /**
     * The inline flag chooses the action: true gives "inline search" and false gives "filter".
     */
    public void eventSearch(String label, boolean inline) {
        if (canSend() && !TextUtils.isEmpty(label)) {
            String action = null;
            if (inline) {
                action = GA_EVENT_SEARCH_INLINE_ACTION;
            } else {
                action = GA_EVENT_SEARCH_FILTER_ACTION;
            }
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_USER_SEARCH)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(1)).build());
        }
    }

    /**
     * Has no label check. The label is "ON" or "OFF" from isOn, and isNotification picks the
     * notification or autoplay action.
     */
    public void eventSettingsItemChanged(boolean isOn, boolean isNotification) {
        if (canSend()) {
            String action = null;
            if (isNotification) {
                action = GA_EVENT_USERS_SETTINGS_NOTIFICATION_ACTION;
            } else {
                action = GA_EVENT_USERS_SETTINGS_AUTOPLAY_ACTION;
            }
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(GA_CATEGORY_USER_SETTINGS)
                    .setAction(action)
                    .setLabel(isOn == true ? "ON" : "OFF")
                    .setValue(1)).build());
        }
    }


    /**
     * Each browse method below sends one fixed screen name through screenTracking, which checks
     * canSend again.
     */
    public void browseSplashScreen() {
        if (canSend()) {
            screenTracking(GA_SCRREN_SPLASH);
        }
    }

    public void browseDetailScreen() {
        if (canSend()) {
            screenTracking(GA_SCRREN_CHANNEL_DETAIL);
        }
    }

    public void browseSettingsScreen() {
        if (canSend()) {
            screenTracking(GA_SCRREN_SETTINGS);
        }
    }

    public void browseSearchScreen() {
        if (canSend()) {
            screenTracking(GA_SCREEN_SEARCH);
        }
    }


    /**
     * The label is the recommendation category string, so this hit reads updates / fetched updates
     * / recommendation.
     */
    public void eventServiceGuideUpdated() {
        if (canSend()) {
            createEventGA(GA_CATEGORY_Updates, GA_EVENT_fetched_updates, GA_CATEGORY_Recommendation, 1l);
        }
    }

    /**
     * Resolves the type with the same rules as eventPlayedContent, but the action adds the type's
     * toString without lower-casing it.
     */
    public void unableToPlay(BaseCardData card) {
        if (canSend()) {
            BaseCardData.ContentType type = null;
            if (card.generalInfo != null && card.title != null) {
                if (card.generalInfo.type != null && card.generalInfo.type.contains("live")) {
                    type = BaseCardData.ContentType.LIVETV;
                } else if (card.generalInfo.type != null && card.generalInfo.type.contains("vod")) {
                    type = BaseCardData.ContentType.VOD;
                }
            } else if (card.getContentType() != null && card.title != null) {
                type = card.getContentType();
            }
            if (type != null) {
                mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                        .setCategory(GA_CATEGORY_Play_Error)
                        .setAction(GA_EVENT_unable_to_play + " " + type)
                        .setLabel(card.title)
                        .setValue(1)).build());
            }
        }
    }


    /**
     * Sends a timing hit, checking only that a tracker exists and not Util.isGaEnable. It uses the
     * raw generalInfo type string and sets only dimension 2.
     */
    public void timing(BaseCardData card) {
        if (card != null && mTracker != null) {
            if (card.generalInfo != null && card.title != null) {
                mTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory(GA_CATEGORY_Play_Error)
                        .setVariable(GA_EVENT_unable_to_play + " " + card.generalInfo.type)
                        .setLabel(card.title)
                        .setValue(1)
                        .setCustomDimension(2, AppApplication.userid)
                        .build());
            }
        }
    }


    /**
     * Sends a transaction with the given id, affiliation and amounts, and always uses the currency
     * in GA_CURRENCY.
     */
    public void createTransactionGA(String id, String name, Double revenue, Double tax, Double shipping) {
        if (canSend()) {
            mTracker.send(new HitBuilders.TransactionBuilder()
                    .setTransactionId(id)
                    .setAffiliation(name)
                    .setRevenue(revenue)
                    .setTax(tax)
                    .setShipping(shipping)
                    .setCurrencyCode(GA_CURRENCY)
                    .build());
        }
    }


    /**
     * Unboxes value with longValue. Category, action and label must all be non-null or nothing is
     * sent.
     */
    private void createEventGA(String category, String action, String label, Long value) {
        if (canSend() && category != null && action != null && label != null) {
            mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value.longValue())).build());
        }
    }

    /**
     * Checks only for a tracker, not Util.isGaEnable. All three strings must be non-null.
     */
    public void createSocialGA(String network, String action, String target) {
        if (mTracker != null && network != null && action != null && target != null) {
            mTracker.send(setCustomDimensions(new HitBuilders.SocialBuilder()
                    .setNetwork(network)
                    .setAction(action)
                    .setTarget(target)).build());
        }
    }

    /**
     * Adds a colon after the message. For example, "Timeout" is sent as "Timeout:".
     */
    public void createExceptionGA(String message, boolean fatal) {
        if (mTracker != null) {
            mTracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(message + ":")
                    .setFatal(fatal)
                    .build());
        }
    }


    /**
     * The purchase item id becomes the action, the display string the label, and the parsed period
     * the value. For example, "30" gives 30, and a non-numeric period makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void paymentFailed(SubscriptionSet subscriptionSet) {
        mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder().setCategory(GA_CATEGORY_PAYMENTS).setAction(subscriptionSet.purchaseItemId).setLabel(subscriptionSet.displayString).setValue(Integer.parseInt(subscriptionSet.purchaseDataPeriod))).build());
    }


    /**
     * A null title or a missing tracker sends nothing. Success and failure differ only in their
     * action, and both count 1.
     */
    public void payments(boolean isSuccess, String title) {
        if (title != null && mTracker != null) {
            if (isSuccess) {
                mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                        .setCategory(GA_CATEGORY_PAYMENTS)
                        .setAction(GA_EVENT_paid_for_content)
                        .setLabel(title)
                        .setValue(1)).build());
            } else {
                mTracker.send(setCustomDimensions(new HitBuilders.EventBuilder()
                        .setCategory(GA_CATEGORY_PAYMENTS)
                        .setAction(GA_EVENT_payment_failed)
                        .setLabel(title)
                        .setValue(1)).build());
            }
        }
    }


    /**
     * Stores the position in the static field that the two-argument eventNavigationItemBrowsed
     * sends.
     */
    public void setBrowsedcardMaxposition(int position) {
        cardMaxPositionbrowsed = position;

    }


}
