// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.ExoPlayerImpl: a player that decodes and draws nothing.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The renderers it is given have already had their stream's playlist fetched, so prepare goes
 * through preparing and buffering to ready without waiting. The position is a clock that runs
 * while ready and playing; the duration is unknown, so playback never ends. Any thread may call stop and release; state changes reach the listeners through the
 * creating thread's looper.
 */
final class ExoPlayerImpl implements ExoPlayer {

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private volatile boolean released;
    private long positionMs;
    private long playingSinceMs = -1;

    ExoPlayerImpl() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void prepare(TrackRenderer... renderers) {
        setState(STATE_PREPARING);
        moveOn(STATE_PREPARING, STATE_BUFFERING);
    }

    /**
     * Goes from one state to the next on the event thread, after the listeners have heard of the
     * first; buffering moves on to ready the same way. A stop or release in between ends it.
     */
    private void moveOn(final int from, final int to) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ExoPlayerImpl.this) {
                    if (released || playbackState != from) {
                        return;
                    }
                    setState(to);
                    if (to == STATE_BUFFERING) {
                        moveOn(STATE_BUFFERING, STATE_READY);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            syncClock();
            this.playWhenReady = playWhenReady;
            restartClock();
            report(playWhenReady, playbackState);
        }
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        this.positionMs = positionMs;
        restartClock();
    }

    @Override
    public synchronized void stop() {
        setState(STATE_IDLE);
    }

    @Override
    public synchronized void release() {
        syncClock();
        released = true;
        playbackState = STATE_IDLE;
        playingSinceMs = -1;
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public synchronized int getPlaybackState() {
        return playbackState;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (playingSinceMs < 0) {
            return positionMs;
        }
        return positionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
    }

    @Override
    public long getDuration() {
        return UNKNOWN_TIME;
    }

    @Override
    public synchronized int getBufferedPercentage() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? 100 : 0;
    }

    private void setState(int state) {
        if (released || playbackState == state) {
            return;
        }
        syncClock();
        playbackState = state;
        restartClock();
        report(playWhenReady, state);
    }

    private void syncClock() {
        positionMs = getCurrentPosition();
        playingSinceMs = -1;
    }

    private void restartClock() {
        playingSinceMs = playbackState == STATE_READY && playWhenReady && !released
                ? SystemClock.elapsedRealtime() : -1;
    }

    private void report(final boolean playWhenReady, final int state) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
