package com.ellavik.android.media;

import android.media.MediaPlayer;

/**
 * Playback events a player view reports to its owner. The MediaPlayer arguments follow the
 * platform player's callbacks; players not built on MediaPlayer may pass null or a placeholder.
 */
public interface PlayerListener {

    void onStateChanged(int oldState, int newState);

    void onSeekComplete(MediaPlayer mp);

    /**
     * The fullscreen control was used; true asks to enter fullscreen.
     */
    void onFullScreen(boolean isEnterFullScreen);

    void onDrmError();

    void onBufferingUpdate(MediaPlayer mp, int percent);

    boolean onInfo(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);

    boolean onError(MediaPlayer mp, int what, int extra);

    /**
     * Playback failed and is being retried.
     */
    void onRetry();
}
