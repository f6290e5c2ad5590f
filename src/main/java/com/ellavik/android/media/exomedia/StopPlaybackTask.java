/*
 * Stops and releases the view's player for closeSession on a background thread, ignoring any
 * exception it throws.
 */
package com.ellavik.android.media.exomedia;

class StopPlaybackTask implements Runnable {
    final ExoVideoView videoView;

    StopPlaybackTask(ExoVideoView v) {
        videoView = v;
    }

    @Override
    public void run() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
        }
    }
}
