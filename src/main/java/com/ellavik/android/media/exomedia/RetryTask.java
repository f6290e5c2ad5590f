/*
 * Runs after the retry delay and reopens the stored URI through setVideoPath, which releases the
 * old player and builds a new one.
 */
package com.ellavik.android.media.exomedia;

import com.crashlytics.android.Crashlytics;

class RetryTask implements Runnable {
    final ExoVideoView videoView;

    RetryTask(ExoVideoView v) {
        videoView = v;
    }

    @Override
    public void run() {
        if (videoView.mUri != null) {
            try {
                videoView.mCurrentState = ExoVideoView.STATE_PREPARING;
                videoView.setVideoPath(videoView.mUri.toString());
            } catch (IllegalStateException e) {
                // A count of 3 fails onHandleError's below-2 check, so no more automatic retries
                // happen until setUri resets it.
                videoView.mAutoStartCount = 3;

                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }

    }
}
