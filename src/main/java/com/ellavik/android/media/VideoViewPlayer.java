package com.ellavik.android.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellavik.android.media.exomedia.ApTvVideoViewPlayer;

/**
 * Plays a stream in a VideoView through the platform MediaPlayer and reports its events to the
 * PlayerListener. It draws no controls of its own.
 */
public class VideoViewPlayer implements ApTvVideoViewPlayer {

    public enum StreamType {
        VOD
    }

    private final VideoView mVideoView;
    private PlayerListener mPlayerListener;
    private boolean mReportBuffering = true;
    private int mPositionWhenPaused;

    /**
     * Playback starts with setUri, not here.
     */
    public VideoViewPlayer(VideoView videoView, Context context, Uri uri, StreamType streamType) {
        mVideoView = videoView;
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        reportBuffering(mp, percent);
                    }
                });
                if (mPositionWhenPaused > 0) {
                    mVideoView.seekTo(mPositionWhenPaused);
                }
                mVideoView.start();
                reportBuffering(mp, 100);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayerListener != null) {
                    mPlayerListener.onCompletion(mp);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mPlayerListener != null && mPlayerListener.onError(mp, what, extra);
            }
        });
    }

    final void reportBuffering(MediaPlayer mp, int percent) {
        if (mReportBuffering && mPlayerListener != null) {
            mPlayerListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        mPlayerListener = listener;
    }

    @Override
    public void setUri(Uri uri, StreamType streamType) {
        mReportBuffering = true;
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * No analytics session or controller title is kept by this player.
     */
    @Override
    public void setStreamName(String streamName) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void closeSession(boolean isStop) {
        mReportBuffering = false;
        mVideoView.stopPlayback();
        mVideoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void deregisteronBufferingUpdate() {
        mReportBuffering = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * There is no controller to show or hide.
     */
    @Override
    public void hideMediaController() {
    }

    @Override
    public void showMediaController() {
    }

    @Override
    public void resizeVideo(int width, int height) {
        if (mVideoView instanceof VideoViewExtn) {
            ((VideoViewExtn) mVideoView).resizeVideo(width, height);
        }
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void setParamas(RelativeLayout.LayoutParams params) {
        mVideoView.setLayoutParams(params);
    }

    /**
     * Returns true if it paused and false if it started.
     */
    @Override
    public boolean doPauseResume() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            return true;
        }
        mVideoView.start();
        return false;
    }

    @Override
    public void setmPositionWhenPaused(int position) {
        mPositionWhenPaused = position;
    }

    @Override
    public void playerInFullScreen(boolean isFullScreen) {
    }
}
