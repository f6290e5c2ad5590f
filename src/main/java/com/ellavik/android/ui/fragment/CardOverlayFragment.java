/*
 * Hosts a swipeable pager of video cards whose adapter supplies a CardVideoPlayerView for each
 * position. When the view is created, the pager is set up and preferred services are fetched
 * asynchronously to fill the pager if it is still empty. Otto bus handlers add cards, show
 * suggestions, pause playback, refresh the EPG view and react to failed playback. Most of them
 * work on the player at the pager's current item. suggestionOffset is shared by
 * getNextSuggestionItem and SuggestionRunnable, and mLastSelectedPosition by the page listener.
 * Most handlers dereference the adapter and pager without null checks, so they rely on
 * onCreateView having run.
 */
package com.ellavik.android.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellavik.android.adapter.CardPlayerPagerAdapter;
import com.ellavik.android.animations.ZoomOutPageTransformer;
import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.database.PreferredServiceHelper;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.AddCardToSuggestionItem;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.EPGUpdateEvent;
import com.ellavik.android.events.PlayBackFailedEvent;
import com.ellavik.android.events.PlayBackPauseEvent;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.request.FeedBackRequest;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.views.CardVideoPlayerView;
import com.ellavik.android.ui.views.CardVideoViewPager;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.ReminderUtil;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * {@link BaseFragment} subclass.
 */
public class CardOverlayFragment extends BaseFragment {

    //enum controlling video player
    public enum VIDEO_PLAYER_TYPE {
        VIDEOVIEW,
        EXOVIDEOVIEW;
    }

    /**
     * Five seconds in milliseconds. The runnables below reschedule themselves with their own 5000
     * ms literal.
     */
    private static final int INTERVAL_SUGGESTION_ITEMS = 5000;
    //Controls video player and playlist player type
    public static VIDEO_PLAYER_TYPE videoPlayerType = VIDEO_PLAYER_TYPE.VIDEOVIEW;
    /**
     * Filled by ButterKnife.inject in onCreateView, and null before that or after the injector's
     * reset.
     */
    @InjectView(R.id.pager)
    CardVideoViewPager mViewPager;
    CardPlayerPagerAdapter mCardPlayerPagerAdapter;
    /**
     * How many cards ahead of the current pager item the next suggestion is taken from. It grows
     * with each lookup and drops back to 0 once it runs past the end of the list.
     */
    int suggestionOffset = 0;
    Runnable suggestionRunnable = new SuggestionRunnable(this);
    Runnable pageRunnable = new PageRunnable(this);
    private OnFragmentInteractionListener mListener;
    CacheManager.OnCacheResultFetchListener preferredServicesListener = new PreferredServicesListener(this);
    /**
     * Starts at 0 to match the setCurrentItem(0) in initViews, so the first page change pauses the
     * player at page 0.
     */
    int mLastSelectedPosition = 0;
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public CardOverlayFragment() {
        //empty constructor

    }

    /**
     * Factory method creating a new instance of this fragment.
     */
    public static CardOverlayFragment newInstance() {
        CardOverlayFragment fragment = new CardOverlayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        container.bringToFront();
        // attachToRoot is false, so the framework adds the returned view to the container itself.
        View result = inflater.inflate(R.layout.fragment_card_overlay, container, false);
        View overlayCardDetails = result.findViewById(R.id.card_desc_lllayout);
        // For the MOBILINK operator, the card description block is hidden entirely.
        if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK) {
           overlayCardDetails.setVisibility(View.GONE);
        }
        // Must come before initViews, because that method uses mViewPager straight away.
        ButterKnife.inject(this, result);
        initViews();

        return result;
    }

    private void initViews() {
        // The player type is static, so each new view creation overwrites it for all instances
        // before the adapter is built with it.
        videoPlayerType = Util.playerType();

        mCardPlayerPagerAdapter = new CardPlayerPagerAdapter(mViewPager, getActivity(), videoPlayerType);
        mViewPager.setAdapter(mCardPlayerPagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.setOnPageChangeListener(pageChangeListener);
        // The result arrives in PreferredServicesListener, which only fills the adapter if no
        // cards were added in the meantime.
        PreferredServiceHelper.getPreferredServicesAync(getActivity(), preferredServicesListener);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //Disable card swiping in landscape
        mViewPager.setPagingEnabled(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Pauses the current player, adds the card, jumps to the first page and starts playback there.
     * Unless startDelay is set, it also saves the card as a preferred service, sends a preferences
     * feedback event and may set a live TV reminder.
     */
    @Subscribe
    public void onAddCardToPlayList(AddCardToPlayList addCardToPlayList) {
        if (addCardToPlayList != null) {
            if(addCardToPlayList.cardData != null){
                // The old player is paused before the card list changes, so it does not keep
                // playing behind the newly shown card.
                CardVideoPlayerView currentPlayer = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
                if (currentPlayer != null&&currentPlayer.isPlaying()) {
                    currentPlayer.pause(true);
                }
                mCardPlayerPagerAdapter.addCard(addCardToPlayList.cardData);
                if (currentPlayer != null) {
                    // The notification id goes to the player that was current before the jump, not
                    // to the one fetched below.
                    currentPlayer.setNid(addCardToPlayList.notificationId);
                }
                mCardPlayerPagerAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(0, true);

                CardVideoPlayerView videoView = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
                // The delayed path only starts playback; the preference saving, analytics and
                // reminder below are skipped.
                if (addCardToPlayList.startDelay) {
                    if (videoView != null) {
                        videoView.playContentAfterDelay();
                    }
                } else {
                    // A known serviceID, or any VOD card, plays at once. A card with only a
                    // globalID is resolved through the cache first. A card with neither does not
                    // start.
                    if (videoView != null && (addCardToPlayList.cardData.serviceID != null || addCardToPlayList.cardData.getContentType() == BaseCardData.ContentType.VOD)) {
                        videoView.playContent(addCardToPlayList.cardData.serviceID, addCardToPlayList.notificationId);
                    } else if (videoView != null && addCardToPlayList.cardData.globalID != null) {
                        fetchServiceIdFromGlobalId(addCardToPlayList.cardData, videoView, addCardToPlayList.notificationId);
                    }
                    PreferredServiceHelper.saveAsPreferredServiceAsync(getActivity().getApplicationContext(), addCardToPlayList.cardData);
                    //Send analytics for preference based on card content id
                    List<HashMap<String, String>> propertyList = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> item1 = new HashMap<String, String>();
                    // serviceID can still be null here, for VOD cards or cards resolved by
                    // globalID, and is then stored as a null property value.
                    item1.put(FeedBackRequest.PROPERTY_CONTENT_ID, addCardToPlayList.cardData.serviceID);
                    propertyList.add(item1);
                    FeedBackRequest.trackEvent(propertyList, FeedBackRequest.EVENT_PREFERENCES);

                    // A reminder is set only for live TV cards that have both a non-empty title
                    // and a non-empty serviceID. It uses the current time, and its message is the
                    // reminder text followed by the title.
                    if(addCardToPlayList.cardData.getContentType() == BaseCardData.ContentType.LIVETV
                            && !TextUtils.isEmpty(addCardToPlayList.cardData.title)
                            && !TextUtils.isEmpty(addCardToPlayList.cardData.serviceID)){

                        ReminderUtil.setAutoReminder(getActivity(),
                                new Date(),
                                addCardToPlayList.cardData.title,
                                getString(R.string.reminder_notification_message)+addCardToPlayList.cardData.title,
                                addCardToPlayList.cardData.serviceID);

                    }
                }
            }

        }
    }

    @Subscribe
    public void onAddCardToSuggestionItem(AddCardToSuggestionItem addCardToSuggestionItem) {
        // With no card in the event, it falls back to the next card ahead in the list under a
        // fixed teaser message. If there is none, nothing is shown.
        if (addCardToSuggestionItem==null||addCardToSuggestionItem.cardData == null){

            BaseCardData data = getNextSuggestionItem();
            if (data== null){
                return;
            }
            addCardToSuggestionItem = new AddCardToSuggestionItem(data, "Feeling bored...\ntry this");
        }
        CardVideoPlayerView videoView = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
        if (videoView != null) {
            videoView.showNextPlayableItem(addCardToSuggestionItem.cardData, addCardToSuggestionItem.message);
        }
    }

    @Subscribe
    public void onAddPlayBackPauseEvent(PlayBackPauseEvent playBackPauseEvent) {
        if (playBackPauseEvent != null) {
            CardVideoPlayerView currentPlayer = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
            if (currentPlayer != null&&currentPlayer.isPlaying()) {
                currentPlayer.pause(true);
                
            }

        }
    }


    @Subscribe
    public void onEPGUpdateEvent(EPGUpdateEvent updateEPGEvent) {
        if (updateEPGEvent != null) {
            if (mCardPlayerPagerAdapter != null &&
                    mViewPager != null) {
                CardVideoPlayerView currentPlayer = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
                if (currentPlayer != null) {
                    currentPlayer.updateView();
                }
            }

        }
    }

    /**
     * Increments the offset first and then reads currentItem + offset. For example, with the
     * current item 2 and a list of 5: the first call returns index 3, the next returns index 4,
     * and the third finds 5 not below the size of 5, so it resets the offset to 0 and returns
     * null.
     */
    private BaseCardData getNextSuggestionItem() {
        suggestionOffset++;
        List<BaseCardData> cardList = mCardPlayerPagerAdapter.getCardList();
        int currentItem = mViewPager.getCurrentItem();
        if (cardList != null && !cardList.isEmpty() && cardList.size() > currentItem + suggestionOffset) {
            return cardList.get(currentItem + suggestionOffset);
        } else {
            suggestionOffset = 0;
            return null;
        }
    }

    /**
     * Only acts when the current player is missing or not playing. It posts an
     * AddCardToSuggestionItem with an error message, which onAddCardToSuggestionItem receives when
     * this fragment is subscribed to the bus.
     */
    @Subscribe
    public void onPlayBackFailedEvent(PlayBackFailedEvent playBackPauseEvent) {
        CardVideoPlayerView videoView = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
        if (videoView == null || !videoView.isPlaying()) {
            BaseCardData cardData = getNextSuggestionItem();
            if (cardData!=null){
                BusProvider.getInstance().post(new AddCardToSuggestionItem(cardData, getResources().getString(R.string.play_msg_err_try_another)));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The current player decides whether the back press is consumed. With no player there, false
     * lets the caller handle it.
     */
    @Override
    public boolean onBackClicked() {
        CardVideoPlayerView videoView = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
        if (videoView != null) {
            return videoView.onBackClicked();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // MOU tracking stops whenever the fragment pauses, but only for the player at the current
        // item.
        CardVideoPlayerView videoView = mCardPlayerPagerAdapter.getCardVideoView(mViewPager.getCurrentItem());
        if (videoView != null) {
            videoView.stopMOUTracking();
        }
    }

    /**
     * The globalID is wrapped in single quotes before it goes to the cache manager. The match and
     * playback happen later in GlobalIdServicesListener.
     */
    private void fetchServiceIdFromGlobalId(final BaseCardData cardData, final CardVideoPlayerView cardView, final String notificationId) {
        AppApplication.getCacheManager().fetchServicesForRecommendationCards("\'" + cardData.globalID + "\'", getActivity(),
                new GlobalIdServicesListener(this, cardData, cardView, notificationId));
    }

    /**
     * Repeats the lookup of getNextSuggestionItem inline and posts the card with no message. It
     * reschedules itself every 5 seconds only while the current player is absent or idle, so the
     * loop ends once something plays.
     */
    static class SuggestionRunnable implements Runnable {
        final CardOverlayFragment fragment;

        SuggestionRunnable(CardOverlayFragment p2) {
            this.fragment = p2;
        }

        @Override
        public void run() {
            CardVideoPlayerView videoView = fragment.mCardPlayerPagerAdapter.getCardVideoView(fragment.mViewPager
                    .getCurrentItem());
            if ((videoView == null) || !videoView.isPlaying()) {
                ++fragment.suggestionOffset;
                List cardList = fragment.mCardPlayerPagerAdapter.getCardList();
                int currentItem = fragment.mViewPager.getCurrentItem();
                if ((cardList == null) || cardList.isEmpty() || (cardList.size() <= currentItem + fragment.suggestionOffset)) {
                    fragment.suggestionOffset = 0;
                } else {
                    BusProvider.getInstance().post(new AddCardToSuggestionItem((BaseCardData) cardList.get(currentItem + fragment.suggestionOffset)));
                }
                // Rescheduled whether or not a card was posted. After the offset resets to 0, the
                // next run starts again from the card just after the current one.
                fragment.mViewPager.postDelayed(fragment.suggestionRunnable, 5000L);
            }
            return;
        }
    }

    /**
     * Advances the pager one page every 5 seconds while nothing is playing, and stops rescheduling
     * once a player is playing.
     */
    static class PageRunnable implements Runnable {
        final CardOverlayFragment fragment;

        PageRunnable(CardOverlayFragment p2) {
            this.fragment = p2;
        }

        @Override
        public void run() {
            int count = fragment.mCardPlayerPagerAdapter.getCardList().size();
            CardVideoPlayerView videoView = fragment.mCardPlayerPagerAdapter.getCardVideoView(fragment.mViewPager
                    .getCurrentItem());
            if ((videoView == null) || !videoView.isPlaying()) {
                int nextPosition = fragment.mViewPager.getCurrentItem() + 1;
                // Wraps to the first page. For example, with 3 cards and the current item 2, the
                // next position 3 is not below 3, so it becomes 0. An empty list also yields 0.
                if (nextPosition >= count) {
                    nextPosition = 0;
                }
                fragment.mViewPager.setCurrentItem(nextPosition);
                fragment.mViewPager.postDelayed(fragment.pageRunnable, 5000L);

            }
            return;
        }
    }

    /**
     * Receives the asynchronously fetched preferred services. A failed fetch is ignored and leaves
     * the pager as it is.
     */
    static class PreferredServicesListener implements CacheManager.OnCacheResultFetchListener {
        final CardOverlayFragment fragment;

        PreferredServicesListener(CardOverlayFragment p2) {
            this.fragment = p2;
        }

        @Override
        public void onCacheResultFetchFailed(String arg1) {
        }

        @Override
        public void onCacheResultFetchSuccess(List<BaseCardData> cards) {
            // Fills the adapter only when it has no cards yet and the result is non-empty. Cards
            // already added through onAddCardToPlayList are never replaced.
            if (((fragment.mCardPlayerPagerAdapter.getCardList() == null) || fragment.mCardPlayerPagerAdapter.getCardList()
                    .isEmpty())
                    && (cards != null) && !cards.isEmpty()) {
                fragment.mCardPlayerPagerAdapter.setCardList(cards);
                fragment.mCardPlayerPagerAdapter.notifyDataSetChanged();
                fragment.mViewPager.setCurrentItem(0);
                // Autoplay starts only when the settings flag is on and the first card's player
                // reports it can be played. It passes no service or notification id.
                if (ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH) {
                    CardVideoPlayerView videoView = fragment.mCardPlayerPagerAdapter.getCardVideoView(fragment.mViewPager
                            .getCurrentItem());
                    if ((videoView != null) && videoView.canBePlayed()) {
                        videoView.playContent(null, null);
                    }
                }
            }
            return;
        }
    }

    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        final CardOverlayFragment fragment;

        PageChangeListener(CardOverlayFragment p2) {
            this.fragment = p2;
        }

        @Override
        public void onPageScrollStateChanged(int arg1) {
            return;
        }

        @Override
        public void onPageScrolled(int arg1, float arg2, int arg3) {
            return;
        }

        /**
         * Pauses the player at the previously selected page when the selection moves. The
         * analytics event is sent on every call, even when the position is unchanged.
         */
        @Override
        public void onPageSelected(int pos) {
            if (pos != fragment.mLastSelectedPosition) {
                CardVideoPlayerView prevVideoView = fragment.mCardPlayerPagerAdapter
                        .getCardVideoView(fragment.mLastSelectedPosition);
                if ((prevVideoView != null) && prevVideoView.isPlaying()) {
                    prevVideoView.pause(true);
                }
            }
            fragment.mLastSelectedPosition = pos;
            Analytics.getInstance().eventBrowsedMiniPlayer("browsed miniplayer");
            return;
        }
    }

    /**
     * Holds the card, player and notification id from fetchServiceIdFromGlobalId until the cache
     * lookup returns.
     */
    static class GlobalIdServicesListener implements CacheManager.OnCacheResultFetchListener {
        final CardOverlayFragment fragment;
        final BaseCardData cardData;
        final CardVideoPlayerView cardView;
        final String notificationId;

        GlobalIdServicesListener(CardOverlayFragment p2, BaseCardData p3, CardVideoPlayerView p4, String p5) {
            this.fragment = p2;
            this.cardData = p3;
            this.cardView = p4;
            this.notificationId = p5;
        }

        @Override
        public void onCacheResultFetchFailed(String arg1) {
        }

        @Override
        public void onCacheResultFetchSuccess(List<BaseCardData> cards) {
            // Scans the results for the first card whose globalID matches ignoring case, copies
            // its serviceID into the original card and plays it. With no match, a null or empty
            // result, or a failed fetch, nothing plays.
            if ((cards != null) && !cards.isEmpty()) {
                Iterator localIterator = cards.iterator();
                while (true) {
                    if (!localIterator.hasNext()) {
                        break;
                    }
                    BaseCardData temp = (BaseCardData) localIterator.next();
                    if ((this.cardData.globalID != null) && (temp.globalID != null)
                            && this.cardData.globalID.equalsIgnoreCase(temp.globalID)) {
                        // This changes the shared cardData object itself, so anyone else holding
                        // that card also sees the resolved serviceID.
                        this.cardData.serviceID = temp.serviceID;
                        this.cardView.playContent(this.cardData.serviceID, this.notificationId);
                        return;
                    }
                }
            }
            return;
        }
    }

    /**
     * Callback interface for the host activity. The fragment clears its listener reference in
     * onDetach.
     */
    public static interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri arg1);
    }
}
