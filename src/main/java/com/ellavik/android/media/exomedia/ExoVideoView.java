/*
 * A SurfaceView that plays a stream through DemoPlayer with an HLS renderer and implements
 * MediaPlayerControl and ApTvVideoViewPlayer, so callers can drive it like a platform video view.
 * setUri or setVideoURI store the URI and call openVideo, which builds the player only once a
 * surface exists; SurfaceCallback later supplies the surface and calls openVideo again.
 * DemoPlayerListener, SurfaceCallback, BufferProgressHandler and RetryTask read and write this
 * view's package-private fields directly, so fields such as mCurrentState, eventCount and player
 * are shared among them. Play, pause, close, error and bandwidth events are logged as "sessions"
 * analytics tagged with action and an increasing eventCount.
 */
package com.ellavik.android.media.exomedia;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.media.MediaController2;
import com.ellavik.android.media.PlayerListener;
import com.ellavik.android.media.VideoViewPlayer;
import com.ellavik.android.ui.views.CardVideoPlayerView;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.UiUtils;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;

public class ExoVideoView extends SurfaceView implements MediaController.MediaPlayerControl, ApTvVideoViewPlayer,
        AudioCapabilitiesReceiver.Listener {
    /**
     * The message code that BufferProgressHandler handles.
     */
    static final int START = 1;
    /**
     * The delay between BufferProgressHandler's polls.
     */
    static final int INTERVAL_BUFFERING_PER_UPDATE = 200;
    /**
     * The delay that onHandleError passes to postDelayed.
     */
    private static final int INTERVAL_RETRY = 3000;
    /**
     * DemoPlayerListener, SurfaceCallback and RetryTask write these codes too.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * This code sits above STATE_PREPARED, so onTouchEvent's mCurrentState >= STATE_PREPARED check
     * also passes while buffering or retrying.
     */
    static final int STATE_BUFFERING = 9;
    private static final int STATE_RETRYING = 100; // separate state to avoid multiple retry iterations
    private String TAG = "ExoVideoView";
    /**
     * mCurrentState reflects what the player is doing, and mTargetState is what callers last asked
     * for. DemoPlayerListener overwrites both on every player state change.
     */
    int mCurrentState = STATE_IDLE;
    int mTargetState = STATE_IDLE;
    SurfaceHolder mSurfaceHolder = null;
    MediaPlayer mMediaPlayer = null;
    String mUri;
    /**
     * The requested pixel size. onMeasure reports exactly this pair, and resizeVideo updates it.
     */
    public int _overrideWidth = 240;
    public int _overrideHeight = 320;
    int mSurfaceWidth;
    int mSurfaceHeight;
    int mVideoWidth;
    int mVideoHeight;
    boolean mStopHandler = false;
    int mSeekWhenPrepared;
    /**
     * Position in milliseconds to resume from after a prepare or a retry; -1 means none.
     */
    int mPositionWhenPaused = -1;
    boolean mCanPause;
    boolean mCanSeekBack;
    boolean mCanSeekForward;
    private Map<String, String> mHeaders;
    MediaController mMediaController;
    PlayerListener mPlayerListener = null;
    MediaController2 mediaController2;
    CardVideoPlayerView.PlayerStatusUpdate mPlayerStatusListener;
    Context mContext;
    MediaController.MediaPlayerControl mediaPlayerControl;
    private String streamName = null;
    /**
     * Session start in epoch seconds; event values report the seconds elapsed since it.
     */
    long sessionId = 0;
    /**
     * Analytics tag built in getRendererBuilder; it stays null until an instance ID is available.
     */
    String action = null;
    /**
     * Latest bandwidth sample divided by 1024. BandwidthSampleListener writes it, and it is
     * attached to every analytics event.
     */
    int bandwidth = 0;
    StreamProtocol streamProtocol = StreamProtocol.RTSP;
    int mAutoStartCount = 0;
    ProgressBar mProgressBar = null;
    boolean mSessionClosed = false;
    private boolean isFullScreen = false;
    /**
     * Bound to the main looper, so buffer polls run on the UI thread whatever thread setUri is
     * called from.
     */
    private Handler mBufferProgressHandler = new BufferProgressHandler(this, Looper.getMainLooper());
    private int mDuration;
    public DemoPlayer player;
    /**
     * Position saved by releasePlayer and applied by preparePlayer when it creates a new player.
     */
    private long playerPosition;
    boolean playerNeedsPrepare;
    boolean isSessionClosed;
    private AudioCapabilities audioCapabilities;
    /**
     * Starts at 1. SurfaceCallback logs "start" only when this is above 1, so nothing is logged
     * before the view's first event.
     */
    int eventCount = 1;
    DemoPlayer.Listener demoPlayerListener = new DemoPlayerListener(this);
    AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    DemoPlayer.Listener onListener;

    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    /**
     * One manager shared by all instances and installed as the process-wide default cookie
     * handler.
     */
    private static final CookieManager defaultCookieManager = new CookieManager();
    static {
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Unlike the attribute constructor, this one does not set mediaPlayerControl, build
     * mediaController2 or install the cookie manager.
     */
    public ExoVideoView(Context context) {
        super(context);
        this.mContext = context;
        initVideoView();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initVideoView();
        initilizeMediaController();
        this.mediaPlayerControl = this;

        setDefaultCookieManager();
    }

    public static void setDefaultCookieManager() {
        // This is an identity check, so a different handler installed elsewhere is replaced, while
        // this one is not reset.
        if (CookieHandler.getDefault() != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // On the first call the stored capabilities are null, so they count as changed and the
        // player is built.
        boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
        if (player == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
            // Rebuilding keeps the position, because releasePlayer saves it and preparePlayer
            // seeks the new player to it.
            releasePlayer(false);
            preparePlayer();
        } else if (player != null) {
            player.setBackgrounded(false);
        }
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mPlayerListener != null) {
            mPlayerListener.onBufferingUpdate(mp, percent);
        }
        // A progress bar that exists but is already hidden needs no update. With no bar at all,
        // the RTSP branch still runs and can reset the state to PREPARED.
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            return;
        }

        switch (streamProtocol) {
            case RTSP:
                // For example, with mPositionWhenPaused at -1, any playing position above 499 ms
                // counts as buffered, so the bar hides and the state returns to PREPARED.
                boolean buffering = (percent > 99) ? true : false;
                if (isPlaying() && getCurrentPosition() > mPositionWhenPaused + 500) {
                    buffering = true;
                }
                if (buffering) {
                    showProgressBar(false);
                    mCurrentState = STATE_PREPARED;
                }

                break;
        }
    }

    /**
     * Registers SurfaceCallback, which drives openVideo, and takes focus so that key events reach
     * onKeyDown.
     */
    private void initVideoView() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    public void setVideoPath(String path) {
        setVideoURI(path);
        mUri = path;
    }

    public void setVideoURI(String uri) {
        setVideoURI(uri, null);
    }

    /**
     * Resets the pending seek and the saved position, so the new URI starts from zero. openVideo
     * returns early until a surface exists.
     */
    public void setVideoURI(String uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0;
        releasePlayer(false);
        playerPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Passing true shows the progress bar and false hides it; with no bar set, nothing happens.
     */
    public void showProgressBar(boolean mostVideoContentWillBeShown) {
        if (mProgressBar != null) {
            if (mostVideoContentWillBeShown) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void resizeVideo(int width, int height) {
        _overrideHeight = height;
        _overrideWidth = width;
        getHolder().setFixedSize(_overrideWidth, _overrideHeight);
        requestLayout();
        invalidate();
    }

    @Override
    public void setParamas(RelativeLayout.LayoutParams params) {
        this.setLayoutParams(params);
    }

    @Override
    public void setStreamName(String stremaName) {
        this.streamName = stremaName;
    }

    /**
     * The measured size is always _overrideWidth by _overrideHeight, whatever limits the parent's
     * spec sets.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        resolveAdjustedSize(_overrideWidth, widthMeasureSpec);

        resolveAdjustedSize(_overrideHeight, heightMeasureSpec);

        setMeasuredDimension(_overrideWidth, _overrideHeight);

    }

    /**
     * For example, a desired size of 320 gives 200 under AT_MOST 200, 200 under EXACTLY 200, and
     * 320 under UNSPECIFIED.
     */
    public int resolveAdjustedSize(int desiredSize, int measureSpec) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        case MeasureSpec.UNSPECIFIED:
            /* Parent says we can be as big as we want. Just don't be larger
             * than max size imposed on ourselves.
             */
            result = desiredSize;
            break;

        case MeasureSpec.AT_MOST:
            /* Parent says we can be as big as we want, up to specSize.
             * Don't be larger than specSize, and don't be larger than
             * the max size imposed on ourselves.
             */
            result = Math.min(desiredSize, specSize);
            break;

        case MeasureSpec.EXACTLY:
            // No choice. Do what we are told.
            result = specSize;
            break;
        }
        return result;
    }

    /**
     * Creates the player only when none exists: it registers for audio capability changes, seeks
     * to playerPosition and flags a prepare. Later calls reuse the player and prepare it only if
     * flagged. Every call rebinds the surface when one exists and sets playWhenReady.
     */
    private void preparePlayer() {
        if (player == null) {
            player = new DemoPlayer(getRendererBuilder());
            audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(mContext, this);
            audioCapabilitiesReceiver.register();
            player.addListener(demoPlayerListener);
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
            attachMediaController();
        }
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        if (mSurfaceHolder != null) {
            player.setSurface(mSurfaceHolder.getSurface());
        }
        player.setPlayWhenReady(true);
    }

    /**
     * Returns null when mUri is null. Otherwise it builds the analytics action and picks a meter
     * that reports samples only when action is set. For example, stream "live", instance "x1",
     * session 5000 and an empty connection type give "live-x1-5000-NA".
     */
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        DemoPlayer.RendererBuilder rendererBuilder = null;
        String userAgent = Util.getUserAgent(mContext, "ExoPlayer");
        if (mUri != null) {
            DefaultBandwidthMeter bandWidthMeter = null;
            sessionId = sessionData.getInstance().sessionId;
            // A zero shared session ID means none was set, so the current epoch second is used
            // instead.
            if (sessionId == 0)
                sessionId = (System.currentTimeMillis() / 1000L);
            if (com.ellavik.android.util.Util.getinstanceID(mContext) != null) {
                String connectionType = com.ellavik.android.util.Util.getInternetConnectivity(mContext);
                if (connectionType.length() == 0)
                    action = streamName + "-" + com.ellavik.android.util.Util.getinstanceID(mContext) + "-"
                            + sessionId + "-" + "NA";
                else
                    action = streamName + "-" + com.ellavik.android.util.Util.getinstanceID(mContext) + "-"
                            + sessionId + "-" + connectionType;
            }
            // action keeps its previous value when no instance ID is found, so it can be null only
            // before the first successful build.
            if (action != null)
                bandWidthMeter = bandwidthCalc(action);
            else
                bandWidthMeter = new DefaultBandwidthMeter();
            rendererBuilder = new HlsRendererBuilder(mContext, userAgent, mUri, audioCapabilities, bandWidthMeter);
        }
        return rendererBuilder;
    }

    /**
     * The meter posts samples to BandwidthSampleListener, tagged with sessionAction, through a
     * Handler on the calling thread's looper.
     */
    public DefaultBandwidthMeter bandwidthCalc(String sessionAction) {

        return new DefaultBandwidthMeter(new Handler(),
                new BandwidthSampleListener(this, sessionAction));
    }

    /**
     * Saves the position before the release so that preparePlayer can resume there. Passing true,
     * as SurfaceCallback does, also resets mTargetState to idle.
     */
    final void releasePlayer(boolean released) {
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            player.release();
            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.unregister();
                audioCapabilitiesReceiver = null;
            }
            player = null;
            mCurrentState = STATE_IDLE;
            if (released) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * Needs both a URI and a surface. Until the surface exists, SurfaceCallback.surfaceCreated is
     * what finally calls this.
     */
    final void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }

        {
            // Tell the music playback service to pause
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            mContext.sendBroadcast(i);
        }

        // Clears the cached duration so that getDuration reads it again from the new player.
        mDuration = -1;
        releasePlayer(false);
        preparePlayer();
    }

    /**
     * Runs only when a player exists and mMediaController is already set. It then builds a new
     * controller anchored to the parent view when there is one.
     */
    private void attachMediaController() {
        if (player != null && mMediaController != null) {
            mMediaController = new MediaController(mContext);
            View anchorView = getParent() instanceof View ? (View) getParent() : this;
            mMediaController.setAnchorView(anchorView);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * Returns true when it paused and false when it started playback.
     */
    @Override
    public boolean doPauseResume() {
        boolean ret = true;
        if (ExoVideoView.this.isPlaying()) {
            ExoVideoView.this.pause();
            ret = true;
        } else {
            ExoVideoView.this.start();
            ret = false;
        }

        return ret;
    }

    /**
     * Consumes only ACTION_DOWN. The controls toggle only in full screen and once mCurrentState is
     * at least STATE_PREPARED.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            if (mCurrentState >= STATE_PREPARED) {
                if (mediaController2 != null) {
                    if (isFullScreen)
                        mediaController2.doShowHideControl();
                }
            }
        }
            break;
        default:
            ret = false;
        }

        return ret;
    }

    @Override
    public void playerInFullScreen(boolean isInFullscreen) {
        if (mediaController2 != null) {
            // isFullScreen is updated only when mediaController2 exists.
            isFullScreen = isInFullscreen;
            mediaController2.playerInFullScreen(isInFullscreen);
        }

    }

    @Override
    public void hideMediaController() {
        if (mediaController2 != null) {
            mediaController2.hide();
        }
    }

    /**
     * Re-runs the whole open path: it resets polling and the retry count, picks the protocol from
     * the scheme, stops any current player and starts from position zero. A scheme other than rtsp
     * or http keeps the previous protocol, and a URI with no scheme skips opening entirely.
     */
    @Override
    public void setUri(Uri uri, VideoViewPlayer.StreamType streamType) {
        mStopHandler = false;
        mUri = uri.toString();
        this.setVisibility(View.VISIBLE);
        UiUtils.animateVisible(this);
        initilizeMediaController();
        if (mediaController2 != null) {
            mediaController2.setPlayerListener(mPlayerListener);
        }
        mAutoStartCount = 0;
        if (mUri != null) {
            String scheme = uri.getScheme();
            if (scheme != null) {
                if (scheme.equalsIgnoreCase("rtsp")) {
                    streamProtocol = StreamProtocol.RTSP;
                } else if (scheme.equalsIgnoreCase("http")) {
                    streamProtocol = StreamProtocol.HTTP_PROGRESSIVEPLAY;
                }
                try {
                    stopPlayback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerPosition = 0;
                openVideo();
                // Starts BufferProgressHandler polling, which reposts itself until mStopHandler is
                // set.
                mBufferProgressHandler.sendEmptyMessage(START);
                requestFocus();
            }
        }
    }

    @Override
    public void setmPositionWhenPaused(int position) {
        mPositionWhenPaused = position;
    }

    @Override
    public void setTitle(String title) {
        if (mediaController2 != null) {
            mediaController2.setTitle(title);
        }

    }

    /**
     * Logs the close event before stopping. With saveData true, the player stops on a background
     * thread through StopPlaybackTask; with false, it stops inline. Exceptions are printed and
     * swallowed, so the view stays visible if one occurs before setVisibility.
     */
    @Override
    public void closeSession(boolean saveData) {
        boolean isGlobal = saveData;

        try {

            String actionValue = eventCount + "-" + ((System.currentTimeMillis() / 1000) - sessionId) + "-" + "close";

            Analytics.getInstance().playerBitrateEvent("sessions", action, actionValue, bandwidth);
            eventCount++;
            // This flag stops SurfaceCallback from logging a "stop" event when the surface is
            // later destroyed.
            this.isSessionClosed = true;
            // Ends the buffer polling; setUri starts it again.
            mStopHandler = true;
            if (isGlobal) {
                com.ellavik.android.util.Util.runInBackgraoundThread(new StopPlaybackTask(this));
            } else
                stopPlayback();

            setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops buffer polling and, when a status listener is set, reports the current duration, which
     * is -1 if unknown.
     */
    @Override
    public void deregisteronBufferingUpdate() {
        mStopHandler = true;
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.playerStatusUpdate("Play total duration :: " + getDuration());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mUri.toString());

            } catch (IllegalArgumentException e) {

            } catch (Exception ex) {

            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    public void showMediaController() {
        if (mediaController2 != null) {
            mediaController2.show();
        }

    }

    /**
     * Takes effect only once the view sits in a RelativeLayout. It creates mediaController2 once,
     * adds it to the parent at most once aligned to this view's bottom, and leaves it hidden.
     */
    private void initilizeMediaController() {
        if (getParent() instanceof RelativeLayout) {
            RelativeLayout parent = (RelativeLayout) getParent();
            if (mediaController2 == null)
                mediaController2 = new MediaController2(mContext, true);
            mediaController2.setContentEnabled(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, ExoVideoView.this.getId());
            if (parent.indexOfChild(mediaController2) == -1) {
                parent.addView(mediaController2, params);
            }
            mediaController2.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (isInPlaybackState() && mMediaController != null) {
            toggleMediaControlsVisiblity();
        }
        return false;
    }

    /**
     * Returns true when a retry was started or is already pending. Only HTTP progressive streams
     * are retried, and only on the first failure since the last setUri. The first error makes
     * mAutoStartCount 1 and retries; the second makes it 2 and goes to the listener.
     */
    public boolean onHandleError() {
        if (mCurrentState != STATE_RETRYING) {
            mAutoStartCount++;
            if (streamProtocol == StreamProtocol.HTTP_PROGRESSIVEPLAY && mAutoStartCount < 2) {
                int retries = 0;
                if (player != null) {
                    // With a player present, the retry is delayed by INTERVAL_RETRY.
                    // STATE_RETRYING stops further errors from posting more retries until
                    // RetryTask runs.
                    mCurrentState = STATE_RETRYING;
                    postDelayed(new RetryTask(this), INTERVAL_RETRY);
                } else {
                    // Without a player, start only records STATE_PLAYING as the target, and seekTo
                    // keeps the position in mSeekWhenPrepared.
                    seekTo(mPositionWhenPaused);
                    start();
                    retries = 1;
                }

                if (mPlayerStatusListener != null) {
                    mPlayerStatusListener.playerStatusUpdate("Retrying " + mAutoStartCount + " form position "
                            + mPositionWhenPaused + " status " + retries);
                }
                UiUtils.showToast("Retrying ", mContext);
                if (mPlayerListener != null) {
                    mPlayerListener.onRetry();
                }

                return true;
            } else {
                /*
                 * If an error handler has been supplied, use it and finish.
                 */
                if (mPlayerListener != null) {
                    boolean handled = mPlayerListener.onError(new MediaPlayer(), 0, 0);
                    // The listener is dropped after one error report, so later errors return false
                    // without notifying anyone.
                    mPlayerListener = null;
                    return handled;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys always go straight to the default handling.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && isKeyCodeSupported && mMediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                // Play/pause keys toggle on playWhenReady and are consumed here; other handled
                // keys still fall through to super.
                if (player.getPlayWhenReady()) {
                    pause();
                    mMediaController.show();
                } else {
                    start();
                    mMediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    && isPlaying()) {
                pause();
                mMediaController.show();
            } else {
                toggleMediaControlsVisiblity();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void toggleMediaControlsVisiblity() {
        if (mMediaController.isShowing()) {
            mMediaController.hide();
        } else {
            mMediaController.show();
        }
    }

    /**
     * Only a READY player is resumed, but the target always becomes PLAYING. A "play" event is
     * logged whenever the player's playWhenReady is true, even if it already was.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            player.setPlayWhenReady(true);

            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
        if (player != null && player.getPlayWhenReady()) {
            String actionValue = eventCount + "-" + ((System.currentTimeMillis() / 1000) - sessionId) + "-" + "play";
            Analytics.getInstance().playerBitrateEvent("sessions", action, actionValue, bandwidth);
            eventCount++;
        }
    }

    /**
     * Unlike releasePlayer, this does not save the position, so the next player starts from
     * playerPosition as it was last set.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.unregister();
                audioCapabilitiesReceiver = null;
            }
            player = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * The player changes only when it is READY and playing. A "pause" event is logged whenever
     * playWhenReady ends up false, even if it already was.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
        if (player != null && !player.getPlayWhenReady()) {
            String actionValue = eventCount + "-" + ((System.currentTimeMillis() / 1000) - sessionId) + "-" + "pause";
            Analytics.getInstance().playerBitrateEvent("sessions", action, actionValue, bandwidth);
            eventCount++;
        }
    }

    /**
     * The first positive duration from a READY player is cached until openVideo clears it;
     * otherwise the result is -1.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            if (mDuration <= 0) {
                mDuration = (int) player.getDuration();
            }
        }

        return mDuration > 0 ? mDuration : -1;
    }

    /**
     * Returns 0 whenever the player is not READY, including while buffering.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (isInPlaybackState()) {
            position = (int) player.getCurrentPosition();
        }
        return position;
    }

    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        mPlayerListener = playerListener;
    }

    /**
     * When the player is not READY, the position is kept in mSeekWhenPrepared instead.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            Long mSec = new Long(msec);
            player.seekTo(mSec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    /**
     * Only STATE_READY counts, so buffering, preparing and ended players all read as not in a
     * playback state.
     */
    private boolean isInPlaybackState() {
        return player != null &&
                player.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    @Override
    public boolean canPause() {
        return this.mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return this.mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return this.mCanSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * RTSP is the default. Only RTSP hides the progress bar in onBufferingUpdate, and only
     * HTTP_PROGRESSIVEPLAY is retried in onHandleError.
     */
    public enum StreamProtocol {
        RTSP,
        HTTP_PROGRESSIVEPLAY
    }
}
