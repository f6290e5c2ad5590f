/*
 * Receives DemoPlayer callbacks, writes the view's state fields and notifies the view's listeners
 * and analytics. onStateChanged copies each ExoPlayer state into both mCurrentState and
 * mTargetState. On READY it enables seeking and pausing and runs onPrepared, which resumes at
 * mPositionWhenPaused. onError logs a tagged analytics event, marks the player for a fresh prepare
 * and passes control to the view's onHandleError, which decides whether to retry.
 */
package com.ellavik.android.media.exomedia;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.ellavik.android.util.Analytics;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.idea.aptv.R;

/**
 * Maps ExoPlayer events onto ExoVideoView's state codes.
 */
class DemoPlayerListener implements DemoPlayer.Listener {
    final ExoVideoView videoView;

    DemoPlayerListener(ExoVideoView v) {
        videoView = v;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Current and target state always get the same code here, so each player state change
        // overwrites any pending play or pause target.
        switch (playbackState) {
        case ExoPlayer.STATE_BUFFERING:
            videoView.mCurrentState = ExoVideoView.STATE_BUFFERING;
            videoView.mTargetState = ExoVideoView.STATE_BUFFERING;
            break;
        case ExoPlayer.STATE_ENDED:
            videoView.mCurrentState = ExoVideoView.STATE_PLAYBACK_COMPLETED;
            videoView.mTargetState = ExoVideoView.STATE_PLAYBACK_COMPLETED;
            break;
        case ExoPlayer.STATE_IDLE:
            videoView.mCurrentState = ExoVideoView.STATE_IDLE;
            videoView.mTargetState = ExoVideoView.STATE_IDLE;
            break;
        case ExoPlayer.STATE_READY:
            videoView.mCurrentState = ExoVideoView.STATE_PREPARED;
            videoView.mTargetState = ExoVideoView.STATE_PREPARED;
            // This is a chained assignment, so all three flags become true.
            videoView.mCanSeekBack =
                    videoView.mCanSeekForward = videoView.mCanPause =
                            true;
            onPrepared();
            break;
        case ExoPlayer.STATE_PREPARING:
            videoView.mCurrentState = ExoVideoView.STATE_PREPARING;
            videoView.mTargetState = ExoVideoView.STATE_PREPARING;
            break;
        // Any state code not listed above is treated as an error.
        default:
            videoView.mCurrentState = ExoVideoView.STATE_ERROR;
            videoView.mTargetState = ExoVideoView.STATE_ERROR;
            break;

        }
        // Completion is reported only while playWhenReady is set; a paused player that reaches the
        // end just takes the completed state from the switch.
        if (playWhenReady && playbackState == ExoPlayer.STATE_ENDED) {
            if (videoView.mPlayerListener != null) {
                videoView.mPlayerListener.onStateChanged(10, 0);
                // PlayerListener takes a MediaPlayer argument, so a temporary one is created for
                // the call and released right after.
                MediaPlayer currentPlayer = new MediaPlayer();
                videoView.mPlayerListener.onCompletion(currentPlayer);
                currentPlayer.release();
            }
            videoView.mCurrentState = ExoVideoView.STATE_PLAYBACK_COMPLETED;

            videoView.mTargetState = ExoVideoView.STATE_PLAYBACK_COMPLETED;

            if (videoView.mMediaController != null) {
                videoView.mMediaController.hide();
            }

        }
    }

    /**
     * Called from onStateChanged on every transition into READY, not only the first one.
     */
    public void onPrepared() {
        if (videoView.mPlayerStatusListener != null) {
            videoView.mPlayerStatusListener.playerStatusUpdate("Play onPrepared :: ");
        }

        videoView.mCurrentState = ExoVideoView.STATE_PREPARED;
        onBufferingUpdate(videoView.getBufferPercentage());
        if (videoView.mediaController2 != null) {
            videoView.mediaController2.setMediaPlayer(videoView.mediaPlayerControl);
        }

        // The -1 default of mPositionWhenPaused means no resume seek. canSeekForward is already
        // true, because the READY case sets it just before this call.
        if (videoView.canSeekForward() && videoView.mPositionWhenPaused > 0) {
            videoView.seekTo(videoView.mPositionWhenPaused);
        }
        if (videoView.mediaController2 != null) {
            videoView.mediaController2.setEnabled(true);
        }

    }

    /**
     * Runs the same logic as ExoVideoView.onBufferingUpdate, once per prepare, with the current
     * buffered percentage.
     */
    private void onBufferingUpdate(int percent) {
        if (videoView.mPlayerListener != null) {
            MediaPlayer mp = new MediaPlayer();
            videoView.mPlayerListener.onBufferingUpdate(mp, percent);
            mp.release();
        }
        // When a progress bar exists but is already hidden, there is nothing to update.
        if (videoView.mProgressBar != null && videoView.mProgressBar.getVisibility() != View.VISIBLE) {
            return;
        }

        switch (videoView.streamProtocol) {
        case RTSP:
            // For RTSP the bar is hidden once the buffer passes 99 percent, or once playback has
            // moved 500 ms past mPositionWhenPaused. For example, with that position at 1000, a
            // current position of 1600 hides it.
            boolean buffering = (percent > 99) ? true : false;
            if (videoView.isPlaying() && videoView.getCurrentPosition() > videoView.mPositionWhenPaused + 500) {
                buffering = true;
            }
            if (buffering) {
                videoView.showProgressBar(false);
                videoView.mCurrentState = ExoVideoView.STATE_PREPARED;
            }

            break;
        }
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        String actionValue="";
        // skip while a retry is already pending
        if (videoView.mCurrentState == 100){
            return;
        }
        if (exception instanceof HttpDataSource.InvalidResponseCodeException){
            HttpDataSource.InvalidResponseCodeException responseCodeException = (HttpDataSource.InvalidResponseCodeException) exception;
            int responseCode = responseCodeException.responseCode;
            // The event value is eventCount, seconds since sessionId, exception type and detail,
            // for example "4-95-InvalidResponseCodeException-404".
            actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "InvalidResponseCodeException" + "-" +responseCode;

        }else if (exception instanceof ParserException){
            actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "ParserException" + "-" +"NA";
        }else if (exception instanceof HttpDataSource.HttpDataSourceException){
            actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "HttpDataSourceException" + "-" +"NA";
        }else if (exception instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) exception;
            // Reasons 0 and 1 map to specific messages; any other reason falls back to the
            // unknown-error string.
            int stringId = unsupportedDrmException.reason == 0
                    ? R.string.drm_error_not_supported
                    : unsupportedDrmException.reason == 1
                            ? R.string.drm_error_unsupported_scheme
                            : R.string.drm_error_unknown;
            Toast.makeText(videoView.mContext, stringId, Toast.LENGTH_LONG).show();
            actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "UnsupportedDrmException" + "-" +"NA";

        }else{
            actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "Error" + "-" +"NA";
        }

        // The counter is bumped after logging, so each event carries its own sequence number.
        Analytics.getInstance().playerBitrateEvent("sessions", videoView.action, actionValue,videoView.bandwidth);
        videoView.eventCount++;
        videoView.mCurrentState = ExoVideoView.STATE_ERROR;
        videoView.mTargetState = ExoVideoView.STATE_ERROR;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }

        // Makes the next preparePlayer call prepare the player again.
        videoView.playerNeedsPrepare = true;
        if (videoView.onListener != null) {
            videoView.onListener.onError(exception);
        }
        // onHandleError sees STATE_ERROR here and never STATE_RETRYING, because the early return
        // above already skips the retrying case.
        videoView.onHandleError();
    }

    /**
     * Size changes are ignored; the view's measured size comes only from _overrideWidth and
     * _overrideHeight.
     */
    @Override
    public void onVideoSizeChanged(int width, int height,
                                   float pixelWidthHeightRatio) {

    }
}
