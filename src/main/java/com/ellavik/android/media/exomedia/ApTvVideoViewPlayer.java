package com.ellavik.android.media.exomedia;

import android.net.Uri;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ellavik.android.media.PlayerListener;
import com.ellavik.android.media.VideoViewPlayer;

/**
 * This interfaces contains integral functionalities required by the
 * media library to control the player instances. VideoPlayer implementations
 * must choose to implement this interface for adding external controls.
 */
public interface ApTvVideoViewPlayer {
    /**
     * Sets the player listener on the media player
     *
     * @param listener
     */
    void setPlayerListener(PlayerListener listener);

    /**
     * Sets the URI and the stream type
     *
     * @param uri
     * @param streamType
     * @see VideoViewPlayer.StreamType
     */
    void setUri(Uri uri, VideoViewPlayer.StreamType streamType);

    boolean isPlaying();

    void setStreamName(String streamName);

    void setTitle(String title);

    void closeSession(boolean isStop);

    void deregisteronBufferingUpdate();

    boolean onTouchEvent(MotionEvent event);

    void hideMediaController();

    void showMediaController();

    void resizeVideo(int youtubeVideoWidth, int youtubeVideoHeight);

    int getCurrentPosition();

    /**
     * Only RelativeLayout.LayoutParams are accepted, so callers must build this params type even
     * when holding params of another layout class.
     */
    void setParamas(RelativeLayout.LayoutParams params);

    boolean doPauseResume();

    /**
     * The argument is a plain int, whatever its name suggests; no surface holder object passes
     * through this method.
     */
    void setmPositionWhenPaused(int mSurfaceHolder);

    void playerInFullScreen(boolean isFullScreen);
}
