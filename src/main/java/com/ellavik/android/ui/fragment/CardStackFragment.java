/*
 * Shows a swipeable stack of recommendation cards for one collection at a time, with a pager of
 * related-video trivia cards underneath. When the view is created, two placeholder cards and two
 * placeholder trivia cards are shown, and 400 ms later a request fetches the recommendation
 * collections. A successful response fills a spinner with one entry per collection. Selecting an
 * entry rebuilds `mCardList`, resolves each card's service id and inflates the card views.
 * Swiping, playing or setting a reminder on the top card, or the 20-second timer, removes that
 * card and refreshes the trivia pager; when the stack runs low, the next spinner entry is
 * selected. One shared `Handler` runs every timer, and all its callbacks are dropped in
 * `onDestroyView`.
 */
package com.ellavik.android.ui.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GZipRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.adapter.TriviaViewPagerAdapter;
import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.data.CacheManager.OnCacheResultFetchListener;
import com.ellavik.android.data.CardData;
import com.ellavik.android.data.CardResponseData;
import com.ellavik.android.data.CollectionResults;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.ListViewDownScrolledEvent;
import com.ellavik.android.events.ValidateUserInput;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.LiveCardData;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.request.ConsumerApi;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.ISCARDFROM;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.cards.ExplorerCard;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;
import com.ellavik.android.util.MyVolley;
import com.ellavik.android.util.ReminderUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.util.Util;
import com.ellavik.android.util.VideoOnDemandUtil.VODDatafetchListener;
import com.ellavik.android.util.YouTubeVideoUtil;
import com.idea.aptv.R;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CardStackFragment extends BaseFragment {

    private static final String TAG = "CardStackFragment";
    /**
     * Durations are in seconds and are multiplied by `mMiliSeconds` when posted, so the trivia
     * pager advances every 5 × 1000 = 5000 ms and the top card is replaced every 20 × 1000 = 20000
     * ms.
     */
    public static int mTriviaChangeDuration = 5;
    public static int mRecommendationChangeDuration = 20;
    public static int mMiliSeconds = 1000;
    public static int mCardSlideToPlayerTimeDuration = 900;

    /**
     * Filled from the first non-empty server response and indexed by spinner position. A later
     * response is adopted only while this list is empty.
     */
    public List<CollectionResults> mCollectionResult = new ArrayList<CollectionResults>();
    /**
     * Holds one string per collection: the collection's quoted global service ids joined with
     * commas. `fetchServicesforCollection` uses its size to check that a spinner position is in
     * range.
     */
    private List<String> mContents = new ArrayList<String>();
    /**
     * These indices are updated together on each spinner selection. `mCurrentlySelectedContent`
     * counts how many cards of the current collection have been removed from the top, which is
     * also the index of the card now on top.
     */
    public int mLastSelectedCollection = 0;
    public int mCurrentlySelectedCollection = 0;
    public int mCurrentlySelectedContent = 0;
    public int mCurrentlySelectedTrivia = 0;

    /**
     * Cards for the selected collection, kept in the collection's content order. Each play button
     * stores its card's index into this list as its tag, so the list must not be reordered while
     * those views exist.
     */
    List<BaseCardData> mCardList = new ArrayList<BaseCardData>();
    List<BaseCardData> mTriviaCardList = new ArrayList<BaseCardData>();
    List<String> mContentSpinnerList = new ArrayList<String>();
    /**
     * `playYouTubeVideo` treats a card whose `_id` equals this value as having nothing to play.
     */
    private static final String EMPTY_CARD_ID = "0";
    
    /**
     * These touch-tracking values are shared by every card's touch listener, because only one card
     * is dragged at a time.
     */
    float touchRawX = 0;
    float touchRawY = 0;
    
    float cardStartX = 0;
    float cardStartY = 0;

    float cardX = 0;
    float cardY = 0;

    float cardCenterX = 0;
    float cardCenterY = 0;

    // 0 - no action
    // 1 - card swiped to the left, removed
    // 2 - card swiped to the right, removed
    int swipeAction = 0;
    LinearLayout rootLayout = null;
    RelativeLayout cardStackView = null;
    LayoutInflater layoutInflater = null;
    Context m_context = null;
    Spinner contentSpinner = null;
    TextView selectedSpinnerText;
    View splashView = null;
    ImageView placeholderImageView = null;
    /**
     * Holds the id whose trivia videos were last requested, so the same id is not fetched twice in
     * a row. It is static, so it is shared by every instance. `onCreate` and `onCreateView` reset
     * it to empty, and `onDetach` sets it to "000".
     */
    private static String dummyGlobalId = "";
    /**
     * Read from and written back to shared preferences. The splash overlay appears only while this
     * count is below 3, so it is shown on the first three launches of the screen.
     */
    int homeScreenCount = 0;
    ViewPager triviaPager;
    TriviaViewPagerAdapter triviaAdapter;
    RelativeLayout recommendationTopView;

    /**
     * The defaults below are replaced in `onCreateView` and `initializeCardsView` with dimension
     * resources. Only the top card sits at `firstCardX`/`firstCardY`; the cards under it sit at
     * `stackCardX`/`stackCardY`, offset by the stack distance.
     */
    float cardScale = 1;
    int defaultMargin = 10;
    int desiredCardX = 10;
    float dragOffsetX = 0;
    float dragOffsetY = 0;
    int cardWidth = 0;
    int cardHeight = 300;
    
    int screenWidth;
    int screenHeight;
    int screenCenterX;
    int firstCardX = 8;
    int firstCardY = 13;
    int stackCardX = 13;
    int stackCardY = 18;
    float dragY = 0;
    private ViewFlipper mViewFlipper;
    Handler handler = null;
    NetworkImageView cardImageView;
    /**
     * Blocks a second play-button action while a card animation or reminder request from a
     * previous tap is being handled.
     */
    boolean isPlayAnimationRunning = false;
    /**
     * Maps each card's `globalID` to its service id. It is rebuilt by `fetchServiceIdFromGlobalId`
     * before cards are inflated, and `initializeCardsView` uses it to choose each play button's
     * action.
     */
    HashMap<String, String> serviesIds;

    /**
     * Replaces the trivia adapter with a new one over the current `mTriviaCardList`. It is posted
     * through a one-second debounce, so a burst of requests results in a single rebuild.
     */
    Runnable triviaAdapterRefreshRunnable = new Runnable() {
        public void run() {
            try {
                triviaAdapter = null;
                triviaAdapter = new TriviaViewPagerAdapter((Activity) m_context, mTriviaCardList);
                triviaPager.setAdapter(triviaAdapter);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Posted one second after layout when the trivia pager does not fit below the cards, so a
     * subscriber can scroll the view down.
     */
    Runnable listScrollRunnable = new Runnable() {
        public void run() {
            BusProvider.getInstance().post(new ListViewDownScrolledEvent());
        }
    };

    /**
     * Set to true when a response arrives with no collections; the spinner then keeps its
     * "Loading..." entry.
     */
    boolean mFallbackToDefaultSet = false;

    /**
     * Auto-advance step. While at least two children remain, it removes the top child (the last
     * one added) and moves the content index forward. If exactly one child is then left, it moves
     * on to the next collection; otherwise it repositions the new top card and loads its trivia.
     * It reschedules itself only inside that branch, so the cycle stops once fewer than two
     * children remain.
     */
    Runnable recommendationChangeRunnable = new Runnable() {
        public void run() {
            try {

                if (cardStackView.getChildCount() >= 2) {
                    cardStackView.removeViewAt(cardStackView.getChildCount() - 1);
                    mCurrentlySelectedContent++;
                    if (cardStackView.getChildCount() == 1) {
                        loadNextRecommendationCollection();
                    } else {
                        initializeTriviaCards();
                        resetCardPosition();

                    }
                    removeCallBacksAndResetRecommendationTimer();
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Advances the trivia pager by one page and wraps back to the first. With 3 pages it goes 0 →
     * 1 → 2 → 0. With an empty list, `size - 1` is −1, so it always selects page 0. Each run
     * re-posts itself 5 s later.
     */
    Runnable triviaChangeRunnable = new Runnable() {
        public void run() {
            try {
                if (triviaPager.getCurrentItem() < mTriviaCardList.size() - 1) {
                    triviaPager.setCurrentItem(triviaPager.getCurrentItem() + 1);
                } else {
                    triviaPager.setCurrentItem(0);
                }
                removeCallBacksAndResetTriviaTimer();
            } catch (Exception e) {
            }

        }
    };
    
    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static CardStackFragment newInstance() {
        CardStackFragment fragment = new CardStackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * genertaing string from the list of BaseCardData objects
     * @param list
     * @return
     *  String which contains genereated string out of globalId's passed as input
     */
    public String convertListToString(List<BaseCardData> list) {
        StringBuilder action = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            action.append("'" + list.get(index).globalID + "'");
            action.append(",");
        }
        int lastIndx = action.lastIndexOf(",");
        return action.substring(0, lastIndx);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        dummyGlobalId = "";
        handler = new Handler();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        m_context = getActivity();
        homeScreenCount = SharedPrefUtils.getIntFromSharedPreference(m_context, getResources().getString(R.string.home_screen_count));

        dummyGlobalId = "";
        // The top card and the stacked cards are offset by the same distance on both axes, so the
        // card underneath peeks out diagonally.
        desiredCardX = (int) getResources().getDimension(R.dimen.recommendation_card_x_desiredPositionOfCard);
        firstCardX = (int) getResources().getDimension(R.dimen.recommendation_card_first_card_position_x);
        firstCardY = (int) getResources().getDimension(R.dimen.recommendation_card_first_card_position_y);
        int recommendationStackDistance = (int) getResources().getDimension(R.dimen.recommendation_cards_stack_distance);
        stackCardX = firstCardX + recommendationStackDistance;
        stackCardY = firstCardY + recommendationStackDistance;

        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_card_stack, container, false);
        splashView = inflater.inflate(R.layout.home_splash, container, false);
        splashView.setVisibility(View.GONE);
        // Any drag across the splash overlay removes it from the stack. The listener returns true
        // for every event, so taps on the overlay do not reach the cards beneath it.
        splashView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    splashView.setVisibility(View.GONE);
                    cardStackView.removeView(splashView);
                }
                return true;
            }
        });

        layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cardStackView = (RelativeLayout) rootLayout.findViewById(R.id.cardstackview);
        contentSpinner = (Spinner) rootLayout.findViewById(R.id.spinnercontent);

        recommendationTopView = (RelativeLayout) rootLayout.findViewById(R.id.recommendation_top_view);
         // Two empty trivia cards fill the pager until related videos arrive.
         mTriviaCardList =
         AppApplication.getCacheManager().getEmptyTriviaCards(2);
         triviaAdapter = new TriviaViewPagerAdapter((Activity) m_context, mTriviaCardList);
         triviaPager = (ViewPager) rootLayout.findViewById(R.id.pager_trivia);
         triviaPager.setAdapter(triviaAdapter);
         triviaPager.setCurrentItem(0);
         // `setupJazziness` casts the pager, so the layout must declare a `JazzyViewPager` for
         // `R.id.pager_trivia`.
         setupJazziness(triviaPager);
         
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Leaves three desired-margin widths of space beside the card. For example, a 720 px
        // screen with a 10 px margin gives 720 − 3 × 10 = 690.
        cardWidth = screenWidth - (3 * desiredCardX);
        screenCenterX = screenWidth / 2;

        // Placeholder spinner entry, removed by the success listener before the real collection
        // names are added.
        mContentSpinnerList.add("Loading...");
        initializeSpinner();

        // Two empty cards give the stack its shape before any data arrives.
        mCardList = AppApplication.getCacheManager().getEmptyCards(2);
        initializeCardsView();
        int actionBarHeight = (int) getResources().getDimension(R.dimen.recommendation_ActionBar_Height);
        int recommendationTopViewSpinnerHeight = (int) getResources().getDimension(R.dimen.recommendation_TopView_Spinner_Height);

        int recommendationCardHeight = (int) getResources().getDimension(R.dimen.recommendation_card_height);
        int recommendationCardTailHeight = (int) getResources().getDimension(R.dimen.card_media_mini_height);
        int triviaCardHeight = (int) getResources().getDimension(R.dimen.trivia_card_height);
        int marginGap16 = (int) getResources().getDimension(R.dimen.margin_gap_16);
        // Default trivia position just below the stacked card.
        // `arrangeFragmentAccordingToAvailableScreenHeight` may replace it, and it stays if none
        // of that method's cases match.
        triviaPager.setY(stackCardY + recommendationCardHeight + marginGap16);
        arrangeFragmentAccordingToAvailableScreenHeight(screenHeight, actionBarHeight, recommendationTopViewSpinnerHeight,
                recommendationCardHeight, recommendationCardTailHeight, marginGap16, triviaCardHeight);

        /**
         * Runnable when it gets added to the handler will add splash view to
         * our cardstack after certain amount of time
         */
        Runnable splashScreenTimeRunnable = new Runnable() {
            public void run() {
                cardStackView.addView(splashView);
                splashView.setVisibility(View.VISIBLE);
                
            }
        };
        // Splash is shown when the stored count is 0, 1 or 2. The count is increased and saved
        // right away, so the splash appears on three launches in total.
        if (homeScreenCount < 3) {
            
            handler.postDelayed(splashScreenTimeRunnable, 1500);
            homeScreenCount++;
            SharedPrefUtils.writeToSharedPref(m_context, getResources().getString(R.string.home_screen_count), homeScreenCount);
        }
        callRecommendationCardsrequest();
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        ActionBar bar = getActivity().getActionBar();

        dummyGlobalId = "000";
        SearchView mSearchView = (SearchView) bar.getCustomView().findViewById(R.id.customsearchview);

        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getActivity().getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_color));
        mSearchView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Configures the trivia pager with an accordion transition, swiping enabled and 30 px between
     * pages.
     */
    private void setupJazziness(ViewPager mViewPager) {

        JazzyViewPager jazzy = (JazzyViewPager) mViewPager;
        jazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
        jazzy.setPagingEnabled(true);
        jazzy.setPageMargin(30);
    }

    /**
     * Looks up the card at `mCurrentlySelectedContent` in the current collection and fetches its
     * related videos if its id differs from the last one fetched and is not "000". If the index
     * has run past the end of the collection, it wraps the index to 0 and fetches nothing on this
     * call.
     */
    public void initializeTriviaCards() {
        
        mCurrentlySelectedTrivia = 0;
        if (mCollectionResult != null && mCollectionResult.size() > 0) {
            List<CardData> cardsList = mCollectionResult.get(mCurrentlySelectedCollection).contents;
            
            if (cardsList != null) {
                if (mCurrentlySelectedContent >= cardsList.size()) {
                    mCurrentlySelectedContent = 0;
                } else {
                    CardData cardData = cardsList.get(mCurrentlySelectedContent);
                    if (!cardData.globalServiceId.equals(dummyGlobalId) && !cardData.globalServiceId.equalsIgnoreCase("000")) {
                        dummyGlobalId = cardData.globalServiceId;
                        downloadYoutubeVideos(dummyGlobalId);
                    }
                }
            }
        }
    }
    

    /**
     * It gets youtube videos for given global id
     * 
     * @param fetchForGlobalId
     */
    final void downloadYoutubeVideos(final String fetchForGlobalId) {
        BaseCardData data = new BaseCardData();
        data.globalID = fetchForGlobalId;
        YouTubeVideoUtil youtubeutil = new YouTubeVideoUtil(data, m_context);
        youtubeutil.fetchVODData(fetchForGlobalId, new VODDatafetchListener() {
            @Override
            public void onSuccessResponse(List<VideoCardData> videodataList) {
                mTriviaCardList.clear();
                if (videodataList != null && videodataList.size() > 0) {
                    // Rebuilds the shared list in place; the adapter still holds the same list
                    // object, so `notifyDataSetChanged` is enough to redraw it.
                    retrieveYoutubeVideosContent(videodataList);

                    triviaAdapter.notifyDataSetChanged();
                    triviaPager.setCurrentItem(0);
                }

            }

            @Override
            public void onErrorResponse(String error) {
                 // Only the "no related video" message triggers a second request, made once with
                 // the id "GID".
                 if (error.equals(m_context.getString(R.string.no_related_video)) && !"GID".equals(fetchForGlobalId)) {
                 downloadYoutubeVideos("GID");
                 }
            }
        });

    }

    /**
     * Converts the fetched videos into trivia cards.
     * 
     * @param videodata
     */
    final void retrieveYoutubeVideosContent(List<VideoCardData> videodata) {
        for (int index = 0; index < videodata.size(); index++) {
            BaseCardData item = new BaseCardData();
            VideoCardData data = videodata.get(index);
            
            if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI)) {
                if (data.generalInfo != null) {
                    if (data.generalInfo.altDescription != null && data.generalInfo.altDescription.size() > 0) {
                        item.info = data.generalInfo.altDescription.get(0).description;
                    }
                    item._id = data._id;
                    item.startDate = data.startDate;

                    if (data.generalInfo.altTitle != null && data.generalInfo.altTitle.size() > 0 ) {
                        item.title = data.generalInfo.altTitle.get(0).title;
                    }
                } else {
                    if (data.title != null) {
                        item.title = data.title;
                    }
                    if (data._id != null) {
                        item._id = data._id;
                    }
                    if (data.startDate != null) {
                        item.startDate = data.startDate;
                    }
                    if (data.generalInfo != null) {
                        item.info = data.generalInfo.description;
                        if (data.title == null) {
                            item.title = data.generalInfo.title;
                        }
                    }

                }
            } else {
                if (data.title != null) {
                    item.title = data.title;
                }
                if (data._id != null) {
                    item._id = data._id;
                }
                if (data.startDate != null) {
                    item.startDate = data.startDate;
                }
                if (data.generalInfo != null) {

                    item.info = data.generalInfo.description;
                    if (data.title == null) {
                        item.title = data.generalInfo.title;
                    }

                }

            }


            if (data.generalInfo != null) {
                item.generalInfo = data.generalInfo;
            }

            // If an image collection is present, the video's `imgUri` is copied only when that
            // collection has entries. If there is no image collection, the card uses the video's
            // `imgUri` when it is non-null and a fixed fallback address otherwise.
            if (data.images != null) {
                if (data.images.values.size() > 0) {
                    item.imgUri = data.imgUri;
                }
            } else if (data.imgUri != null) {
                item.imgUri = data.imgUri;
            } else {
                item.imgUri = "http://img2.beta.media.example/800/640x360_fe4306b5-d73e-437d-9ddb-780912d80b35.jpg";
            }
            mTriviaCardList.add(item);
        }
    }

    /**
     * Debounces trivia adapter rebuilds: each call cancels the pending rebuild and schedules a new
     * one 1000 ms later.
     */
    public void removeCallBacksAndTriviaChangeAfterSmallTimeDuration() {
        handler.removeCallbacks(triviaAdapterRefreshRunnable);
        handler.postDelayed(triviaAdapterRefreshRunnable, mMiliSeconds);
    }

    /**
     * Places the trivia pager vertically in the space left below the stacked card. `freehHeight`
     * is the total height minus the action bar, spinner, stack offset, card, card tail and two
     * gaps. For example, with a total of 1280 and parts of 96, 80, 40, 600, 100 and 2 × 32, the
     * free height is 1280 − 980 = 300. A 200-high trivia area then fits, and its y is 40 + 600 +
     * (300 + 32 − 200) / 2 = 706.
     */
    public void arrangeFragmentAccordingToAvailableScreenHeight(int fragmentHeight, int actionBarHeight,
            int topSpinnerHeight, int cardHeight, int cardTailHeight, int triviaLimitGap, int triviaHeight) {
        int freehHeight = fragmentHeight - (actionBarHeight + topSpinnerHeight + stackCardY + cardHeight + cardTailHeight
                + triviaLimitGap + triviaLimitGap);
        // 1st Case - triviaHeight > freeHeight
        if (triviaHeight > freehHeight) {
            // When the trivia area does not fit, the list is scrolled after one second, and the
            // top view shrinks to the spinner height. The action bar's height is then counted as
            // usable space. Each later case also adds extra 8 dp and 4 dp margins, and the trivia
            // area is centred in the first budget large enough to hold it.
            handler.postDelayed(listScrollRunnable, mMiliSeconds);
            recommendationTopView.getLayoutParams().height = topSpinnerHeight;
            int availableScreenIncldingActionBarHeight = freehHeight + actionBarHeight;
            // 2nd Case - triviaHeight < freeHeight + actionbarHeight
            if (triviaHeight < availableScreenIncldingActionBarHeight) {
                // Example: free height 100 plus action bar 96 gives 196. A 180-high trivia area
                // fits, so y = 40 + 600 + (196 + 32 − 180) / 2 = 664.
                int triviaStartY = (stackCardY + cardHeight) + ((availableScreenIncldingActionBarHeight + triviaLimitGap - triviaHeight) / 2);
                triviaPager.setY(triviaStartY);
                // 3rd Case - triviaHeight < freeHeight + actionbarHeight + 2 * 8dp
            } else if ((triviaHeight < (availableScreenIncldingActionBarHeight + (int) getResources().getDimension(R.dimen.margin_gap_8)
                    + (int) getResources().getDimension(R.dimen.margin_gap_8)))) {
                int triviaStartY = (stackCardY + cardHeight)
                        + (availableScreenIncldingActionBarHeight + ((int) getResources().getDimension(R.dimen.margin_gap_8))
                                + ((int) getResources().getDimension(R.dimen.margin_gap_8)) - triviaHeight) / 2;
                triviaPager.setY(triviaStartY);
                // 4th Case - triviaHeight < freeHeight + actionbarHeight + 2 * 8dp
                // + 2 * 4dp
            } else if ((triviaHeight < (availableScreenIncldingActionBarHeight + (int) getResources().getDimension(R.dimen.margin_gap_8)
                    + (int) getResources().getDimension(R.dimen.margin_gap_8) + (int) getResources().getDimension(R.dimen.margin_gap_4)
                    + (int) getResources().getDimension(R.dimen.margin_gap_4)))) {
                int triviaStartY = (stackCardY + cardHeight) + (availableScreenIncldingActionBarHeight
                        + ((int) getResources().getDimension(R.dimen.margin_gap_8)) + ((int) getResources().getDimension(R.dimen.margin_gap_8))
                        + ((int) getResources().getDimension(R.dimen.margin_gap_4)) + ((int) getResources().getDimension(R.dimen.margin_gap_4)) - triviaHeight)
                        / 2;
                triviaPager.setY(triviaStartY);
            }
        } else {
            int triviaStartY = (stackCardY + cardHeight) + ((freehHeight + triviaLimitGap - triviaHeight) / 2);
            triviaPager.setY(triviaStartY);
        }
    }

    /**
     * Appends one spinner entry per collection to `mContentSpinnerList`; it does not clear the
     * list, so callers clear it first. A Hindi alternative name is used when Hindi is selected and
     * one exists, otherwise `collectionName`. A collection that has neither adds no entry. The
     * adapter is recreated over the same list on every call.
     */
    public void initializeSpinner() {
        try {
            if (mCollectionResult != null) {

                for (CollectionResults collectionItem : mCollectionResult) {
                    String title = null ;
                    if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI) && collectionItem.altCollectionName != null && collectionItem.altCollectionName.size() > 0) {
                        title = collectionItem.altCollectionName.get(0).name;
                        mContentSpinnerList.add(title);
                    }

                    if (title == null)
                        if (collectionItem.collectionName != null)
                        mContentSpinnerList.add(collectionItem.collectionName);
                }
            }
            contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    try {
                        selectedSpinnerText = (TextView) selectedItemView;
                        {
                            selectedSpinnerText.setTextColor(Color.parseColor("#ffffff"));
                            if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI)) {
                                FontUtil.setLocalFont(selectedSpinnerText, LANGUAGE.HINDI);
                            } else {
                                FontUtil.setBoldFont(selectedSpinnerText);
                            }
                        }
                        // Logs the previous collection's name and the 1-based position of the card
                        // reached; `mContentSpinnerList` is indexed by `mLastSelectedCollection`,
                        // which still holds the old position here.
                        Analytics.getInstance().eventBrowsedCollections(mContentSpinnerList.get(mLastSelectedCollection), mCurrentlySelectedContent + 1);
                        
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put("LastSelected", mContentSpinnerList.get(mLastSelectedCollection));
                        data.put("CurrentlySelected", mCurrentlySelectedContent + 1);
                        
                        mCurrentlySelectedCollection = position;
                        mLastSelectedCollection = position;
                        mCurrentlySelectedContent = 0;
                        fetchServicesforCollection(position);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(m_context, R.layout.spinitem, mContentSpinnerList);
            contentSpinner.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only empties `mCardList`; the inflated card views are left in place.
     */
    public void refreshCardViewForSelection(int selection) {
        mCardList.clear();

    }

    public void showDateTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
    }

    /**
     * Inflates one card view per entry in `mCardList`, iterating from the last index down to 0.
     * Index 0 is therefore added last, which makes it the top card. Each view carries three tags:
     * the play button stores its index string, the card image stores "realcard" or "dummycard" for
     * the touch listener, and the root view stores its index. `mViewFlipper` and `cardImageView`
     * are reassigned on each pass, so afterwards they refer to the views for index 0.
     */
    public void initializeCardsView() {
        try {
            for (int i = mCardList.size() - 1; i >= 0; i--) {
                View slide = layoutInflater.inflate(R.layout.card_slide, null);
                final View finalcardView = slide;
                mViewFlipper = (ViewFlipper) slide.findViewById(R.id.viewflipper);
                mViewFlipper.setAutoStart(true);

                final ImageView buttonPlay = (ImageView) slide.findViewById(R.id.play_button_image);

                buttonPlay.setTag(String.valueOf(i));

                final ImageView cardImage = (ImageView) slide.findViewById(R.id.card_image_view_slide);
                cardImageView = (NetworkImageView) cardImage;
                cardImageView.setDefaultImageResId(R.drawable.card_default_placeholder);
                mCardList.get(i).getSubscriptionStatus();

                boolean isDummy = false;
                if (mCardList.get(i).category != null) {
                    if (mCardList.get(i).category.equals("dummycard")) {
                        isDummy = true;
                    }
                }
                // The flipper is shown only on live-TV cards.
                if (mCardList.get(i).getContentType() != BaseCardData.ContentType.LIVETV) {
                    mViewFlipper.setVisibility(View.GONE);
                }
                if (isDummy == false) {

                    {
                        TextView prizetext = (TextView) slide.findViewById(R.id.textView_channel);
                        prizetext.setText(mCardList.get(i).category);
                        TextView timeDuration = (TextView) slide.findViewById(R.id.textView_timeduration);
                        String time = getTwelveHourTimeFromTwoDateString(mCardList.get(i).startDate, mCardList.get(i).endDate);
                        timeDuration.setText(time);
                        if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI)) {
                            FontUtil.setLocalFont(prizetext, LANGUAGE.HINDI);
                            FontUtil.setLocalFont(timeDuration, LANGUAGE.HINDI);
                        }
                    }

                    if (mCardList.get(i).imgUri != null && mCardList.get(i).imgUri != "") {
                        if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {

                            UiUtils.loadcardStackImage(cardImageView, mCardList.get(i).imgUri);
                        } else {
                            UiUtils.loadImage(cardImageView, mCardList.get(i).imgUri, m_context);
                        }
                    }
                    // The current time is formatted with the same pattern as the card dates, so
                    // `compareDates` can parse both strings the same way.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                    String currentDateandTime = simpleDate.format(calendar.getTime());
                    boolean issubscribe = mCardList.get(i).getSubscriptionStatus();
                    // A card with no service id mapping plays directly, unless its start time is
                    // still in the future, in which case the button becomes a reminder. A mapped
                    // card whose service is not subscribed gets a subscribe button and receives
                    // its service id. Any other mapped card plays.
                    if (serviesIds.get(mCardList.get(i).globalID) == null) {
                        buttonPlay.setTag(R.string.IsPlayAction, "play");
                        if (!compareDates(mCardList.get(i).startDate, currentDateandTime)) {
                            buttonPlay.setImageResource(R.drawable.recommendations_on_card_set_reminder_btn);
                            buttonPlay.setTag(R.string.IsPlayAction, "reminder");
                            TextView channelstatus = (TextView) slide.findViewById(R.id.channel_status);
                            channelstatus.setText(getString(R.string.reminder_channel_status));

                        }
                    } else if (!getSubscriptionStatus(serviesIds.get(mCardList.get(i).globalID))) {
                        buttonPlay.setImageResource(R.drawable.card_subscribe_tab);
                        buttonPlay.setTag(R.string.IsPlayAction, "subcription");
                        mCardList.get(i).serviceID = serviesIds.get(mCardList.get(i).globalID);
                    } else {
                        buttonPlay.setTag(R.string.IsPlayAction, "play");
                    }

                    cardImage.setTag("realcard");

                } else {
                    TextView timeDuration = (TextView) slide.findViewById(R.id.textView_timeduration);
                    timeDuration.setText("00:00 am - 00:00 pm");
                    cardImage.setTag("dummycard");
                    buttonPlay.setTag(R.string.IsPlayAction, "dummycard");
                }

                if (mCardList.get(i).title != null) {
                    TextView bookname = (TextView) slide.findViewById(R.id.textView_title);
                    bookname.setText(mCardList.get(i).title);
                }
                View topviewlayour = slide.findViewById(R.id.topview);
                 // `cardHeight` is reset from the dimension resource on every pass. A lone card
                 // gets an extra `desiredCardX` on each side and sits at the top position.
                 // Otherwise only index 0 sits at the top position, and the rest are placed at the
                 // stack offset underneath it.
                 cardHeight = (int) slide.getResources().getDimension(R.dimen.recommendation_card_height);
                 if (mCardList.size() == 1) {
                 slide.setLayoutParams(new LinearLayout.LayoutParams(cardWidth + desiredCardX,  cardHeight + desiredCardX));
                 slide.setX(firstCardX);
                 slide.setY(firstCardY);
                 }else {
                 slide.setLayoutParams(new LinearLayout.LayoutParams(cardWidth,  cardHeight));
                 if (i == 0) {
                 slide.setX(firstCardX);
                 slide.setY(firstCardY);
                 } else {
                 slide.setX(stackCardX);
                 slide.setY(stackCardY);
                 }
                 }
                slide.setTag(i);

                buttonPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one tap is handled while `isPlayAnimationRunning` is true. The play
                        // branch clears the flag when its slide-out animation ends, and the other
                        // two branches clear it as soon as their events are posted.
                        if (!isPlayAnimationRunning) {
                            isPlayAnimationRunning = true;
                            UiUtils.disableViewOnClick(v);
                            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_click));

                            // Play: the card slides toward the mini player and is queued through
                            // an `AddCardToPlayList` event when the animation ends. The card is
                            // then removed, and the stack either exposes the next card or moves to
                            // the next collection, as in
                            // `removeAndRefreshCompleteCanvasByRemovingView`.
                            if (v.getTag(R.string.IsPlayAction).equals("play"))  {
                                final Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_card_move_to_miniplayer);
                                finalcardView.startAnimation(shakeAnimation);
                                // The button's plain tag is the card's index into `mCardList`, set
                                // when the view was inflated.
                                int index = Integer.parseInt(v.getTag().toString());
                                final BaseCardData playSongFromRecommendationScreen = mCardList.get(index);

                                Analytics.getInstance().eventRecommendationPlayClicked(playSongFromRecommendationScreen.generalInfo.type);
                                if (!TextUtils.isEmpty(playSongFromRecommendationScreen.generalInfo.type)) {
                                    HashMap<String, Object> data = new HashMap<String, Object>();
                                    data.put("recommendationPlayed", playSongFromRecommendationScreen.generalInfo.type);
                                   
                                }

                                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        BusProvider.getInstance().post(new AddCardToPlayList(playSongFromRecommendationScreen, false));
                                        cardStackView.removeView(finalcardView);
                                        if (cardStackView.getChildCount() >= 2) {
                                            resetCardPosition();
                                            mCurrentlySelectedContent++;
                                            initializeTriviaCards();

                                        } else {
                                            loadNextRecommendationCollection();
                                        }
                                        isPlayAnimationRunning = false;

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                        BusProvider.getInstance().post(new AddCardToPlayList(playSongFromRecommendationScreen, false));
                                        cardStackView.removeView(finalcardView);
                                        if (cardStackView.getChildCount() >= 2) {
                                            resetCardPosition();
                                            mCurrentlySelectedContent++;
                                            initializeTriviaCards();

                                        } else {
                                            loadNextRecommendationCollection();
                                        }
                                    }
                                });

                            } else if (v.getTag(R.string.IsPlayAction).equals("subcription")) {
                                int index = Integer.parseInt(v.getTag().toString());
                                final BaseCardData cardPopUpData = mCardList.get(index);
                                AppApplication.iscardfrom = ISCARDFROM.CARDSTACKFRAGMENT;
                                if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR || AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {
                                    BusProvider.getInstance().post(
                                            new ValidateUserInput(v, false, cardPopUpData, ExplorerCard.CardType.Explorer));

                                } else {
                                    BusProvider.getInstance().post(new DetailsFragmentEvent(cardPopUpData, true));
                                }
                                isPlayAnimationRunning = false;
                            } else {
                                final Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_card_move_to_miniplayer);
                                finalcardView.startAnimation(shakeAnimation);
                                int index = Integer.parseInt(v.getTag().toString());
                                final BaseCardData data = mCardList.get(index);
                                Analytics.getInstance().eventRecommendationReminderClicked(data.title);

                                if (!TextUtils.isEmpty(data.title)) {
                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                    params.put("recommendationReminder", data.title);
                                   
                                }
                               
                                setReminder(data);
                                isPlayAnimationRunning = false;
                               
                            }
                        }

                    }
                });

                cardImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        // Card coordinates and the "center" are recomputed on every event from the
                        // card's position before that event moves it. `cardCenterX` is half of (x
                        // + `cardWidth`), so `cardWidth` = 690 at x = 10 gives 350.
                        touchRawX = motionEvent.getRawX();
                        touchRawY = motionEvent.getRawY();

                        cardX = finalcardView.getX();
                        cardY = finalcardView.getY();

                        cardCenterX = (cardX + cardWidth) / 2;
                        cardCenterY = (cardY + cardHeight) / 2;

                        switch (motionEvent.getAction()) {
                        // The offset between the finger and the card's corner is recorded on
                        // touch-down, so the card keeps its grip point instead of jumping under
                        // the finger.
                        case MotionEvent.ACTION_DOWN:
                            cardStartX = finalcardView.getX();
                            cardStartY = finalcardView.getY();
                            swipeAction = 0;
                            dragOffsetX = touchRawX - cardX;
                            dragOffsetY = touchRawY - cardY;
                            finalcardView.setX(touchRawX - dragOffsetX);
                            finalcardView.setY(touchRawY - dragOffsetY);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            touchRawX = motionEvent.getRawX();
                            touchRawY = motionEvent.getRawY();
                            // the last child is the card currently on top
                            if (cardStackView.getChildAt(cardStackView.getChildCount()-1).getTag() == finalcardView.getTag()) {
                                finalcardView.setX(touchRawX - dragOffsetX);
                                dragY = touchRawY - dragOffsetY;
                                finalcardView.setY(touchRawY - dragOffsetY);
                            }

                            if (!v.getTag().toString().equals("dummycard")) {
                                // Swipe classification, which applies to real cards only. With a
                                // 720 px screen (center 360) and `cardWidth` 690, action 2 needs
                                // (x + 690) / 2 > 420, so x > 150. Action 1 needs a value below
                                // 310, so x < −70. Anything in between leaves the action at 0.
                                if (cardCenterX >= screenCenterX) {
                                    if (cardCenterX > screenCenterX + 60)
                                        swipeAction = 2;
                                    else
                                        swipeAction = 0;
                                } else if (cardCenterX < screenCenterX - 50) {
                                    if (cardCenterX < screenCenterX - 30)
                                        swipeAction = 1;
                                    else
                                        swipeAction = 0;
                                } else
                                    swipeAction = 0;
                            }

                            break;

                        case MotionEvent.ACTION_UP:

                            touchRawX = (int) motionEvent.getRawX();
                            touchRawY = (int) motionEvent.getRawY();

                            dragOffsetX = 0;
                            dragOffsetY = 0;

                            // Decide which action to perform based
                            // upon
                            // the center X position of the card.
                            if (swipeAction == 0) {
                                if (cardStackView.getChildCount() > 2) {
                                    finalcardView.animate().x(firstCardX).y(firstCardY);
                                    
                                } else {
                                    finalcardView.animate().x(firstCardX).y(firstCardY);
                                }
                            } else if (swipeAction == 1) {
                                removeAndRefreshCompleteCanvasByRemovingView(finalcardView);
                                removeCallBacksAndResetRecommendationTimer();
                                removeCallBacksAndResetTriviaTimer();
                                
                            } else if (swipeAction == 2) {
                                removeAndRefreshCompleteCanvasByRemovingView(finalcardView);
                                removeCallBacksAndResetRecommendationTimer();
                                removeCallBacksAndResetTriviaTimer();
                                
                            }
                            break;
                        default:
                            break;
                        }
                        return true;
                    }
                });

                // Only cards built from loaded collections bounce in; the startup placeholders
                // appear without animation.
                if (mCollectionResult.size()>0) {
                    slide.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bounce));
                }
                cardStackView.addView(slide);
               
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Reads the "subscribedServices" and "freeServices" maps from session data. The result is true
     * when the subscribed map has a non-null value for the id. It is also true when a free map
     * exists and does not contain the id. Example: with both maps present, an id found only in the
     * free map gives false, and an id found in neither gives true.
     */
    public Boolean getSubscriptionStatus(String globalServiceId) {

        HashMap<String, String> subscribedServicesList = (HashMap<String, String>)sessionData.getInstance().objectHolder.get("subscribedServices");
        Boolean status = false;
        if(subscribedServicesList != null)
        {
        if (subscribedServicesList.get(globalServiceId) != null) {
            status = true;
        }
        else{
            status = false;
        }
        }

        HashMap<String, String> freeServices  = (HashMap<String, String>)sessionData.getInstance().objectHolder.get("freeServices");
        if(freeServices != null)
        {
            if(!freeServices.containsKey(globalServiceId))
            {                
                status = true;                
            }
        }
        
        return status;

    }

    /**
     * Removes the given card. If at least two children remain, the new top card moves into the top
     * position, the content index advances and trivia reloads for that card. Otherwise the next
     * collection is selected. Exceptions are swallowed.
     */
    public void removeAndRefreshCompleteCanvasByRemovingView(View cardView) {
        try {
            cardStackView.removeView(cardView);
            if (cardStackView.getChildCount() >= 2) {
                resetCardPosition();
                mCurrentlySelectedContent++;
                initializeTriviaCards();
            } else {
                loadNextRecommendationCollection();
            }
        } catch (Exception e) {
        }
    }

    /**
     * For each collection, joins its non-null service ids as quoted, comma-separated text into
     * `mContents`, for example `'X','Y'`, or an empty string when there are none. It then rebuilds
     * the spinner. `mContents` is only appended to, so the spinner and `mContents` stay aligned
     * only when each is built once per loaded set of collections.
     */
    public void initializeAllRecommendationCards() {
        try {

            if (mCollectionResult != null) {
                String globalsId = "";
                for (CollectionResults collectionItem : mCollectionResult) {
                    StringBuilder action = new StringBuilder("");
                    List<CardData> cardsList = collectionItem.contents;
                    if (cardsList != null)
                        for (CardData item : cardsList) {
                            if (item.globalServiceId != null)
                                action.append("'" + item.globalServiceId + "',");
                        }
                    // strip the trailing comma, if any id was added
                    globalsId = action.length() > 0 ? action.toString().substring(0, action.length()-1) : "";
                    mContents.add(globalsId);
                }
            }
            initializeSpinner();
        } catch (Exception e) {
        }
    }
    
    /**
     * Replaces `mCardList` with one card per content item of the given collection. Items whose
     * type is "vod" (in any letter case) become video cards; all others become live cards. Fields
     * are copied only when the item has `content`. Dates are copied only as a start/end pair, and
     * the image only when the first link starts with "http". An exception on any item ends the
     * loop, keeping the cards added so far.
     */
    public void configureStartDateAndEndDate2(int collectionIndex) {
        try {

            if (mCollectionResult != null && mCollectionResult.size() > collectionIndex) {
                CollectionResults collectionItem = mCollectionResult.get(collectionIndex);
                List<CardData> cardsList = collectionItem.contents;
                mCardList.clear();
                if (cardsList != null)
                    for (CardData item : cardsList) {
                        BaseCardData baseCardData;
                        if (item.generalInfo != null && item.generalInfo.type != null && item.generalInfo.type.equalsIgnoreCase("vod")) {
                            baseCardData = new VideoCardData();  
                        }
                        else {
                            baseCardData = new LiveCardData();
                        }
                        if (item.content != null) {
                            if (item.content.startDate != null && item.content.endDate != null) {
                            baseCardData.startDate = item.content.startDate;
                            baseCardData.endDate = item.content.endDate;
                            }
                            if (item.images.values != null && item.images.values.size() > 0 && item.images.values.get(0).link.startsWith("http")) { 
                                baseCardData.imgUri = item.images.values.get(0).link;
                            }
                            
                            if (item.generalInfo != null) {
                                baseCardData.generalInfo = item.generalInfo;
                            }

                            // Title order: with Hindi selected, the first alternative title, then
                            // `generalInfo.title`. Otherwise `generalInfo.title`, then the item's
                            // own title.
                            if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI)) {
                                if (item.altTitle != null && item.altTitle.size() > 0 ) {
                                    baseCardData.title = item.altTitle.get(0).title;
                                } else {
                                    if (item.generalInfo != null ) {
                                        if (item.generalInfo.title != null) {
                                            baseCardData.title = item.generalInfo.title;
                                        }
                                    }

                                }
                            } else {
                                if (item.generalInfo != null && item.generalInfo.title != null) {
                                    baseCardData.title = item.generalInfo.title;
                                } else {
                                    if (item.title != null) {
                                        baseCardData.title = item.title;
                                    }

                                }

                            }
                            if (item.globalServiceId != null) {
                                baseCardData.globalID = item.globalServiceId;
                            }
                            
                            if (item.videos != null) {
                                baseCardData.videos = item.videos;
                            }
                        }
                        mCardList.add(baseCardData);
                    }

            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Updates cards already in `mCardList` instead of rebuilding it. Each content item is matched
     * to cards whose `globalID` equals its service id, ignoring case, and the same date, image and
     * info rules as above are applied. With Hindi selected, only an alternative title replaces the
     * existing title.
     */
    public void configureStartDateAndEndDate(int collectionIndex) {
        try {

            if (mCollectionResult != null && mCollectionResult.size() > collectionIndex) {
                CollectionResults collectionItem = mCollectionResult.get(collectionIndex);
                List<CardData> cardsList = collectionItem.contents;
                if (cardsList != null)
                    for (CardData card : cardsList) {
                        for (BaseCardData item : mCardList) {
                            if (item.globalID != null && card.globalServiceId != null) {
                                if (item.globalID.equalsIgnoreCase(card.globalServiceId)) {
                                    if (card.content != null) {
                                        
                                        if (card.content.startDate != null && card.content.endDate != null) {
                                        item.startDate = card.content.startDate;
                                        item.endDate = card.content.endDate;
                                        }
                                        if (card.images.values != null && card.images.values.size() > 0 && card.images.values.get(0).link.startsWith("http")) { 
                                            item.imgUri = card.images.values.get(0).link;
                                        }
                                        
                                        if (card.generalInfo != null) {
                                            item.generalInfo = card.generalInfo;
                                        }

                                        if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI)) {
                                            if (card.altTitle != null && card.altTitle.size() > 0 ) {
                                                item.title = card.altTitle.get(0).title;
                                            }
                                        } else {
                                            if (card.generalInfo.title != null) {
                                                item.title = card.generalInfo.title;
                                            } else {
                                                if (card.title != null) {
                                                    item.title = card.title;
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads a collection into the stack, in this order: clear the current card views, rebuild
     * `mCardList`, resolve service ids (which inflates the new views, possibly after an async
     * reply), then load trivia for the first card. Positions at or beyond `mContents.size()` are
     * ignored.
     */
    public void fetchServicesforCollection(int collectionIndex) {
        try {
            if (mContents != null && mContents.size() > collectionIndex) {
                removeAllObjectFromCardsView();
                configureStartDateAndEndDate2(collectionIndex);
                fetchServiceIdFromGlobalId(mCardList);
                initializeTriviaCards();
            }
        } catch (Exception e) {
        }
    }

    public void removeAllObjectFromCardsView() {
        // Iterates from the end so that removing a child does not shift the indices still to be
        // visited. `ViewPager` children are kept.
        for (int childCount = cardStackView.getChildCount() - 1; childCount >= 0; childCount--) {
            View v = cardStackView.getChildAt(childCount);
            if (!(v instanceof  ViewPager )) {
                cardStackView.removeView(v);
            }
        }
    }

    /**
     * Requests the recommendation collections after a short delay.
     */
    private void callRecommendationCardsrequest() {
        try {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String apiUrl = ConsumerApi.getApiRecommendationUrl(sessionData.getInstance().headerLang, 
                            sessionData.getInstance().headerRegion);
                    GZipRequest gzRequest = new GZipRequest(apiUrl, onlineRequestSuccessListener(), onlineRequestErrorListener());
                    MyVolley.getRequestQueue().add(gzRequest);
                }
            }, 400);
        } catch (Exception e) {
        }

    }

    /**
     * An empty or missing result only sets `mFallbackToDefaultSet`. A non-empty result is adopted
     * only if no collections are loaded yet. In that case it drops the "Loading..." entry and the
     * placeholder views, builds the id strings and spinner, starts the 20 s card timer, and runs
     * the trivia cycle immediately; the trivia cycle then re-posts itself every 5 s.
     */
    final Response.Listener<CardResponseData> onlineRequestSuccessListener() {

        return new Response.Listener<CardResponseData>() {
            @Override
            public void onResponse(CardResponseData results) {
            
                try {
                    if (results == null || results.results == null || results.results.isEmpty()) {
                        
                        if (!mFallbackToDefaultSet) {
                            mFallbackToDefaultSet = true;
                        }

                    } else {
                        if (results.results != null) {
                            if (mCollectionResult == null || mCollectionResult.size() <= 0) {
                                mCollectionResult = results.results;
                                mContentSpinnerList.clear();
                                removeAllObjectFromCardsView();
                                initializeAllRecommendationCards();
                                removeCallBacksAndResetRecommendationTimer();
                                handler.post(triviaChangeRunnable);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Request failures are ignored; the placeholder cards and "Loading..." entry stay on screen.
     */
    final Response.ErrorListener onlineRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
    }

    public void unRegisterCallback() {
    }

    private void parseresponse(String response) {

    }
    
  

    /**
     * Returns true when the start time is at or before the current time, both parsed as
     * `yyyy-MM-dd'T'HH:mm:ss`. A null start or an unparseable string returns false. For example, a
     * start one hour after now returns false, which gives the card a reminder button.
     */
    public boolean compareDates(String startDate, String currentDate) {
        boolean status = true;
        if (startDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                if (sdf.parse(startDate).before(sdf.parse(currentDate)) || sdf.parse(startDate).equals(sdf.parse(currentDate))) {
                    status = true;
                } else {
                    status = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                status = false;
            }
        } else {
            status = false;
        }

        return status;
    }
    
    /**
     * Formats a start/end pair as a 12-hour range: times 14:30:00 and 15:00:00 give "02:30 PM -
     * 03:00 PM". If either string is empty, it returns "". If parsing fails, formatting the null
     * date throws, and the outer catch also returns "".
     */
    public String getTwelveHourTimeFromTwoDateString(String startTime,String endTime){

        try{
        
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String hourtimeinAMPM="hh:mm a";
            SimpleDateFormat simpledateFormat = new SimpleDateFormat(hourtimeinAMPM, Locale.ENGLISH);
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            {
                return "";
            }
            else{
                Date timein24hours = null;
                Date timein24hours_1 = null;
            try {
                timein24hours =  format.parse(startTime);
                timein24hours_1 = format.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String start = simpledateFormat.format(timein24hours);
            String end = simpledateFormat.format(timein24hours_1);
            String time=start+" - "+end;
            return time;
            }

              }catch(Exception e){
                e.printStackTrace();
                
              }
        return "";
       
    }

    /**
     * Removing the callback before posting keeps exactly one pending run, 20 × 1000 ms after the
     * latest reset.
     */
    public void removeCallBacksAndResetRecommendationTimer() {
        handler.removeCallbacks(recommendationChangeRunnable);
        handler.postDelayed(recommendationChangeRunnable, mRecommendationChangeDuration * mMiliSeconds);
    }

    /**
     * Same single-pending-run reset for the trivia cycle, 5 × 1000 ms.
     */
    public void removeCallBacksAndResetTriviaTimer() {
        try {
            handler.removeCallbacks(triviaChangeRunnable);
            handler.postDelayed(triviaChangeRunnable, mTriviaChangeDuration * mMiliSeconds);
        } catch (Exception e) {
        }
    }

    /**
     * Selects the next spinner entry, wrapping from the last entry to the first. With only one
     * entry, selecting position 0 again would not report a new selection, so
     * `onSpinnerSelection(0)` reloads that collection directly first.
     */
    public void loadNextRecommendationCollection() {
        int spinnerCurrentlySelectedPosition = contentSpinner.getSelectedItemPosition();
        if (spinnerCurrentlySelectedPosition < mContentSpinnerList.size() - 1) {
            contentSpinner.setSelection(spinnerCurrentlySelectedPosition + 1);
        } else {
            if (mContentSpinnerList.size() == 1) {
                onSpinnerSelection(0);
            }
            contentSpinner.setSelection(0);

        }
    }

    /**
     * Moves the topmost child to the top-card position. When exactly two children remain, the top
     * child is also resized: with a 720 px screen and a 10 px margin, the width becomes 720 − 2 ×
     * 10 = 700.
     */
    public void resetCardPosition() {
        if (cardStackView.getChildCount() >= 3) {
            cardStackView.getChildAt(cardStackView.getChildCount() - 1).setX(firstCardX);
            cardStackView.getChildAt(cardStackView.getChildCount() - 1).setY(firstCardY);
        } else if (cardStackView.getChildCount() == 2) {
            cardStackView.getChildAt(cardStackView.getChildCount() - 1).setX(firstCardX);
            cardStackView.getChildAt(cardStackView.getChildCount() - 1).setY(firstCardY);
            // the last remaining card is enlarged
            cardStackView.getChildAt(cardStackView.getChildCount() - 1).getLayoutParams().width = screenWidth - (2 * desiredCardX);
            cardStackView.getChildAt(cardStackView.getChildCount() - 1).getLayoutParams().height = cardHeight + desiredCardX;
        }
    }

    /**
     * Opens the YouTube player only for a card with a non-null `_id` other than "0" whose
     * `generalInfo` type is "youtube", ignoring case.
     */
    public void playYouTubeVideo(CardData card) {
        if (card != null && card._id != null && !card._id.equalsIgnoreCase(EMPTY_CARD_ID)) {
            if (card.generalInfo != null) {
                if (card.generalInfo.type != null && card.generalInfo.type.equalsIgnoreCase("youtube") ) {
                    Util.launchYouyubePlayer((Activity) m_context, card._id);
                }
            } 
        }
    }
    
    /**
     * Builds `serviesIds`, then inflates the card views. For the listed operator types, each
     * `globalID` maps to itself and the cards are inflated at once. For other operators, the
     * quoted id list goes to the cache manager, and each returned card's service id is stored
     * under its matching `globalID`. Cards are inflated only when that reply is non-empty; a
     * failed or empty reply leaves the stack with no card views.
     */
    private void fetchServiceIdFromGlobalId(final List<BaseCardData> mCardList2) {
        if (AppApplication.mAppOperator == OPERATOR_TYPES.TIGO || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA 
                || AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT 
                || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR
                || AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN
                ) {
            serviesIds = new HashMap<String, String>();
            String serviceStringFindActualList = convertListToString(mCardList2);
            for (int i = 0; i < mCardList2.size(); i++) {
                serviesIds.put(mCardList2.get(i).globalID, mCardList2.get(i).globalID);
            }
            initializeCardsView();
        } else {
            serviesIds = new HashMap<String, String>();
            String serviceStringFindActualList = convertListToString(mCardList2);
            AppApplication.getCacheManager().fetchServicesForRecommendationCards(serviceStringFindActualList, getActivity(),
                    new OnCacheResultFetchListener() {

                        @Override
                        public void onCacheResultFetchSuccess(List<BaseCardData> result) {
                            if (!(result == null || result.isEmpty())) {

                                for (BaseCardData baseCardData : result) {
                                    if (baseCardData.globalID != null) {
                                        for (int i = 0; i < mCardList2.size(); i++) {
                                                if (mCardList2.get(i).globalID.equals(baseCardData.globalID)) {
                                                    serviesIds.put(baseCardData.globalID, baseCardData.serviceID);
                                            }
                                        }
                                    }
                                }
                                initializeCardsView();
                            }
                        }

                        @Override
                        public void onCacheResultFetchFailed(String message) {

                        }
                    });
        }
    }
    
    /**
     * Looks up the service for the card's id through the cache manager. On the first
     * case-insensitive id match, it stores the service id on the card, schedules a reminder at the
     * card's start date with the card's title and message, and shows a success toast. Nothing
     * happens if the card or its `globalID` is null, or if the lookup fails.
     */
    final void setReminder(final BaseCardData reminderCardData) {
        
        if (reminderCardData != null && reminderCardData.globalID != null) {
            AppApplication.getCacheManager().fetchServicesForRecommendationCards("'"+reminderCardData.globalID+"'", m_context, new OnCacheResultFetchListener() {
                
                @Override
                public void onCacheResultFetchSuccess(List<BaseCardData> result) {
                    if (!(result == null || result.isEmpty())) {

                        for (BaseCardData baseCardData : result) {
                            if (reminderCardData.globalID != null && baseCardData.globalID != null) {
                                if (reminderCardData.globalID.equalsIgnoreCase(baseCardData.globalID)) {
                                    reminderCardData.serviceID = baseCardData.serviceID;
                                    ReminderUtil.setReminder(m_context, Util.getDate(reminderCardData.startDate), reminderCardData.title,
                                            getString(R.string.reminder_notification_message) + reminderCardData.title,
                                            reminderCardData.serviceID);
                                    UiUtils.showToast(m_context.getString(R.string.reminder_set_success), m_context);
                                    break;
                                }
                            }
                                
                        }
                    }
                }
                
                @Override
                public void onCacheResultFetchFailed(String message) {
                    
                }
            });
        }
    }
    
    /**
     * Does the same work as the spinner listener's `onItemSelected`, for
     * `loadNextRecommendationCollection` when the spinner cannot report a new selection. It styles
     * `selectedSpinnerText` from an earlier spinner callback; if none has happened yet, the
     * resulting exception is caught and the collection is not fetched.
     */
    private void onSpinnerSelection(int position) {
        try {
            selectedSpinnerText.setTextColor(Color.parseColor("#ffffff"));
            if ((ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI)) {
                FontUtil.setLocalFont(selectedSpinnerText, LANGUAGE.HINDI);
            } else {
                FontUtil.setBoldFont(selectedSpinnerText);
            }
            Analytics.getInstance().eventBrowsedCollections(mContentSpinnerList.get(mLastSelectedCollection), mCurrentlySelectedContent + 1);
            
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("LastSelected", mContentSpinnerList.get(mLastSelectedCollection));
            data.put("CurrentlySelected", mCurrentlySelectedContent + 1);
            
            mCurrentlySelectedCollection = position;
            mLastSelectedCollection = position;
            mCurrentlySelectedContent = 0;
            fetchServicesforCollection(position);
        } catch (Exception e) {
        }
    }
}
