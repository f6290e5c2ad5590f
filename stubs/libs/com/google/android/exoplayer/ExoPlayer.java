// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.ExoPlayer: the members the app's DemoPlayer calls.
package com.google.android.exoplayer;

/**
 * Player of a set of track renderers. Playback states are reported to the listeners on the thread
 * that created the player.
 */
public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /**
     * Returned for a duration or position that is not known, e.g. the duration of a live stream.
     */
    long UNKNOWN_TIME = -1;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl();
        }
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();
}
