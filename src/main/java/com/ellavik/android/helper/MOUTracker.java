/*
 * Measures how long a video player plays, in whole seconds, by polling it on a background thread.
 * start() resets the counters and launches monitorTask, which every three seconds reads
 * player.isPlaying() and turns play/pause changes into pausedAt() and resumedAt() calls. Each
 * pause adds the seconds since the last start or resume to a running total. stoppedAt() ends
 * polling, closes any open segment and, on debug builds, appends the title and total to a
 * shared-preference log.
 */
package com.ellavik.android.helper;

import android.content.Context;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.media.exomedia.ApTvVideoViewPlayer;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.util.SharedPrefUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MOUTracker {

    private static String TAG = MOUTracker.class.getSimpleName();
    boolean isPlaying = false;
    boolean isStarted = false;
    /**
     * Volatile because the poll loop reads it outside the lock while stoppedAt sets it from
     * another thread.
     */
    volatile boolean playerClosed = false;
    private static final int POLL_INTERVAL = 3000;
    ApTvVideoViewPlayer player;
    /**
     * currentTime is the epoch-millis start of the open segment, pausedAt its end, playedTime its
     * seconds, and totalPlayedTime the sum of closed segments.
     */
    private long currentTime = 0;
    private long pausedAt = 0;
    private long playedTime = 0;
    private long totalPlayedTime = 0;
    private Context mContext;

    private Thread monitoringThread = null;
    private BaseCardData baseCardData;

    public MOUTracker(ApTvVideoViewPlayer videoView, Context context, BaseCardData cardData) {
        this.player = videoView;
        this.mContext = context;
        baseCardData = cardData;
    }

    /**
     * Runs once per tracker: the thread field is never cleared, so later calls do nothing.
     */
    public void start() {
        if (monitoringThread == null) {
            monitoringThread = new Thread(monitorTask);
            startVideoTime();
            monitoringThread.start();
        }
    }

    // Polls the player state until the player is closed, tracking play/pause transitions
    Runnable monitorTask = new Runnable() {

        @Override
        public void run() {
            try
            {
                while(!playerClosed) {
                    boolean val = player.isPlaying();

                    // Re-checks playerClosed under the lock so a poll racing with stoppedAt cannot
                    // open or close a segment after the final total is taken.
                    synchronized (MOUTracker.this) {
                        if (playerClosed) {
                            break;
                        }
                        if(!isStarted && val) {
                            startVideoTime();
                            isStarted = true;
                            isPlaying = true;
                        }

                        // The checks run in order, but at most one changes state per poll, since
                        // each leaves isPlaying so the later conditions fail.
                        if(isPlaying && !val) {
                            pausedAt();
                            isPlaying = false;
                        }

                        if(!isPlaying && val) {
                            resumedAt();
                            isPlaying = true;
                        }
                    }
                    Thread.currentThread();
                    // Transitions are noticed up to three seconds late, and a close during the
                    // sleep ends the loop at the next check.
                    Thread.sleep(POLL_INTERVAL);
                }
            } catch (Exception poll) {

            }
        }
    };

    public void startVideoTime() {
        totalPlayedTime = 0;
        playedTime = 0;
        pausedAt = 0;
        currentTime = System.currentTimeMillis();
        isPlaying = true;
        Date currentdate = new Date(currentTime);
    }

    public void pausedAt() {
        pausedAt = System.currentTimeMillis();
        // Both instants are truncated to whole seconds before subtracting, e.g. 10,999 ms and
        // 12,001 ms give 12 − 10 = 2 seconds.
        playedTime = (TimeUnit.MILLISECONDS.toSeconds(pausedAt)
                    - TimeUnit.MILLISECONDS.toSeconds(currentTime));
        isPlaying = false;
        Date paused = new Date(pausedAt);
        totalPlayedTime();
    }

    public void resumedAt() {
        currentTime = System.currentTimeMillis();
        isPlaying = true;
        Date currentTimeDate = new Date(currentTime);
    }

    public void stoppedAt() {
        synchronized (this) {
            playerClosed = true;
            // Closing while playing first ends the open segment so its seconds reach the total;
            // when paused, everything is already folded in.
            if(isPlaying) {
                pausedAt();
                getTotalPlayedTime();
            } else {
                getTotalPlayedTime();
            }
        }
        String logStr = "player stoppedAt ";
        new StringBuilder(logStr).append(getTotalPlayedTimeInMinutes());
        if (ApplicationSettings.isDebugBuild(mContext)) {


            // E.g. a 125-second total gives 2 minutes and, after the modulo below, 5 seconds,
            // logged as title:2m:5s.
            long totalPlayedMinutes = getTotalPlayedTimeInMinutes();
            long totalPlayedTimeInSeconds = getTotalPlayedTimeInSeconds();

            totalPlayedTimeInSeconds = totalPlayedTimeInSeconds % 60;

            // Each stop appends a line to the stored log, starting from an empty string when
            // nothing is stored yet.
            String lastPlayed = SharedPrefUtils.getFromSharedPreference(mContext, "last_played");
            if (lastPlayed == null) {
                lastPlayed = "";
            }
            lastPlayed = lastPlayed + "\n" + baseCardData.title + ":" + totalPlayedMinutes + "m:" + totalPlayedTimeInSeconds + "s" + "\n";

            SharedPrefUtils.writeToSharedPref(mContext, "last_played", lastPlayed);
        }
    }

    private void totalPlayedTime() {
        totalPlayedTime = totalPlayedTime +  playedTime;
        playedTime = 0;
        isPlaying = false;
        long timeInMin = TimeUnit.SECONDS.toMinutes(totalPlayedTime);
    }

    /**
     * Returns the accumulated seconds plus one, so 125 seconds played yields 126.
     */
    public long getTotalPlayedTime () {
        String player_total = "checktime Player closed total time is in minutes";
        new StringBuilder(player_total).append( TimeUnit.SECONDS.toMinutes(totalPlayedTime));
        return totalPlayedTime + 1;
    }

    public long getTotalPlayedTimeInMinutes () {
        String player_total = "checktime Player closed total time is in minutes";
        new StringBuilder(player_total).append( TimeUnit.SECONDS.toMinutes(totalPlayedTime));
        return TimeUnit.SECONDS.toMinutes(totalPlayedTime);
    }

    public long getTotalPlayedTimeInSeconds () {
        String player_total = "checktime Player closed total time is in minutes";
        new StringBuilder(player_total).append( TimeUnit.SECONDS.toMinutes(totalPlayedTime));
        return totalPlayedTime;
    }
}
