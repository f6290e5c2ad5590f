/*
 * Builds and drives a small inline video player for one card. createPlayerView inflates the
 * layout, binds its views, sizes the player to a 4:3 box and shows a preview image whose click
 * starts playback; promo cards start by themselves after a short countdown. playContent gets a
 * stream URL, either straight from a VOD card's video list or asynchronously through MediaUtil,
 * and initPlayBack hands it to the player together with the listeners. Buffering callbacks move
 * the state to playing and start watch-time tracking. Errors and completion go through
 * closePlayer, and an error can trigger one automatic retry at a lower connectivity tier.
 * onLandscape and onPortrait switch between the mini box and full screen.
 */
package com.ellavik.android.ui.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellavik.android.data.VodServiceName;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import org.apache.commons.net.ntp.TimeStamp;
import com.ellavik.android.events.AddCardToSuggestionItem;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.OrientaionChangeEvent;
import com.ellavik.android.events.PlayBackFailedEvent;
import com.ellavik.android.helper.MOUTracker;
import com.ellavik.android.media.PlayerListener;
import com.ellavik.android.media.VideoView;
import com.ellavik.android.media.VideoViewExtn;
import com.ellavik.android.media.VideoViewPlayer;
import com.ellavik.android.media.exomedia.ApTvVideoViewPlayer;
import com.ellavik.android.media.exomedia.ExoVideoView;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.PromoCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.OTPVerificationActivity;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.MediaUtil;
import com.ellavik.android.util.MyVolley;
import com.ellavik.android.util.NetworkUtil;
import com.ellavik.android.util.ReminderUtil;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CardVideoPlayerView {
    /**
     * Callback contract for a status string, a request to close, and a change between minimised
     * and expanded.
     */
    public interface PlayerStatusUpdate{
        void playerStatusUpdate(String status);

        void onCloseFragment();

        void onViewChanged(boolean isMinimised);
    }

    private static final String TAG = CardVideoPlayerView.class.getName();
    /**
     * Milliseconds that the pause button stays on screen after a touch before it fades out again.
     */
    private static final int INTERVAL_PAUSE_BUTTON_HIDE = 3000;
    /**
     * Milliseconds that full-screen mode waits before replaying after an automatic retry is
     * scheduled.
     */
    private static final int INTERVAL_RETRY = 10000;
    /**
     * Values held in mPlayerState; it starts at 0, which matches none of them, until playback or
     * closePlayer sets it.
     */
    static int PLAYER_PLAY = 1;
    static int PLAYER_STOPPED = 3;
    private static int PLAYER_PAUSE = 2;
    private static int PLAYER_BUFFERING = 4;
    /**
     * Set while a retry is pending, so that delayed tasks can tell whether the player was closed
     * in the meantime.
     */
    private static final int WAIT_FORRETRY = 99;
    private static final int STATE_RETRYING = 100;
    /**
     * The first error increments mAutoRetry to 1 and retries; the second makes it 2, which exceeds
     * this limit, so the failure is shown instead.
     */
    private static final int MAX_AUTO_RETRY = 1;
    /**
     * The countdown ticks every 1500 ms starting from 5, so a countdown that is not stopped starts
     * playback after five ticks, or 7.5 seconds.
     */
    private static final int INTERVAL_LOADING_COUNTER = 1500;
    private static final int MAX_VALUE_COUNTER = 5;
    /**
     * For the exo player type this is assigned in createPlayerView; for the VIDEOVIEW type it is
     * created lazily in initPlayBack, so methods called before playback check it for null.
     */
    ApTvVideoViewPlayer mVideoViewPlayer;
    @InjectView(R.id.card_media_mini)
    RelativeLayout                  mCardDetailview;
    @InjectView(R.id.video_view_parent)
    RelativeLayout                  mCardVideoPlayerViewParent;

    /**
     * Root view of the inflated layout; it is resized for each mode and also hosts delayed tasks.
     */
    RelativeLayout mVideoViewParent;
    private LinearLayout.LayoutParams mParentLayoutParams;
    /**
     * onLandscape and onPortrait always set these two flags to opposite values.
     */
    boolean isMinimized;
    boolean isFullScreen;
    @InjectView(R.id.card_media_image_preview)
    FadeInNetworkImageView mPreviewImage;
    @InjectView(R.id.card_media_mini_title)
    TextView mTitle;
    @InjectView(R.id.card_media_price)
    TextView mPrice;
    @InjectView(R.id.card_media_mini_promo)
    TextView mPromoText;
    @InjectView(R.id.card_media_mini_desc)
    TextView mDescText;
    @InjectView(R.id.card_media_uploadtime)
    RelativeLayout                  mVideoUploadtime;
    @InjectView(R.id.card_media_progressbarLayout)
    RelativeLayout                  mProgressBarLayout;
    @InjectView(R.id.card_media_status)
    TextView mBufferPercentage;
    @InjectView(R.id.card_media_error_layout)
    RelativeLayout                  mErrorLayout;
    @InjectView(R.id.card_media_playpause)
    RelativeLayout                  mPlayPauseLayout;
    @InjectView(R.id.card_media_playpauseimage)
    ImageView                        mPlayPauseImage;
    @InjectView(R.id.card_media_loading_counter)
    RelativeLayout                  mLoadingCounterLayout;
    /**
     * Hidden in the preview state and shown by switchToPlayView(true) once playback starts.
     */
    @InjectViews({ R.id.card_media_expand_button, R.id.card_media_expand_text })
    List<View> expandViews;
    /**
     * The next-item view that was added most recently; it stays null until showNextPlayableItem
     * first runs while minimised.
     */
    private View mNextPlayItemLayout;
    /**
     * If the layout has no countdown text view, playContentAfterDelay shows the overlay but never
     * schedules a tick.
     */
    TextView countdownText;
    MediaUtil mediaUtil;
    final Context mContext;
    final BaseCardData mData;
    int mPlayerState;
    /**
     * Highest buffering percentage reported since the last time playback actually started.
     */
    int mPerBuffer;
    SurfaceView videoView;
    private View mParentLayout;
    //If Bitrate == null then no selection made else value with what it was saved previously
    private NetworkUtil.Connectivity mQualityType;
    /**
     * Counts automatic retries over the life of this object; it is compared against
     * MAX_AUTO_RETRY.
     */
    private int mAutoRetry = 0;
    private VodServiceName instance;
    int counter = MAX_VALUE_COUNTER;
    /**
     * onBufferingUpdate writes the loading-percentage text only while this is true.
     */
    boolean showBufferingPer = false;


    private int mWidth;
    private int mHeight;

    /**
     * Chooses which surface in the layout is used and whether the player already exists when the
     * view is built or is created when playback begins.
     */
    CardOverlayFragment.VIDEO_PLAYER_TYPE videoPlayerType ;





    /**
     * Touches no views; createPlayerView must be called before any method that uses the bound
     * views. The inflater field is declared further down in the class.
     */
    public CardVideoPlayerView(Context context, BaseCardData data
            , CardOverlayFragment.VIDEO_PLAYER_TYPE videoPlayerType) {
        mContext = context;
        mData = data;
        mInflator = LayoutInflater.from(mContext);
        mediaUtil = new MediaUtil(mContext, mData);
        this.videoPlayerType=videoPlayerType;
    }


    public void updateView(){
        // Runs only after views are bound and when the first line is non-empty; the second line is
        // shown even if it is empty.
        if (null!=mData && null != mPromoText
                && !TextUtils.isEmpty(mData.getFirstLineInfo())) {
            mPromoText.setText(mData.getFirstLineInfo());
            mPromoText.setVisibility(View.VISIBLE);
            mDescText.setText(mData.getSecondLineInfo());
            mDescText.setVisibility(View.VISIBLE);
            UiUtils.animateVisible(mPromoText);
            UiUtils.animateVisible(mDescText);
        }
    }

    /**
     * Does nothing unless the player is minimised. The first call fades the detail view out and
     * then fades the new view in; AnimatorSet.setDuration applies 2000 ms to each child animation,
     * so the whole sequence takes 4 s. Later calls add another view and crossfade from the
     * previous one.
     */
    public void showNextPlayableItem(BaseCardData data , String nextItem){
        if (isMinimized) {
            View nextVideoLayout = new CardViewFactory(mContext).createMiniPlayerNextItemView(data,nextItem);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.card_media_image_preview);
            nextVideoLayout.setLayoutParams(params);
            // The view starts fully transparent so that it does not flash before its fade-in.
            nextVideoLayout.setAlpha(0f);

            if (mNextPlayItemLayout == null) {
                mVideoViewParent.addView(nextVideoLayout);

                AnimatorSet animatorSet = new AnimatorSet();

                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mCardDetailview, "alpha", 1, 0);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(nextVideoLayout, "alpha", 0, 1);

                //Tells that animator has to start sequentially .
                animatorSet.playSequentially(fadeOut, fadeIn);
                animatorSet.setDuration(2000).start();

                mNextPlayItemLayout = nextVideoLayout;

            } else {
                mVideoViewParent.addView(nextVideoLayout);
                UiUtils.crossfade(mNextPlayItemLayout, nextVideoLayout);
                mNextPlayItemLayout = nextVideoLayout;
            }
        }
    }

    /**
     * Returns null and binds nothing when parentView is null. Otherwise it returns the inflated
     * view, already bound, sized and in the preview state.
     */
    public View createPlayerView(View parentView) {
        if (parentView == null) {
            return null;
        }
        mParentLayout = parentView;

        // The view is inflated without a root, so its layout params are set explicitly below.
        View view = mInflator.inflate(R.layout.view_card_player_item, null);
        mVideoViewParent = (RelativeLayout) view;
        ButterKnife.inject(this, view);

        RelativeLayout.LayoutParams params;
        RelativeLayout.LayoutParams progressBparams;
        // Width follows a 4:3 ratio from the mini height, using integer maths; for example, a
        // height of 180 px gives a width of 180*4/3 = 240 px.
        mHeight =(int) mContext.getResources().getDimension(R.dimen.card_media_mini_height);
        mWidth =mHeight*4/3;

        // This single params object is shared by the container, the preview image and, later, the
        // surface, so the rules added in the branches below apply to all three.
        params = new RelativeLayout.LayoutParams(mWidth,mHeight);
        progressBparams = (RelativeLayout.LayoutParams) mProgressBarLayout.getLayoutParams();
        mVideoViewParent.setLayoutParams(params);
        mPreviewImage.setLayoutParams(params);



        // A VIDEOVIEW surface is resized through its VideoViewExtn type, and its player is created
        // in initPlayBack. In the other branch the ExoVideoView is itself the player, so it is
        // stored now.
        if(videoPlayerType== CardOverlayFragment.VIDEO_PLAYER_TYPE.VIDEOVIEW){
            videoView = (SurfaceView) view.findViewById(R.id.card_media_videoview);
            ((VideoViewExtn)videoView).resizeVideo(mWidth,mHeight);
            // The progress overlay is kept to the same horizontal extent as the active surface.
            progressBparams.addRule(RelativeLayout.ALIGN_LEFT,R.id.card_media_videoview);
            progressBparams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.card_media_videoview);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

        }else {
            videoView  = (SurfaceView)view.findViewById(R.id.card_media_exoVideView);
            mVideoViewPlayer = (ExoVideoView) videoView;
            mVideoViewPlayer.resizeVideo(mWidth,mHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            progressBparams.addRule(RelativeLayout.ALIGN_LEFT,R.id.card_media_exoVideView);
            progressBparams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.card_media_exoVideView);
        }
            mProgressBarLayout.setLayoutParams(progressBparams);
            videoView.setLayoutParams(params);
            // The outer container is shrunk to the mini height so that it wraps the player.
            parentView.getLayoutParams().height = mHeight;


        UiUtils.loadImage(mPreviewImage, mData.imgUri, mContext);

        if (!TextUtils.isEmpty(mData.title)) {
            mTitle.setText(mData.title);
        }

        if (!TextUtils.isEmpty(mData.getFirstLineInfo())) {
            mPromoText.setText(mData.getFirstLineInfo());
            mPromoText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mData.getSecondLineInfo())) {
            mDescText.setText(mData.getSecondLineInfo());
            mDescText.setVisibility(View.VISIBLE);
        }
        isMinimized = true;
        isFullScreen = false;

        // The expand controls stay hidden until playback starts.
        ButterKnife.apply(expandViews, UiUtils.INVISIBLE);
        countdownText = (TextView) view.findViewById(R.id.textViewCharacter);

        // The isPlayed flag lives on the card data, so a promo card's countdown starts only the
        // first time a player view is built for that data.
        if (mData instanceof PromoCardData) {
            //Hide the price text
            PromoCardData promoCardData = (PromoCardData) mData;
            if (!promoCardData.isPlayed) {
                promoCardData.isPlayed = true;
                playContentAfterDelay();
            }
            mPrice.setVisibility(View.GONE);
            mDescText.setVisibility(View.GONE);
        }

        //as Desctext is missing In case of VOD Item.
        if(mData.getContentType()== BaseCardData.ContentType.VOD){
            mDescText.setVisibility(View.GONE);

        }




        // Puts the view into the preview state, with the preview visible and its click listener
        // attached.
        switchToPlayView(false);

        return view;
    }

    /**
     * Shows the countdown overlay and restarts the count at 5 on every call; the first tick runs
     * 1500 ms later.
     */
    public void playContentAfterDelay() {
        mLoadingCounterLayout.setVisibility(View.VISIBLE);
        if (countdownText != null) {
            counter = MAX_VALUE_COUNTER;
            countdownText.setText("" + counter);
            countdownText.postDelayed(countdownTask, INTERVAL_LOADING_COUNTER);
        }

    }

    /**
     * Reposts itself every 1500 ms. It stops and hides the overlay if the player was stopped, and
     * it starts playback when the count reaches 0. Starting from 5, it shows 4, 3, 2 and 1, and on
     * the fifth tick it plays.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // closePlayer sets PLAYER_STOPPED, which cancels a pending countdown. retryPlayback
            // sets WAIT_FORRETRY before it restarts the countdown, so a retry countdown is not
            // cancelled here.
            if (mPlayerState == PLAYER_STOPPED) {
                mLoadingCounterLayout.setVisibility(View.GONE);
                return;
            }

            if (countdownText == null) {
                return;
            }

            counter--;
            if (counter <= 0) {
                countdownText.setVisibility(View.GONE);
                playContent(mData.serviceID, null);
            } else {
                //Dynamic background color change with counting
                LayerDrawable ld = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.circle_drawable);
                GradientDrawable gd = (GradientDrawable) ld.findDrawableByLayerId(R.id.gradientDrawble);
                gd.setColor(UiUtils.getRandomColor());

                countdownText.setBackgroundDrawable(ld);

                countdownText.setText(String.valueOf(counter));

                Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                countdownText.startAnimation(anim);

                countdownText.postDelayed(countdownTask, INTERVAL_LOADING_COUNTER);
            }
        }
    };


    /**
     * Posts the orientation event before resizing, then records the new mode.
     */
    @OnClick({R.id.card_media_expand_button, R.id.card_media_expand_text})
    public void onLandscape() {
        BusProvider.getInstance().post(new OrientaionChangeEvent());
        playInLandscape();
        isMinimized = false;
        isFullScreen = true;
    }


    /**
     * The mirror of onLandscape: it posts the orientation event, restores the mini layout and
     * marks the player minimised.
     */
    public void onPortrait() {

        BusProvider.getInstance().post(new OrientaionChangeEvent());
        playInPortrait();
        isMinimized = true;
        isFullScreen = false;
    }


    public void playInPortrait() {
        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.playerInFullScreen(false);
        }

        // On tablets the box is two-thirds of the screen width minus both margins, with a 4:3
        // height. For example, a width of 1200 and a margin of 12 give 800 - 24 = 776 wide and
        // 776*3/4 = 582 high. Phones keep the size computed in createPlayerView.
        if (mContext.getResources().getBoolean(R.bool.isTablet)) {
            mWidth = AppApplication.getApplicationConfig().screenWidth ;
            mWidth = AppApplication.getApplicationConfig().screenWidth / 3 * 2;
            //remove margin
            int margin = (int) mContext.getResources().getDimension(R.dimen.margin_gap_12);
            mWidth = mWidth - 2 * margin;
            mHeight = (mWidth * (3)) / ( 4);

            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(mWidth ,
                    mHeight);
            tabLayoutParams.setMargins(margin, margin, margin, margin);
            mParentLayout.setLayoutParams(tabLayoutParams);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth
                , mHeight);
        mVideoViewParent.getLayoutParams().height = mHeight;
        mVideoViewParent.getLayoutParams().width = mWidth;
        mParentLayout.getLayoutParams().height = mHeight;
        // The outer container spans the full screen width, while the video box keeps mWidth.
        mParentLayout.getLayoutParams().width = AppApplication.getApplicationConfig().screenWidth;
        // The player is resized only once it exists; the VIDEOVIEW type is resized through its
        // surface and the other type through the player.
        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.setParamas(params);
            if(videoPlayerType== CardOverlayFragment.VIDEO_PLAYER_TYPE.VIDEOVIEW){
                ((VideoViewExtn)videoView).resizeVideo(mWidth,mHeight);
            }else {
                (mVideoViewPlayer).resizeVideo(mWidth,mHeight);
            }
        }

        mCardDetailview.setVisibility(View.VISIBLE);
        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.hideMediaController();
        }
        // The upload time is shown only in full screen, so it is hidden again here.
        mVideoUploadtime.setVisibility(View.INVISIBLE);
        TextView uploadTime = (TextView) mVideoUploadtime.findViewById(R.id.cardmediasubitem_uploadtimetext);
        uploadTime.setVisibility(View.INVISIBLE);
    }



    public void playInLandscape() {
        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.playerInFullScreen(true);
        }

        // The status bar height is subtracted from the usable height on phones and when
        // full-screen mode is enabled.
        int statusBarHeight = UiUtils.getStatusBarHeight(mContext);


        int screenWidth = AppApplication.getApplicationConfig().screenWidth;
        int screenHeight = AppApplication.getApplicationConfig().screenHeight;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenHeight);

        //DO NOT CHANGE THESE PARAMETERS.
        // temp holds the width of the player container, screenWidth the width of the video itself
        int temp;
        // On phones, the configured width and height are swapped and the status bar is subtracted.
        // For example, 720x1280 with a 50 px status bar gives a container 1280 wide and 670 high;
        // LIVETV and VOD video is then 670*4/3 = 893 wide and centred.
        if (!mContext.getResources().getBoolean(R.bool.isTablet))
        {
            screenWidth = AppApplication.getApplicationConfig().screenHeight;
            screenHeight = AppApplication.getApplicationConfig().screenWidth - statusBarHeight;
            // temp fixes the container width before screenWidth is narrowed to the video width.
            temp = screenWidth;

            if(mData.getContentType() == BaseCardData.ContentType.LIVETV || mData.getContentType() == BaseCardData.ContentType.VOD){
                screenWidth = screenHeight*4/3;
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            temp = screenWidth;
        }
         // Full-screen mode replaces the video size with the swapped full screen size on any
         // device, but the container width stays at temp.
         if(sessionData.getInstance().fullScreenEnabled){
            screenHeight = AppApplication.getApplicationConfig().screenWidth - statusBarHeight;
            screenWidth = AppApplication.getApplicationConfig().screenHeight;
        }




        mVideoViewParent.getLayoutParams().height = screenHeight;
        mVideoViewParent.getLayoutParams().width = temp;

        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.setParamas(params);
            if(videoPlayerType== CardOverlayFragment.VIDEO_PLAYER_TYPE.VIDEOVIEW){
                ((VideoViewExtn)videoView).resizeVideo(screenWidth,screenHeight);
            }else {
                (mVideoViewPlayer).resizeVideo(screenWidth,screenHeight);
            }

        }
        // The outer container fills its parent on a black background, and the card details are
        // hidden.
        mParentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        mParentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        mParentLayout.setBackgroundColor(Color.BLACK);
        mCardDetailview.setVisibility(View.INVISIBLE);

        isFullScreen = true;

        // For this operator type only, favourites are enabled, and VOD cards show how long ago
        // CardViewFactory.validFrom was, after converting it from NTP seconds to a local date.
        if(AppApplication.mAppOperator== AppApplication.OPERATOR_TYPES.TIGO){
            sessionData.getInstance().favoritesEnabled =true;

            if(mData.getContentType() == BaseCardData.ContentType.VOD){
                TextView uploadTime = (TextView) mVideoUploadtime.findViewById(R.id.cardmediasubitem_uploadtimetext);
                uploadTime.setText(getUploadTime(getDateTimebyNTPTimeStamp(CardViewFactory.validFrom)));
                uploadTime.setVisibility(View.VISIBLE);
            }
        }

    }

    private LayoutInflater mInflator;

    /**
     * A null URL falls back to the card's serviceID. With no network it shows a toast and an alert
     * and does not play. Otherwise it starts fetching the URL and switches to the play view.
     */
    public void playContent(String playUrl, String netQual) {
        if(null==playUrl){
            playUrl = mData.serviceID ;
        }

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            UiUtils.showToast("Network not available", mContext);
            NetworkUtil.showEnableNetworkAlert(mContext);
        } else if (canBePlayed(true)) {
            fetchUrl(playUrl, netQual);
            switchToPlayView(true);
        }
    }

    /**
     * Ignores its argument and always returns true, so playContent never blocks here. The version
     * without arguments checks the subscription instead.
     */
    public boolean canBePlayed(boolean mShowReason) {
        return true;
    }

    public boolean canBePlayed() {
        return ( mData != null
                && mData.getSubscriptionStatus() );
    }

    /**
     * VOD cards with at least two video entries and a non-null second link build the stream URL
     * directly and start playback at once. Everything else goes through MediaUtil, whose listener
     * answers later. With a null serviceId, only the progress overlay is shown.
     */
    public void fetchUrl(String serviceId, String netSelect) {
        mProgressBarLayout.setVisibility(View.VISIBLE);
        if (mData.getContentType() == BaseCardData.ContentType.VOD) {
            if (mData.videos != null && mData.videos.values != null && !mData.videos.values.isEmpty()
                    && mData.videos.values.size() > 1 && (mData.videos.values.get(1).link != null)) {
                String serviceName = VodServiceName.GetInstance().getServiceName();

                String mediaUri = Common.getStreamingParamsWAP_Vod(mData.videos.values.get(1).link, serviceName,
                        mData.getServiceTypeId(), mData._id, mContext, null, null, netSelect);

                initPlayBack(mediaUri);
                return;
            }
        }
        if (serviceId != null) {
            mediaUtil.fetchUrl(serviceId, mediaUrlListener, mQualityType, netSelect);
        }
    }

    /**
     * Bridges the asynchronous URL lookup back into playback, with an entitlement timeout for
     * unsubscribed cards.
     */
    MediaUtil.MediaUrlFetchListener mediaUrlListener
            = new MediaUtil.MediaUrlFetchListener() {
        // Shows the no-entitlement toast and closes the player if the surface is still visible.
        // Any throwable, for example from a context that is gone, is swallowed.
        Runnable noEntitlementTask = new Runnable() {

            @Override
            public void run() {
                try {
                    UiUtils.showToast(mContext.getString(R.string.no_further_entitlement), mContext);

                    if (isPlaying()) {
                        closePlayer(true);
                    }

                } catch (Throwable e) {
                }
            }
        };

        @Override
        public void onUrlFetchSuccess(String url) {
            if (!TextUtils.isEmpty(url)) {
                initPlayBack(url);
            }

            // Unsubscribed cards are closed after a delay, read from a string resource and parsed
            // as milliseconds. This happens even when the URL was empty.
            if (mData.getSubscriptionStatus() == false) {
                mVideoViewParent.postDelayed(noEntitlementTask,
                        Long.valueOf(mContext.getResources().getString(R.string.max_entitlement_back_press)));
            }
        }



        // Shows the raw error id, returns to the preview state, and announces the failure on the
        // bus.
        @Override
        public void onUrlFetchFailed(String errorId) {
            Toast.makeText(mContext, errorId, Toast.LENGTH_SHORT).show();
            switchToPlayView(false);
            BusProvider.getInstance().post(new PlayBackFailedEvent(mData));
        }
    };

    /**
     * Always uses the VOD stream type. The player is created here only for the VIDEOVIEW type,
     * because the exo player already exists. Each branch sets the name, the listener and the URI
     * before the shared setup below.
     */
    public void initPlayBack(String url) {

        Uri uri = Uri.parse(url);
        VideoViewPlayer.StreamType type = VideoViewPlayer.StreamType.VOD;

        if (mVideoViewPlayer == null) {
            if(videoPlayerType== CardOverlayFragment.VIDEO_PLAYER_TYPE.VIDEOVIEW){
                mVideoViewPlayer = new VideoViewPlayer((VideoView) videoView, mContext, uri, type);
            }

            if (null != mData.title && mData.title.length() > 0) {
                mVideoViewPlayer.setStreamName(mData.title);
            }
            mVideoViewPlayer.setPlayerListener(playerListener);

            mVideoViewPlayer.setUri(uri, type);

        } else {
            if (null != mData.title && mData.title.length() > 0) {
                mVideoViewPlayer.setStreamName(mData.title);
            }
            mVideoViewPlayer.setPlayerListener(playerListener);

            mVideoViewPlayer.setUri(uri, type);
        }
        Animation animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        mCardVideoPlayerViewParent.startAnimation(animShake);

        // The paused position is reset to 0, so each new URL starts from the beginning.
        mVideoViewPlayer.setmPositionWhenPaused(0);
        mVideoViewPlayer.hideMediaController();
        // The title is the card title when there is no first line; otherwise it is the first line
        // followed by the second line in parentheses.
        mVideoViewPlayer.setTitle(TextUtils.isEmpty(mData.getFirstLineInfo()) ?
                mData.title :
                mData.getFirstLineInfo() + " (" + mData.getSecondLineInfo() + " )");
        videoView.setOnTouchListener(mVideoViewTouchListener);
    }

    /**
     * Reports whether the surface is visible, not what state the player is in;
     * switchToPlayView(false) makes the surface invisible.
     */
    public boolean isPlaying() {
        return videoView != null && videoView.getVisibility() == View.VISIBLE;
    }

    PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onStateChanged(int oldState, int newState) {
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }

        // Ignores the argument and toggles whichever mode is not the current one.
        @Override
        public void onFullScreen(boolean isEnterFullScreen) {
            if (isFullScreen) {
                onPortrait();
            } else {
                onLandscape();
            }
        }


        @Override
        public void onDrmError() {
        }


        // Keeps the highest percentage seen. Once the player reports that it is playing, it resets
        // the count, stops receiving buffering updates, hides the progress overlay, shows the
        // controls when expanded, marks the state as playing and starts the tracker once.
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            //previous percent stored.
            if(mPerBuffer <=percent)
                mPerBuffer = percent;
            if (mBufferPercentage != null) {
                //Calculate the buffer percentage
                if(showBufferingPer)
                    mBufferPercentage.setText("Loading "+mPerBuffer +"%");
            }

            int position = mVideoViewPlayer.getCurrentPosition();
            // A negative position becomes 510, which passes the 500 check; both branches below do
            // the same work anyway.
            if (position < 0) {
                position = 510;
            }

            if (mVideoViewPlayer.isPlaying() && position >500 ){

                mPerBuffer=0;
                mVideoViewPlayer.deregisteronBufferingUpdate();
                mProgressBarLayout.setVisibility(View.GONE);

                if (!isMinimized)
                    mVideoViewPlayer.showMediaController();
                mPlayerState = PLAYER_PLAY;

                if (mouTracker == null) {
                    mouTracker = new MOUTracker(mVideoViewPlayer, mContext, mData);
                    mouTracker.start();
                }
            }
            else if (mVideoViewPlayer.isPlaying()) {

                mPerBuffer=0;
                mVideoViewPlayer.deregisteronBufferingUpdate();
                mProgressBarLayout.setVisibility(View.GONE);

                if (!isMinimized)
                    mVideoViewPlayer.showMediaController();
                mPlayerState = PLAYER_PLAY;

                if (mouTracker == null) {
                    mouTracker = new MOUTracker(mVideoViewPlayer, mContext, mData);
                    mouTracker.start();
                }
            }

        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        // Leaves full screen first so that the mini layout is restored, then closes without
        // reloading.
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (isFullScreen) {
                onPortrait();
            }
            closePlayer(false);
        }

        // closePlayer always sets PLAYER_STOPPED, so the check passes and retryPlayback runs after
        // every error.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            closePlayer(false);
            Analytics.getInstance().unableToPlay(mData);
            if(mPlayerState == CardVideoPlayerView.PLAYER_STOPPED){
                retryPlayback();
            }
            return true;
        }


        @Override
        public void onRetry() {
        }
    };

    /**
     * true hides the preview, error, price, play/pause and countdown overlays, shows the expand
     * controls and removes the click handlers. false restores the preview with its click listener
     * and makes the surface invisible rather than removing it from the layout.
     */
    final void switchToPlayView(boolean isPlaying) {
        if (isPlaying) {
            mErrorLayout.setVisibility(View.GONE);
            ButterKnife.apply(expandViews, UiUtils.VISIBLE);
            mPrice.setVisibility(View.GONE);
            mVideoViewParent.setOnClickListener(null);
            mPlayPauseLayout.setVisibility(View.GONE);
            mLoadingCounterLayout.setVisibility(View.GONE);
            mPreviewImage.setOnClickListener(null);
            UiUtils.animateInVisible(mPreviewImage);
        } else {
            ButterKnife.apply(expandViews, UiUtils.GONE);
            mProgressBarLayout.setVisibility(View.GONE);
            mPreviewImage.setVisibility(View.VISIBLE);
            mPreviewImage.setOnClickListener(mPlayerClickListener);
            videoView.setVisibility(View.INVISIBLE);
            mVideoViewParent.setEnabled(true);
            mErrorLayout.setVisibility(View.GONE);
            mPlayPauseLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     * Stops the player and shows the preview again.
     */
    public void closePlayer(boolean reloadView) {
        // Tracking stops first, so played time is reported before the session closes. The stopped
        // state also cancels a pending countdown or retry.
        stopMOUTracking();
        mPlayerState = PLAYER_STOPPED;
        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.closeSession(reloadView);
        }
        if (mVideoViewPlayer != null) {
            mVideoViewPlayer.hideMediaController();
        }
        mediaUtil.onPlayerClosed();
        switchToPlayView(false);

    }

    /**
     * The second stop call does nothing, because closePlayer has already nulled the tracker.
     */
    public void pause(boolean reloadView){
        closePlayer(reloadView);
        stopMOUTracking();

    }

    /**
     * Reports the total played seconds once, then drops the tracker, so repeated calls have no
     * effect.
     */
    public void stopMOUTracking(){
        if (mouTracker != null) {
            mouTracker.stoppedAt();
            Analytics.getInstance().eventPlayedContent(mData, (int) mouTracker.getTotalPlayedTimeInSeconds());
            mouTracker=null;
        }
    }

    /**
     * Handles clicks on the preview and on the retry button. Subscribed cards play, and LIVETV
     * cards with both a title and a serviceID also get an automatic reminder set for now. For
     * unsubscribed cards, two operator types first query a pack endpoint; every other operator
     * gets the not-subscribed toast and event at once.
     */
    private View.OnClickListener mPlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Called when Play Button is clicked.
            if(sessionData.getInstance().videoPreviewEnabled){
                sessionData.getInstance().playerEnabled =true;
            }
            if (mData.getSubscriptionStatus() == false) {
                String Requesturl = null;
                if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR)
                {

                    if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT) {
                        Requesturl = "http://" + mContext.getString(R.string.otprequest_ip)
                                + "/Eti_Header/PackRequest";
                    }
                    if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR) {
                        Requesturl = "http://" + mContext.getString(R.string.otprequest_ip)
                                + "/HE1/PackRequest";
                    }
                }

                final String requestUrl = Requesturl;


                if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR) {
                    StringRequest strRequest = new StringRequest(Request.Method.GET, requestUrl,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The cached response is removed so that the next click
                                    // fetches a fresh answer.
                                    MyVolley.getRequestQueue().getCache().remove(requestUrl);

                                    packResponseValue = response;
                                    // The response is split on ';' and needs at least four fields.
                                    // For example, "true;a;b;c" opens the verification screen,
                                    // while "true;a" sets promotionflag to "false". When there are
                                    // too few fields, the other flags keep their previous values.
                                    String pack[] = packResponseValue == null
                                            ? new String[0] : packResponseValue.split(";");
                                    if (pack.length >= 4) {
                                        promotionflag = pack[0];
                                        pitemflag = pack[1];
                                        pdataflag = pack[2];
                                        pmsisdnflag = pack[3];
                                    } else {
                                        promotionflag = "false";
                                    }

                                    if (promotionflag.equalsIgnoreCase("true")) {
                                        Intent in = new Intent(mContext, OTPVerificationActivity.class);
                                        in.putExtra("promotionflag", promotionflag);
                                        in.putExtra("pmsisdnflag", pmsisdnflag);
                                        in.putExtra("pitemflag", pitemflag);
                                        in.putExtra("pdataflag", pdataflag);
                                        mContext.startActivity(in);
                                    } else {
                                        UiUtils.showToast(
                                                mContext.getString(R.string.not_subscribed_msg),
                                                mContext);
                                        BusProvider.getInstance().post(new DetailsFragmentEvent(mData, false));
                                    }
                                }
                            }, new Response.ErrorListener() {
                        // A request error changes nothing on screen, and no toast is shown.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            new StringBuilder("****Msisdn-Redirect-Response-error****").append(volleyError);
                        }

                    }
                    );
                    MyVolley.getRequestQueue().add(strRequest);
                }
                else {
                    UiUtils.showToast(
                            mContext.getString(R.string.not_subscribed_msg),
                            mContext);
                    BusProvider.getInstance().post(new DetailsFragmentEvent(mData, false));
                }

            } else {
                playContent(mData.serviceID, null);
                if (BaseCardData.ContentType.LIVETV == mData.getContentType()) {
                    if (!TextUtils.isEmpty(mData.title) && !TextUtils.isEmpty(mData.serviceID)) {
                        ReminderUtil.setAutoReminder(mContext, new Date(), mData.title, mContext.getString(R.string.reminder_notification_message) + mData.title, mData.serviceID);
                    }
                }
            }
        }
    };

    /**
     * Switches to the landscape layout without posting the orientation event or changing
     * isMinimized.
     */
    private View.OnClickListener mFullScreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playInLandscape();
        }
    };

    /**
     * When doPauseResume returns true, the play icon stays visible and an AddCardToSuggestionItem
     * event is posted. Otherwise the layout fades out and the image loses its click handler.
     */
    View.OnClickListener mPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVideoViewPlayer != null) {
                if (mVideoViewPlayer.doPauseResume()) {
                    mPlayPauseLayout.setVisibility(View.VISIBLE);
                    mPlayPauseImage.setImageResource(R.drawable.player_mini_play);
                    UiUtils.animateVisible(mPlayPauseLayout);
                    BusProvider.getInstance().post(new AddCardToSuggestionItem(null, null));
                } else {
                    UiUtils.animateInVisible(mPlayPauseLayout);
                    mPlayPauseImage.setOnClickListener(null);
                }
            }
        }
    };

    /**
     * While minimised and playing, a touch shows the pause button for 3 s, then hides it if it is
     * still visible and the player is still playing. When expanded with the VIDEOVIEW type, the
     * event is forwarded to the player. It returns false, so the event is not consumed.
     */
    private View.OnTouchListener mVideoViewTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isMinimized && isPlaying()) {
                if (mVideoViewPlayer.isPlaying()) {
                    mPlayPauseLayout.setVisibility(View.VISIBLE);
                    mPlayPauseImage.setImageResource(R.drawable.player_mini_pause);
                    mPlayPauseImage.setOnClickListener(mPauseClickListener);
                    UiUtils.animateVisible(mPlayPauseLayout);
                    mPlayPauseImage.postDelayed(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // An IllegalStateException from querying the player
                                                        // inside the delayed hide is swallowed.
                                                        try {
                                                            if (mPlayPauseLayout.getVisibility() == View.VISIBLE && mVideoViewPlayer.isPlaying()) {
                                                                mPlayPauseImage.setOnClickListener(null);
                                                                UiUtils.animateInVisible(mPlayPauseLayout);
                                                            }
                                                        } catch (IllegalStateException rx) {
                                                        }

                                                    }
                                                }

                            , INTERVAL_PAUSE_BUTTON_HIDE);
                }
            } else if(!isMinimized && videoPlayerType== CardOverlayFragment.VIDEO_PLAYER_TYPE.VIDEOVIEW){
                mVideoViewPlayer.onTouchEvent(motionEvent);
            }
            return false;
        }
    };


    /**
     * A null tier starts from the current network type. 4G and WiFi drop to 3G, 3G drops to 2G,
     * and 2G stays at 2G as the lowest tier; any other type falls back to the current network
     * type. For example, on WiFi the first lowering gives 3G and the next gives 2G.
     */
    private NetworkUtil.Connectivity getLowerBitrate(NetworkUtil.Connectivity currType) {
        NetworkUtil.Connectivity currSpeed = (currType == null) ? NetworkUtil.getInternetConnectivityType(mContext) : currType;
        NetworkUtil.Connectivity retSpeed;

        switch (currSpeed) {
            case TYPE_4G:
                retSpeed = NetworkUtil.Connectivity.TYPE_3G;
                break;
            case TYPE_3G:
                retSpeed = NetworkUtil.Connectivity.TYPE_2G;
                break;
            case TYPE_2G:
                retSpeed = NetworkUtil.Connectivity.TYPE_2G;
                break;
            case TYPE_WIFI:
                retSpeed = NetworkUtil.Connectivity.TYPE_3G;
                break;
            default:
                retSpeed = NetworkUtil.getInternetConnectivityType(mContext);
                break;
        }

        return retSpeed;
    }

    final void retryPlayback() {
        if (mData == null) {
            //Can't retry playback without a link
            return;
        }
        NetworkUtil.Connectivity connectivity = NetworkUtil.Connectivity.TYPE_WIFI;

        NetworkUtil.Connectivity appBrate = NetworkUtil
				.getInternetConnectivityType(mContext);


        // Only the expanded mode shows the error overlay with a retry button, which goes through
        // the same path as a preview click.
        if (!isMinimized) {
            mProgressBarLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.VISIBLE);
            Button button = (Button) mErrorLayout.findViewById(R.id.cardmediasubitem_retryButton);
            button.setOnClickListener(mPlayerClickListener);
            button.setText(mContext.getString(R.string.play_button_retry));
        }
        mPreviewImage.setVisibility(View.INVISIBLE);

        int interval = INTERVAL_RETRY;
        // The state is set before any countdown or delayed replay is scheduled, because both check
        // it before they play.
        mPlayerState = WAIT_FORRETRY;
        mAutoRetry++;

        TextView retryText = (TextView) mErrorLayout.findViewById(R.id.cardmediasubitem_retrytext);
        if (mAutoRetry > MAX_AUTO_RETRY) {
            retryText.setVisibility(View.VISIBLE);
            retryText.setText(mContext.getString(R.string.play_msg_err));

            if (isMinimized) {
                switchToPlayView(false);
            }

            BusProvider.getInstance().post(new PlayBackFailedEvent(mData));

        } else {
            // The lowered tier is stored and passed to MediaUtil on the next fetch.
            mQualityType = getLowerBitrate(mQualityType);
            // Minimised players retry through the 7.5 s countdown. Expanded players show a
            // retrying message and replay after INTERVAL_RETRY, unless the state has changed by
            // then.
            if (isMinimized) {
                playContentAfterDelay();
            } else {
                retryText.setVisibility(View.VISIBLE);
                retryText.setText(mContext.getString(R.string.play_msg_err_retrying));

                mVideoViewParent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerState == WAIT_FORRETRY) {
							UiUtils.showToast(mContext.getString(R.string.play_retry_lower_bitrate), mContext);
                            playContent(mData.serviceID, null);
                        }
                    }
                }, interval);
            }
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * back button pressed on card view. if playing full screen then return true
     *
     * @return true if the back press was handled by leaving full screen
     */
    public boolean onBackClicked() {
        if (mPlayerState == WAIT_FORRETRY) {
            closePlayer(false);
        }

        if (isFullScreen()) {
            onPortrait();
            return true;
        } else {
            stopMOUTracking();
            return false;
        }
    }


    /**
     * Created on the first buffering update that finds the player playing, and null whenever no
     * tracking is active.
     */
    MOUTracker mouTracker = null;

    public void setNid(String notificationId) {
        this.notificationId = notificationId;
    }

    private String notificationId;

    /**
     * Fields parsed from the last pack response; promotionflag defaults to "false", and the
     * verification screen opens only when it equals "true", ignoring case.
     */
    public String packResponseValue;
    public String promotionflag = "false";
    public String pitemflag;
    public String pdataflag;
    public String pmsisdnflag = "";


    /**
     * Treats validfrom as NTP seconds, takes its distance in seconds from the current NTP time,
     * and adds that to the local clock. For example, a value 3600 above now gives a time one hour
     * ahead. Invalid or null input is logged and returns an empty string.
     */
    public static String getDateTimebyNTPTimeStamp(String validfrom) {

        String convertedTime = "";
        try {
            validfrom = validfrom.trim();
            Calendar today = Calendar.getInstance();
            long ntp = getNtp();
            Long reqiredTime = Long.parseLong(validfrom) - ntp;
            // intValue keeps only the low 32 bits of the offset before it is added in seconds.
            today.add(Calendar.SECOND, reqiredTime.intValue());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            convertedTime = sdf.format(today.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedTime;
    }

    /**
     * Returns the seconds part of the current NTP timestamp from commons-net, counted from 1900,
     * or 0 if building it throws.
     */
    private static long getNtp() {
        long seconds = 0L;

        try {
            Date todaysDate = new Date();
            TimeStamp timS = new TimeStamp(todaysDate);
            seconds = timS.getSeconds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /**
     * Parses the date in the default time zone, the same zone the NTP conversion formats in, and
     * picks a unit from the elapsed time. 45 days gives "Uploaded 1 months ago", and 90 minutes
     * gives "Uploaded 1 hours ago". A date in the future falls into the seconds case with a
     * negative value. A parse failure leaves the text empty.
     */
    private String getUploadTime(String validFrom) {
        String d = "";
        Date d1 = new Date();
        Date d2 = null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getDefault());
        try {
            d2 = f.parse(validFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d2 != null) {
            long diff = d1.getTime() - d2.getTime();
            long diffSeconds = diff / 1000;
            long diffMinutes = diffSeconds / 60;
            long diffHours = diffMinutes / 60;
            long diffDays = diffHours / 24;

            // Months are counted as 30-day blocks using integer division, so 59 days gives 1.
            long diffMonths = diffDays / 30;

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(" difference =");
            stringBuilder.append(diff);
            stringBuilder.append("\t\t");
            stringBuilder.append("sec");
            stringBuilder.append(diffSeconds);
            stringBuilder.append("\t");
            stringBuilder.append("min");
            stringBuilder.append(diffMinutes);
            stringBuilder.append("\t");
            stringBuilder.append("hours");
            stringBuilder.append(diffHours);
            stringBuilder.append("\t");
            stringBuilder.append("days");
            stringBuilder.append(diffDays);


            // Past 30 days, the chain below matches no case, so the months text remains.
            if (diffDays > 30) {
                d = "Uploaded "+diffMonths + " months ago";
            }
            if (diffDays >= 1 && diffDays <= 30) {
                d = "Uploaded "+diffDays + " days ago";
            } else if (diffMinutes < 1) {
                d = "Uploaded "+diffSeconds + " seconds ago";
            } else if (diffHours < 1) {
                d = "Uploaded "+diffMinutes + " minutes ago";
            } else if (diffDays < 1) {
                d = "Uploaded "+diffHours + " hours ago";
            }


        }
        // The label is made visible and given the text even when parsing failed, and the same
        // string is returned.
        mVideoUploadtime.setVisibility(View.VISIBLE);
        TextView uploadTime = (TextView) mVideoUploadtime.findViewById(R.id.cardmediasubitem_uploadtimetext);
        uploadTime.setVisibility(View.VISIBLE);
        uploadTime.getVisibility();
        uploadTime.setText(d);

        return d;

    }
}
